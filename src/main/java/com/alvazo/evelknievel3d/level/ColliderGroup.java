/*
 * Holds the collision shapes of one section, each with its placement position and side, within a
 * bound given by centre, radius and height. isInside tests a point against that bound. sweep
 * checks a start-to-end move against the shapes in insertion order, and raycast reports the
 * farthest hit among all shapes.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.HitResult;
import com.alvazo.physics.RaycastHit;
import com.alvazo.physics.Shape;
import com.alvazo.math.Vector3;

import java.util.Enumeration;
import java.util.Vector;

public final class ColliderGroup {
  Vector entries = new Vector(20);
  Vector3 center;
  float radius;
  float height;
  
  public ColliderGroup(Vector3 center, float radius, float height) {
    this.center = center;
    this.radius = radius;
    this.height = height;
  }
  
  public final void addEntry(Shape collider, Vector3 translation, int rotation) {
    this.entries.addElement(new Entry(collider, translation, rotation));
  }
  
  public final boolean isInside(Vector3 position) {
    return Shape.overlapsBox(position, this.center, 0, this.radius, this.height);
  }
  
  public final boolean sweep(Vector3 start, Vector3 end, HitResult hit) {
    Enumeration enumeration = this.entries.elements();
    while(enumeration.hasMoreElements()) {
      Entry entry = (Entry) enumeration.nextElement();
      // Returns on the first shape that reports a hit, in insertion order, which is not
      // necessarily the closest one.
      if(entry.shape.sweep(start, end, entry.position, entry.side, hit)) return true;
    }
    return false;
  }
  
  public final boolean raycast(Vector3 normal, RaycastHit hit) {
    boolean found = false;
    RaycastHit nearest = new RaycastHit();
    
    // keep the hit with the greatest distance
    Enumeration enumeration = this.entries.elements();
    while(enumeration.hasMoreElements()) {
      Entry entry = (Entry) enumeration.nextElement();
      
      RaycastHit current = new RaycastHit();
      if(entry.shape.raycast(normal, entry.position, entry.side, current)) {
        // The !found test lets the first hit win whatever its distance. Later hits replace it only
        // with a strictly greater distance, so ties keep the earlier shape.
        if(!found || nearest.distance < current.distance) {
          nearest = current;
          found = true;
        }
      }
    }
    
    if(!found) {
      hit.distance = 0;
      hit.normal = new Vector3(0, 0, 1);
      hit.faceIndex = 0;
    } else {
      hit.distance = nearest.distance;
      hit.normal = nearest.normal;
      hit.faceIndex = nearest.faceIndex;
    }
    
    // Always returns true. With no hit, hit gets distance 0, normal (0, 0, 1) and face 0, so a
    // miss cannot be told apart by the return value.
    return true;
  }
  
  private static final class Entry {
    final Shape shape;
    final Vector3 position;
    final int side;
    
    Entry(Shape collider, Vector3 translation, int rotation) {
      this.shape = collider;
      this.position = translation;
      this.side = rotation;
    }
  }
}
