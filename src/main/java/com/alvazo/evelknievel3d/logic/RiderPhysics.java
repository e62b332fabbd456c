/*
 * Moves the rider as one RigidBody guided by a list of WheelConstraint anchors. Each update damps
 * the velocity, fixes the spin and tilts the body back toward upright. It then sweeps every anchor
 * to find the earliest contact, integrates only up to that time and resolves the contacts in
 * correctPosition. reset clears the list, so it must come before addConstraint. notifyConstraints
 * must run before solveConstraints so that each anchor's world position matches the body.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Scalar;
import com.alvazo.math.Vector3;
import com.alvazo.math.Vectors;
import java.util.Enumeration;
import java.util.Vector;

public final class RiderPhysics {
    private RigidBody body = new RigidBody();
    /**
     * Used both as the body mass in reset and to scale the fixed spin in update.
     */
    private float gravityScale;
    private Vector3 riderSize;
    /**
     * Holds only WheelConstraint objects; every loop casts each element.
     */
    private Vector constraints = new Vector(12);
    
    public final void reset(float scale, Vector3 size) {
        this.gravityScale = scale;
        this.riderSize = new Vector3(size);
        this.body.setMass(this.gravityScale);
        this.constraints.removeAllElements();
    }

    public final void addConstraint(Vector3 anchor) {
        constraints.addElement(new WheelConstraint(anchor));
    }

    // Rotates the orientation about a horizontal axis by an amount proportional to its tilt.
    private void applyRotation(float dt) {
        // Skips the correction once m22 exceeds 0.95, which is a tilt of about 0.318 radians.
        if (this.body.orientation.m22 > 0.95F) {
            return;
        }
        // Builds a horizontal axis from m12 and -m02 and scales it to an angle of dt times
        // acos(m22). With m22 = 0.5 and dt = 0.04 the angle is about 0.042.
        Vector3 axis = (new Vector3(this.body.orientation.m12, -this.body.orientation.m02, 0.0F)).normalize();
        axis.scaleInPlace(dt * (MathUtils.acos(this.body.orientation.m22) / 1.0F));

        Matrix3 rotation;
        (rotation = new Matrix3(axis)).m11 = rotation.m00 = rotation.m22 = 1.0F;
        rotation.multiplyInPlace(this.body.orientation);
        this.body.orientation = rotation;
    }

    public final void setOrientation(Matrix3 orientation) {
        // Copies into the existing matrix rather than replacing it.
        this.body.orientation.set(orientation);
    }

    public final void update(float dt) {
        // A slow body is stopped outright by computeImpulse, and nothing else in update runs while
        // velocity is zero.
        this.body.velocity = this.computeImpulse(this.body.velocity, 1.0F, dt);
        if (this.body.velocity.lengthSquared() != 0.0F) {
            // Spin is overwritten every step, not accumulated.
            this.body.angularVelocity = new Vector3(0.0F, 0.0F, -10.0F * this.gravityScale);

            if (dt > 0.0F) {
                // Within 0.05 of half riderSize.z, vertical velocity is dropped, so the body does
                // not move vertically at that height.
                if (Math.abs(this.body.position.z - this.riderSize.z / 2.0F) < 0.05F) {
                    this.body.velocity.z = 0.0F;
                }

                this.applyRotation(dt);
                this.notifyConstraints();
                Scalar step;
                // step starts at dt and is lowered to the earliest contact time. Without any
                // contact the body takes the full step.
                if (!this.solveConstraints(dt, step = new Scalar(dt))) {
                    this.body.integrate(dt);
                } else {
                    float contactTime = step.value;
                    this.body.integrate(contactTime);
                    float minStep = Math.max(contactTime, 0.001F);
                    this.correctPosition();
                    if (this.body.velocity.lengthSquared() == 0.0F) {
                        return;
                    }

                    step.value = minStep;
                }
            }

        }
    }

    public final Matrix3 getOrientation() {
        return this.body.orientation;
    }

    public final Vector3 getSeatPosition() {
        // Returns the point half the rider height below the body center, along the body z axis.
        // setPivot uses the opposite offset, so for the same orientation each undoes the other.
        return Matrix3.transformAffine(this.body.orientation, this.body.position, new Vector3(0.0F, 0.0F, -this.riderSize.z / 2.0F));
    }

    public final void addVelocity(Vector3 velocity) {
        // The length is limited to 15 first, so one call adds at most 15.
        Vector3 clamped = Vectors.clampLength(0.0F, 15.0F, velocity);
        this.body.velocity.addInPlace(clamped);
    }

    public final void setPivot(Vector3 pivot) {
        this.body.position = Matrix3.transformAffine(this.body.orientation, pivot, new Vector3(0.0F, 0.0F, this.riderSize.z / 2.0F));
    }

    final void notifyConstraints() {
        Enumeration elements = this.constraints.elements();

        while (elements.hasMoreElements()) {
            ((WheelConstraint) elements.nextElement()).updateWorldAnchor(this.body.orientation, this.body.position);
        }

    }

    /**
     * Each solve writes its own contact time. step keeps the minimum, and earliest keeps the
     * constraint that reached it. Every solved time is at most dt, so the first solved constraint
     * always sets earliest and activate never runs on null. Only the earliest is activated, though
     * others may still set their hit flag.
     */
    final boolean solveConstraints(float dt, Scalar step) {
        boolean found = false;
        WheelConstraint earliest = null;
        Enumeration elements = this.constraints.elements();

        while (elements.hasMoreElements()) {
            WheelConstraint constraint;
            Scalar contactTime;
            if ((constraint = (WheelConstraint) elements.nextElement()).solve(this.body, dt, (contactTime = new Scalar(0.0F))) && (found = true)) {
                if (contactTime.value <= step.value) {
                    earliest = constraint;
                }

                step.value = Math.min(contactTime.value, step.value);
            }
        }

        if (found) {
            earliest.activate();
        }

        return found;
    }

    /**
     * First applies each active constraint's correction, then each constraint's position push. The
     * total displacement is divided by the number of constraints that moved the body. For example,
     * two wheels each pushing 0.1 up move it 0.1, not 0.2.
     */
    final void correctPosition() {
        Enumeration elements = this.constraints.elements();

        while (elements.hasMoreElements()) {
            ((WheelConstraint) elements.nextElement()).applyCorrection(this.body);
        }

        float moved = 0.0F;
        Vector3 before = new Vector3(this.body.position);
        elements = this.constraints.elements();

        while (elements.hasMoreElements()) {
            Vector3 previous = new Vector3(this.body.position);
            ((WheelConstraint) elements.nextElement()).applyImpulse(this.body);
            if (Vector3.subtract(previous, this.body.position).lengthSquared() != 0.0F) {
                ++moved;
            }
        }

        if (moved != 0.0F) {
            Vector3 after;
            Vector3 offset;
            (offset = Vector3.subtract(after = new Vector3(this.body.position), before)).divideInPlace(moved);
            this.body.position = Vector3.add(before, offset);
        }

    }

    /**
     * Subtracts velocity times factor times dt, so with factor 1 a speed of 2 becomes 1.92 at dt
     * 0.04. A squared speed under 0.1 (about 0.316 speed) returns zero. A step large enough to
     * reverse the direction also returns zero.
     */
    final Vector3 computeImpulse(Vector3 velocity, float factor, float dt) {
        if (velocity.lengthSquared() < 0.1D) {
            return new Vector3(0.0F, 0.0F, 0.0F);
        } else {
            Vector3 direction;
            (direction = Vector3.copy(velocity)).normalize();
            direction.scaleInPlace(velocity.length() * factor);
            Vector3 result;
            return Vector3.dot(result = Vector3.subtract(velocity, Vector3.scale(direction, dt)), direction) > 0.0F ? result : new Vector3(0.0F, 0.0F, 0.0F);
        }
    }
}
