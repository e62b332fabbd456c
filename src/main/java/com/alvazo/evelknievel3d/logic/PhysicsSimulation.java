/*
 * Runs the bike in one of two modes chosen by crashed. While it is false, a Stuntbike is stepped
 * and rider input is forwarded to it. Once the track reports a fall, startCrash() hands the
 * track's orientation, position, velocity and force to a Motorbike and a RiderPhysics, which then
 * advance on their own. advance() is the per-frame entry and ends with syncRenderState(), which
 * pushes the current mode's pose to the RiderController. respawn() and restart() return to track
 * mode.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.evelknievel3d.level.BodyState;
import com.alvazo.evelknievel3d.proto.RiderController;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;

import java.util.Enumeration;
import java.util.Vector;

public final class PhysicsSimulation {
    Stuntbike track = new Stuntbike();
    Motorbike bike = new Motorbike();
    RiderPhysics rider = new RiderPhysics();
    RiderController inputs = new RiderController();
    Vector listeners = new Vector();
    boolean crashed;

    /**
     * Multiplies by 3.6, so 10 becomes 36.
     */
    public final static float toKmh(float speed) {
		return speed * 3600 / 1000;
    }

    /**
     * The clock argument is not kept.
     */
    public PhysicsSimulation(SimulationClock clock) {
    }

    public final void addListener(CrashListener e) {
		listeners.addElement(e);
    }

    public final void removeListener(CrashListener e) {
		listeners.removeElement(e);
    }

    /**
     * Forwards to track.crash() only; the crashed flag and the listeners are left untouched.
     */
    public final void reset() {
		track.crash();
    }

    public final boolean isCrashed() {
		return crashed;
    }

    public final void update() {
		track.freeze();
    }

    public final void takeOff(BodyState bodyState) {
		track.launch(bodyState);
		inputs.triggerCrash();
    }

    public final void land() {
		inputs.beginDriving();
		track.resetState();
    }

    public final void startCrash() {
		// Set first, so that the listeners notified below see isCrashed() return true and input
		// forwarding stops.
		crashed = true;

		Vector3 asCopiedVel = new Vector3(track.getVelocity());
		Vector3 asCopiedAcc = new Vector3(track.getForce());
		// Orientation goes to the bike before setAnchor, which reads it to place the body.
		bike.applyRotation(track.getOrientation());
		bike.setAnchor(track.getDisplayPosition());
		bike.place(asCopiedVel, asCopiedAcc);

		rider.setOrientation(track.getOrientation());
		rider.setPivot(track.getDisplayPosition());
		Vector3 bmVec = Vector3.zero();
		Vector3 bmAcc = Vector3.zero();
		// bmVec is zero, so the rider receives exactly the track's velocity.
		Vector3 vec = Vector3.add(asCopiedVel, bmVec);

		Vector3 acc = Vector3.add(asCopiedAcc, bmAcc);
		rider.addVelocity(vec);
        
		inputs.initialize();
		notifyListeners();
    }

    final void notifyListeners() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			CrashListener o = (CrashListener) e.nextElement();
			o.onCrash(this);
		}
    }

    /**
     * Clears crashed before syncRenderState(), so the sync takes the track branch.
     */
    public final void respawn() {
		crashed = false;
		track.spawn();
		inputs.startPlayback();
		syncRenderState();
    }

    /**
     * While crashed, both checks report true; otherwise they follow the track's grounding.
     */
    public final boolean isFrontGrounded() {
		return crashed ? true : track.isFrontGrounded();
    }

    public final boolean isRearGrounded() {
		return crashed ? true : track.isRearGrounded();
    }

    public final Vector3 getFrontContactPoint() {
		return track.getFrontContactPoint();
    }

    public final Vector3 getRearContactPoint() {
		return track.getRearContactPoint();
    }

    /**
     * Rider input reaches the track only while not crashed and is ignored during the free phase.
     */
    public final void startThrottle() {
		if (!crashed)
			track.startThrottle();
    }

    public final void stopThrottle() {
		if (!crashed)
			track.stopThrottle();
    }

    public final void startBraking() {
		if (!crashed)
			track.startBraking();
    }

    public final void stopBraking() {
		if (!crashed)
			track.stopBraking();
    }

    public final void startSteeringLeft() {
		if (!crashed)
			track.startSteeringLeft();
    }

    public final void stopSteeringLeft() {
		if (!crashed)
			track.stopSteeringLeft();
    }

    public final void startSteeringRight() {
		if (!crashed)
			track.startSteeringRight();
    }

    public final void stopSteeringRight() {
		if (!crashed)
			track.stopSteeringRight();
    }

    /**
     * The rotation calls forward to the track whether or not the bike has crashed.
     */
    public final void startFrontRotation() {
		track.startFrontRotation();
    }

    public final void stopFrontRotation() {
		track.stopFrontRotation();
    }

    public final void startRearRotation() {
		track.startRearRotation();
    }

    public final void stopRearRotation() {
		track.stopRearRotation();
    }

    public final RiderController getInputs() {
		return inputs;
    }

    /**
     * Once the track reports a fall, startCrash() switches modes within this same frame. Render
     * state is synced after either branch.
     */
    public final void advance(float frameTime) {
		if (crashed) {
			// The track is not stepped in crash mode; the bike and the rider each get the same
			// frame time.
			bike.update(frameTime);
			rider.update(frameTime);
		} else {
			track.update(frameTime);
			if (track.hasFallen())
				startCrash();
		}

		syncRenderState();
    }

    private void syncRenderState() {
		if (crashed) {
			inputs.applyCopiedTransform(bike.getTransform(), bike.getSeat());
			inputs.updateCamera(rider.getOrientation(), rider
					.getSeatPosition());
		} else {
			// The animation speed is horizontal only, signed by the velocity's direction along the
			// orientation's second column. Example: velocity (3, 4, 5) gives length 5, reported as
			// -5 when that dot product is negative.
			Vector3 v = new Vector3(track.getVelocity());
			v.z = 0;
			float sign = MathUtils.sign(Vector3.dot(v, track.getOrientation()
					.getColumn(1)));
			inputs.setAnimationSpeed(v.length() * sign);
			inputs.steer(track.getLeanAngle());
			inputs.applyCopiedTransform(track.getOrientation(), track
					.getDisplayPosition());
		}
    }

    public final Stuntbike getTrack() {
		return track;
    }

    public final Motorbike getBike() {
		return bike;
    }

    /**
     * respawn() also clears crashed and resyncs render state, so a restart always ends in track
     * mode.
     */
    public final void restart() {
		track.reinitialize();
		respawn();
    }

    /**
     * Shapes are built and inputs linked before the track attaches; false is returned at the first
     * step that fails, with attach checked before content loading.
     */
    final boolean init() {
		buildBikeShape();
		buildWheelShape();

		inputs.setLogic(this);

		crashed = false;

		if (!track.attach())
			return false;

		if (!inputs.loadContent())
			return false;

		return true;
    }

    final void dispose() {
		// Unloads content, then detaches the track, the reverse of init()'s order.
		inputs.unloadContent();
		track.detach();
    }

    /**
     * Scale 150 and size (0.01, 2.5, 1.0) give width 1.25 and height 0.5 + 0.15 = 0.65. The four
     * contacts therefore sit at y = ±1.25 and z = ±0.65, with x = -0.01 on the +y side and 0.01 on
     * the -y side.
     */
    final void buildBikeShape() {
		float scale = 150;
		Vector3 vSize = new Vector3(0.01f, 2.5f, 1.0f);

		// configure clears the existing contacts, so a repeated init does not duplicate them.
		bike.configure(scale, vSize);

		final float dw = 0.15f;
		float width = vSize.y / 2.0f;
		float height = (vSize.z / 2.0f) + dw;

		bike.addContactPoint(new Vector3(-0.01f, width, height));
		bike.addContactPoint(new Vector3(-0.01f, width, -height));

		bike.addContactPoint(new Vector3(0.01f, -width, height));
		bike.addContactPoint(new Vector3(0.01f, -width, -height));
    }

    /**
     * Size (0.6, 0.23, 2.0) puts all four constraints on the bottom face at z = -1.0, with x =
     * ±0.5 and y = ±0.23.
     */
    final void buildWheelShape() {
		float scale = 75;
		Vector3 vSize = new Vector3(0.6f, 0.23f, 2.0f);

		rider.reset(scale, vSize);

		float width = 0.5f;
		float width2 = 0.23f;
		float height = vSize.z / 2.0f;
		rider.addConstraint(new Vector3(width, width2, -height));
		rider.addConstraint(new Vector3(width, -width2, -height));
		rider.addConstraint(new Vector3(-width, width2, -height));
		rider.addConstraint(new Vector3(-width, -width2, -height));
    }
}
