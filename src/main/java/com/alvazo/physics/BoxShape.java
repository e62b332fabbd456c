/*
 * A solid box shape for collision, width along x, depth along y and height along z. raycast
 * reports the top surface at pc.z + height. sweep rejects moves whose endpoints both lie outside
 * the box footprint around of. Otherwise it works in the quadrant frame, moves a start point that
 * is already inside the box, and tests the upper, lower, left and right planes in that order. The
 * first face accepted is mapped back to the world frame.
 */
package com.alvazo.physics;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

public final class BoxShape extends Shape {
  
  /**
   * The normals are +y, -y, -x and +x, with constants -d / 2 and -w / 2.
   */
  Plane upperPlane, lowerPlane, leftPlane, rightPlane; // masks
  float width, depth, height;
  
  public BoxShape(float w, float d, float h) {
    upperPlane = new Plane(new Vector3(0, 1, 0), -d / 2.0f);
    lowerPlane = new Plane(new Vector3(0, -1, 0), -d / 2.0f);
    leftPlane = new Plane(new Vector3(-1, 0, 0), -w / 2.0f);
    rightPlane = new Plane(new Vector3(1, 0, 0), -w / 2.0f);
    width = w;
    depth = d;
    height = h;
  }
  
  public final boolean raycast(Vector3 nc, Vector3 pc, int quadrant, 
                               RaycastHit result) {  
    if (!Shape.overlapsBox(nc, pc, quadrant, width, depth)) {
      return false;
    }
    
    // With pc.z 2 and height 3, the reported distance is 5.
    result.distance = pc.z + height;
    result.normal = new Vector3(0, 0, 1);
    result.faceIndex = 0;

    return true;
  }
  
  public final boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, 
                             HitResult result) {
    // This is a cheap rejection on the x/y footprint; overlapsBox swaps the axes for quadrants 1
    // and 3.
    if (!Shape.overlapsBox(nc, of, q, width, depth) &&
        !Shape.overlapsBox(pc, of, q, width, depth)) {
      return false;
    }
    
    Vector3 onc = SymmetryUtil.relativeTransform(nc, of, q);
    Vector3 opc = SymmetryUtil.relativeTransform(pc, of, q);
    nc = onc;
    pc = opc;

    // The start point is already inside the box (i.e., below the roof).
    if (Math.abs(nc.x) <= width / 2 &&
        Math.abs(nc.y) <= depth / 2 &&
        nc.z <= of.z + height - 0.5f) {

      // The inside test above makes all four distances zero or more.
      float distLeft = nc.x - (-width / 2);
      float distRight = width / 2 - nc.x;
      float distUpper = depth / 2 - nc.y;
      float distLower = nc.y - (-depth / 2);
      
      class SideCandidate {
        public float distance;
        public Plane plane;
        public SideCandidate(float dist, Plane p) {
          distance = dist;
          plane = p;
        }
      }
      
      SideCandidate[] sides = {
        new SideCandidate(distLeft, leftPlane),
        new SideCandidate(distRight, rightPlane),
        new SideCandidate(distUpper, upperPlane),
        new SideCandidate(distLower, lowerPlane),
      };
      
      // This picks the smallest distance, and ties keep the earlier side. With width 4, depth 2
      // and nc = (1.5, 0, z), the distances are 3.5, 0.5, 1 and 1, so the right side is chosen.
      SideCandidate candidate = sides[0];
      for (int i = 0; i < sides.length; i++) {
        if (sides[i].distance < candidate.distance) {
          candidate = sides[i];
        }
      }
      
      // Fudge the start point so it's past the closest side of the box.
      pc = new Vector3(nc);
      // pc must copy nc before nc changes; nc is the transformed copy onc, so the caller's vector
      // is untouched. nc is then moved by depth against the chosen side's normal.
      nc.subtractInPlace(Vector3.scale(candidate.plane.normal, depth));
    }

    // The first face that passes its checks leaves its point and normal in result.
    if (sweepAlongX(upperPlane, nc, pc, result)) {
    } else if (sweepAlongX(lowerPlane, nc, pc, result)) {
    } else if (sweepAlongY(leftPlane, nc, pc, result)) {
    } else if (sweepAlongY(rightPlane, nc, pc, result)) {
    } else {
      return false;
    }
    
    // result.point and result.normal need to be reverted out.
    result.point = SymmetryUtil.relativeTransformInverse(result.point, of, q);
    result.normal = SymmetryUtil.rotateQuadrantInverse(result.normal, q);
    
    return true;
  }
  
  /**
   * This handles the upper and lower planes: the hit must lie within width / 2 on x and no higher
   * than height - 0.5 on z.
   */
  final boolean sweepAlongX(Plane plane, Vector3 nc, Vector3 pc, HitResult result) {
    if (!PlaneSweep.sweepPlane(plane, nc, pc, result)) {
      return false;
    }

    // Fail the x axis constraint. 
    if (Math.abs(result.point.x) > width / 2) {
      return false;
    }

    // Fail the z axis constraint.
    if (result.point.z > height - 0.5f) {
      return false;
    }

    return true;
  }
  
  /**
   * This handles the left and right planes: the hit must lie within depth / 2 on y, with the same
   * z limit.
   */
  final boolean sweepAlongY(Plane plane, Vector3 nc, Vector3 pc, HitResult result) {
    if (!PlaneSweep.sweepPlane(plane, nc, pc, result)) {
      return false;
    }

    // Fail the y axis constraint.
    if (Math.abs(result.point.y) > depth / 2) {
      return false;
    }

    // Fail the z axis constraint.
    if (result.point.z > height - 0.5f) {
      return false;
    }

    return true;
  }
}
