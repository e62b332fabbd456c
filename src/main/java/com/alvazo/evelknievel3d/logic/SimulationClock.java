/*
 * Drives PhysicsSimulation with fixed 0.04-second steps from GameClock ticks. prepare initializes
 * the simulation, start resets timing and registers for ticks, stop unregisters, and finish
 * disposes the simulation. onTick brings simulated time up to real time, but takes at most two
 * steps per tick and drops any backlog beyond that.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.ClockListener;
import com.alvazo.evelknievel3d.level.LevelManager;

public final class SimulationClock implements ClockListener {
    /**
     * Shared instance; the constructor is also public, so other instances can exist.
     */
    private static SimulationClock INSTANCE = new SimulationClock();
    PhysicsSimulation simulation;
    int startTime;
    float elapsed;
    boolean running;

    public SimulationClock() {
        this.simulation = new PhysicsSimulation(this);
        this.running = false;
    }

    public static final SimulationClock getInstance() {
        return INSTANCE;
    }

    public final float getElapsed() {
        return this.elapsed;
    }

    public final boolean start() {
        this.startTime = -1;
        this.elapsed = 0.0F;
        this.running = true;
        this.simulation.restart();
        GameClock.getInstance().addListener(this);
        return true;
    }

    public final boolean stop() {
        GameClock.getInstance().removeListener(this);
        this.running = false;
        return true;
    }

    public final void reset() {
        this.simulation.reset();
    }

    public final void onTick(int time) {
        if (!this.running) {
            return;
        }

        float step = 0.04F;
        // On the first tick startTime is placed 40 ms back. target then starts at exactly one
        // step, so that tick runs one step.
        if (this.elapsed == 0.0F) {
            this.startTime = time - 40;
        }

        float target;
        // Lag beyond 0.25 seconds is discarded. With target 1.0 and elapsed 0.5, elapsed jumps to
        // 0.75, two steps bring it to 0.83, and it is then set to 1.0.
        if ((target = (float) (time - this.startTime) / 1000.0F) > this.elapsed + 0.25F) {
            this.elapsed = target - 0.25F;
        }

        // At most two fixed steps per tick
        for (int remaining = 2; this.elapsed < target && remaining-- != 0; this.elapsed += step) {
            this.simulation.advance(step);
        }

        if (this.elapsed < target) {
            this.elapsed = target;
        }

        // Inputs and the camera update once per tick, after the physics steps.
        this.simulation.getInputs().update(time);
        LevelManager.getInstance().getScene().updateFromCamera();
    }

    public final PhysicsSimulation getSimulation() {
        return this.simulation;
    }

    public final boolean prepare() {
        boolean result = true;
        this.startTime = GameClock.getInstance().getTime();
        this.elapsed = 0.0F;
        if (!this.simulation.init()) {
            result = false;
        }

        return result;
    }

    public final void finish() {
        this.simulation.dispose();
    }
}
