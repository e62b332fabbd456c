/*
 * Scrollable text screen for state 36 showing text 58 over the play area, with its bounds and its
 * scroll bar built as separate Rect objects from that area.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class HelpScreen extends TextScreen {

    public final void paintLeft() {
    }

    public final boolean activate() {
        return false;
    }

    public final boolean matchesState(int i) {
        return i == 36;
    }

    public final void enter() {
        Rect b = new Rect(ScreenManager.getInstance().getPlayArea());
        Rect sr = new Rect(ScreenManager.getInstance().getPlayArea());
        ScrollBar scrollbar = new ScrollBar(sr, 3, 10);
        super.setBounds(b);
        super.setText(TextResource.getCurrent().getText(58));
        super.setScrollBar(scrollbar);
        super.enter();
    }
}
