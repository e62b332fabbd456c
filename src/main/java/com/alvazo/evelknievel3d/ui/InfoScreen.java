/*
 * Scrollable text screen for states 38 and 39 that shows text 20 and text 60 on separate lines
 * over the play area, and paints the screen background before every paint of the text.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class InfoScreen extends TextScreen {

    public final void paintLeft() {
    }

    public final boolean activate() {
        return false;
    }

    /**
     * Back and key events go to TextScreen for their effect, but each of these overrides returns
     * false whatever the parent returned.
     */
    public final boolean goBack() {
        super.goBack();
        return false;
    }

    public final boolean handleKeyPress(int key) {
        super.handleKeyPress(key);
        return false;
    }

    public final boolean handleKeyRelease(int key) {
        super.handleKeyRelease(key);
        return false;
    }

    public final boolean matchesState(int key) {
        return key == 38 || key == 39;
    }

    public final void paint() {
        // The background is drawn on every paint, before the text draws.
        ScreenManager.getInstance().drawBackground();
        super.paint();
    }

    public final void enter() {
        Rect b = new Rect(ScreenManager.getInstance().getPlayArea());
        Rect sr = new Rect(ScreenManager.getInstance().getPlayArea());
        ScrollBar scrollbar = new ScrollBar(sr, 3, 10);
        super.setBounds(b);
        super.setText((new StringBuffer()).append(TextResource.getCurrent().getText(20)).append("\n").
                append(TextResource.getCurrent().getText(60)).toString());
        super.setScrollBar(scrollbar);
        super.enter();
    }
}
