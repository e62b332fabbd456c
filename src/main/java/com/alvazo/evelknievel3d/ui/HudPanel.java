/*
 * Shows text entry 12 as a scrolling page in state 8, with both the text and its scroll bar laid
 * out over the screen manager's active area; activating it does nothing.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

final class HudPanel extends TextScreen
{
    public final void enter()
    {
        // configure text and scrollbar
        Rect textBounds = new Rect (ScreenManager.getInstance ().getActiveArea ());
        // The scroll bar gets its own Rect built from the active area rather than sharing the
        // text's Rect object.
        Rect scrollBarBounds = new Rect (ScreenManager.getInstance ().getActiveArea ());
        ScrollBar scrollBar = new ScrollBar (scrollBarBounds, 3, 10);

        super.setBounds (textBounds);
        super.setText (TextResource.getCurrent ().getText (12));
        super.setScrollBar (scrollBar);

        // The base enter runs last, once bounds, text and scroll bar are all in place.
        super.enter ();
    }
    
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 8);
    }
    
    // implementation of TextScreen
    public final void paintLeft ()
    {
    }
    
    public final boolean activate ()
    {
        return false;
    }
}

/* vim: set ts=4 sw=4 expandtab: */
