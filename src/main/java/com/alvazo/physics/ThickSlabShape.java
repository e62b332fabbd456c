package com.alvazo.physics;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

public final class ThickSlabShape extends Shape {
  
  /**
   * The side planes face +x and -x, each at width / 2. The top plane faces +y and is shifted by offset.
   */
  Plane rightPlane, leftPlane, topPlane;
  float height, width, offset;
  
  public ThickSlabShape(float height, float width, float offset) {
    rightPlane = new Plane(new Vector3(1, 0, 0), width / 2.0f);
    leftPlane = new Plane(new Vector3(-1, 0, 0), width / 2.0f);
    topPlane = new Plane(new Vector3(0, 1, 0), -height / 2.0f + offset);
    this.height = height;
    this.width = width;
    this.offset = offset;
  }
  
  // Raycasts are not supported by this shape; only sweeps are.
  public final boolean raycast(Vector3 nc, Vector3 pc, int quadrant, 
                               RaycastHit result) {
    // Always reports no hit and leaves result untouched.
    return false;
  }
  
  // Simulate a sweep.
  public final boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, 
                             HitResult result) {
    // Relativize.
    nc = SymmetryUtil.relativeTransform(nc, of, q);
    // relativeTransform returns new vectors, so the caller's nc and pc are never changed.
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
   * The first face that reports a hit wins, tested left, right, then top. Hits are not compared by
   * distance.
   */
  final boolean sweepFaces(Vector3 nc, Vector3 pc, HitResult result) {
    // We'll basically divide and conquer by face. There are three chances and
    // three failing points.
    if (sweepLeftFace(nc, pc, result)) {
      return true;
    } else if (sweepRightFace(nc, pc, result)) {
      return true;
    } else if (sweepTopFace(nc, pc, result)) {
      return true;
    }
    
    return false;
  }
  
  final boolean sweepLeftFace(Vector3 nc, Vector3 pc, HitResult result) {
    // We're already past the face, so we'll just return it immediately.
    if (nc.x <= -width / 2.0f) {
      // The left face reports rightPlane's +x normal. The point keeps nc's y and z, with x snapped
      // onto the face.
      result.normal = new Vector3(rightPlane.normal);
      result.point = new Vector3(nc);
      result.point.x = -width / 2.0f;
      return true;
    }
    
    // Next, we'll do a simple plane sweep intersection.
    if (!PlaneSweep.sweepPlane(rightPlane, nc, pc, result)) {
      return false;
    }
    
    return true;
  }
  
  final boolean sweepRightFace(Vector3 nc, Vector3 pc, HitResult result) {
    // Mirror of the left face: the start is past +width / 2, so the -x normal is reported.
    if (nc.x >= width / 2.0f) {
      result.normal = new Vector3(leftPlane.normal);
      result.point = new Vector3(nc);
      result.point.x = width / 2.0f;
      return true;
    }
    
    if (!PlaneSweep.sweepPlane(leftPlane, nc, pc, result)) {
      return false;
    }
    
    return true;
  }
  
  final boolean sweepTopFace(Vector3 nc, Vector3 pc, HitResult result) {
    // For example, height 4 and offset 1 put the top line at y = 1. A start below it is snapped up
    // to it.
    if (nc.y < height / 2.0f - offset) {
      result.normal = new Vector3(topPlane.normal);
      result.point = new Vector3(nc);
      result.point.y = height / 2.0f - offset;
      return true;
    }
    
    if (!PlaneSweep.sweepPlane(topPlane, nc, pc, result)) {
      return false;
    }
    
    return true;
  }
}
