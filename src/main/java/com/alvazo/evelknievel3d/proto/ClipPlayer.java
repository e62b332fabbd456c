package com.alvazo.evelknievel3d.proto;

import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.SceneRenderer;

import java.util.Random;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Object3D;

/**
 * Manages the optional animation clip set of the rider.
 *
 * The player loads several clips from the scene graph and then starts or stops the selected one.
 */
final class ClipPlayer {
    /**
     * Random generator seeded from the game timer when the clips are loaded.
     */
    private Random random = new Random();
    /**
     * Index of the clip that is played.
     */
    private int clipIndex = 0;
    /**
     * Loaded animation controllers.
     */
    private AnimationController[] clips = new AnimationController[5];

    /**
     * Seeds the random generator and resolves the clip controllers from the world.
     *
     * return always true; missing clips stay null
     */
    final boolean loadClips() {
        // Reseeded from the timer on every load.
        random.setSeed(GameTimer.getInstance().measureElapsed());

        // A controller missing from the world leaves its slot null, and play and stop skip null
        // slots. If the ID resolves to another Object3D type, the cast throws ClassCastException.
        clips[0] = (AnimationController) SceneRenderer.getInstance().getWorld().find(128854888);
        clips[1] = (AnimationController) SceneRenderer.getInstance().getWorld().find(746140109);
        clips[2] = (AnimationController) SceneRenderer.getInstance().getWorld().find(69891939);
        clips[3] = (AnimationController) SceneRenderer.getInstance().getWorld().find(805103058);
        clips[4] = (AnimationController) SceneRenderer.getInstance().getWorld().find(84421835);

        return true;
    }

    /**
     * Clears the cached animation-controller references.
     */
    final void unloadClips() {
        clips[0] = null;
        clips[1] = null;
        clips[2] = null;
        clips[3] = null;
        clips[4] = null;
    }

    /**
     * Selects the clip to play and starts it at the current elapsed time.
     */
    final void play() {
        // Always index 4. Until play has run, clipIndex is still 0, so stop acts on clip 0.
        selectFinalClip();

        if (clips[clipIndex] == null) {
            return;
        }

        // In M3G, an interval with start equal to end means always active. Position 0 at the
        // current world time restarts the clip from its beginning.
        clips[clipIndex].setActiveInterval(0, 0);
        clips[clipIndex].setPosition(0.0f, GameTimer.getInstance().getElapsedTime());
    }

    /**
     * Disables the currently selected clip so later animation updates no longer drive bound nodes.
     */
    final void stop() {
        if (clips[clipIndex] == null) {
            return;
        }

        // The interval [-2, -1) leaves the controller inactive for every world time outside it.
        clips[clipIndex].setActiveInterval(-2, -1);
    }

    /**
     * Selects the last clip.
     */
    private void selectFinalClip() {
        clipIndex = 4;
    }

}
