/*
 * Places one map link in the scene. initialize copies the mesh found by the link's index, applies
 * the link's side as a rotation and its position, and adds the matching registered collider to the
 * section's collision group. attach, detach and setVisible act on that copy, so initialize must
 * succeed first.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.Shape;
import com.alvazo.physics.SymmetryUtil;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.level.map.MapLink;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class PlacedObject {
  private MapLink definition;
  private Node node;
  
  public PlacedObject(MapLink definition) {
    this.definition = definition;
  }
  
  public final boolean initialize(Group meshes, ColliderGroup collisions) {
    try {
      this.node = (Node) meshes.find(this.definition.index);
    } catch(Exception error) {
      new StringBuffer().append("Object.initialize: object `").append(this.definition.index).append("' not found").toString();
      this.node = null;
    }
    if(this.node == null) return false;
    
    // work on a copy so the template mesh stays untouched
    this.node = (Node) this.node.duplicate();
    
    TransformUtil.setRotation(this.node, SymmetryUtil.quadrantMatrix(this.definition.side));
    TransformUtil.setPosition(this.node, this.definition.position);
    
    Shape collider = null;
    if((collider = ColliderRegistry.getInstance().findCollider(this.definition.index)) == null) {
      new StringBuffer().append("Object.initialize: failed to find collider for object ").append(this.definition.index).toString();
      // ColliderRegistry.registerAll must have run before this, or every object fails here.
      return false;
    }
    
    // The collider gets the same position and side as the mesh, so collision matches what is
    // drawn.
    collisions.addEntry(collider, this.definition.position, this.definition.side);
    
    return true;
  }
  
  public final void attach(Group world) {
    world.addChild(this.node);
  }
  
  public final void detach(Group world) {
    world.removeChild(this.node);
  }
  
  public final void setVisible(boolean visible) {
    this.node.setRenderingEnable(visible);
  }
}
