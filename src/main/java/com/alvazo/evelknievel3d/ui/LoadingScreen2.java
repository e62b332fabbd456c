package com.alvazo.evelknievel3d.ui;

import com.alvazo.ui.Widget;

final class LoadingScreen2 extends Widget
{
    public final void enter ()
    {
        super.enter();
        // State 20 is set first and state 30 is then pushed over it.
        ScreenManager.getInstance ().setState (20);
        ScreenManager.getInstance ().pushState (30);
    }

    // implementation of Widget
    public final boolean matchesState(int state)
    {
        return (state == 28);
    }
};

/* vim: set ts=4 sw=4 expandtab: */
