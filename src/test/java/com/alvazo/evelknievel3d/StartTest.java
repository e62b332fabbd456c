/*
 * Starts the game, checks its version, and selects the fifth item of the main menu, which must end
 * the game: within 10 seconds the current MIDlet must stop being this game's.
 */
package com.alvazo.evelknievel3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startsAtTheMainMenuAndExitEndsTheGame() {
        Game.start();
        assertEquals("1.0.0", GameMIDlet.appVersion);
        for (int i = 0; i < 4; i++) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.SELECT);
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() == GameMIDlet.getInstance() && System.currentTimeMillis() < end) {
            Game.pause(20);
        }
        assertNotSame(GameMIDlet.getInstance(), MIDletBridge.getCurrentMIDlet());
    }
}
