/*
 * Overlay for states 30 and 31 that puts the bike back at its respawn point and holds the inputs
 * in landing mode from the timer's start hook to its stop hook.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.logic.SimulationClock;

final class RespawnOverlay extends TimedOverlay {
	
	RespawnOverlay() {
		super(40, -1, true);
	}
	
	public final boolean matchesState(final int state) {
		if(state == 30 || state == 31)
			return true;
		return false;
	}
	
	/**
	 * The bike respawns before the landing begins; stopTimer only ends the landing.
	 */
	protected final void startTimer() {
		SimulationClock.getInstance().getSimulation().respawn();
		SimulationClock.getInstance().getSimulation().getInputs().beginLanding();
	}
	
	protected final void stopTimer() {
		SimulationClock.getInstance().getSimulation().getInputs().endLanding();
	}
}
