/*
 * Forwards every size change to its host's relayout; the new width and height are not used.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SizeListener;

final class ScreenHostSizeListener implements SizeListener {

	private final ScreenHost host;

	ScreenHostSizeListener(final ScreenHost host) {
		this.host = host;
	}

	public final void onResize(final int width, final int height) {
		this.host.relayout();
	}
}
