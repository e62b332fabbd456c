/*
 * A ramp shape for collision, whose top surface rises with slope along +y from y = -height / 2.
 * raycast returns the surface height under the query offset and the slope normal turned into the
 * quadrant. sweep works in the quadrant frame and moves a start point that lies under the surface.
 * It then tests the bottom plane, then the left and right planes, each against the sloped roof
 * less 0.5, and maps the first hit back.
 */
package com.alvazo.physics;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

public final class RampShape extends Shape {
  
  Plane bottomPlane, leftPlane, rightPlane;
  float height, width, angle;
  /**
   * With angle pi / 4 the slope is 1.
   */
  float slope; // slope = Math.tan(angle)
  /**
   * With angle 0 the normal is (0, 0, 1), pointing straight up.
   */
  Vector3 slopeNormal; // vector3 z = cos(angle), y = -sin(angle)
  
  public RampShape(float width, float height, float angle) {
    bottomPlane = new Plane(new Vector3(0, 1, 0), -height / 2.0f);
    leftPlane = new Plane(new Vector3(-1, 0, 0), -width / 2.0f);
    rightPlane = new Plane(new Vector3(1, 0, 0), -width / 2.0f);
    
    this.width = width;
    this.height = height;
    this.angle = angle;
    slope = (float) Math.tan(angle);
    slopeNormal = new Vector3(0, -(float)Math.sin(angle), (float) Math.cos(angle)); 
  }

  public final boolean raycast(Vector3 nc, Vector3 pc, int q, 
                               RaycastHit result) {
    if (!Shape.overlapsBox(nc, pc, q, width, height)) {
      return false;
    }
    
    // Two offsets are taken, and for quadrants 1 and 3 they are swapped together with the normal's
    // x and y. Example for q = 0: nc.y - pc.y = 1, height 4 and slope 0.5 give a distance of (1 +
    // 2) * 0.5 = 1.5.
    float z = (nc.x - pc.x);
    float x = (nc.y - pc.y);
    Vector3 n = new Vector3(slopeNormal);
    if (q == 1 || q == 3) {
      float temp = z;
      z = x;
      x = temp;
      float tv3 = n.x;
      n.x = n.y;
      n.y = tv3;
    }
    if (q == 1 || q == 2) {
      x = -x;
    }
    if (q == 1) {
      n.x = -n.x;
    }
    if (q == 2) {
      n.y = -n.y;
    }

    result.distance = (x + height / 2) * slope;
    result.normal = n; 
    
    return true;
  }

  public final boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, 
                             HitResult result) {  
    if (!Shape.overlapsBox(nc, of, q, width, height) &&
        !Shape.overlapsBox(pc, of, q, width, height)) {
      return false;
    }
    
    Vector3 onc = SymmetryUtil.relativeTransform(nc, of, q);
    Vector3 opc = SymmetryUtil.relativeTransform(pc, of, q);
    nc = onc;
    pc = opc;

    // Checks if the start point is already behind the slope plane.
    if (Math.abs(nc.x) <= width / 2 &&
        Math.abs(nc.y) <= height / 2 &&
        nc.z <= (nc.y + height / 2) * slope - 0.5f) {
      
      Vector3.add(nc, pc);
      
      // Determine our closest face and return it as a boundary.
      float distLeft = nc.x - (-width / 2);
      float distRight = width / 2 - nc.x;
      float distTop = height / 2 - nc.y;
      
      // Left wins if it is strictly nearest; otherwise right wins if it is nearer than the top.
      // Else the bottom plane normal stays. With width 4, height 4 and nc.y = 1.5, the distances
      // are 2, 2 and 0.5, so the bottom normal is used.
      Vector3 face = bottomPlane.normal;
      if (distLeft < distRight) {
        if (distLeft < distTop) {
          face = leftPlane.normal;
        }
      } else if (distRight < distTop) {
        face = rightPlane.normal;
      }
     
      // Move the start point out past the closest face.
      pc = new Vector3(nc);
      // pc copies nc before nc is moved by height against the chosen face normal.
      nc.subtractInPlace(Vector3.scale(face, height));
    }
    
    // The first face that passes its checks leaves its point and normal in result.
    if (sweepBottom(nc, pc, result)) {
    } else if (sweepSlopedFace(leftPlane, nc, pc, result)) {
    } else if (sweepSlopedFace(rightPlane, nc, pc, result)) {
    } else {
      return false;
    }
    
    // result.point and result.normal need to be reverted out.
    result.point = SymmetryUtil.relativeTransformInverse(result.point, of, q);
    result.normal = SymmetryUtil.rotateQuadrantInverse(result.normal, q);
    
    return true;
  }
  
  final boolean sweepBottom(Vector3 nc, Vector3 pc, HitResult result) {
    if (!PlaneSweep.sweepPlane(bottomPlane, nc, pc, result)) {
      return false;
    }

    // Fail the x axis constraint. 
    if (Math.abs(result.point.x) > width / 2) {
      return false;
    }

    // Fail the z axis constraint.
    if (result.point.z > height * slope - 0.5f) {
      return false;
    }

    return true;
  }

  final boolean sweepSlopedFace(Plane plane, Vector3 nc, Vector3 pc, 
                                HitResult result) {
    if (!PlaneSweep.sweepPlane(plane, nc, pc, result)) {
      return false;
    }

    // Fail the y axis constraint. 
    if (Math.abs(result.point.y) > height / 2) {
      return false;
    }

    // Fail the z axis constraint.
    if (result.point.z > (result.point.y + height / 2.0f) * 
        slope - 0.5f) {
      return false;
    }

    return true;
  }
}
