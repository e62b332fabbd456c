/*
 * Simulates a rigid box. init sets the mass and stores the inverse of the box's inertia tensor,
 * integrate advances it under force and torque, and contacts use solveImpulse to size an impulse
 * that applyImpulse then adds. The field named angularVelocity is treated as angular momentum.
 * getCachedOutput turns it into spin through the world-space inverse inertia and keeps the result
 * until dirty is set again. Every method that changes orientation or angularVelocity sets dirty.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;
import com.alvazo.math.Vectors;

public final class BoxBody {
    public Matrix3 orientation;
    public Vector3 position;
    public Vector3 velocity;
    public Vector3 angularVelocity;
    public float inverseMass;
    /**
     * Holds the inverse of the body-space inertia tensor, written by init. computeWorldInertia
     * rotates it into world space on each use.
     */
    public Matrix3 inertia;
    public Vector3 force;
    public Vector3 torque;
    /**
     * Set whenever orientation or angularVelocity change, so getCachedOutput recomputes the spin
     * instead of returning a stale one.
     */
    private boolean dirty;
    private Vector3 cachedOutput;
    
    public BoxBody() {
        this.orientation = new Matrix3();
        this.position = new Vector3();
        this.velocity = new Vector3();
        this.angularVelocity = new Vector3();
        this.inverseMass = 0.0F;
        this.inertia = new Matrix3();
        this.force = new Vector3();
        this.torque = new Vector3();
        this.dirty = true;
        this.cachedOutput = new Vector3();
    }

    /**
     * mass must be nonzero, because 1/mass gives an infinite inverseMass at zero. The box starts
     * at the origin with identity orientation, no motion and no load.
     */
    public final void init(float mass, Vector3 size) {
        this.orientation.set(Matrix3.copyOfIdentity());
        this.position.set(Vector3.zero());
        this.velocity.set(Vector3.zero());
        this.angularVelocity.set(Vector3.zero());
        this.inverseMass = 0.0F;
        this.inertia.set(Matrix3.copyOfZero());
        this.force.set(Vector3.zero());
        this.torque.set(Vector3.zero());
        this.inverseMass = 1.0F / mass;
        Matrix3.invertInto(this.inertia, this.computeInertia(mass, size));
        this.dirty = true;
    }

    // Inertia tensor of a solid box
    private Matrix3 computeInertia(float mass, Vector3 size) {
        // Only the diagonal is filled. Each entry is mass times the sum of squares of the other
        // two edges, divided by 12. For mass 12 and size (1,2,3) the diagonal is 13, 10 and 5.
        Matrix3 tensor;
        (tensor = new Matrix3(Matrix3.copyOfZero())).m00 = mass * (size.y * size.y + size.z * size.z) / 12.0F;
        tensor.m11 = mass * (size.x * size.x + size.z * size.z) / 12.0F;
        tensor.m22 = mass * (size.x * size.x + size.y * size.y) / 12.0F;
        return tensor;
    }

    private Matrix3 computeWorldInertia(Matrix3 local) {
        // Rotates a body-space matrix into world space as orientation times local times
        // orientation transposed, using the current orientation.
        return Matrix3.multiply(Matrix3.multiply(this.orientation, local), Matrix3.transposed(this.orientation));
    }

    private void applyInertia(Matrix3 target) {
        target.set(this.computeWorldInertia(this.inertia));
    }

    /**
     * Takes a desired spin and inverts the world inverse inertia to get the world inertia. It then
     * stores inertia times spin as momentum, replacing the angularVelocity object rather than
     * writing into it.
     */
    public final void setCenter(Vector3 value) {
        Matrix3 worldInertia;
        this.copyInertia(worldInertia = new Matrix3());
        this.angularVelocity = Matrix3.transform(worldInertia, value);
        this.dirty = true;
    }

    /**
     * Spin is the world inverse inertia times the stored momentum. The same Vector3 is returned
     * until dirty is set, so changing the returned object changes the cached value.
     */
    public final Vector3 getCachedOutput() {
        if (this.dirty) {
            this.dirty = false;
            Matrix3 worldInertia = new Matrix3();
            this.applyInertia(worldInertia);
            this.cachedOutput = Matrix3.transform(worldInertia, this.angularVelocity);
        }

        return this.cachedOutput;
    }

    /**
     * The linear change is the impulse scaled by inverseMass. The angular part adds the lever arm
     * (from position to point) crossed with the impulse straight into the momentum, so no inertia
     * is applied here.
     */
    public final void applyImpulse(Vector3 impulse, Vector3 point) {
        this.velocity.addInPlace(Vector3.scale(this.inverseMass, impulse));
        this.angularVelocity.addInPlace(Vector3.cross(Vector3.subtract(point, this.position), impulse));
        this.dirty = true;
    }

    /**
     * Impulse magnitude is -(1+restitution)(v·n) divided by (inverseMass + n·((I⁻¹(r×n))×r)),
     * taken along normal. Here v is the point's velocity from linear velocity and cached spin, and
     * r is the arm from position to point. With restitution 0.5, v·n = -2, inverseMass 1 and no
     * angular term, the magnitude is 3. WheelContact passes the result to applyImpulse at the same
     * point.
     */
    public final Vector3 solveImpulse(Vector3 normal, Vector3 point, float restitution) {
        Matrix3 worldInertia;
        this.applyInertia(worldInertia = new Matrix3());
        Vector3 arm = Vector3.subtract(point, this.position);
        Vector3 relativeVelocity = Vectors.addCrossProduct(this.velocity, this.getCachedOutput(), this.position, point);
        Vector3 angularTerm = Vector3.cross(Matrix3.transform(worldInertia, Vector3.cross(arm, normal)), arm);
        float magnitude = -(1.0F + restitution) * Vector3.dot(relativeVelocity, normal) / (this.inverseMass + Vector3.dot(normal, angularTerm));
        return Vector3.scale(magnitude, normal);
    }

    public final void integrate(float dt) {
        // Zero dt leaves the body untouched. Spin is read before anything moves. Position advances
        // with the old velocity plus half the acceleration term before velocity is updated, so
        // swapping those lines changes the position step.
        if (dt != 0.0F) {
            Matrix3 spin = new Matrix3(this.getCachedOutput());
            this.position.addInPlace(Vector3.add(Vector3.scale(this.velocity, dt), Vector3.scale(this.force, this.inverseMass * dt * dt / 2.0F)));
            this.velocity.addInPlace(Vector3.scale(this.force, this.inverseMass * dt));
            // First-order update that adds the spin matrix times orientation times dt. The sum is
            // no longer a pure rotation, which is why orthogonalize follows.
            this.orientation.addInPlace(Matrix3.scale(Matrix3.multiply(spin, this.orientation), dt));
            // Torque changes the momentum directly. The spin it produces is picked up on the next
            // getCachedOutput.
            this.angularVelocity.addInPlace(Vector3.scale(this.torque, dt));
            orthogonalize(this.orientation);
            this.dirty = true;
        }
    }

    /**
     * Writes the inverse of the world inverse inertia, which is the world inertia tensor, into
     * target.
     */
    private void copyInertia(Matrix3 target) {
        Matrix3 worldInertia = new Matrix3();
        this.applyInertia(worldInertia);
        Matrix3.invertInto(target, worldInertia);
    }

    /**
     * Row 0 keeps its direction. Row 2 becomes the normalized cross of rows 0 and 1, and row 1 is
     * rebuilt from rows 2 and 0, so only its plane with row 0 survives.
     */
    private static void orthogonalize(Matrix3 matrix) {
        Vector3 xAxis;
        (xAxis = matrix.getRow(0)).normalize();
        Vector3 zAxis;
        (zAxis = Vector3.cross(xAxis, matrix.getRow(1))).normalize();
        Vector3 yAxis = Vector3.cross(zAxis, xAxis);
        matrix.setRow(0, xAxis);
        matrix.setRow(1, yAxis);
        matrix.setRow(2, zAxis);
    }
}
