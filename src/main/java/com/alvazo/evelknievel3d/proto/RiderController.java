package com.alvazo.evelknievel3d.proto;

import com.alvazo.GraphicsUtil;
import com.alvazo.physics.AnimationBlender;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.proto.camera.ChaseCamera;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;
import javax.microedition.m3g.World;

/**
 * Owns the rider content of the scene: its nodes, animation blend channels, cameras and sky
 * background.
 */
public final class RiderController {
    /**
     * While true, steer ignores input and updateCamera feeds the chase camera.
     * applyCopiedTransform feeds the camera only while false.
     */
    boolean frozen;

    /**
     * Last game time given to update. It is used as the world time for wheel speed changes.
     */
    int gameTime;

    StateHolder stateHolder;
    ClipPlayer clipPlayer;

    ChaseCamera cameraRig;
    PhysicsSimulation physics;
    BackgroundScroller background;

    /**
     * Scratch transform shared by placeBikeInWorld, snapCameraToRider and attachBikeToAnchor. It
     * exists only between loadContent and unloadContent.
     */
    Transform transform;

    Group anchorGroup;
    Group bikeGroup;

    AnimationBlender steering;
    AnimationBlender lean;
    AnimationBlend wheelie;
    AnimationBlend balance;
    AnimationBlend landing;
    AnimationBlend recovery;

    /**
     * 0 driving, 1 idle (enterIdle), 2 entered by enterLanding, 3 set by initialize, 4 crashed.
     * updateState has no case for 3, so that state holds until another method changes it.
     */
    int state;
    AnimationController trickAnimation;
    AnimationController ridingAnimation;
    AnimationController frontWheelAnimation;
    AnimationController rearWheelAnimation;
    AnimationController landingAnimation;
    AnimationController recoveryAnimation;

    /**
     * Creates the helper objects and animation blend channels.
     */
    public RiderController() {
        stateHolder = new StateHolder();
        clipPlayer = new ClipPlayer();
        steering = new AnimationBlender();
        lean = new AnimationBlender();
        wheelie = new AnimationBlend();
        balance = new AnimationBlend();
        landing = new AnimationBlend();
        recovery = new AnimationBlend();
    }

    /**
     * Associates the rider helper with the physics simulation it should observe.
     */
    public final void setLogic(PhysicsSimulation logic) {
        this.physics = logic;
    }

    /**
     * Freezes the rider, moves the bike into the world, plays the selected clip and stops the blend
     * channels.
     */
    public final void initialize() {
        // Must be set before placeBikeInWorld so that updateCamera also hands the bike pose to the
        // chase camera.
        frozen = true;

        placeBikeInWorld();
        state = 3;
        clipPlayer.play();

        animateRiding();
        lean.activate();
        wheelie.stop();
        balance.stop();
        landing.stop();
        recovery.stop();

        // 0.5 / 4.3982296 ≈ 0.114 of normal wheel speed.
        setAnimationSpeed(0.5f);
    }

    /**
     * Removes the supplied node from its old parent and reparents it under the target group.
     *
     * node The node to reparent.
     * newParent The target parent group.
     */
    private void reparentNode(Node node, World newParent) {

        Group parent;
        // Null nodes are ignored. A non-null parent is assumed to be a Group.
        if (node == null) {
            return;
        }
        // retrieve parent
        parent = (Group) node.getParent();

        // remove old parent
        if (parent != null) {
            parent.removeChild(node);
        }
        // attach to new parent
        newParent.addChild(node);
    }

    /**
     * Selects a scene camera by ID, applies the perspective to it, and marks it active on the world.
     *
     * cameraId The user ID of the camera to activate.
     * return whether the camera was found and activated
     */
    private boolean activateCamera(int cameraId) {
        Camera cam = null;
        // fetch the indicated camera from the scene graph
        cam = (Camera) SceneRenderer.getInstance().getWorld().find(cameraId);
        // If the camera is not found, the active camera stays as it was.
        if (cam == null) {
            return false;
        }
        // apply perspective
        SceneRenderer.getInstance().applyPerspective(cam);
        // activate the camera in the main world
        SceneRenderer.getInstance().getWorld().setActiveCamera(cam);

        // return result
        return true;
    }

