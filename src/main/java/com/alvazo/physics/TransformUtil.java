package com.alvazo.physics;

import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;

/**
 * Bridges the math types to M3G nodes and holds unit conversions.
 */
public final class TransformUtil {
  
  // M3G API Adaptation
  
  public static final void setRotation(Transformable tr, Matrix3 r) {
    // Converts a rotational matrix into a quaternion, and then into the
    // angle/axis orientation used by M3G.
    // Assumes that the matrix is unitary.
    
    float fourXSquared = r.m00 - r.m11 - r.m22 + 1.0f;         // 4 * x * x
    float fourYSquared = -r.m00 + r.m11 - r.m22 + 1.0f;        // 4 * y * y
    float fourZSquared = -r.m00 - r.m11 + r.m22 + 1.0f;        // 4 * z * z
    float fourWSquared = r.m00 + r.m11 + r.m22 + 1.0f;         // 4 * w * w
    
    // Four times the square of the greatest quaternion component.
    float largest = Math.max(fourXSquared, Math.max(fourYSquared, Math.max(fourZSquared, fourWSquared)));
    // The divisor is built from the largest term so it stays clear of zero. For the identity
    // matrix fourWSquared is 4, so divisor is 4 and quatW comes out as 1.
    float divisor = 2.0f * (float) Math.sqrt(largest);
    
    // If no branch below matches, as with a NaN entry, these defaults are kept and give a
    // zero-angle result about z.
    float quatX = 0;
    float quatY = 0;
    float quatZ = 0;
    float quatW = 1;
    
    if (fourXSquared == largest) {
      quatX = largest / divisor;
      quatY = (r.m10 + r.m01) / divisor;
      quatZ = (r.m02 + r.m20) / divisor;
      quatW = (r.m21 - r.m12) / divisor;
    } else if (fourYSquared == largest) {
      quatX = (r.m10 + r.m01) / divisor;
      quatY = largest / divisor;
      quatZ = (r.m21 + r.m12) / divisor;
      quatW = (r.m02 - r.m20) / divisor;
    } else if (fourZSquared == largest) {
      quatX = (r.m02 + r.m20) / divisor;
      quatY = (r.m21 + r.m12) / divisor;
      quatZ = largest / divisor;
      quatW = (r.m10 - r.m01) / divisor;
    } else if (fourWSquared == largest) {
      quatX = (r.m21 - r.m12) / divisor;
      quatY = (r.m02 - r.m20) / divisor;
      quatZ = (r.m10 - r.m01) / divisor;
      quatW = largest / divisor;
    }
    
    // q and -q give the same rotation. Keeping quatW non-negative limits the angle below to the
    // range 0 to pi.
    if (quatW < 0.0f) {
      quatX = -quatX;
      quatY = -quatY;
      quatZ = -quatZ;
      quatW = -quatW;
    }
    
    float axisX = -quatX;
    float axisY = -quatY;
    float axisZ = -quatZ;
    
    
    // Make sure that the rotation is valid.
    Vector3 axis = new Vector3(0, 0, 0);
    
    // The clamp stops rounding from pushing quatW just past 1, which would make acos fail.
    float angle = 2.0f * MathUtils.acos(MathUtils.clamp(-1.0f, 1.0f, quatW));
    
    // Near zero, sin(angle / 2) is tiny and the axis division would blow up, so the z axis is used
    // instead.
    if (Math.abs(angle) < 1e-05) {
      angle = 0;
      axis = new Vector3(0, 0, 1);
    } else {
      float s = (float) Math.sin(angle / 2.0f);
      
      axis.x = axisX / s;
      axis.y = axisY / s;
      axis.z = axisZ / s;
      
      angle = -angle;
    }
    
    // Do the rotation now.
    tr.setOrientation((float) (angle * 180 / Math.PI), axis.x, axis.y, axis.z);
  }
  
  public static final void setPosition(Transformable node, Vector3 position) {
    node.setTranslation(position.x, position.y, position.z);
  }
  
  public static final Vector3 getPosition(Transformable node) {
    float[] translation = new float[3];
    node.getTranslation(translation);
    return new Vector3(translation[0], translation[1], translation[2]);
  }
  
  // Extracts the rotation and the translation from the Transform's 4x4 matrix.
  public static final void decompose(Transform m3g, Matrix3 rl, Vector3 pos) {
    float[] arr = new float[16];
    // M3G fills the array row-major, so row r starts at index 4 * r.
    m3g.get(arr);
    
    // 0 1 2 3
    // 4 5 6 7
    // 8 9 10 11
    // 12 13 14 15
    
    rl.m00 = arr[0];
    rl.m01 = arr[1];
    rl.m02 = arr[2];
    
    rl.m10 = arr[4];
    rl.m11 = arr[5];
    rl.m12 = arr[6];
    
    rl.m20 = arr[8];
    rl.m21 = arr[9];
    rl.m22 = arr[10];
    
    // Translation is the last column of the row-major matrix.
    pos.x = arr[3];
    pos.y = arr[7];
    pos.z = arr[11];
  }
  
  // Converts the time in game frame conventions to milliseconds.
  public static final float framesToMillis(float frames) {
    // Assumes 30 frames per second, so 15 frames gives 500 ms.
    return frames * 1000.0f / 30.0f;
  }
  
  // Converts the speed in km/h to metres/second.
  public static final float kmhToMetresPerSecond(float speed) {
    // For example, 36 km/h gives 36000 / 3600 = 10 m/s.
    return speed * 1000 / (60 * 60);
  }
}
