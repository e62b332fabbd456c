package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;

final class ResetOnExitScreen extends LabelButton {
	ResetOnExitScreen() {
		super(26, 28, 24, 3f);
	}

	/**
	 * Resumes and then pauses, so the level is left paused before the superclass exit.
	 */
	public final void exit() {
		GameScreen.getInstance().resumeLevel();
		GameScreen.getInstance().pauseLevel();
		super.exit();
	}
}
