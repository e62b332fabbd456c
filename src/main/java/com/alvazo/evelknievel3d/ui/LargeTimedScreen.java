/*
 * A LabelButton built with the fixed arguments 23, 15, 23 and 0.5.
 */
package com.alvazo.evelknievel3d.ui;

final class LargeTimedScreen extends LabelButton {
	LargeTimedScreen() {
		super(23, 15, 23, 0.5F);
	}
}
