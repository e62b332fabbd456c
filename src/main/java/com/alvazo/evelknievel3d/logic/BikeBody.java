/*
 * Keeps one rigid body's orientation, position, linear and angular velocity, plus an accumulated
 * force and torque, and advances them with step(). init() must run first: it resets every vector,
 * sets invMass and derives stiffness, which takes the place of an inverse inertia in every torque
 * and impulse formula. Forces and torques reach the body through addForce, addTorque and
 * applyForce, and step() turns them into impulses over its time scale. computeSpringForce and
 * computeDampingForce only compute a normal contact impulse for a point and leave the body
 * unchanged.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

public final class BikeBody {
    /**
     * While false, step() skips building its diagnostic strings.
     */
    private boolean debug = false;

    public Matrix3 orientation;
    public Vector3 position;
    public Vector3 velocity;
    public Vector3 angularVelocity;
    public float invMass;
    /**
     * Derived in init() from invMass; it scales every torque and moment-arm term the way an
     * inverse inertia would.
     */
    public float stiffness;

    // Extern influence
    public Vector3 force;
    /**
     * applyForce adds to both force and torque; step() reads them but never clears them, so they
     * act again on later steps until they are replaced.
     */
    public Vector3 torque;

    /**
     * Allocates the vectors once; init() writes into these same objects, while step() later swaps
     * in a new orientation object.
     */
    public BikeBody() {
		// setup internal storage
		orientation = new Matrix3();
		position = new Vector3();
		velocity = new Vector3();
		angularVelocity = new Vector3();
		force = new Vector3();
		torque = new Vector3();
    }

    // Call this before you do anything
    public final void init(float mass) {
	
	// reset
	orientation.set(Matrix3.copyOfIdentity());
	position.set(Vector3.zero());
	velocity.set(Vector3.zero());
	angularVelocity.set(Vector3.zero());
	force.set(Vector3.zero());
	torque.set(Vector3.zero());

	// A mass of zero gives an infinite invMass under float division rather than an exception.
	invMass = 1.0f / mass;
	float w = 1.5f;
	float i = 1.5f;

	// With w = i = 1.5 the denominator is 4.5, so mass 2 gives invMass 0.5 and stiffness 6 / 4.5,
	// about 1.333.
	float stiffness = 12 * invMass / (w * w + i * i);

	// The local variable shadows the field, so only this assignment stores the result.
	this.stiffness = stiffness;
    }

    /**
     * Replaces the angular velocity with tq; it does not add to it and leaves torque alone.
     */
    public final void applyTorque(Vector3 tq) {
		angularVelocity.set(tq);
    }

    public final void rotate(Matrix3 orientation) {
    	this.orientation.set(orientation);
    }

    /**
     * Sets rather than adds: the position becomes center.
     */
    public final void addPosition(Vector3 center) {
		position.set(center);
    }

    /**
     * Replaces the accumulated force, whereas applyForce and removeForce add to it.
     */
    public final void addForce(Vector3 force) {
		this.force.set(force);
    }

    public final void addTorque(Vector3 torque) {
	this.torque.set(torque);
    }

    /**
     * Adds its argument to the force, so taking a force away means passing its negation.
     */
    public final void removeForce(Vector3 forceOfCloneZero) {
		this.force.addInPlace(forceOfCloneZero);
    }

    /**
     * Adds f to the force and (r - position) × f to the torque, with r a world point; a force
     * through the centre adds no torque.
     */
    public final void applyForce(Vector3 f, Vector3 r)
    {
		force.addInPlace(f);
		torque.addInPlace(Vector3.cross(Vector3.subtract(r, position), f));
    }

    /**
     * An instant change with no time step: velocity gains invMass * f and angular velocity gains
     * stiffness * ((r - position) × f).
     */
    public final void applyImpulse(Vector3 f, Vector3 r) {
		velocity.addInPlace(Vector3.scale(invMass, f));
		angularVelocity.addInPlace(Vector3.scale(stiffness, Vector3.cross(Vector3
			.subtract(r, position), f)));
    }

    /**
     * Takes the contact point's velocity v + ω × r1, scales its normal part by -(1 + e), and
     * divides by invMass + n · ((k (r1 × n)) × r1). Example: r1 parallel to n, invMass 0.5 and a
     * normal speed of -2 give e = 0.7, vn = 3.4 and an impulse of 6.8 n.
     */
    final Vector3 computeSpringForce(Vector3 normal, Vector3 r) {
	
	float restitution = 0.7f;
	final float velocityThreshold = 0.1f;
	float vn;
	float iM = this.invMass;
	Vector3 impulse, r1;
	Vector3 rtp;

	/* arm where the forces act upon the body */
	r1 = Vector3.subtract(r, position);
	/* total velocity (translation + rotation) at the leg */
	rtp = Vector3.cross(angularVelocity, r1);
	Vector3 surfaceVelo = Vector3.add(velocity, rtp);

	/* no bounce when the contact point moves slowly */
	float velocity = surfaceVelo.length();
	// From here, velocity names the local speed, not the field; below 0.1 the contact no longer
	// bounces because e becomes 0.
	if (velocity < velocityThreshold)
	    restitution = 0.0f;

	/* the normal impulse to keep the wheel moving without sinking */
	vn = -(1.0f + restitution) * Vector3.dot(surfaceVelo, normal);

	/* Compute the new impact point velocity */
	Vector3 secondRtp = Vector3.cross(r1, normal);
	Vector3 scaledSecondRtp = Vector3.scale(this.stiffness, secondRtp);
	secondRtp = Vector3.cross(scaledSecondRtp, r1);

	iM += Vector3.dot(normal, secondRtp);

	// A denominator within 0.001 of zero yields a zero impulse instead of a division.
	if (Math.abs(iM) > 0.001f) {
	    /* This calculates the impulse along the normal */
	    impulse = Vector3.scale(vn / iM, normal);
	} else {
	    impulse = new Vector3(0.0f, 0.0f, 0.0f);
	}

	return impulse;
    }

    /**
     * Uses the same formula as computeSpringForce, but e stays fixed at 0.7 with no low-speed
     * cutoff, so even slow contacts get the factor 1.7.
     */
    final Vector3 computeDampingForce(Vector3 normal, Vector3 r) {
	
	final float restitution = 0.7f;
	float vn;
	float iM = this.invMass;
	Vector3 impulse, r1;
	Vector3 rtp;

	/* arm where the forces act upon the body */
	r1 = Vector3.subtract(r, position);
	/* total velocity (translation + rotation) at the leg */
	rtp = Vector3.cross(angularVelocity, r1);
	Vector3 surfaceVelo = Vector3.add(this.velocity, rtp);

	/* the normal impulse to keep the wheel moving without sinking */
	vn = -(1.0f + restitution) * Vector3.dot(surfaceVelo, normal);

	/* Compute the new impact point velocity */
	Vector3 secondRtp = Vector3.cross(r1, normal);
	Vector3 scaledSecondRtp = Vector3.scale(this.stiffness, secondRtp);
	secondRtp = Vector3.cross(scaledSecondRtp, r1);

	iM += Vector3.dot(normal, secondRtp);
	if (Math.abs(iM) > 0.001f) {
	    /* This calculates the impulse along the normal */
	    impulse = Vector3.scale(vn / iM, normal);
	} else {
	    impulse = new Vector3(0.0f, 0.0f, 0.0f);
	}

	return impulse;
    }

    /**
     * Before init() invMass is 0, and this returns Infinity.
     */
    public final float getMass() {
	return 1.0f / this.invMass;
    }

    /**
     * Linear impulse = force * invMass * scale and angular impulse = torque * stiffness * scale;
     * orientation and position are then updated from them. Example: force (0,0,-10), invMass 0.5
     * and scale 0.1 give (0,0,-0.5); position moves by 0.1 * velocity plus (0,0,-0.025), then
     * velocity.z drops by 0.5.
     */
    public final void step(float scale) {
	if (0 == scale)
	    return;

	if (debug == true) {
	    String message = new String();

	    message += "StSt/i-1 (" + new Float(scale) + "):\n";
	    message += "l: " + velocity.toString() + "\n";
	    message += "a: " + angularVelocity.toString() + "\n";
	    message += "f: " + force.toString() + "\n";
	    message += "t: " + torque.toString() + "\n";
	    message += "c: " + position.toString() + "\n";

	    message += "0: " + orientation.getColumn(0).toString() + "\n";
		message += "1: " + orientation.getColumn(1).toString() + "\n";
		message += "2: " + orientation.getColumn(2).toString() + "\n";
	}

	Vector3 linearImpulse = Vector3.scale(force, invMass * scale);
	Vector3 torqueImpulse = Vector3.scale(torque, stiffness * scale);

		// The rotation increment uses the old angular velocity plus half the angular impulse, the
		// same pattern as the position update.
		Vector3 resultVec = Vector3.add(Vector3.scale(angularVelocity, scale), Vector3
				.scale(torqueImpulse, scale / 2));
		Matrix3 resultOrientation = new Matrix3(resultVec);
		Matrix3 rightOrientation = Matrix3.multiply(resultOrientation, orientation);

		// The new orientation is the old one plus resultOrientation times it; nothing in this
		// method re-normalises it.
		Matrix3 tempOrientation = Matrix3.add(orientation, rightOrientation);

		// keep the previous orientation for the debug output
		Matrix3 oldOrientation = orientation;
		// orientation now refers to a new matrix, so any reference taken before this step still
		// holds the old one.
		orientation = tempOrientation;

		// Velocity is updated after position, so the position step uses the old velocity plus
		// half the impulse.
		position.addInPlace(Vector3.add(Vector3.scale(velocity, scale),
				Vector3.scale(linearImpulse, scale / 2)));
		velocity.addInPlace(linearImpulse);
		// Angular velocity is updated last, because the rotation increment above needed its old
		// value.
		angularVelocity.addInPlace(torqueImpulse);

		if (debug == true) {
			// check whether the values are above borders
			if (Math.abs(orientation.m00) > 1.2 || Math.abs(orientation.m01) > 1.2
					|| Math.abs(orientation.m02) > 1.2 || Math.abs(orientation.m10) > 1.2
					|| Math.abs(orientation.m11) > 1.2 || Math.abs(orientation.m12) > 1.2
					|| Math.abs(orientation.m20) > 1.2 || Math.abs(orientation.m21) > 1.2
					|| Math.abs(orientation.m22) > 1.2
					|| orientation.getColumn(0).length() < 0.8
					|| orientation.getColumn(1).length() < 0.8
					|| orientation.getColumn(2).length() < 0.8) {
				String message = "StSt/i+1:\n";

				message += "l: " + velocity.toString() + "\n";
				message += "a: " + angularVelocity.toString() + "\n";
				message += "f: " + force.toString() + "\n";
				message += "t: " + torque.toString() + "\n";
				message += "c: " + position.toString() + "\n\n";

				message += "0: " + orientation.getColumn(0).toString() + "\n";
				message += "1: " + orientation.getColumn(1).toString() + "\n";
				message += "2: " + orientation.getColumn(2).toString() + "\n";

				message += "\nresultRotation:\n";
				message += resultVec.toString() + "\n";
				message += "\nresultRotationMatrix:\n";
				message += "0: " + resultOrientation.getColumn( 0 ).toString()
						+ "\n";
				message += "1: " + resultOrientation.getColumn( 1 ).toString()
						+ "\n";
				message += "2: " + resultOrientation.getColumn( 2 ).toString()
						+ "\n";

				message += "\nrightRotation:\n";
				message += "0: " + rightOrientation.getColumn( 0 ).toString()
						+ "\n";
				message += "1: " + rightOrientation.getColumn( 1 ).toString()
						+ "\n";
				message += "2: " + rightOrientation.getColumn( 2 ).toString()
						+ "\n";

				message += "\nfinalRotation:\n";
				message += "0: " + tempOrientation.getColumn( 0 ).toString()
						+ "\n";
				message += "1: " + tempOrientation.getColumn( 1 ).toString()
						+ "\n";
				message += "2: " + tempOrientation.getColumn( 2 ).toString()
						+ "\n";

				float trace = resultOrientation.m10 * oldOrientation.m01
						+ resultOrientation.m11 * oldOrientation.m11
						+ resultOrientation.m12 * oldOrientation.m21;

				message += "\nmega test: " + new Float( trace ).toString() + "\n";
				message += new Float( resultOrientation.m10 * oldOrientation.m01 ).toString()
						+ " "
						+ new Float( resultOrientation.m11 * oldOrientation.m11 ).toString()
						+ " "
						+ new Float( resultOrientation.m12 * oldOrientation.m21 ).toString()
						+ "\n\n";
			}
		}
    }
}
