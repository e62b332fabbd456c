package com.alvazo.evelknievel3d.ui;

import com.alvazo.ui.Widget;

/**
 * No state of the game asks for a confirmation, so this widget is never shown.
 */
final class ConfirmScreen extends Widget {
    public final boolean matchesState(int state) {
        return false;
    }
}