    /**
     * Starts the trick AnimationController with the given ID and switches to the trick camera.
     *
     * animationId The user ID of the animation controller to resolve from the world.
     */
    private void playAnimation(int animationId) {
        // Landing is stopped even if the trick controller is missing; in that case the camera is
        // not switched.
        landing.stop();

        // fetch the indicated animation controller from the scene graph
        trickAnimation = (AnimationController) SceneRenderer.getInstance().getWorld().find(animationId);
        if (trickAnimation == null) {
            return;
        }

        // start the animation at the measured elapsed time
        int elapsedTime = GameTimer.getInstance().measureElapsed();
        // Position 0 at the measured time starts the clip from its first frame.
        trickAnimation.setPosition(0.0f, elapsedTime);

        // set the active interval of the controller to always active
        trickAnimation.setActiveInterval(0, 0);

        // orient trick camera to see the trick
        Camera cam = null;
        cam = (Camera) SceneRenderer.getInstance().getWorld().find(844218644);
        if (cam != null) {
            GraphicsUtil.orientCamera(cam);
        }

        // activate trick camera
        activateCamera(844218644);
    }

    /**
     * Stops the trick animation, returns to the rider camera and places it where the active camera was.
     */
    private void snapCameraToRider() {
        // stop trick animation
        if (trickAnimation != null) {
            trickAnimation.setActiveInterval(-2, -1);
        }
        // Cleared in every case, so a second call does not touch the old controller.
        trickAnimation = null;

        // fade rider back to idle
        landing.start();
        // start resets progress to 0; forcing it to 1 shows the landing channel at full weight at
        // once.
        landing.setProgress(1.0f);
        enterIdle();

        // The previous camera's world transform must be read before activateCamera replaces the
        // active camera.
        World world = SceneRenderer.getInstance().getWorld();

        // retrieve the active camera's transform
        world.getActiveCamera().getTransformTo(world, transform);

        // activate rider camera
        activateCamera(1008201951);

        // If the rider camera is missing, this is still the previous camera and it is placed onto
        // its own pose.
        Camera camera = world.getActiveCamera();

        Matrix3 camDirMat = new Matrix3();
        Vector3 camPosition = new Vector3();

        // decompose it
        TransformUtil.decompose(transform, camDirMat, camPosition);

        // place the rider camera at the previous camera's position and rotation
        TransformUtil.setPosition(camera, camPosition);
        TransformUtil.setRotation(camera, camDirMat);

        cameraRig.onTick(GameClock.getInstance().getTime());
    }

    /**
     * Resets the rider state and starts the trick animation.
     */
    public final void startTrick() {
        resetState();
        playAnimation(899287115);
    }

    /**
     * Finishes the trick and resets the rider state.
     */
    public final void finishTrick() {
        // The camera is switched back before resetState so that the reset runs against the rider
        // camera.
        snapCameraToRider();
        resetState();
    }

    /**
     * Starts the rider landing animation controller.
     */
    public final void beginLanding() {
        playAnimation(584757032);
    }

    /**
     * Completes the rider landing animation sequence and resets the rider state.
     */
    public final void endLanding() {
        snapCameraToRider();
        resetState();
    }

    /**
     * Restores rider helper state to a baseline.
     */
    public final void resetState() {
        // Stopping then starting each channel zeroes its progress and restarts its timing.
        clipPlayer.stop();
        lean.activate();
        wheelie.stop();
        balance.stop();
        landing.stop();
        recovery.stop();
        animateRiding();

        wheelie.start();
        balance.start();
        landing.start();
        recovery.start();

        // A wheelie weight of 0 keeps it below steer's 0.05 cutoff, so steering input is accepted
        // again.
        wheelie.setWeightScale(0.0f);
        steering.setPosition(0.0f);
        setAnimationSpeed(0.0f);
        enterIdle();

        // Set after enterIdle so the landing channel starts fully weighted instead of fading in
        // from 0.
        landing.setProgress(1.0f);
    }

    /**
     * Reparents the bike into the animated anchor and unfreezes the rider.
     */
    public final void startPlayback() {
        attachBikeToAnchor();
        resetState();
        cameraRig.update();

        // Cleared last, so steering input stays ignored while the bike is reparented and reset.
        frozen = false;
    }

