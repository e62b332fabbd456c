package com.alvazo.math;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Returns value limited to [min, max].
     */
    public static final float clamp(float min, float max, float value) {
        return value < min ? min : (value > max ? max : value);
    }

    public static final int clamp(int min, int max, int value) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Returns -1, 0 or 1.
     */
    public static final float sign(float value) {
        return value > 0 ? 1.0f : (value < 0 ? -1.0f : 0.0f);
    }

    /**
     * Arguments outside [-1, 1] are clamped into it, so rounding never gives NaN.
     */
    public static final float acos(float value) {
        return (float) Math.acos(clamp(-1.0f, 1.0f, value));
    }

    public static final float asin(float value) {
        return (float) Math.asin(clamp(-1.0f, 1.0f, value));
    }

    /**
     * Returns the angle in (-pi, pi] whose sine is x on the unit circle point (x, y): asin(x),
     * moved into the lower quadrants when y is negative.
     */
    public static final float arcSinQuadrant(float x, float y) {
        return (float) Math.atan2(x, y);
    }
}
