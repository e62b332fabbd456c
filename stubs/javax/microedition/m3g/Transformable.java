/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

/**
 * Translation, orientation (angle and axis) and scale, composed as T R S.
 */
public abstract class Transformable extends Object3D {

    float[] translation = new float[3];
    float[] orientation = {0, 0, 0, 1};
    float[] scale = {1, 1, 1};
    Transform transform = new Transform();

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setOrientation(float angle, float ax, float ay, float az) {
        orientation[0] = angle;
        orientation[1] = ax;
        orientation[2] = ay;
        orientation[3] = az;
    }

    /**
     * The general matrix, applied after the scale.
     */
    public void setTransform(Transform transform) {
        this.transform = transform == null ? new Transform() : new Transform(transform);
    }

    public void getCompositeTransform(Transform transform) {
        transform.setIdentity();
        transform.postTranslate(translation[0], translation[1], translation[2]);
        transform.postRotate(orientation[0], orientation[1], orientation[2], orientation[3]);
        transform.postScale(scale[0], scale[1], scale[2]);
        transform.postMultiply(this.transform);
    }

    void duplicated() {
        translation = (float[]) translation.clone();
        orientation = (float[]) orientation.clone();
        scale = (float[]) scale.clone();
        transform = new Transform(transform);
    }
}