    /**
     * Detaches rider-owned scene nodes and releases the rider's references.
     */
    public final void unloadContent() {
        Group parent;
        // The bike may sit under the world or under the anchor; it is detached from whichever
        // holds it.
        if (bikeGroup != null) {
            // retrieve parent
            parent = (Group) bikeGroup.getParent();

            // remove old parent
            if (parent != null) {
                parent.removeChild(bikeGroup);
            }
        }
        // get scene world
        World world = SceneRenderer.getInstance().getWorld();

        // remove rider nodes from the scene graph
        world.removeChild(anchorGroup);

        ((BackgroundScroller) background).releaseTransform();

        ((ClipPlayer) clipPlayer).unloadClips();

        // After this, update, steer and the camera methods need loadContent again because
        // these references are null.
        anchorGroup = null;
        bikeGroup = null;
        cameraRig = null;
        background = null;
        frontWheelAnimation = null;
        rearWheelAnimation = null;
        landingAnimation = null;
        recoveryAnimation = null;
        transform = null;
    }

    /**
     * Switches to state 1, fading in the landing channel and fading out the others.
     */
    final void enterIdle() {
        state = 1;

        wheelie.playBackward();
        balance.playBackward();
        landing.playForward();
        recovery.playBackward();
    }

    /**
     * Activates the rider crash state.
     */
    public final void triggerCrash() {
        enterCrashed();
    }

    /**
     * Starts rider driving.
     */
    public final void beginDriving() {
        startDriving();
    }

    /**
     * Applies the riding clip once at the current time to the anchor group.
     */
    final void animateRiding() {
        // Enabling the riding clip for a single animate call applies its pose at the current time.
        // The clip is then disabled again, so later animate passes leave the pose unchanged.
        ridingAnimation.setActiveInterval(0, 0);
        anchorGroup.animate(GameClock.getInstance().getTime());
        ridingAnimation.setActiveInterval(-2, -1);
    }

    /**
     * Switches to state 4, deactivating the lean blender and stopping the blend channels.
     */
    final void enterCrashed() {
        state = 4;
        // Lean is zeroed here; updateState then drives it from the bike tilt while crashed.
        lean.deactivate();
        lean.setPosition(0.0f);

        wheelie.stop();
        balance.stop();
        landing.stop();
        recovery.stop();

        animateRiding();
    }

    /**
     * Activates the lean blender and the blend channels, then enters the driving state.
     */
    final void startDriving() {
        lean.activate();

        // activate animation blend channels
        wheelie.start();
        balance.start();
        landing.start();
        recovery.start();

        enterDriving();
    }

    /**
     * Returns the rider to the normal driving blend state.
     */
    final void enterDriving() {
        state = 0;

        wheelie.playBackward();
        balance.playForward();
        landing.playBackward();
        recovery.playBackward();
    }

    /**
     * Switches to state 2, fading in the recovery channel.
     */
    final void enterLanding() {
        state = 2;

        wheelie.playBackward();
        balance.playBackward();
        landing.playBackward();
        recovery.playForward();
    }

    /**
     * Moves the bike from its parent to the world, keeping its world transform for the chase camera.
     */
    final void placeBikeInWorld() {
        // get scene world
        Group world = SceneRenderer.getInstance().getWorld();

        // get transform from bike to world
        bikeGroup.getTransformTo(world, transform);

        // initialize and extract information from it
        Matrix3 rot = new Matrix3();
        // The world pose is read before the bike leaves its parent, then written back through
        // updateCamera, so the bike keeps its world position.
        Vector3 pos = new Vector3(0.0f, 0.0f, 0.0f);

        // decompose it
        TransformUtil.decompose(transform, rot, pos);

        // retrieve parent
        Group parent = (Group) bikeGroup.getParent();

        // remove old parent
        if (parent != null) {
            parent.removeChild(bikeGroup);
        }

        // add to new parent : scene world
        world.addChild(bikeGroup);

        // reset the bike's own transform
        transform.setIdentity();
        bikeGroup.setTransform(transform);

        // Because frozen is set by initialize, this also points the chase camera at the bike.
        updateCamera(rot, pos);
    }

