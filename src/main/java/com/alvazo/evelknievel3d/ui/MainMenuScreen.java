/*
 * Main menu for state 1, listing items 0 to 4; choosing one pushes states 3 to 6 or stops the
 * game.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameMIDlet;

final class MainMenuScreen extends MenuScreen
{
    // implementation of Widget
    public final boolean matchesState(int state)
    {
        return (state == 1);
    }
    
    // implementation of ListMenu
    protected final void onItemSelected(int item)
    {
        switch (item)
        {
    
        // Item 0 opens state 3 without saving the selection, unlike items 1 to 3.
        case 0:
            ScreenManager.getInstance ().pushState (3);
            break;
    
        case 1:
            ScreenManager.getInstance ().pushState (4);
            saveSelection ();
            break;
    
        case 2:
            ScreenManager.getInstance ().pushState (5);
            saveSelection ();
            break;
    
        case 3:
            ScreenManager.getInstance ().pushState (6);
            saveSelection ();
            break;
    
        case 4:
            // Item 4 ends the game rather than changing state.
            GameMIDlet.getInstance ().stopGame ();
            break;
    
        // Item 11 is not added by load; here the selection is saved before the push rather than
        // after.
        case 11:
            saveSelection ();
            ScreenManager.getInstance ().pushState (7);
            break;
        }
    }
    
    public final boolean load ()
    {
        if (!super.load ())
            return false;
    
        // add menu items
        addItem (0);
        addItem (1);
        addItem (2);
        addItem (3);
        addItem (4);
    
        return true;
    }
    
    // implementation of ListMenu
    public final void paintRight()
    {
    }
    
}

/* vim: set ts=4 sw=4 expandtab: */
