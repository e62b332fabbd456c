/*
 * Holds a 3D float vector with public components and the arithmetic on it. Several helpers are
 * aliases: copyOf, copy and the instance copy all go through the copy constructor; sum of three
 * calls addAll; difference calls subtract; scaled and both argument orders of scale end in one
 * method; and the instance add calls addInPlace. Instance methods change the object itself, so
 * every holder of a shared reference sees the change.
 */
package com.alvazo.math;

/**
 * Mutable 3D float vector. Static helpers return new vectors, and the *InPlace and set methods
 * overwrite this one.
 */
public final class Vector3 {

    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Delegates to set, so the new vector takes v's three components as they are at this moment.
     */
    public Vector3(Vector3 v) {
        set(v);
    }

    public final void set(Vector3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public final void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static final Vector3 zero() {
        return new Vector3(0, 0, 0);
    }

    public static final Vector3 copyOf(Vector3 v) {
        return new Vector3(v);
    }

    public static final Vector3 copy(Vector3 v) {
        return new Vector3(v);
    }

    public final Vector3 copy() {
        return new Vector3(this);
    }

    public static final Vector3 add(Vector3 a, Vector3 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static final Vector3 addAll(Vector3 a, Vector3 b, Vector3 c) {
        return new Vector3(a.x + b.x + c.x, a.y + b.y + c.y, a.z + b.z + c.z);
    }

    public static final Vector3 sum(Vector3 a, Vector3 b, Vector3 c) {
        return addAll(a, b, c);
    }

    public static final Vector3 sum(Vector3 a, Vector3 b, Vector3 c, Vector3 d, Vector3 e) {
        // Adds in two groups, (a + b + c) + (d + e); five copies of (1, 0, 0) give (5, 0, 0).
        return add(addAll(a, b, c), add(d, e));
    }

    /**
     * Returns a - b.
     */
    public static final Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static final Vector3 difference(Vector3 a, Vector3 b) {
        return subtract(a, b);
    }

    public static final float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static final Vector3 cross(Vector3 a, Vector3 b) {
        // Right-handed: cross((1, 0, 0), (0, 1, 0)) is (0, 0, 1), and swapping the arguments
        // negates the result.
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static final Vector3 negate(Vector3 v) {
        return new Vector3(-v.x, -v.y, -v.z);
    }

    public static final Vector3 scale(Vector3 v, float s) {
        return new Vector3(v.x * s, v.y * s, v.z * s);
    }

    public static final Vector3 scale(float s, Vector3 v) {
        return scale(v, s);
    }

    public static final Vector3 scaled(Vector3 v, float s) {
        return scale(v, s);
    }

    /**
     * Under float rules a divisor of 0 gives infinite or NaN components; normalize checks the
     * length itself before dividing.
     */
    public static final Vector3 divide(Vector3 v, float s) {
        return new Vector3(v.x / s, v.y / s, v.z / s);
    }

    public final void add(Vector3 v) {
        addInPlace(v);
    }

    public final void addInPlace(Vector3 v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public final void subtractInPlace(Vector3 v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    public final void scaleInPlace(float s) {
        x *= s;
        y *= s;
        z *= s;
    }

    public final void divideInPlace(float s) {
        x /= s;
        y /= s;
        z /= s;
    }

    /**
     * Returns this so the call can be chained.
     */
    public final Vector3 negateInPlace() {
        x = -x;
        y = -y;
        z = -z;
        return this;
    }

    /**
     * Scales this vector to unit length and returns it. A zero vector is left as it is.
     */
    public final Vector3 normalize() {
        // For (3, 0, 4) the length is 5 and the result is (0.6, 0, 0.8).
        float l = length();
        if (l > 0) {
            divideInPlace(l);
        }
        return this;
    }

    public final float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    public final float lengthSquared() {
        // Skips the square root, so it is the cheaper choice when only comparing lengths.
        return x * x + y * y + z * z;
    }
}
