package com.alvazo.physics;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

public final class PlaneSweep {
  public static final boolean sweepPlane(Plane rightPlane, Vector3 nc, Vector3 pc, 
                                         HitResult result) {
    // result.point is handed to intersect as its output.
    if (!rightPlane.intersect(nc, pc, result.point)) {
      return false;
    }

    // Block intersections beyond the end of the movement. An example:
    // x	 +
    //	 	 +	x
    // x----+----->
    // The x's are the plane faces, while the stars are the movement.
    if (Vector3.subtract(pc, nc).lengthSquared() <
        Vector3.subtract(result.point, nc).lengthSquared()) {
      // Squared lengths are compared so no square root is needed.
      return false;
    }

    // The normal is shared with the plane, not copied. Changing it in place changes the plane.
    result.normal = rightPlane.normal;

    return true;
  }
}
