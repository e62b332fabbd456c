package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.IntHandler;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.logic.StepListener;
import com.alvazo.ui.Widget;

/**
 * Counts physics steps and, 3 seconds after the last one, picks the next screen state.
 */
final class TrickCounterPanel extends Widget implements StepListener, IntHandler {
	boolean active2;
	float lastTrickTime;
	int trickCount;

	public final boolean matchesState(final int state) {
		return HudScreen.isPlayState(state);
	}

	public final boolean isReady() {
		return false;
	}

	public final void enter() {
		this.lastTrickTime = 0f;
		this.active2 = false;
		this.trickCount = 0;
		SimulationClock.getInstance().getSimulation().addListener(this);
		GameClock.getInstance().addListener(this);
		super.enter();
	}

	public final void exit() {
		super.exit();
		GameClock.getInstance().removeListener(this);
		SimulationClock.getInstance().getSimulation().removeListener(this);
	}

	public final void onStep(final PhysicsSimulation simulation) {
		this.active2 = true;
		this.lastTrickTime = SimulationClock.getInstance().getElapsed();
		++this.trickCount;
	}

	public final int getTrickCount() {
		return this.trickCount;
	}

	/**
	 * Acts only in state 15, and once per burst, because active2 is cleared first. In a main
	 * event 2 steps give state 25 and 1 step gives 26. With 3 or more, a level index
	 * of 0 gives 16 and any other gives 34.
	 */
	public final void handle(final int value) {
		if (this.active2 && ScreenManager.getInstance().getState() == 15) {
			final float elapsed;
			if ((elapsed = SimulationClock.getInstance().getElapsed() - this.lastTrickTime) >= 3.0F) {
				this.active2 = false;
				if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex())) {
					switch (3 - this.trickCount) {
					case 1:
						ScreenManager.getInstance().setState(25);
						return;
					case 2:
						ScreenManager.getInstance().setState(26);
						return;
					case 0:
					default:
						if(SaveStore.getInstance().getLevelIndex() == 0) {
							ScreenManager.getInstance().setState(16);
						} else {
							ScreenManager.getInstance().setState(34);
						}
						return;
					}
				} else {
					ScreenManager.getInstance().addState(30);
				}
			}

		}
	}
}
