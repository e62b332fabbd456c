/*
 * Shows the bike's speed along its orientation on a HeatBar during state 15. It listens to level
 * objects from load until unload: an id 1 object turns the bar on and picks its range from the
 * object's radius, and an id 2 object hides it. Between enter and exit it also gets frame-end
 * callbacks, where updateSpeed repaints the lower-left HUD and the bar, or hides the bar once the
 * simulation reports a crash.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.level.BodyState;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.level.ObjectListener;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

/**
 * Paints the speed bar HUD.
 */
final class SpeedIndicatorScreen extends Widget implements ObjectListener, FrameListener {
    HeatBar speedBar = new HeatBar();
    float speed;

    public final boolean matchesState(final int state) {
        if (state == 15)
            return true;
        return false;
    }

    /**
     * Registered in load rather than enter, so objects arrive even while the widget is not
     * entered.
     */
    public final boolean load() {
        // Listen for added level objects.
        LevelManager.getInstance().addListener(this);
        // Hide the speed bar.
        speedBar.deactivate();
        return true;
    }

    public final void unload() {
        // Stop listening.
        LevelManager.getInstance().removeListener(this);
    }

    public final void enter() {
        // The area is copied and then overwritten, so the bar is always 6 by 162 px at x 3, y 22.
        final Rect area = new Rect(ScreenManager.getInstance().getActiveArea());
        area.left = 3;
        area.width	= 6;
        area.height = 162;
        area.top = 22;
        speedBar.setBounds(area);
        super.enter();
        SceneRenderer.getInstance().addListener(this);
    }

    public final void exit() {
        speedBar.deactivate();
        SceneRenderer.getInstance().removeListener(this);
        super.exit();
    }

    /**
     * Hides the bar after a crash, else paints the bike's current speed.
     */
    final void updateSpeed() {
        final PhysicsSimulation sim = SimulationClock.getInstance().getSimulation();
        // The bar is hidden after a crash. The lower-left HUD is redrawn only if the
        // bar was showing.
        if (sim.isCrashed()) {
            if(speedBar.isActive()) {
            	ScreenManager.getInstance().getHudScreen().drawLowerLeft();
            }
            speedBar.deactivate();
            return;
        }
        
        // Velocity projected onto orientation column 1 gives the speed along that axis. It is
        // converted to km/h, truncated to int and clamped to 0..999, so moving backwards shows 0.
        final float speed = MathUtils.clamp(0, 999, (int)PhysicsSimulation.toKmh(Vector3.dot(sim.getTrack().getVelocity(), sim.getTrack().getOrientation().getColumn(1))));
        // The lower-left HUD is redrawn each frame before the bar is painted on it.
        ScreenManager.getInstance().getHudScreen().drawLowerLeft();
        speedBar.paintBar(speed);
    }

    public final void onFrameRendered(final int value) {
    }

    public final void onObject(final BodyState body) {
        // The object's radius chooses the bar's range through setSpeed.
        if (body.getId() == 1) {
            speedBar.activate();
            setSpeed(body.getRadius());
            return;
        }
        if (body.getId() == 2) {
        	if(speedBar.isActive()) {
            	ScreenManager.getInstance().getHudScreen().drawLowerLeft();
            }
            speedBar.deactivate();
        }
    }

	/** Sets the speed bar range for the given speed. */
	final void setSpeed(final float speed) {
		this.speed = speed;
		int hit = 0;
		// Five bands: 15 falls in band 2 and gives the range 74 to 88, and 32 or more gives 102 to
		// 110.
		if (speed < 9) {
			hit = 0;
		} else if (speed < 13) {
			hit = 1;
		} else if (speed < 23) {
			hit = 2;
		} else if (speed < 32) {
			hit = 3;
		} else {
			hit = 4;
		}
		final class Segment {
			float min;
			float max;

			Segment(float min, float max) {
				this.min = min;
				this.max = max;
			}
		}
		// Rebuilt on every call; hit is always 0 to 4, so the index stays in bounds.
		Segment[] segments = {
			new Segment(45, 64), new Segment(63, 71), new Segment(74, 88),
			new Segment(90, 98), new Segment(102, 110)
		};
		speedBar.setRange(segments[hit].min, segments[hit].max);
	}

    public final void onFrameEnd(final int value) {
        updateSpeed();
    }
}
