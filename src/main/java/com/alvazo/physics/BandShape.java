/*
 * A side-walled band shape for collision. raycast reports a flat, upward-facing hit at the query
 * point's z whenever nc lies within the width by height box around pc. sweep moves both endpoints
 * into the quadrant frame relative to of and tests the right face, then the left. It then rotates
 * the hit point and normal back into the world frame.
 */
package com.alvazo.physics;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

public final class BandShape extends Shape {
  
  /**
   * The normals are +x and -x, and both planes are built with the constant w / 2.
   */
  Plane rightPlane, leftPlane;
  float height, width;
  
  public BandShape(float w, float h, float d) {
    new Plane(new Vector3(0, 0, 1), 0);
    rightPlane = new Plane(new Vector3(1, 0, 0), w / 2.0f);
    leftPlane = new Plane(new Vector3(-1, 0, 0), w / 2.0f);
    width = w;
    height = h;
  }

  public final boolean raycast(Vector3 nc, Vector3 pc, int quadrant, 
                               RaycastHit result) {
    if (!Shape.overlapsBox(nc, pc, quadrant, width, height)) {
      return false;
    }

    // No height is added here, unlike BoxShape, so the hit lies at pc.z itself.
    result.distance = pc.z;
    result.normal = new Vector3(0, 0, 1);
    result.faceIndex = 0;

    return true;  
  }

  public final boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, 
                             HitResult result) {
    // Relativize.
    nc = SymmetryUtil.relativeTransform(nc, of, q);
    pc = SymmetryUtil.relativeTransform(pc, of, q);
    
    if (!sweepFaces(nc, pc, result)) {
      return false;
    }
    
    // Revert the point and the normal to the original quadrant.
    result.point = SymmetryUtil.relativeTransformInverse(result.point, of, q);
    result.normal = SymmetryUtil.rotateQuadrantInverse(result.normal, q);
    
    return true;
  }

  /**
   * The right face is tested first, so when both faces would be hit, the right one wins.
   * plane.intersect writes the hit into result.point.
   */
  final boolean sweepFaces(Vector3 nc, Vector3 pc, HitResult result) {
    // Test the right face.
    Vector3 nnc = new Vector3(nc);
    Vector3 npc = new Vector3(pc);
    // When the start is beyond the opposite side, the segment is replaced by one unit step ending
    // at nc. With width 4 and nc.x = -3, the test runs from x = -4 to x = -3.
    if (nc.x < -width / 2) {
      nnc = Vector3.subtract(nc, rightPlane.normal);
      npc = nc;
    }
    if (sweepFacing(rightPlane, nnc, npc, result.point)) {
      result.normal = new Vector3(1, 0, 0);
      return true;
    }
    
    // Test the left face.
    nnc = new Vector3(nc);
    npc = new Vector3(pc);
    if (nc.x > width / 2) {
      nnc = Vector3.subtract(nc, leftPlane.normal);
      npc = nc;
    }
    if (sweepFacing(leftPlane, nnc, npc, result.point)) {
      result.normal = new Vector3(-1, 0, 0);
      return true;
    }
    
    return false;
  }
  
  final boolean sweepFacing(Plane plane, Vector3 nc, Vector3 pc, Vector3 point) {
    if (!plane.intersect(nc, pc, point)) {
      return false;
    }
    
    // The move must end on or past the face: for the right plane, whose normal is (1, 0, 0),
    // this needs pc.x - point.x <= 0.
    boolean facing = Vector3.dot(Vector3.subtract(pc, point), plane.normal) <= 0;
    
    return facing;
  }
}
