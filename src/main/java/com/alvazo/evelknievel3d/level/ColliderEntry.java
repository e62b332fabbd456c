/*
 * Pairs a numeric id with its Shape for ColliderRegistry's linear lookup.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.Shape;

final class ColliderEntry {
  public int id;
  public Shape collider;
  
  public ColliderEntry(int id, Shape collider) {
    this.id = id;
    this.collider = collider;
  }
}