    /**
     * Reparents the bike from the world into the anchor group.
     */
    final void attachBikeToAnchor() {
        // Returns early if the bike is already under the anchor. Otherwise the bike is assumed to
        // be a direct child of the world, where placeBikeInWorld leaves it.
        World world;

        // if bike is already attached to anchor do nothing
        if (bikeGroup.getParent() == anchorGroup) {
            return;
        }

        // reset bike relative position
        TransformUtil.setPosition(bikeGroup, Vector3.zero());
        TransformUtil.setRotation(bikeGroup, Matrix3.copyOfIdentity());

        transform.setIdentity();
        bikeGroup.setTransform(transform);

        // get scene world
        world = SceneRenderer.getInstance().getWorld();

        world.removeChild(bikeGroup);

        // add bike to anchor
        anchorGroup.addChild(bikeGroup);
    }

    /**
     * Sets the playback speed of the wheel animations.
     *
     * roadSpeed The road speed.
     */
    public final void setAnimationSpeed(float roadSpeed) {
        // A road speed of 4.3982296 gives factor 1.0, and twice that gives 2.0. A speed of 0 stops
        // the wheels.
        float speedFactor = roadSpeed / 4.3982296f; // speed factor

        if (frontWheelAnimation != null) {
            // The speed change takes effect at world time gameTime, so the clip continues from its
            // current position.
            frontWheelAnimation.setSpeed(speedFactor, gameTime);
        }

        if (rearWheelAnimation != null) {
            rearWheelAnimation.setSpeed(speedFactor, gameTime);
        }
    }

    /**
     * Converts the supplied steering input into the steering blender position.
     *
     * steer The signed steering input.
     */
    public final void steer(float steer) {
        // ignore input while frozen
        if (frozen) {
            return;
        }

        // no steering while in a wheelie
        if (wheelie.getWeightScale() > 0.05) {
            // Once the wheelie weight exceeds 0.05, input is forced to 0 and steering eases back
            // to center.
            steer = 0;
        }

        float targetAngle; // angle at which the steering will tend to go
        // An input of π/6 gives a target of 1.0, and π/4 gives 1.5.
        targetAngle = steer * 1.5f / 0.7853982f;

        if (targetAngle == steering.getPosition()) {
            return;
        }

        // if we crossed the central position inside this frame go exactly there
        if (targetAngle * steering.getPosition() < 0) {
            // When the target has the opposite sign, the center is targeted first; the other side
            // is reached on later calls.
            targetAngle = 0.0f;
        }

        float currentAngularSpeed = Math.abs(steering.getPosition());
        float direction;

        if (targetAngle != 0.0f) {
            direction = MathUtils.sign(targetAngle);
        } else {
            direction = MathUtils.sign(steering.getPosition());
        }

        // accelerate towards a larger target, decelerate towards a smaller one
        float accelerating = Math.abs(targetAngle) >= currentAngularSpeed ? 1.0f : -1.0f;

        // The clamp keeps sqrt(x(1 - x)) above 0, so motion can start from 0. Positions above
        // 0.999 count as 0.999, so a 1.5 target settles near 1.005.
        float currentAngularSpeedClamped = MathUtils.clamp(0.001f, 0.999f, currentAngularSpeed);

        // The step is 0.191 * sqrt(x(1 - x)), which is largest at the center: about 0.0955 at x =
        // 0.5 and 0.006 at x = 0.001.
        float newAngularSpeed = direction
                * (currentAngularSpeedClamped + accelerating * (0.6f / 3.1415927f) * (float) Math
                .sqrt(currentAngularSpeedClamped * (1.0f - currentAngularSpeedClamped)));

        // do not overshoot the target
        if (direction * newAngularSpeed > direction * targetAngle && accelerating > 0.0f) {
            // The step is capped at the target in both the accelerating and the decelerating case.
            newAngularSpeed = targetAngle;
        } else if (direction * newAngularSpeed < direction * targetAngle && accelerating < 0.0f) {
            newAngularSpeed = targetAngle;
        }
        // finally set bike turn position
        steering.setPosition(newAngularSpeed);
    }

