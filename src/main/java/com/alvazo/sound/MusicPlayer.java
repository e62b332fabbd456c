/*
 * Wraps one MMAPI Player. loadResource creates and prefetches it, and start registers this object
 * with the game screen. setLooping, pause, stop and setSuspended each change a flag, then update
 * starts the player only while playing is set and suspended is clear, so music that is switched
 * off stays stopped even after setLooping. The methods that use player dereference it directly, so
 * loadResource must have succeeded first.
 */
package com.alvazo.sound;

import com.alvazo.evelknievel3d.GameScreen;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one sound resource through MMAPI. While suspended (music off) it stays silent; the game
 * mutes it while paused.
 */
public final class MusicPlayer {

    private Player player;
    private boolean suspended;
    private boolean playing;

    /**
     * Registers with the game screen, so that pausing the game mutes this player.
     */
    public final boolean start() {
        GameScreen.getInstance().addSound(this);
        return true;
    }

    public final boolean loadResource(String path, String mime) {
        InputStream in = getClass().getResourceAsStream(path);
        // A missing resource returns false and leaves player as it was.
        if (in == null) {
            return false;
        }
        try {
            player = Manager.createPlayer(in, mime);
            player.prefetch();
            return true;
        } catch (IOException e) {
            return false;
        } catch (MediaException e) {
            return false;
        }
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
        update();
    }

    /**
     * Plays from where it stopped, round and round when looping.
     */
    public final void setLooping(boolean looping) {
        playing = true;
        // In MMAPI a loop count of -1 repeats without end, and 1 plays once.
        player.setLoopCount(looping ? -1 : 1);
        update();
    }

    public final void pause() {
        playing = false;
        update();
    }

    /**
     * Stops and rewinds.
     */
    public final void stop() {
        pause();
        try {
            // Rewinds to the start; if the player refuses, the exception is dropped and the
            // position stays where it was.
            player.setMediaTime(0);
        } catch (MediaException e) {
        }
    }

    public final void release() {
        player.close();
        GameScreen.getInstance().removeSound(this);
    }

    public final void mute() {
        setMute(true);
    }

    public final void unmute() {
        setMute(false);
    }

    private void setMute(boolean mute) {
        // A player without a VolumeControl is left as it is, so mute and unmute then do nothing.
        VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
        if (volume != null) {
            volume.setMute(mute);
        }
    }

    private void update() {
        try {
            if (playing && !suspended) {
                // Errors from start or stop are dropped, and the flags keep their new values
                // either way.
                player.start();
            } else {
                player.stop();
            }
        } catch (MediaException e) {
        }
    }
}
