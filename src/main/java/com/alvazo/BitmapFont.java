package com.alvazo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Glyphs are cut from one strip image. Each glyph starts at sourceX, is advance pixels wide and
 * spans the full font height.
 */
public abstract class BitmapFont
{
	// Is the font loaded?
	public abstract boolean isLoaded();

	// Get the font height
	public final int getHeight()
		{return height;}

	// Get text width
	public final int stringWidth(String text)
	{
		// Loop through the string
		int pixels = 0;
		// The width is the sum of the glyph advances, with no kerning. An empty string measures 0.
		// getGlyph must return a glyph for every character.
		for (int i = 0; i < text.length(); i++)
		{
			// Get the glyph
			Glyph glyph = getGlyph(text.charAt(i));

			// Add to pixels
			pixels += glyph.advance;
		}

		// Get pixel count
		return pixels;
	}

	// Draw the string
	public final void drawString(Graphics surface, String text, int x, int y, int align)
	{
		// Align the string as a whole, then draw each glyph from its left edge
		if ((align & Graphics.RIGHT) != 0)
			x -= stringWidth(text);
		else if ((align & Graphics.HCENTER) != 0)
			x -= stringWidth(text) / 2;
		align = (align & ~(Graphics.RIGHT | Graphics.HCENTER)) | Graphics.LEFT;

		// Loop through the string
		for (int i = 0; i < text.length(); i++)
		{
			// Get the glyph
			Glyph glyph = getGlyph(text.charAt(i));

			// Draw the character
			drawGlyph(surface, glyph, x, y, align);

			// Advance to the next letter
			x += glyph.advance;
		}
	}

	// Draw glyph
	protected final void drawGlyph(Graphics surface, Glyph glyph, int x, int y, int align)
		{GraphicsUtil.drawImageRegion(surface, fontImage, glyph.sourceX, 0, glyph.advance, height, 0, x, y, align);}

	// Get a glyph
	protected abstract Glyph getGlyph(char ch);

	// Members
	protected int height;
	/**
	 * Filled by subclasses, which use it for getGlyph lookups.
	 */
	protected Glyph[] glyphs = null;
	protected Image fontImage = null;
}
