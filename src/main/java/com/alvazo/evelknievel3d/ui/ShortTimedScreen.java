/*
 * A LabelButton built with the fixed arguments 22, 23, 30 and 0.5.
 */
package com.alvazo.evelknievel3d.ui;

final class ShortTimedScreen extends LabelButton {
	ShortTimedScreen() {
		super(22, 23, 30, 0.5F);
	}
}
