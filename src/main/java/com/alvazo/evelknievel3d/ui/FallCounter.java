package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.ClockListener;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.logic.CrashListener;
import com.alvazo.ui.Widget;

/**
 * Counts crashes and, 3 seconds after the last one, picks the next screen state.
 */
final class FallCounter extends Widget implements CrashListener, ClockListener {
	boolean fallPending;
	float lastFallTime;
	int fallCount;

	public final boolean matchesState(final int state) {
		return HudScreen.isPlayState(state);
	}

	public final boolean isReady() {
		return false;
	}

	public final void enter() {
		this.lastFallTime = 0f;
		this.fallPending = false;
		this.fallCount = 0;
		SimulationClock.getInstance().getSimulation().addListener(this);
		GameClock.getInstance().addListener(this);
		super.enter();
	}

	public final void exit() {
		super.exit();
		GameClock.getInstance().removeListener(this);
		SimulationClock.getInstance().getSimulation().removeListener(this);
	}

	public final void onCrash(final PhysicsSimulation simulation) {
		this.fallPending = true;
		this.lastFallTime = SimulationClock.getInstance().getElapsed();
		++this.fallCount;
	}

	public final int getFallCount() {
		return this.fallCount;
	}

	/**
	 * Acts only in state 15, and once per burst, because fallPending is cleared first. In a main
	 * event 2 steps give state 25 and 1 step gives 26. With 3 or more, a level index
	 * of 0 gives 16 and any other gives 34.
	 */
	public final void onTick(final int value) {
		if (this.fallPending && ScreenManager.getInstance().getState() == 15) {
			final float elapsed;
			if ((elapsed = SimulationClock.getInstance().getElapsed() - this.lastFallTime) >= 3.0F) {
				this.fallPending = false;
				if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex())) {
					switch (3 - this.fallCount) {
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
