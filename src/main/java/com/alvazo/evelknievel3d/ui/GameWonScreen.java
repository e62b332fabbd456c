/*
 * Text screen for state 16 that fills text 14 with the player's total score. Both the back action
 * and activation reset the screen states to 1, add 6 and 8, and return false.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class GameWonScreen extends TextScreen {
	public final boolean matchesState(final int state) {
		if(state == 16)
			return true;
		return false;
	}

	public final boolean goBack() {
		ScreenManager.getInstance().setState(1);
		ScreenManager.getInstance().addState(6);
		ScreenManager.getInstance().addState(8);
		return false;
	}
	
	public final boolean activate() {
		ScreenManager.getInstance().setState(1);
		ScreenManager.getInstance().addState(6);
		ScreenManager.getInstance().addState(8);
		return false;
	}

	public final void paintLeft() {
	}

	/**
	 * Level select is unlocked and the total score added to the leaderboard on every entry, so
	 * entering again adds it again.
	 */
	public final void enter() {
		SaveStore.getInstance().setLevelSelectUnlocked(true);
		SaveStore.getInstance().addScore(SaveStore.getInstance().getTotalScore());
		// Two separate copies, so the screen and its scroll bar each hold their own bounds.
		final Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
		final Rect barBounds = new Rect(ScreenManager.getInstance().getActiveArea());
		final ScrollBar scrollBar = new ScrollBar(barBounds, 3, 10);
		super.setBounds(bounds);
		super.setScrollBar(scrollBar);
		// The total is read again after addScore, so the text shows the same value that was just
		// recorded.
		super.setVariable("totalScore", String.valueOf(SaveStore.getInstance().getTotalScore()));
		super.setText(TextResource.getCurrent().getText(14));
		super.enter();
	}
}
