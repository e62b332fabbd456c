/*
 * Base for HUD overlays that leave their state after a set time or an allowed skip. enter stamps
 * the start time, clears the skip flag, calls the subclass's startTimer and registers for frame
 * events. Each frame end checks for expiry and moves to the next screen or back to the previous
 * state. exit unregisters before calling stopTimer, so no expiry check runs after the subclass
 * hook.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.ui.Widget;

abstract class TimedOverlay extends Widget implements FrameListener {

    public abstract boolean matchesState(int i);

    protected abstract void startTimer();

    protected abstract void stopTimer();

    TimedOverlay(int frames, int nextScreen, boolean skippable) {
        // The frame count is turned into milliseconds once, here.
        duration = (int) TransformUtil.framesToMillis(frames);
        this.skippable = skippable;
        this.nextScreen = nextScreen;
    }

    /**
     * Back and activate only mark the overlay skipped; the state changes at the next frame end,
     * not here.
     */
    public final boolean goBack() {
        skipIfAllowed();
        return false;
    }

    public final boolean activate() {
        skipIfAllowed();
        return false;
    }

    public final void skipIfAllowed() {
        if (skippable) {
            expired = true;
        }
    }

    // a next screen of -1 returns to the previous state
    public final void checkExpired() {
        // Checked on every frame end while the overlay is shown.
        if (expired || GameTimer.getInstance().getElapsedTime() - startTime >= duration) {
            if (nextScreen == -1) {
                ScreenManager.getInstance().popState();
            } else {
                ScreenManager.getInstance().setState(nextScreen);
            }
            return;
        } else {
            return;
        }
    }

    public final void enter() {
        super.enter();
        startTime = GameTimer.getInstance().measureElapsed();
        expired = false;
        startTimer();
        SceneRenderer.getInstance().addListener(this);
    }

    public final void exit() {
        SceneRenderer.getInstance().removeListener(this);
        stopTimer();
        super.exit();
    }

    public final void onFrameEnd(int i) {
        checkExpired();
    }

    public final void onFrameRendered(int i) {
    }

    private int startTime;
    /**
     * Display time in milliseconds.
     */
    private int duration;
    private int nextScreen;
    /**
     * Set by a skip and cleared on each enter.
     */
    private boolean expired;
    private boolean skippable;
}
