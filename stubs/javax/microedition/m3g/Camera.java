/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public static final int GENERIC = 48;
    public static final int PERSPECTIVE = 50;

    int projection = GENERIC;
    float[] params = new float[4];

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        projection = PERSPECTIVE;
        params = new float[] {fovy, aspectRatio, near, far};
    }

    /**
     * Fills params (when not null) with field of view, aspect ratio, near and far.
     */
    public int getProjection(float[] params) {
        if (params != null) {
            System.arraycopy(this.params, 0, params, 0, 4);
        }
        return projection;
    }

    void duplicated() {
        super.duplicated();
        params = (float[]) params.clone();
    }
}
