/*
 * Plays the looping menu MIDI in every state except 0, 13 and the play states, pausing it when
 * left. Load starts the player, loads the file and applies the saved music setting; getInstance
 * returns the last constructed instance so options screens can toggle music.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.ui.Widget;

public final class MusicPlayer extends Widget
{
    private static MusicPlayer instance = null;
    private com.alvazo.sound.MusicPlayer music = new com.alvazo.sound.MusicPlayer ();
    
    public static final MusicPlayer getInstance ()
    {
        // Null until an instance is constructed.
        return instance;
    }
    
    public MusicPlayer ()
    {
        instance = this;
    }
    
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return ((state != 0)
            && (state != 13)
            && !HudScreen.isPlayState (state));
    }
    
    public final boolean load ()
    {
        if (!music.start ())
            return false;
        
        if (!music.loadResource ("/com/alvazo/content/menu.mid",
            "audio/midi"))
        {
            return false;
        }
    
        setMusicEnabled (SaveStore.getInstance ().isMusicEnabled ());
        return super.load ();
    }
    
    public final void setMusicEnabled (boolean enabled)
    {
        // Disabled music suspends the player instead of stopping it.
        music.setSuspended (!enabled);
    }
    
    public final void unload ()
    {
        // Stops and releases the player; load must start it again.
        music.stop ();
        music.release ();
    }
    
    public final void enter ()
    {
        super.enter ();
        music.setLooping (true);
    }

    public final void exit ()
    {
        music.pause ();
        super.exit ();
    }
}

/* vim: set ts=4 sw=4 expandtab: */
