/*
 * Scrollable text screen for state 7 showing text 13, with the version variable set to the
 * application version; bounds, text and scroll bar are all set from the active area before
 * super.enter runs.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameMIDlet;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class AboutScreen extends TextScreen {

    public final void paintLeft() {
    }

    public final boolean activate() {
        return false;
    }

    public final boolean matchesState(int i) {
        return i == 7;
    }

    public final void enter() {
        Rect r = ScreenManager.getInstance().getActiveArea();
        ScrollBar scrollbar = new ScrollBar(r, 3, 10);
        super.setBounds(r);
        super.setVariable("version", GameMIDlet.appVersion);
        super.setText(TextResource.getCurrent().getText(13));
        super.setScrollBar(scrollbar);
        super.enter();
    }
}
