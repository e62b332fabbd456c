/*
 * Static Vector3 helpers that each return a new vector and never modify their arguments.
 */
package com.alvazo.math;

final public class Vectors {

    /**
     * Equals b x (a x b) - a*(b·b), which is -b*(b·a): for a unit b, the part of a along b,
     * reversed.
     */
    public static final Vector3 doubleCross(final Vector3 a, final Vector3 b) {
        return Vector3.scale(b, -Vector3.dot(a, b));
    }

	public static final Vector3 addCrossProduct(final Vector3 vector,
		final Vector3 crossPt, final Vector3 p1, final Vector3 p2)
	{
		// The method returns vector + crossPt x (p2 - p1). Here u is the edge from p1 to p2, and
		// the three lines below expand the cross product component by component.
		final float uX = p2.x - p1.x;
		final float uY = p2.y - p1.y;
		final float uZ = p2.z - p1.z;
		final float crossX = crossPt.y * uZ - crossPt.z * uY;
		final float crossY = -(crossPt.x * uZ - crossPt.z * uX);
		final float crossZ = crossPt.x * uY - crossPt.y * uX;
		return new Vector3(vector.x + crossX, vector.y + crossY,
						   vector.z + crossZ);
	}

	/**
	 * The method works on a copy, so v is left unchanged. A vector longer than upperBound is
	 * rescaled to exactly upperBound, and one shorter than lowerBound is stretched to lowerBound.
	 * A vector of length 0.0001 or less is returned as it is, since it has no usable direction to
	 * normalize.
	 */
	public static final Vector3 clampLength(final float lowerBound, final float upperBound,
                                      final Vector3 v) {
        Vector3 r = new Vector3(v);
        if (r.length() > upperBound) {
            r.normalize();
            r.scaleInPlace(upperBound);
        } else if (r.length() < lowerBound) {
    		  if (r.length() > 0.0001f) {
                r.normalize();
                r.scaleInPlace(lowerBound);
	         }
        }
        return r;
    }
}