    /**
     * Places the bike at the given transform; while frozen the chase camera tracks it too.
     *
     * bikeRotation The rotation of the bike.
     * bikeLocation The world-space location of the bike.
     */
    public final void updateCamera(Matrix3 bikeRotation, Vector3 bikeLocation) {
        // While frozen, the caller's objects go to the chase camera as they are, with no copy made
        // here.
        if (frozen) {
            ((ChaseCamera) cameraRig).track(bikeRotation, bikeLocation);

            TransformUtil.setPosition(bikeGroup, bikeLocation);
            TransformUtil.setRotation(bikeGroup, bikeRotation);
        } else {
            TransformUtil.setPosition(bikeGroup, bikeLocation);
            TransformUtil.setRotation(bikeGroup, bikeRotation);
        }
    }

    /**
     * Places the anchor group at copies of the given transform; while not frozen the chase camera
     * tracks it too.
     *
     * bikeRotation The rotation of the rider.
     * bikeLocation The world-space location of the rider.
     */
    public final void applyCopiedTransform(Matrix3 bikeRotation, Vector3 bikeLocation) {
        Vector3 cpyBikeLocation;
        Matrix3 cpyBikeRotation;

        // copy given parameters (not necessarilly directly given to chaseCam)
        cpyBikeLocation = new Vector3(bikeLocation);
        // The anchor and the chase camera get copies, so later changes to the caller's objects do
        // not reach them.
        cpyBikeRotation = new Matrix3(bikeRotation);

        // The chase camera follows the anchor only while not frozen; while frozen it follows
        // updateCamera instead.
        if (!frozen) {
            ((ChaseCamera) cameraRig).track(cpyBikeRotation, cpyBikeLocation);
        }

        TransformUtil.setPosition(anchorGroup, cpyBikeLocation);
        TransformUtil.setRotation(anchorGroup, cpyBikeRotation);
    }

    /**
     * Advances rider state, camera, background and animation blend channels.
     *
     * gameTime The current game time, in milliseconds.
     */
    public final void update(int gameTime) {
        // The state is updated first so that the channel directions set this frame are applied by
        // the updates below.
        this.gameTime = gameTime;
        updateState(gameTime);

        cameraRig.onTick(gameTime);

        // This runs after cameraRig.handle, so the sky reads the camera transform left by that
        // call.
        background.scrollBackground(gameTime);

        lean.update(gameTime);
        wheelie.update(gameTime);
        balance.update(gameTime);
        landing.update(gameTime);
        recovery.update(gameTime);
    }

    /**
     * Loads rider content, prepares cameras, background and animation channels.
     *
     * return whether every required rider asset was loaded successfully
     */
    public final boolean loadContent() {
        // get scene world
        World world = SceneRenderer.getInstance().getWorld();

        // A false return can leave earlier steps applied, such as the anchor already reparented
        // into the world.
        frozen = false;

        // get rider and bike nodes from the loaded scene
        Object3D riderScene;

        if ((riderScene = SceneRenderer.getInstance().loadWorld("Content-2")) == null) {
            return false;
        }

        riderScene.setUserID(1);

        anchorGroup = (Group) riderScene.find(37402402);
        bikeGroup = (Group) riderScene.find(378521935);

        // Both nodes must exist before reparenting; the later check repeats the test.
        if (anchorGroup == null || bikeGroup == null) {
            return false;
        }

        // attach rider scene nodes to the world
        reparentNode(anchorGroup, world);

        // create chase cam
        cameraRig = new ChaseCamera();

        Camera animatedCamera;

        animatedCamera = (Camera) world.find(1008201951);
        if (animatedCamera == null) {
            return false;
        }
        // add camera node to the chaseCam object
        cameraRig.setCamera(animatedCamera);
        // make sure it is active in the scene
        if (!activateCamera(1008201951)) {
            return false;
        }

        // load background
        background = new BackgroundScroller();

        if (!background.initTransform()) {
            return false;
        }

        frontWheelAnimation = (AnimationController) world.find(152929541);
        rearWheelAnimation = (AnimationController) world.find(503535426);

        AnimationController bodySteeringAnimation = (AnimationController) world.find(584623486);
        AnimationController legSteeringAnimation = (AnimationController) world.find(962737752);

        // With no clips, the landing and recovery channels only track progress.
        landingAnimation = null;
        recoveryAnimation = null;

        ridingAnimation = (AnimationController) world.find(680471683);

        transform = new Transform();

        if (anchorGroup == null || bikeGroup == null || frontWheelAnimation == null || rearWheelAnimation == null
                || ridingAnimation == null || transform == null) {
            return false;
        }

        if (!stateHolder.setLogic(physics)) {
            return false;
        }

        if (!clipPlayer.loadClips()) {
            return false;
        }

        // wheel animations always active
        frontWheelAnimation.setActiveInterval(0, 0);
        rearWheelAnimation.setActiveInterval(0, 0);

        lean.configure((int) TransformUtil.framesToMillis(160.0f), null, null);
        steering.configure((int) TransformUtil.framesToMillis(50.0f), bodySteeringAnimation, legSteeringAnimation);
        wheelie.setAnimation((AnimationController) null);
        // Balance sets the steering blender's weight, so steering shows only as balance fades in.
        balance.setTarget(steering);
        landing.setAnimation(landingAnimation);
        recovery.setAnimation(recoveryAnimation);

        // Steering is disabled before the channels start.
        steering.setEnabled(false);

        // start animation blend channels
        wheelie.start();
        balance.start();
        landing.start();
        recovery.start();

        cameraRig.attachToScene();

        // Content starts in idle, with landing fading in and the other channels fading out.
        enterIdle();
        return true;
    }

