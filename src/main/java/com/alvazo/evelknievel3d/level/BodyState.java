/*
 * Runtime form of a map spot. It keeps the spot's index, radius and the same Vector3 position
 * object, and turns the spot's kind into a matrix through SymmetryUtil.quadrantMatrix.
 * LevelManager.collectObjects reads column 1 of that matrix as the axis it tests crossings
 * against.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.SymmetryUtil;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

public final class BodyState {
  private int id;
  private Vector3 position;
  private Matrix3 transform;
  private float radius;
  
  public BodyState(MapSpot spot) {
    this.id = spot.index;
    this.position = spot.position;
    this.radius = spot.radius;
    this.transform = SymmetryUtil.quadrantMatrix(spot.kind);
  }
  
  public final int getId() {
    return this.id;
  }
  
  public final Vector3 getPosition() {
    return this.position;
  }
  
  public final Matrix3 getTransform() {
    return this.transform;
  }
  
  public final float getRadius() {
    return this.radius;
  }
}
