package com.alvazo.evelknievel3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.ControlDispatcher;
import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.logic.SimulationClock;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One game, in order: a new game's first level is ridden, its time runs out, then its bonus meter
 * fills.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    private static float bikeY() {
        return SimulationClock.getInstance().getSimulation().getTrack().getDisplayPosition().y;
    }

    @Test
    public void aNewGameRidesForwardWhileAccelerateIsHeld() {
        Game.choose(0, 3);
        Game.choose(0, 19);
        assertEquals(0, SaveStore.getInstance().getScore());
        Game.press(Game.SELECT, 13);
        Game.press(Game.SELECT, 15);
        float start = bikeY();
        ControlDispatcher.getInstance().handleKeyPress(Game.KEY_2);
        Game.pause(2000);
        ControlDispatcher.getInstance().handleKeyRelease(Game.KEY_2);
        assertTrue(bikeY() > start + 5);
    }

    @Test
    public void bRunningOutOfTimeCostsALifeAndRestartsTheLevel() {
        final ClockDisplay clock = ScreenManager.getInstance().getMenuScreen();
        Game.onGameThread(new Runnable() {
            public void run() {
                clock.startTime -= 1000 * 1000;
            }
        });
        Game.await(24);
        assertEquals(2, SaveStore.getInstance().getLives());
        Game.await(26);
        Game.await(20);
        Game.await(15);
        assertTrue(clock.getRemaining() > 190);
    }

    @Test
    public void cAFullMeterCompletesTheLevelAndSavesTheNextOne() {
        Game.onGameThread(new Runnable() {
            public void run() {
                ScreenManager.getInstance().scoreCounter.addBonus(1000);
            }
        });
        Game.await(27);
        Game.await(9);
        assertEquals(1, SaveStore.getInstance().getScore());
        assertTrue(SaveStore.getInstance().getTime() > 0);
    }
}