    /**
     * Advances the rider state machine from the bike's velocity and orientation.
     *
     * duration The current game time (not used).
     */
    final void updateState(int duration) {
        float approxForwardAlign;
        float wheelieSpeed;
        float landingSpeed;
        float reverseLandingSpeed;
        float frontWheelUpAngle;
        float wheelieAlignment;

        // velocity projected onto the bike's local Y axis
        approxForwardAlign = Vector3.dot(physics.getTrack().getVelocity(), physics.getTrack().getOrientation()
                .getColumn(1));

        // 15 km/h is where the wheelie starts. The ±1 km/h band gives hysteresis between driving,
        // idle and state 2.
        wheelieSpeed = TransformUtil.kmhToMetresPerSecond(15.0f);
        landingSpeed = TransformUtil.kmhToMetresPerSecond(1.0f);
        reverseLandingSpeed = TransformUtil.kmhToMetresPerSecond(-1.0f);

        switch (state) {
            case 0: // driving
                // Falling below 1 km/h leaves driving; case 1 returns to driving at 1 km/h or
                // more.
                if (approxForwardAlign < landingSpeed) {
                    enterIdle();
                    break;
                }

                if (approxForwardAlign > wheelieSpeed) {
                    if (!wheelie.isForward()) {
                        wheelie.playForward();
                    }

                    // 0 at 15 km/h and 1 at 55 km/h. For example, 35 km/h gives 0.5.
                    wheelieAlignment = MathUtils.clamp(0, 1, (approxForwardAlign - wheelieSpeed)
                            / TransformUtil.kmhToMetresPerSecond(40.0f));

                    // tilt of the bike, scaled into [0,1]
                    frontWheelUpAngle = MathUtils.clamp(0, 1,
                            MathUtils.acos(physics.getTrack().getOrientation().m22) / 0.3926991f);

                    // acos of m22 is in radians; π/8 (22.5°) of tilt gives 1, and 11.25° gives
                    // 0.5.
                    wheelie.setWeightScale(frontWheelUpAngle * wheelieAlignment);
                    // Balance fades out as the wheelie weight grows, so the two sum to 1.
                    balance.setWeightScale(1 - wheelie.getWeightScale());
                } else {
                    // stop wheelie
                    if (wheelie.isForward()) {
                        wheelie.playBackward();
                    }
                }

                break;

            case 1:
                if (approxForwardAlign < reverseLandingSpeed) {
                    enterLanding();
                } else {
                    if (approxForwardAlign >= landingSpeed) {
                        enterDriving();
                    }
                }

                break;

            case 2:
                if (approxForwardAlign >= reverseLandingSpeed) {
                    enterIdle();
                }

                break;

            case 4: // crashed
                // tilt of the bike, scaled into [0,1]
                frontWheelUpAngle = MathUtils.clamp(0, 1,
                        MathUtils.acos(physics.getTrack().getOrientation().m22) / 1.0471976f);

                // The tilt is scaled by π/3, so 60° or more gives full lean.
                lean.setPosition(frontWheelUpAngle);
                break;

            // State 3 and any other value leave every channel unchanged.
            default:
                break;
        }
    }

}
