/*
 * Holds the contact point and normal that a shape's sweep fills in.
 */
package com.alvazo.physics;

import com.alvazo.math.Vector3;

public final class HitResult {
  public Vector3 point = new Vector3(0.0f, 0.0f, 0.0f);
  public Vector3 normal = new Vector3(0.0f, 0.0f, 0.0f);
}
