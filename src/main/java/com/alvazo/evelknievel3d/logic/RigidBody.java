/*
 * Holds a body's orientation, position, linear and angular velocity and inverse mass. setMass()
 * resets all of them, integrate() advances position and velocity, and solveImpulse() returns a
 * normal impulse for applyImpulse().
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

public final class RigidBody {
    /**
     * orientation of this body
     */
    public Matrix3 orientation;

    /**
     * world space position vector
     */
    public Vector3 position;

    /**
     * linear velocity vector
     */
    public Vector3 velocity;

    /**
     * inverse mass
     */
    public float invMass;

    /**
     * angular velocity vector
     */
    public Vector3 angularVelocity;

    public RigidBody() {
		orientation = new Matrix3();
		position = new Vector3();
		velocity = new Vector3();
		angularVelocity = new Vector3();
    }

    public final void setMass(float mass) {
		orientation.set(Matrix3.copyOfIdentity());
		position.set(Vector3.zero());
		velocity.set(Vector3.zero());
		angularVelocity.set(Vector3.zero());
		invMass = 1.0f / mass;
    }

    public final void applyImpulse(Vector3 impulse) {
		velocity.addInPlace(Vector3.scale(invMass, impulse));
    }

    public final void integrate(float elapsedTime) {
	
		if (elapsedTime == 0)
			return;
	
		// The increment a is angularVelocity * invMass * elapsedTime; orientation and angular
		// velocity stay unchanged.
		Vector3 a = Vector3.scale(angularVelocity, invMass * elapsedTime);
	
		// Euler integration, from the velocity at the start of the step
		position.addInPlace(Vector3.add(Vector3.scale(velocity, elapsedTime),
			Vector3.scale(a, elapsedTime / 2)));
		velocity.addInPlace(a);
    }

    public final Vector3 solveImpulse(Vector3 normal, float restitution) {
	
		Vector3 impulse = null;
		float vn = Vector3.dot(velocity, normal);
	
		// Example: invMass 0.5, v·n = -2 and restitution 0.5 give 6 n; applyImpulse then adds 3 n,
		// so v·n becomes 1.
		impulse = Vector3.scale(-(1 + restitution) * vn / invMass, normal);
	
		return impulse;
    }
}
