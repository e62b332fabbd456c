/*
 * Carries a raycast's outcome: the distance, surface normal and face index.
 */
package com.alvazo.physics;

import com.alvazo.math.Vector3;

public final class RaycastHit {
  public float distance;
  public Vector3 normal = new Vector3(0.0f, 0.0f, 0.0f);
  public int faceIndex;
}
