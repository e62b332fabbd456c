/*
 * Checks text drawing against real pixels after starting the game once for the class: a
 * right-aligned ImageFont string, the transparency of a string rendered to an image, and wrapping
 * to a width narrower than any character.
 */
package com.alvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.Game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextTest {

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    /**
     * Reads the whole image row by row into one array, so index y * width + x is the pixel at x,
     * y.
     */
    private static int[] pixels(Image image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    @Test
    public void aRightAlignedStringEndsAtItsAnchor() {
        ImageFont font = new ImageFont(24, 10);
        Image image = Image.createImage(100, font.getHeight());
        Graphics graphics = image.getGraphics();
        graphics.setColor(0);
        graphics.fillRect(0, 0, 100, font.getHeight());
        font.drawString(graphics, "12", 60, 0, Graphics.TOP | Graphics.RIGHT);
        int[] row = pixels(image);
        // Index 60 lies in row 0, so it is the anchor column, which must stay black, while the
        // column one string width to its left must have ink.
        assertEquals(0, row[60] & 0xffffff);
        assertTrue((row[60 - font.stringWidth("12")] & 0xffffff) != 0);
    }

    @Test
    public void renderedTextKeepsItsPixelsAndDropsTheBackground() {
        int[] pixels = pixels(GraphicsUtil.renderString("W", Font.getDefaultFont(), 0xffffff, false));
        boolean text = false;
        // Each pixel must be fully transparent or not the magenta color, and at least one must be
        // opaque white.
        for (int i = 0; i < pixels.length; i++) {
            assertTrue(pixels[i] >>> 24 == 0 || (pixels[i] & 0xffffff) != 0xff00ff);
            text |= pixels[i] == 0xffffffff;
        }
        assertTrue(text);
    }

    /**
     * The timeout fails a wrap that never ends instead of hanging the run.
     */
    @Test(timeout = 10000)
    public void wrappingNarrowerThanACharacterPutsOnePerLine() {
        String[] lines = GraphicsUtil.wrapText("ab", Font.getDefaultFont(), 1);
        assertEquals(2, lines.length);
        assertEquals("b", lines[1]);
    }
}
