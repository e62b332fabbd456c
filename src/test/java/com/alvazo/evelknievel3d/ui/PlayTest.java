/*
 * Plays one game through the emulated MIDlet, and JUnit runs the methods in name order, a to e, so
 * each one starts from the level, lives and clock that the one before left. The ride helper holds
 * key 2 through ControlDispatcher for two seconds and measures how far the track's display
 * position moved. Clock and bonus changes are made inside Game.onGameThread, and Game.await then
 * waits for each screen number in turn.
 */
package com.alvazo.evelknievel3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.ControlDispatcher;
import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.GameMIDlet;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.math.Vector3;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * One game, in order: a new game's first level is ridden and paused, its time runs out, then its
 * bonus meter fills and the next level is ridden.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    /**
     * Holds 2 for two seconds and gives how far the bike went.
     */
    private static float rideWhileAccelerateIsHeld() {
        // Notes the starting point; the helper returns the straight-line distance to the end
        // point, and the callers require more than 5.
        Vector3 start = new Vector3(SimulationClock.getInstance().getSimulation().getTrack().getDisplayPosition());
        ControlDispatcher.getInstance().handleKeyPress(Game.KEY_2);
        Game.pause(2000);
        ControlDispatcher.getInstance().handleKeyRelease(Game.KEY_2);
        return Vector3.subtract(SimulationClock.getInstance().getSimulation().getTrack().getDisplayPosition(), start)
                .length();
    }

    @Test
    public void aNewGameRidesForwardWhileAccelerateIsHeld() {
        Game.choose(0, 3);
        Game.choose(0, 19);
        // Level index 0 confirms that this path began a new game.
        assertEquals(0, SaveStore.getInstance().getLevelIndex());
        Game.press(Game.SELECT, 13);
        Game.press(Game.SELECT, 15);
        assertTrue(rideWhileAccelerateIsHeld() > 5);
    }

    @Test
    public void bPausingTheMIDletHoldsTheLevelClockUntilItStartsAgain() throws Exception {
        ClockDisplay clock = ScreenManager.getInstance().getClockDisplay();
        MIDletAccess midlet = MIDletBridge.getMIDletAccess(GameMIDlet.getInstance());
        // Calls pauseApp through MIDletAccess, the same entry point the emulator uses.
        midlet.pauseApp();
        // The frame under way may have read the time before the pause; the next one reads the
        // held time.
        Game.nextFrame();
        Game.nextFrame();
        int held = clock.getRemaining();
        Game.pause(2500);
        // After 2.5 s paused the remaining time is unchanged; after startApp another 2.5 s must
        // lower it.
        assertEquals(held, clock.getRemaining());
        midlet.startApp();
        Game.pause(2500);
        assertTrue(clock.getRemaining() < held);
    }

    @Test
    public void cRunningOutOfTimeCostsALifeAndRestartsTheLevel() {
        final ClockDisplay clock = ScreenManager.getInstance().getClockDisplay();
        Game.onGameThread(new Runnable() {
            public void run() {
                // Moves the clock's start back by 1000 * 1000 = 1,000,000 so the level time reads
                // as used up.
                clock.startTime -= 1000 * 1000;
            }
        });
        Game.await(24);
        // Running out of time leaves 2 lives.
        assertEquals(2, SaveStore.getInstance().getLives());
        Game.await(26);
        Game.await(20);
        Game.await(15);
        // After the restart screens, the clock counts from a full level time again, above 190.
        assertTrue(clock.getRemaining() > 190);
    }

    @Test
    public void dAFullMeterCompletesTheLevelAndSavesTheNextOne() {
        Game.onGameThread(new Runnable() {
            public void run() {
                // Adding 1000 at once fills the meter.
                ScreenManager.getInstance().bonusMeterPanel.addBonus(1000);
            }
        });
        Game.await(27);
        Game.await(9);
        // The saved level has moved from 0 to 1, and some score has been banked.
        assertEquals(1, SaveStore.getInstance().getLevelIndex());
        assertTrue(SaveStore.getInstance().getTotalScore() > 0);
    }

    @Test
    public void eTheNextLevelRides() {
        // Goes back to the start menu and then repeats test a's path, this time on the saved level
        // 1.
        Game.press(Game.BACK, 19);
        Game.press(Game.SELECT, 13);
        Game.press(Game.SELECT, 15);
        assertTrue(rideWhileAccelerateIsHeld() > 5);
    }
}
