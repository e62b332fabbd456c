/*
 * Timed overlay for state 14, built with a frame count of 0, next screen 20 and skipping allowed;
 * it opens a trick on the simulation's inputs when shown and finishes the trick when left.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.logic.SimulationClock;

final class ScoreTimerOverlay extends TimedOverlay {

    public final boolean matchesState(int i) {
        return i == 14;
    }

    protected final void startTimer() {
        SimulationClock.getInstance().getSimulation().getInputs().startTrick();
    }

    protected final void stopTimer() {
        SimulationClock.getInstance().getSimulation().getInputs().finishTrick();
    }

    ScoreTimerOverlay() {
        super(0, 20, true);
    }
}
