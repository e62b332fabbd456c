package com.alvazo.evelknievel3d.proto;

import com.alvazo.physics.AnimationBlender;
import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.math.MathUtils;

import javax.microedition.m3g.AnimationController;

/**
 * Smoothly blends an animation channel in or out over time.
 *
 * This type holds an optional controller and blender, a normalized blend factor, and the timing used
 * to interpolate it.
 */
final class AnimationBlend {
    /**
     * Controls how far the blend has progressed towards its target state.
     */
    float progress;
    /**
     * Controls how strongly this channel contributes to the blended result.
     */
    float weightScale;
    /**
     * Duration of the timed animation blend, in milliseconds.
     */
    int durationMs;
    /**
     * Whether the blend channel is active.
     */
    boolean active;
    /**
     * Whether the blend is playing forward.
     */
    boolean forward;
    /**
     * Animation clip driven by this channel.
     */
    AnimationController animation;
    /**
     * Animation blender driven by this channel.
     */
    AnimationBlender target;
    /**
     * Time value, in milliseconds, used as the blend start time.
     */
    int startTime;

    /**
     * Initializes an animation blend channel with the default 400 ms interpolation window.
     */
    public AnimationBlend() {
        animation = null;
        target = null;
        // durationMs is assigned only here, so every channel blends over 400 ms.
        durationMs = 400;
        progress = 0.0f;
        weightScale = 1.0f;
    }

    /**
     * Assigns the clip cross-faded by this channel.
     */
    public final void setAnimation(AnimationController animation) {
        this.animation = animation;
    }

    /**
     * Assigns the animation blender driven by this channel.
     */
    public final void setTarget(AnimationBlender target) {
        this.target = target;
    }

    /**
     * Starts a forward blend and enables the configured animation controller.
     */
    public final void start() {
        // Resets progress to 0. Start enables the clip and deactivates the blender, and stop does
        // the reverse.
        active = true;
        progress = 0.0f;
        startTime = GameClock.getInstance().getTime();
        forward = true;

        if (animation != null) {
            animation.setActiveInterval(0, 0);
        }

        if (target != null) {
            target.deactivate();
        }
    }

    /**
     * Deactivates the blend channel and disables its controller.
     */
    public final void stop() {
        active = false;

        if (animation != null) {
            animation.setActiveInterval(-2, -1);
        }

        if (target != null) {
            target.activate();
        }
    }

    /**
     * Restarts the blend timing in the forward direction.
     */
    public final void playForward() {
        // Progress is kept, so reversing direction continues from the current weight rather than
        // jumping.
        startTime = GameClock.getInstance().getTime();
        forward = true;
    }

    /**
     * Restarts the blend timing in the reverse direction.
     */
    public final void playBackward() {
        startTime = GameClock.getInstance().getTime();
        forward = false;
    }

    /**
     * Reports whether the blend channel is currently playing forward.
     */
    public final boolean isForward() {
        return forward;
    }

    /**
     * Advances the blend channel using the current time and writes the resulting blend state.
     *
     * duration The current clock value, in milliseconds.
     */
    public final void update(int duration) {
        // Inactive channels leave their clip and blender weights untouched.
        if (!active) {
            return;
        }

        // Time since the last call, as a fraction of durationMs. For example, 100 ms of a 400 ms
        // blend adds 0.25.
        float dt = (float) (duration - startTime) / durationMs;
        startTime = duration;
        float sign = forward ? 1.0f : -1.0f;

        // Backward play subtracts. The clamp keeps progress within [0, 1] in either direction.
        progress = MathUtils.clamp(0.0f, 1.0f, progress + dt * sign);

        if (animation != null) {
            // A weightScale of 0 mutes the channel whatever its progress.
            animation.setWeight(progress * weightScale);
        }

        if (target != null) {
            target.setWeight(progress * weightScale);
            target.update(duration);
        }
    }

    /**
     * Returns the scale factor applied to the blend channel's contribution.
     *
     * return the scale factor applied to the blend channel's contribution
     */
    public final float getWeightScale() {
        return weightScale;
    }

    /**
     * Sets the scale factor applied to the blend channel's contribution.
     *
     * weightScale The scale factor.
     */
    public final void setWeightScale(float weightScale) {
        this.weightScale = weightScale;
    }

    /**
     * Sets the current blend progress directly.
     *
     * progress The normalized blend progress, in the range [0, 1].
     */
    public final void setProgress(float progress) {
        // The value is not clamped here; the next update clamps it.
        this.progress = progress;
    }
}
