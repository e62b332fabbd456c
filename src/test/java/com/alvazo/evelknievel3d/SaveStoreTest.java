/*
 * Checks the leaderboard and options of SaveStore, reading each back through a second store to see
 * what a new store finds.
 */
package com.alvazo.evelknievel3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveStoreTest {

    @BeforeClass
    public static void device() {
        // Runs MicroEmulator's Headless with no MIDlet named, so the emulated device is up before
        // any store is made.
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system"});
    }

    @Test
    public void leaderboardKeepsScoresInOrderAndTiesBelow() {
        SaveStore store = new SaveStore();
        // addScore gives the 0-based place: 5000000 goes first, 8000000 above it, and an equal
        // 5000000 below the first one, at 2; entries show 1-based ranks.
        assertEquals(0, store.addScore(5000000));
        assertEquals(0, store.addScore(8000000));
        assertEquals(2, store.addScore(5000000));
        assertEquals(2, store.getLastRank());
        SaveStore.LeaderboardEntry[] entries = new SaveStore().getEntries();
        assertEquals(8000000, entries[0].score);
        assertEquals(1, entries[0].rank);
        assertEquals(5000000, entries[1].score);
        assertEquals(3, entries[2].rank);
    }

    @Test
    public void optionsSurviveANewStoreButModeOneStaysInMemory() {
        SaveStore store = new SaveStore();
        store.setMusicEnabled(false);
        // Lives of -2 read back as 0, and the level index set after mode 1 is not seen by the new
        // store, which still reads 4.
        store.setLives(-2);
        store.setLevelIndex(4);
        store.setMode(1);
        store.setLevelIndex(9);
        SaveStore again = new SaveStore();
        assertFalse(again.isMusicEnabled());
        assertEquals(0, again.getLives());
        assertEquals(4, again.getLevelIndex());
    }
}
