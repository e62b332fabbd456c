package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.Interpolator;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.ui.Widget;

/**
 * Loads the level for the saved level index on entry, then waits for a key before switching to state 14.
 * If the load fails, it returns to state 1.
 */
final class LevelStartScreen extends Widget
{
    private boolean ready = false;
    private boolean notified = false;
    
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 13)
            || HudScreen.isPlayState (state);
    }

    public final void enter ()
    {
        ready = false;
        notified = false;
        super.enter ();
        
        // load level
        int level = SaveStore.getInstance ().getLevelIndex ();
        Interpolator.getInstance ().reset ();

        // A failed load leaves ready false, so goBack and activate never advance from here.
        if (!GameScreen.getInstance ().loadLevel (level))
            ScreenManager.getInstance ().setState (1);
        else
            ready = true;

        // complete interpolation after level is loaded
        Interpolator.getInstance ().complete ();
    }
    
    public final void exit ()
    {
        // The level is unloaded whenever this screen is left, whatever state replaces it.
        GameScreen.getInstance ().unloadLevel ();
        super.exit ();
    }
    
    public final boolean goBack ()
    {
        notifyReady ();
        return true;
    }

    public final boolean activate ()
    {
        notifyReady ();
        return true;
    }
    
    // utility methods
    private void notifyReady ()
    {
        // notified stops a second key press from setting state 14 again.
        if (ready && !notified)
        {
            notified = true;
            ScreenManager.getInstance ().setState (14);
        }
    }
}

/* vim: set ts=4 sw=4 expandtab: */
