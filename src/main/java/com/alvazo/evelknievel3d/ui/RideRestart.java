package com.alvazo.evelknievel3d.ui;

import com.alvazo.ui.Widget;

/**
 * Restarts the ride: shown for state 28, it puts back state 20 with state 30 over it.
 */
final class RideRestart extends Widget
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
