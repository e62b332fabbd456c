/*
 * Drives the running game's menus through the Game helpers and checks what they leave in SaveStore
 * or on screen: the music toggle, the help pages and about text, new game against continue, and
 * the high-score line after game over. Game.start runs once for the class, so every test shares
 * one game and one SaveStore. Each test ends with a BACK press or Game.setState, because the next
 * test begins in whatever state the last one left.
 */
package com.alvazo.evelknievel3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.SaveStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    @Test
    public void soundTogglesTheSavedMusicAndBackReturnsToTheMainMenu() {
        // Reads the saved flag first so the assertion holds whichever way music was set before.
        boolean music = SaveStore.getInstance().isMusicEnabled();
        Game.choose(1, 4);
        Game.press(Game.SELECT);
        Game.press(Game.BACK, 1);
        assertEquals(!music, SaveStore.getInstance().isMusicEnabled());
    }

    @Test
    public void helpPagesOpenAndReturnToTheSubmenuAndAboutShowsTheVersion() {
        // The number passed with help item i is pages[i]; each pass re-enters the submenu, opens
        // one item and backs out twice.
        int[] pages = {36, 37, 38, 7, 8};
        for (int i = 0; i < pages.length; i++) {
            Game.choose(2, 5);
            Game.choose(i, pages[i]);
            Game.press(Game.BACK, 5);
            Game.press(Game.BACK, 1);
        }
        AboutScreen about = (AboutScreen) Game.component(AboutScreen.class);
        assertTrue(about.getLines()[1].endsWith("1.0.0"));
    }

    @Test
    public void startMenuOffersContinueOnlyWhileALevelIsSaved() {
        // With level index 0 the same choose and SELECT path resets lives from 1 to 3, so it
        // starts a fresh game.
        SaveStore.getInstance().setLevelIndex(0);
        SaveStore.getInstance().setLives(1);
        Game.choose(0, 3);
        Game.press(Game.SELECT, 19);
        assertEquals(3, SaveStore.getInstance().getLives());
        // With level 2 saved, the same path keeps 1 life and level 2, so it continues rather than
        // restarting.
        SaveStore.getInstance().setLevelIndex(2);
        SaveStore.getInstance().setLives(1);
        Game.setState(1);
        Game.choose(0, 3);
        Game.press(Game.SELECT, 19);
        assertEquals(1, SaveStore.getInstance().getLives());
        assertEquals(2, SaveStore.getInstance().getLevelIndex());
        Game.setState(1);
    }

    @Test
    public void theGameOverPageAddsTheTotalThatHighScoresShowAtItsRank() {
        SaveStore.getInstance().setTotalScore(4321);
        Game.setState(17);
        Game.press(Game.SELECT, 6);
        // getLastRank counts from 0 and the page shows it from 1, so rank 0 must appear as "> 1.
        // 4321".
        int rank = SaveStore.getInstance().getLastRank();
        String[] lines = ((NoticeScreen) Game.component(NoticeScreen.class)).getLines();
        String shown = null;
        // The last line that contains the score is the one checked.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].indexOf("4321") >= 0) {
                shown = lines[i];
            }
        }
        assertTrue(shown.startsWith("> " + (rank + 1) + ". 4321"));
        Game.press(Game.BACK, 1);
    }
}
