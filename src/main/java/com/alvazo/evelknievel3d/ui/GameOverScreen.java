package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.TextScreen;

final class GameOverScreen extends TextScreen
{

    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 17);
    }
    
    public final void paintLeft ()
    {
        // no left side background in score screen
    }
    
    public final void enter () 
    {
        Rect bounds = new Rect (ScreenManager.getInstance ().getActiveArea ());
    
        // In mode 1 the store is left untouched. Otherwise addScore runs and the level index is
        // reset to 0, which hides item 6 on the start menu.
        if (SaveStore.getInstance ().getMode () != 1)
        {
            // calculate total score for savestore
            SaveStore.getInstance ().addScore (SaveStore.getInstance ().getTotalScore ());
            SaveStore.getInstance ().setLevelIndex (0);
        }

        super.setBounds (bounds);
        // The total shown is read after the update above.
        super.setVariable ("totalScore", String.valueOf (SaveStore.getInstance ().getTotalScore ()));
        super.setText (TextResource.getCurrent ().getText (15));
        super.enter ();
    }

    public final boolean activate ()
    {
        returnToMenu ();
        return false;
    }
    
    public final boolean goBack ()
    {
        // Back and activate both leave through the same path.
        returnToMenu ();
        return false;
    }
    
    // utility methods
    private void returnToMenu ()
    {
        // jump to main menu
        ScreenManager.getInstance ().setState (1);
    
        // State 6 is pushed over the main menu only outside mode 1.
        if (SaveStore.getInstance ().getMode () != 1)
            ScreenManager.getInstance ().pushState (6);
    }
}

/* vim: set ts=4 sw=4 expandtab: */
