package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;

final class ResetOnExitScreen extends LabelButton {
	ResetOnExitScreen() {
		super(26, 28, 24, 3f);
	}

	/**
	 * Stops and then starts play again, so the level starts over before the superclass exit.
	 */
	public final void exit() {
		GameScreen.getInstance().stopPlay();
		GameScreen.getInstance().startPlay();
		super.exit();
	}
}
