/*
 * Moves a BoxBody freely under gravity, using WheelContact points fixed in body space. configure()
 * must come first, because it resets the body and clears the contacts that addContactPoint() then
 * fills. Each update() places the contacts in world space and damps motion in applySuspension().
 * It then integrates either the whole frame or only up to the earliest hit found by collide(),
 * after which solveContacts() corrects the body.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Scalar;
import com.alvazo.math.Vector3;
import com.alvazo.math.Vectors;

import java.util.Enumeration;
import java.util.Vector;

public final class Motorbike {
    BoxBody body = new BoxBody();
    float scale;
    Vector3 size;
    Vector contacts = new Vector(12);

    public final void configure(float scale, Vector3 size) {
		// The scale factor
		this.scale = scale;

		// Model size
		this.size = new Vector3(size);

		body.init(this.scale, this.size);

		// Any contacts added before configure are lost here.
		contacts.removeAllElements();
    }

    public final void addContactPoint(Vector3 position) {
		contacts.addElement(new WheelContact(position));
    }

    public final void place(Vector3 velocity, Vector3 acceleration) {
		// The stored velocity is first bounded by clampLength between 0 and 7.
		velocity = Vectors.clampLength(0.0f, 7.0f, velocity);
		body.velocity.set(velocity);
		body.setCenter(acceleration);
    }

    public final void applyRotation(Matrix3 orientation) {
		body.orientation.set(orientation);
    }

    public final void update(float elapsedTime) {
		updateContacts();
		applySuspension();

		// If we are at rest, no point in continue!
		if (body.velocity.lengthSquared() == 0)
			return;

		// Gravity
		body.force = new Vector3(0.0f, 0.0f, -10.0f * scale);

		if (elapsedTime > 0) {
			Scalar remaining = new Scalar(elapsedTime);

			// collide() lowers remaining to the earliest hit time, and the frame's time after that
			// hit is not integrated.
			if (collide(elapsedTime, remaining)) {

				// Integrate only up to the earliest hit
				float dt = remaining.value;

				body.integrate(dt);

				// Safeguard
				dt = Math.max(dt, 0.001f);

				solveContacts();

				// Stop if the body came to rest while solving
				if (body.velocity.lengthSquared() == 0)
					return;

				remaining.value = dt;
			} else {
				body.integrate(elapsedTime);
			}
		}
    }

    public final Matrix3 getTransform() {
		return body.orientation;
    }

    public final Vector3 getSeat() {
		return Vector3
				.add(
						Matrix3.transformAffine(body.orientation,
								body.position, new Vector3(0, 0, -size.z / 2)),
						new Vector3(0, 0, 0.3f));
    }

    public final Vector3 getVelocity() {
		return body.velocity;
    }

    /**
     * Reads body.orientation, so applyRotation must come first; position is replaced by a new
     * vector.
     */
    public final void setAnchor(Vector3 anchor) {
		body.position = Matrix3.transformAffine(body.orientation, anchor,
				new Vector3(0, 0, size.z / 2));
    }

    final float maxContactDepth() {
		float depth = 0;

		Enumeration e = contacts.elements();
		while (e.hasMoreElements()) {
			WheelContact c = (WheelContact) e.nextElement();
			depth = Math.max(depth, c.getDepth());
		}

		return depth;
    }

    final void updateContacts() {
		Enumeration e = contacts.elements();
		while (e.hasMoreElements()) {
			WheelContact c = (WheelContact) e.nextElement();
			c.updateWorldAnchor(body.orientation, body.position);
		}
    }

    /**
     * Each contact is tested over the whole frame; remaining keeps the smallest hit time, and only
     * the contact that set it is activated, with ties going to the later one. Example: hits at
     * 0.01 and 0.005 leave remaining at 0.005 and activate the second contact.
     */
    final boolean collide(float elapsedTime, Scalar remaining) {
		boolean rc = false;
		WheelContact pc = null;

		Enumeration e = contacts.elements();
		while (e.hasMoreElements()) {
			WheelContact c = (WheelContact) e.nextElement();

			Scalar t = new Scalar(0.0f);
			if (c.solve(body, elapsedTime, t)) {
				rc = true;

				if (t.value <= remaining.value) {
					pc = c;
				}
				remaining.value = Math.min(t.value, remaining.value);
			}
		}
		if (rc)
			pc.activate();

		return rc;
    }

    /**
     * Impulses follow corrections; only contacts that moved the body are counted, and the body
     * keeps the average of their moves. Example: two contacts raising it 0.1 each give 0.2 in
     * total, averaged to 0.1.
     */
    final void solveContacts() {
		Vector3 p = null;

		Enumeration i = contacts.elements();
		while (i.hasMoreElements()) {
			WheelContact c = (WheelContact) i.nextElement();
			c.applyCorrection(body);
		}

		// Average the position corrections of the contacts that moved the body
		float steps = 0;
		p = new Vector3(body.position);

		i = contacts.elements();
		while (i.hasMoreElements()) {

		final float velocityThreshold = 0.0f;
			Vector3 q = new Vector3(body.position);

			WheelContact c = (WheelContact) i.nextElement();
			c.applyImpulse(body);

			Vector3 velocity = Vector3.subtract(q, body.position);
			if (velocity.lengthSquared() == velocityThreshold)
				continue;

			++steps;
		}

		if (steps == 0)
			return;

		Vector3 correction = Vector3.subtract(body.position, p);
		correction.divideInPlace(steps);

		body.position = Vector3.add(p, correction);
    }

    /**
     * f is the deepest contact depth minus 0.2, clamped to 0..1 and zeroed below 0.2. Any deepest
     * depth under 0.4, including having no contacts, therefore zeroes the velocity and makes
     * update() return early, while a depth of 0.5 keeps 30 percent.
     */
    final void applySuspension() {
		float min = 0.2f;
		float f = MathUtils.clamp(0, 1, (maxContactDepth() - min) / 1.0f);

		if (f < 0.2f)
			f = 0.0f;

		body.velocity.scaleInPlace(f);

		Vector3 cached = body.getCachedOutput();
		cached.scaleInPlace(f);

		float scale = 12.566371f;
		Vector3 clamped = Vectors.clampLength(0.0f, scale, cached);
		body.setCenter(clamped);
    }
}
