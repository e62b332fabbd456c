/*
 * Text screen for state 37 that shows text 59 over the active area with a scroll bar. Activation
 * returns false, and paintLeft draws nothing.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

/**
 * Shows a text message on the full screen.
 */
final class MessagePanel extends TextScreen {
	public final boolean matchesState(final int state) {
		if (state == 37)
			return true;
		return false;
	}

	public final boolean activate() {
		return false;
	}

	public final void paintLeft() {
	}

	public final void enter() {
		// Copy the area bounds for the scroll bar.
		final Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
		final Rect barBounds = new Rect(ScreenManager.getInstance().getActiveArea());
		final ScrollBar scrollBar = new ScrollBar(barBounds, 3, 10);
		super.setBounds(bounds);
		// The text and scroll bar are set before super.enter runs.
		super.setText(TextResource.getCurrent().getText(59));
		super.setScrollBar(scrollBar);
		super.enter();
	}
}
