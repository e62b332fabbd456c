/*
 * Scrollable text screen for state 19 that shows one of three tips, picked at random on each
 * enter; activating it moves to state 13, and back is ignored.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.RandomSource;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class TipScreen extends TextScreen {

    public final void paintRight() {
    }

    public final boolean goBack() {
        return false;
    }

    public final boolean activate() {
        ScreenManager.getInstance().setState(13);
        return false;
    }

    public final boolean matchesState(int i) {
        return i == 19;
    }

    public final void enter() {
        Rect r = ScreenManager.getInstance().getActiveArea();
        ScrollBar scrollbar = new ScrollBar(r, 3, 10);
        super.setBounds(r);
        // In Java a remainder keeps the sign of its dividend, so a negative nextInt gives -1 or
        // -2; those results and 2 fall to the default and show text 22, while 0 and 1 show texts
        // 20 and 21.
        int nextRnd = RandomSource.getInstance().nextInt() % 3;
        int textId;
        switch (nextRnd) {
        default:
            textId = 22;
            break;
        case 1:
            textId = 21;
            break;
        case 0:
            textId = 20;
            break;
        }
        super.setText(TextResource.getCurrent().getText(textId));
        super.setScrollBar(scrollbar);
        super.enter();
    }
}
