/*
 * Checks resource loading in the running game: string tables by locale with fallback, the sounds
 * for the bonus meter and the menu music, and detection of Japanese. Locales are chosen by setting
 * the microedition.locale system property before each load.
 */
package com.alvazo.evelknievel3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.GameMIDlet;
import com.alvazo.evelknievel3d.resource.LocaleStrings;
import com.alvazo.evelknievel3d.resource.StringTableLoader;
import com.alvazo.resource.ResourceManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceTest {

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    private static LocaleStrings load(String locale) {
        System.setProperty("microedition.locale", locale);
        // Replaces the shared table with a fresh array of 62 entries before each load, so every
        // entry that is checked comes from this load.
        StringTableLoader.strings = new String[62];
        return new LocaleStrings(GameMIDlet.getInstance());
    }

    @Test
    public void aRegionalLocaleFallsBackToItsLanguageAndAnUnknownOneToEnglish() {
        String[] locales = {"en-GB", "xx-YY"};
        for (int l = 0; l < locales.length; l++) {
            LocaleStrings strings = load(locales[l]);
            for (int i = 0; i < 62; i++) {
                assertTrue(strings.getText(i) != null);
            }
            assertEquals("Play", strings.getText(0));
            // A result above 0 means the %version% placeholder occurs after the start of the text,
            // not at index 0.
            assertTrue(strings.getText(13).indexOf("%version%") > 0);
        }
    }

    @Test
    public void theMeterAndTheMenuMusicLoadTheirSounds() {
        assertTrue(((BonusMeterPanel) Game.component(BonusMeterPanel.class)).load());
        assertTrue(MusicPlayer.getInstance().load());
    }

    @Test
    public void aJapaneseLocaleIsDetected() {
        // isJapanese is checked straight after the property is set.
        System.setProperty("microedition.locale", "ja-JP");
        assertTrue(ResourceManager.isJapanese());
    }
}
