/*
 * Options menu for state 4 with one sound toggle, shown as item 8 when music is on and 9 when off.
 * Selecting it flips the stored setting, applies it to the music player and rebuilds the list;
 * items 10 and 11 push states 8 and 7.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;

final class SoundOptionScreen extends MenuScreen
{
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 4);
    }
    
    // implementation of ListMenu
    protected final void onItemSelected (int item)
    {
        switch (item)
        {
            // toggle 
    
        case 8:
        // Both labels toggle, so whichever one is shown flips the setting.
        case 9:
            SaveStore.getInstance ().setMusicEnabled (
                !SaveStore.getInstance ().isMusicEnabled ());
    
            // The player follows the stored value read back after the flip.
            MusicPlayer.getInstance ().setMusicEnabled (
                SaveStore.getInstance ().isMusicEnabled ());
    
            // change items to reflect new toggle state
            clearItems ();
            // Only the toggle is re-added after clearItems, so the list holds just that one entry
            // before the refresh.
            refreshSoundToggle ();
            ScreenManager.getInstance ().refresh ();
            break;
            
        case 10:
            ScreenManager.getInstance ().pushState (8);
            break;
    
        case 11:
            ScreenManager.getInstance ().pushState (7);
            break;
        }
    }
    
    public final boolean load ()
    {
        if (!super.load ())
            return false;
    
        // The toggle label is chosen from the setting at load time.
        refreshSoundToggle ();
        return true;
    }

    final void refreshSoundToggle ()
    {
        // update sound button
        if (SaveStore.getInstance ().isMusicEnabled ())
            addItem (8);
        else
            addItem (9);
    }    
}

/* vim: set ts=4 sw=4 expandtab: */
