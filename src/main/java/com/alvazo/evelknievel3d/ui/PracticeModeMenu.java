package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.logic.SimulationClock;

final class PracticeModeMenu extends TimedOverlay {
	
	PracticeModeMenu() {
		super(40, -1, true);
	}
	
	public final boolean matchesState(final int state) {
		if(state == 30 || state == 31)
			return true;
		return false;
	}
	
	/**
	 * The simulation stops before the inputs begin; stopPractice only ends the inputs.
	 */
	protected final void startTimer() {
		SimulationClock.getInstance().getSimulation().stop();
		SimulationClock.getInstance().getSimulation().getInputs().beginLanding();
	}
	
	protected final void stopTimer() {
		SimulationClock.getInstance().getSimulation().getInputs().endLanding();
	}
}
