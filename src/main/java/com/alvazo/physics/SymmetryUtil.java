package com.alvazo.physics;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

/**
 * Quadrant maths: 0 is the identity, 1 and 3 are quarter turns about z, and 2 is a half turn. z is
 * never changed.
 */
public final class SymmetryUtil {
  
  // A lot of things in this sim require copies. They don't worry about
  // intermidiate copies, but when modifying objects, that's when the
  // copies are created.
  
  // Quadrants are numbered as follows:
  //        2
  //    3       1
  //        0
  
  
  // We can rotate x/y pairs now (very quickly). This is used to simplify
  // all of our face calculations to a Y-front/X-side distinction. In other
  // words, we can just have a Y-up face but say it's really an X-right face
  // for sweep purposes. When returning the contact set, this face can then be
  // reverted to the world quadrant.
  public static final Vector3 relativeTransform(Vector3 primary, Vector3 offset, int quadrant) {
    // The offset is subtracted before rotating and added after un-rotating, so
    // relativeTransformInverse undoes this exactly.
    return rotateQuadrant(difference(primary, offset), quadrant);
  }
  
  // Revert to the original quadrant.
  public static final Vector3 relativeTransformInverse(Vector3 primary, Vector3 offset, int quadrant) {
    return sum(rotateQuadrantInverse(primary, quadrant), offset);
  }
  
  /**
   * Quadrant 1 maps (x, y) to (y, -x), 3 maps it to (-y, x), and 2 negates both. Any other
   * quadrant returns an unchanged copy.
   */
  public static final Vector3 rotateQuadrant(Vector3 vector, int quadrant) {
    // we can't modify the original vector.
    Vector3 result = new Vector3(vector);
    switch (quadrant) {
      case 3:
        result.y = -result.y;
        
        float temp1 = result.y;
        result.y = result.x;
        result.x = temp1;
        
        break;
      case 2:
        result.y = -result.y;
        result.x = -result.x;
        
        break;
      case 1:
        result.x = -result.x;
        
        float temp2 = result.y;
        result.y = result.x;
        result.x = temp2;
        
        break;
    }
    
    return result;
  }
  
  /**
   * This undoes rotateQuadrant: quadrant 1 maps (x, y) to (-y, x) and 3 maps it to (y, -x).
   */
  public static final Vector3 rotateQuadrantInverse(Vector3 vector, int quadrant) {
    // again, no modifying the original vector.
    Vector3 result = new Vector3(vector);
    switch (quadrant) {
      case 1:
        float temp1 = result.y;
        result.y = result.x;
        result.x = temp1;
        
        result.x = -result.x;
        
        break;
      case 2:
        result.y = -result.y;
        result.x = -result.x;
        
        break;
      case 3:
        float temp2 = result.y;
        result.y = result.x;
        result.x = temp2;
        
        result.y = -result.y;
    }
    
    return result;
  }
  
  // Sum and difference of two vectors, used by the methods above.
  public static final Vector3 sum(Vector3 a, Vector3 b) {
    return Vector3.add(a, b);
  }
  
  public static final Vector3 difference(Vector3 a, Vector3 b) {
    return Vector3.subtract(a, b);
  }
  
  // Builds the rotation matrix of the given quadrant. For quadrant 1 the
  // following transformation is used.
  // 
  //     Object        ->       Output
  //     y                      x
  //     -x                     y
  //     z                      z
  public static final Matrix3 quadrantMatrix(int quadrant) {
    // The quadrant 1 matrix sends (1, 0) to (0, 1), the same as rotateQuadrantInverse with
    // quadrant 1. Outside 0 to 3, the upper-left 2x2 keeps what new Matrix3() holds.
    Matrix3 m3 = new Matrix3();
    
    m3.m02 = 0;
    m3.m12 = 0;
    m3.m20 = 0;
    m3.m21 = 0;
    m3.m22 = 1;
    
    switch (quadrant) {
      case 0: // Y-Up
        m3.m00 = 1;
        m3.m01 = 0;
        m3.m10 = 0;
        m3.m11 = 1;
        
        break;
      case 1: // X-Right
        m3.m00 = 0;
        m3.m01 = -1;
        m3.m10 = 1;
        m3.m11 = 0;
        
        break;
      case 2: // Y-Down
        m3.m00 = -1;
        m3.m01 = 0;
        m3.m10 = 0;
        m3.m11 = -1;
        
        break;
      case 3: // X-Left
        m3.m00 = 0;
        m3.m01 = 1;
        m3.m10 = -1;
        m3.m11 = 0;
        
        break;
      default:
        break;
    }
    
    return m3;
  }
  
}
