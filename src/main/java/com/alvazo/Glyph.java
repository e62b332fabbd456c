package com.alvazo;

/**
 * One character of a BitmapFont: where it starts in the strip image and how wide it is.
 */
public final class Glyph {
    public int sourceX;
    public int advance;

    public Glyph(int sourceX, int advance) {
        this.sourceX = sourceX;
        this.advance = advance;
    }
}
