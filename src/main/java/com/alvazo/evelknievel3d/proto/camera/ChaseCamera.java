/*
 * Positions an M3G camera each tick so it follows the rider. track stores the latest orientation
 * and position, and once the simulation reports a crash it pins the height to the lowest value
 * seen. update feeds track from the simulation's track and then places the camera. onTick picks
 * the placement: the trailing default view before launch or after a crash, or a low side view from
 * updateOverview while launched. Both placements read only what track last stored, and setCamera
 * must be called before any placement or attachToScene.
 */
package com.alvazo.evelknievel3d.proto.camera;

import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.ClockListener;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.ScreenState;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class ChaseCamera implements ClockListener {

    /**
     * Rolls the view a quarter turn while rotated.
     */
    public void applyRoll(Matrix3 m) {
        if (ScreenState.rotated) {
            m.multiplyInPlace(new Matrix3(0.0f, 0.0f, (float) (-0.5f * Math.PI)));
        }
    }

    public void update() {
        track(SimulationClock.getInstance().getSimulation().getTrack().getOrientation(),
                SimulationClock.getInstance().getSimulation().getTrack().getDisplayPosition());

        // The camera is first moved 10 units along orientation column 0 because placeCameraDefault
        // keeps only the horizontal direction from the bike to the camera's current position, so
        // this step decides which side the camera settles on.
        Vector3 position = SimulationClock.getInstance().getSimulation().getTrack().getDisplayPosition();
        Vector3 o = SimulationClock.getInstance().getSimulation().getTrack().getOrientation().getColumn(0);
        Vector3 target = Vector3.add(Vector3.scale(o, 10), position);
        TransformUtil.setPosition(camera, target);

        placeCameraDefault(GameTimer.getInstance().getElapsedTime());
    }

    public void placeCameraDefault(int time) {

        float dz = 3.0f;
        float dxy = 8.5f;

        float speed = new Vector3(SimulationClock.getInstance().getSimulation().getTrack().getVelocity()).length();
        // Distances shrink at low speed: speed/30 is held between 0.7 and 1.0, so at speed 24 the
        // factor is 0.8 (height 2.4, distance 6.8), and at speed 21 or below it stays 0.7 (height
        // 2.1, distance 5.95).
        float speedFactor = MathUtils.clamp(0.7f, 1.0f, speed / 30.0f);
        dz *= speedFactor;
        dxy *= speedFactor;

        Vector3 bikePos = new Vector3(lastPosition);
        Matrix3 bikeMat = new Matrix3(lastRotation);

        Vector3 bikeCtr = Vector3.add(bikePos, new Vector3(0.0f, 0.0f, 1.5f));

        Vector3 camPos = TransformUtil.getPosition(camera);
        // The height is dropped so that only the horizontal offset from the bike sets the
        // direction.
        camPos = new Vector3(camPos.x, camPos.y, 0.0f);

        // keep the horizontal direction from the bike to the camera, at a fixed distance
        Vector3 camOldPos = Vector3.add(new Vector3(bikeCtr.x, bikeCtr.y, 0.0f),
                Vector3.scale(Vector3.subtract(camPos, new Vector3(bikeCtr.x, bikeCtr.y, 0.0f)).normalize(), dxy));
        // The height is dz plus half the look-at height; at full speed with the bike at z 0 that
        // is 3 + 1.5 / 2 = 3.75.
        camOldPos.z = dz + bikeCtr.z / 2.0f;

        // Column 2 points from the look-at point to the camera, and an M3G camera looks down its
        // negative Z axis, so the view faces the bike; right is world up crossed with it, and up
        // completes the basis.
        Vector3 forward = Vector3.subtract(camOldPos, bikeCtr).normalize();
        Vector3 right = Vector3.cross(new Vector3(0, 0, 1), forward).normalize();
        Vector3 up = Vector3.cross(forward, right);

        Matrix3 m = new Matrix3();
        m.setColumn(0, right);
        m.setColumn(1, up);
        m.setColumn(2, forward);

        // The roll is applied after the basis is built, so it turns the finished view.
        applyRoll(m);

        TransformUtil.setRotation(camera, m);
        TransformUtil.setPosition(camera, camOldPos);
    }

    public void updateChase(int time) {
        placeCameraDefault(time);
    }

    /**
     * Unlike the default view, this ignores the camera's previous position: the camera sits 5.5
     * units along rotation column 0 from the bike's ground point and 2 up, and looks at 1.5 above
     * that point, so the view tilts down slightly.
     */
    public void updateOverview(int time) {
        Matrix3 m = new Matrix3();
        Vector3 bikePos = new Vector3(lastPosition);
        bikePos.z = 0.0f;
        Vector3 bikeCtr = Vector3.add(bikePos, new Vector3(0.0f, 0.0f, 1.5f));

        Vector3 camPos =
                Vector3.addAll(bikePos, Vector3.scale(lastRotation.getColumn(0), 5.5f), new Vector3(0.0f, 0.0f, 2.0f));
        Vector3 forward = Vector3.subtract(camPos, bikeCtr).normalize();
        Vector3 right = Vector3.cross(new Vector3(0, 0, 1), forward).normalize();
        Vector3 up = Vector3.cross(forward, right);

        m.setColumn(0, right);
        m.setColumn(1, up);
        m.setColumn(2, forward);

        applyRoll(m);
        TransformUtil.setRotation(camera, m);

        TransformUtil.setPosition(camera, camPos);
    }

    public void setCamera(Camera c) {
        camera = c;
    }

    public void track(Matrix3 m, Vector3 p) {
        lastRotation.set(m);
        lastPosition.set(p);

        // On the first call after a crash, the current height becomes the clamp
        // start.
        if (!active && SimulationClock.getInstance().getSimulation().isCrashed()) {
            active = true;
            clampY = p.z;
        }
        // Leaving the crash state clears the flag, so the next crash captures a fresh starting
        // height.
        if (active && !SimulationClock.getInstance().getSimulation().isCrashed()) {
            active = false;
        }
        // while running, the tracked height never rises above its lowest value
        if (active) {
            // Calls at z 4, 3 and 5 after a crash store the heights 4, 3 and 3.
            clampY = Math.min(clampY, lastPosition.z);
            lastPosition.z = clampY;
        }

    }

    public ChaseCamera() {
        lastRotation = new Matrix3();
        lastPosition = new Vector3(0.0f, 0.0f, 0.0f);
    }


    /**
     * Moves the camera out of the group that holds it into the renderer's world, resets it to (1,
     * 1, 5) with identity rotation, and clears the crash clamp flag.
     */
    public void attachToScene() {
        active = false;
        Group g = (Group) camera.getParent();
        if (g != null) {
            g.removeChild(camera);
        }
        SceneRenderer.getInstance().getWorld().addChild(camera);
        TransformUtil.setPosition(camera, new Vector3(1.0f, 1.0f, 5.0f));
        TransformUtil.setRotation(camera, Matrix3.copyOfIdentity());
    }

    /**
     * Works only from what track last stored and does not call track itself; the crashed and
     * pre-launch cases both end in placeCameraDefault.
     */
    public void onTick(int time) {
        // A crash takes priority over overview.
        if (SimulationClock.getInstance().getSimulation().isCrashed()) {
            updateChase(time);
        } else if (SimulationClock.getInstance().getSimulation().getTrack().isLaunched()) {
            updateOverview(time);
        } else {
            placeCameraDefault(time);
        }
    }

    /**
     * True while the crash height clamp is running.
     */
    boolean active;
    /**
     * Lowest tracked height seen since the crash began.
     */
    float clampY;
    Matrix3 lastRotation;
    Vector3 lastPosition;

    /**
     * M3G camera moved by every placement; set through setCamera.
     */
    Camera camera;
}
