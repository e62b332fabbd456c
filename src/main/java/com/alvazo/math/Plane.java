/*
 * Represents a plane as the points p with dot(normal, p) + distance = 0, and provides signed
 * distance and line-segment intersection against that equation.
 */
package com.alvazo.math;

public final class Plane {

    public Vector3 normal;
    public float distance;

    public Plane() {
    }

    /**
     * Copies normal, so later changes to the caller's vector do not move the plane.
     */
    public Plane(final Vector3 normal, float distance) {
        this.normal = new Vector3(normal);
        this.distance = distance;
    }

    public final float signedDistance(final Vector3 point) {
        return Vector3.dot(normal, point) + distance;
    }

    /**
     * When the squared length of the segment is below 0.001, it is treated as a point: the
     * midpoint is returned if the two ends lie on opposite sides or touch the plane. Otherwise t
     * is solved along start + t*direction and is not limited to [0,1]. The method returns false
     * only for that short, same-side case or a direction parallel to the plane.
     */
    public final boolean intersect(final Vector3 start, final Vector3 end, Vector3 out) {
        Vector3 direction = Vector3.subtract(end,start); //end - start;
        final float length = direction.lengthSquared();
        if (length < 0.001) {
            final float v = signedDistance(start)*signedDistance(end);
            if (v <= 0) {
                out.set(Vector3.add(end, start));
				out.divideInPlace( 2.0f);
                return true;
            } else {
                return false;
            }
        }

        float denom;
        denom = Vector3.dot(normal, direction);
        if (denom == 0) return false;

        float t = -(Vector3.dot(normal,start) + distance)/denom;
		out.set(Vector3.add(start, Vector3.scale(direction,t)));
        return true;
    }

}
