/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

/**
 * A 4x4 float matrix, row-major.
 */
public class Transform {

    float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform other) {
        set(other);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1 : 0;
        }
    }

    public void set(Transform other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public void get(float[] matrix) {
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    /**
     * this = this * other.
     */
    public void postMultiply(Transform other) {
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    s += m[row * 4 + k] * other.m[k * 4 + col];
                }
                r[row * 4 + col] = s;
            }
        }
        m = r;
    }

    public void postTranslate(float tx, float ty, float tz) {
        Transform t = new Transform();
        t.m[3] = tx;
        t.m[7] = ty;
        t.m[11] = tz;
        postMultiply(t);
    }

    public void postScale(float sx, float sy, float sz) {
        Transform t = new Transform();
        t.m[0] = sx;
        t.m[5] = sy;
        t.m[10] = sz;
        postMultiply(t);
    }

    /**
     * Rotates by angle degrees about the axis (ax, ay, az), counter-clockwise looking down the
     * axis. A zero angle or axis leaves the matrix as it is.
     */
    public void postRotate(float angle, float ax, float ay, float az) {
        float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        if (angle == 0 || len == 0) {
            return;
        }
        ax /= len;
        ay /= len;
        az /= len;
        float rad = (float) Math.toRadians(angle);
        float c = (float) Math.cos(rad);
        float s = (float) Math.sin(rad);
        float t = 1 - c;
        Transform r = new Transform();
        r.m[0] = t * ax * ax + c;
        r.m[1] = t * ax * ay - s * az;
        r.m[2] = t * ax * az + s * ay;
        r.m[4] = t * ax * ay + s * az;
        r.m[5] = t * ay * ay + c;
        r.m[6] = t * ay * az - s * ax;
        r.m[8] = t * ax * az - s * ay;
        r.m[9] = t * ay * az + s * ax;
        r.m[10] = t * az * az + c;
        postMultiply(r);
    }

    /**
     * Inverts by Gauss-Jordan elimination with partial pivoting.
     *
     * @throws ArithmeticException when the matrix cannot be inverted
     */
    public void invert() {
        float[] a = new float[16];
        System.arraycopy(m, 0, a, 0, 16);
        Transform inv = new Transform();
        float[] b = inv.m;
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(a[row * 4 + col]) > Math.abs(a[pivot * 4 + col])) {
                    pivot = row;
                }
            }
            if (a[pivot * 4 + col] == 0) {
                throw new ArithmeticException("singular transform");
            }
            for (int k = 0; k < 4; k++) {
                float t = a[col * 4 + k]; a[col * 4 + k] = a[pivot * 4 + k]; a[pivot * 4 + k] = t;
                t = b[col * 4 + k]; b[col * 4 + k] = b[pivot * 4 + k]; b[pivot * 4 + k] = t;
            }
            float d = a[col * 4 + col];
            for (int k = 0; k < 4; k++) {
                a[col * 4 + k] /= d;
                b[col * 4 + k] /= d;
            }
            for (int row = 0; row < 4; row++) {
                float f = a[row * 4 + col];
                if (row != col && f != 0) {
                    for (int k = 0; k < 4; k++) {
                        a[row * 4 + k] -= f * a[col * 4 + k];
                        b[row * 4 + k] -= f * b[col * 4 + k];
                    }
                }
            }
        }
        m = b;
    }
}
