/*
 * Registry that maps numeric ids to collision shapes. registerAll fills it, and findCollider
 * searches it, called by PlacedObject.initialize with each link's index. getInstance returns one
 * shared registry, though the public constructor also allows separate ones. Lookup is a linear
 * scan, so when ids repeat, registration order decides which entry wins.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.BandShape;
import com.alvazo.physics.BoxShape;
import com.alvazo.physics.RampCollider;
import com.alvazo.physics.RampShape;
import com.alvazo.physics.Shape;
import com.alvazo.physics.ThickSlabShape;

import java.util.Vector;

public final class ColliderRegistry {
  private static ColliderRegistry instance = new ColliderRegistry();
  private Vector colliders;
  
  public ColliderRegistry() {
    this.colliders = new Vector(50);
  }
  
  /**
   * Returns the first entry with the id, or null when none matches. PlacedObject.initialize
   * returns false on null.
   */
  public final Shape findCollider(int id) {
    for(int i = 0; i < this.colliders.size(); i++) {
      if(((ColliderEntry) this.colliders.elementAt(i)).id == id) {
        return ((ColliderEntry) this.colliders.elementAt(i)).collider;
      }
    }
    return null;
  }
  
  public static final ColliderRegistry getInstance() {
    return instance;
  }
  
  /**
   * Appends without checking existing entries, so a second call without clear() duplicates every
   * entry, and findCollider still returns the first copy. Ids that share box sizes each get their
   * own shape instance. Always returns true.
   */
  public final boolean registerAll() {
    this.colliders.addElement(new ColliderEntry(227297373, new BandShape(9, 60, 1)));
    this.colliders.addElement(new ColliderEntry(131477318, new RampCollider(60, 9, 19, 1)));
    this.colliders.addElement(new ColliderEntry(490252009, new ThickSlabShape(60, 9, 51)));
    this.colliders.addElement(new ColliderEntry(1067309080, new RampShape(4, 9, 0.27094686F)));
    this.colliders.addElement(new ColliderEntry(692529889, new RampShape(4, 18, 0.13800602F)));
    this.colliders.addElement(new ColliderEntry(591414339, new BoxShape(6, 6, 0.65F)));
    this.colliders.addElement(new ColliderEntry(551727266, new BoxShape(6, 6, 0.65F)));
    this.colliders.addElement(new ColliderEntry(818208249, new BoxShape(6, 6, 0.65F)));
    this.colliders.addElement(new ColliderEntry(1033081708, new BoxShape(6, 6, 0.65F)));
    this.colliders.addElement(new ColliderEntry(764553151, new BoxShape(6, 6, 0.0F)));
    this.colliders.addElement(new ColliderEntry(650246149, new BoxShape(6, 6, 0.0F)));
    this.colliders.addElement(new ColliderEntry(33015965, new BoxShape(6, 6, 0.0F)));
    this.colliders.addElement(new ColliderEntry(744532168, new BoxShape(6, 6, 0.0F)));
    this.colliders.addElement(new ColliderEntry(402585549, new BoxShape(2.2F, 5.8F, 1.8F)));
    this.colliders.addElement(new ColliderEntry(335430718, new BoxShape(2.2F, 5.8F, 1.8F)));
    this.colliders.addElement(new ColliderEntry(330668417, new BoxShape(2.6F, 6.5F, 2.6F)));
    this.colliders.addElement(new ColliderEntry(361162854, new BoxShape(2.5F, 9.7F, 2.5F)));
    return true;
  }
  
  /**
   * Empties the registry, so registerAll must run again before findCollider can succeed.
   */
  public final void clear() {
    this.colliders.removeAllElements();
  }
}
