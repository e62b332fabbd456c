package com.alvazo.physics;

import com.alvazo.math.Vector3;

/**
 * Shapes test in a frame rotated to the given quadrant and return results rotated back.
 */
public abstract class Shape {
  // Raycast and sweep are common penetration tests that pierce the shape.
  // Raycast is a common graphics technique to provide some collision-restoring
  // return value, while sweep is a sweeping test from a start point to an
  // endpoint.
  
  // Returns whether or not nc lies inside the w by h box centred on pc, after
  // rotating to the quadrant q.
  public static final boolean overlapsBox(Vector3 nc, Vector3 pc, int q, 
                                          float w, float h) {
    // This is actually like a transform, but it's compressed to the one Y
    // oriented edge that we need to make it work.
    float x = nc.x - pc.x;
    // Only the x/y footprint is tested, and z is ignored.
    float y = nc.y - pc.y;
    
    // Quadrants 1 and 3 swap the axes.
    if (q == 1 || q == 3) {
      // After the swap, w measures along y. Signs don't matter because the box is centred.
      float temp = x;
      x = y;
      y = temp;
    }
    
    // Now we'll just do Cartesian comparisons between them.
    if (x >= -w / 2 && x <= w / 2 && y >= -h / 2 && y <= h / 2) {
      return true;
    }
    
    return false;
  }
  
  public abstract boolean raycast(Vector3 nc, Vector3 pc, int quadrant, 
                                  RaycastHit result);
  public abstract boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, HitResult result);
}
