/*
 * Pairs a rotation matrix with a translation vector; transformPoint rotates the point and then
 * adds the translation. A new instance starts as identity rotation and zero translation.
 */
package com.alvazo.math;

public final class Transform2 {
    public Matrix3 rotation;
    public Vector3 translation;

    public Transform2() {
        rotation = new Matrix3(Matrix3.copyOfIdentity());
        translation = new Vector3(Vector3.zero());
    }

    static public final Vector3 transformPoint(Transform2 transform, final Vector3 point) {
        return Matrix3.transformAffine(transform.rotation, transform.translation, point);
    }
}
