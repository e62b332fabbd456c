/*
 * Builds a section from a map object by wrapping its links and spots, then fills the ColliderGroup
 * when initialize copies meshes out of the world group. Sections are attached, detached or hidden
 * as a unit, and LevelManager reads their bodies to detect plane crossings. The constructor only
 * creates wrappers, so initialize must succeed before attach or setVisible.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

import java.util.Vector;

import javax.microedition.m3g.Group;

/**
 * One placed object per map link and one body per map spot. The collision bounds take the map
 * object's centre, width and depth as centre, radius and height.
 */
public final class Section {
  private MapObject data;
  private Vector nodes = new Vector(20);
  private Vector bodies = new Vector(4);
  private ColliderGroup collisions;
  private Vector3 offset = new Vector3();
  private Vector3 rotation = new Vector3();
  
  public Section(MapObject data) {
    this.data = data;
    
    for(int i = 0; i < this.data.links.size(); i++) {
      this.nodes.addElement(new PlacedObject((MapLink) this.data.links.elementAt(i)));
    }
    
    for(int i = 0; i < this.data.spots.size(); i++) {
      this.bodies.addElement(new BodyState((MapSpot) this.data.spots.elementAt(i)));
    }
    
    this.collisions = new ColliderGroup(this.data.center, this.data.width, this.data.depth);
  }
  
  public final ColliderGroup getCollisions() {
    return this.collisions;
  }
  
  public final void attach(Group world) {
    for(int i = 0; i < this.nodes.size(); i++) {
      ((PlacedObject) this.nodes.elementAt(i)).attach(world);
    }
  }
  
  public final void detach(Group world) {
    for(int i = 0; i < this.nodes.size(); i++) {
      ((PlacedObject) this.nodes.elementAt(i)).detach(world);
    }
  }
  
  public final boolean initialize(Group world) {
    for(int i = 0; i < this.nodes.size(); i++) {
      // Stops at the first failure. Objects before it have already added their colliders, so
      // calling initialize again adds those colliders a second time.
      if(!((PlacedObject) this.nodes.elementAt(i)).initialize(world, this.collisions)) return false;
    }
    return true;
  }
  
  public final Vector3 getStart() {
    return this.data.start;
  }
  
  public final Vector3 getEnd() {
    return this.data.end;
  }
  
  public final int getExitIndex() {
    return this.data.exitIndex;
  }
  
  public final int getEntryIndex() {
    return this.data.entryIndex;
  }
  
  public final void setVisible(boolean visible) {
    for(int i = 0; i < this.nodes.size(); i++) {
      ((PlacedObject) this.nodes.elementAt(i)).setVisible(visible);
    }
  }
  
  public final Vector getBodies() {
    // Returns the live vector, which LevelManager.collectObjects walks.
    return this.bodies;
  }
  
  public final Vector3 getCenter() {
    return this.data.center;
  }
  
  /**
   * Neither offset nor rotation is read anywhere in this class. Both only receive values through
   * set.
   */
  public final void addOffset(Vector3 position) {
    this.offset.set(position);
  }
  
  public final void addRotation(Vector3 rotation) {
    this.rotation.set(rotation);
  }
}
