/*
 * Runs the same sweep and fallback height tests as WheelConstraint, but for a BoxBody. The
 * anchor's path over dt uses the point's velocity from both linear velocity and spin, and contacts
 * use restitution 0.5. The stored correction is applied as an impulse at the world anchor, so it
 * changes the body's angular momentum as well. getDepth reports how far the anchor sits above the
 * surface below it.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.physics.HitResult;
import com.alvazo.physics.RaycastHit;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.level.SurfaceLookup;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Scalar;
import com.alvazo.math.Vector3;
import com.alvazo.math.Vectors;

/**
 * Body-space contact point for a BoxBody. Its sweep includes rotation.
 */
final class WheelContact {
    boolean active;
    /**
     * Set when the sweep is already at or past the surface, so the position push applies even
     * without activate.
     */
    boolean hit;
    Vector3 localAnchor;
    Vector3 worldAnchor;
    Vector3 correction;
    Vector3 impulse;
    
    public WheelContact(Vector3 anchor) {
        this.localAnchor = new Vector3(anchor);
    }

    public final void updateWorldAnchor(Matrix3 orientation, Vector3 position) {
        // Must run before solve each step, because solve, applyCorrection and getDepth all read
        // worldAnchor.
        this.worldAnchor = Matrix3.transformAffine(orientation, position, this.localAnchor);
    }

    public final boolean solve(BoxBody body, float dt, Scalar step) {
        this.active = false;
        this.hit = false;
        this.impulse = this.correction = new Vector3(0.0F, 0.0F, 0.0F);
        // Velocity of the anchor from the body velocity and the spin getCachedOutput returns.
        // Rotation alone can therefore carry the anchor into a surface.
        Vector3 pointVelocity = Vectors.addCrossProduct(body.velocity, body.getCachedOutput(), body.position, this.worldAnchor);
        Vector3 target = Vector3.add(this.worldAnchor, Vector3.scale(pointVelocity, dt));
        HitResult result = new HitResult();
        if (!this.collideSegment(target, result)) {
            return false;
        } else {
            Vector3 toHit = Vector3.subtract(result.point, this.worldAnchor);
            Vector3 toTarget = Vector3.subtract(target, this.worldAnchor);
            // A hit point at or behind the anchor gives step 0. impulse is then the offset that
            // moves the body to the hit point.
            if (Vector3.dot(toHit, toTarget) <= 0.0F) {
                this.hit = true;
                step.value = 0.0F;
                this.impulse = toHit;
            } else {
                // Fraction of dt covered before contact. A hit 0.5 along a path of length 2 gives
                // 0.25 dt, and the minimum keeps the value at most dt.
                step.value = Math.min(dt, dt * (float) Math.sqrt(toHit.lengthSquared() / toTarget.lengthSquared()));
            }

            // Only motion into the surface beyond 1e-4 gets an impulse. Otherwise the contact does
            // not limit the step, though true is still returned.
            if (Vector3.dot(toTarget, result.normal) < -1.0E-4F) {
                float restitution = Math.abs(result.normal.z) < 0.05F ? 0.5F : 0.5F;
                this.correction = body.solveImpulse(result.normal, this.worldAnchor, restitution);
            } else {
                step.value = dt;
            }

            return true;
        }
    }

    public final void activate() {
        this.active = true;
    }

    public final void applyCorrection(BoxBody body) {
        if (this.active) {
            // Applied at the anchor, the same point solveImpulse used, which gives the angular
            // part.
            body.applyImpulse(this.correction, this.worldAnchor);
        }

    }

    public final void applyImpulse(BoxBody body) {
        // Position push only. Unlike applyCorrection, it also runs for a hit contact that was not
        // activated.
        if (this.active || this.hit) {
            body.position.addInPlace(this.impulse);
        }

    }

    final boolean collideSegment(Vector3 target, HitResult result) {
        SurfaceLookup surfaces;
        // A segment-test hit counts only against its normal. Otherwise both ends need a surface
        // height below, the target must end under it, and an anchor already below is lifted to its
        // own surface height.
        if ((surfaces = LevelManager.getInstance().getScene().getSurfaceLookup()).collides(this.worldAnchor, target, result)) {
            return Vector3.dot(Vector3.subtract(target, this.worldAnchor), result.normal) < 0.0F;
        } else {
            RaycastHit anchorFloor = new RaycastHit();
            RaycastHit targetFloor = new RaycastHit();
            RaycastHit midFloor = new RaycastHit();

            float targetDepth;
            if (!surfaces.intersects(target, targetFloor)) {
                return false;
            } else if (!surfaces.intersects(this.worldAnchor, anchorFloor)) {
                return false;
            } else if (target.z >= targetFloor.distance) {
                return false;
            } else if (this.worldAnchor.z < anchorFloor.distance) {
                result.normal = new Vector3(anchorFloor.normal);
                result.point = new Vector3(this.worldAnchor);
                result.point.z = anchorFloor.distance;
                return true;
            } else {
                result.normal = Vector3.add(anchorFloor.normal, targetFloor.normal).normalize();
                targetDepth = -(target.z - targetFloor.distance);
                float anchorHeight = this.worldAnchor.z - anchorFloor.distance;
                // Interpolate the crossing point between the anchor and the target
                result.point = Vector3.add(Vector3.scale(this.worldAnchor, anchorHeight / (targetDepth + anchorHeight)), Vector3.scale(target, targetDepth / (targetDepth + anchorHeight)));
                if (!surfaces.intersects(result.point, midFloor)) {
                    return false;
                } else {
                    result.point.z = midFloor.distance;
                    return true;
                }
            }
        }
    }

    /**
     * Positive when the anchor is above the surface height under it and negative when below.
     * Returns 0 when no surface is found, the same value as exactly touching.
     */
    final float getDepth() {
        SurfaceLookup surfaces = LevelManager.getInstance().getScene().getSurfaceLookup();
        RaycastHit floor = new RaycastHit();
        return surfaces.intersects(this.worldAnchor, floor) ? this.worldAnchor.z - floor.distance : 0.0F;
    }
}
