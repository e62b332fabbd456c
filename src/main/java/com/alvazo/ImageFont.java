package com.alvazo;

import com.alvazo.math.MathUtils;
import com.alvazo.resource.ImageResource;

/**
 * A font of digits cut from an image slot into equal glyphs, '0' first.
 */
public final class ImageFont extends BitmapFont {

    public ImageFont(int imageSlot, int glyphCount) {
        fontImage = ImageResource.getCurrent().getImage(imageSlot);
        if (fontImage != null) {
            height = fontImage.getHeight();
            int width = fontImage.getWidth() / glyphCount;
            glyphs = new Glyph[glyphCount];
            for (int i = 0; i < glyphCount; i++) {
                glyphs[i] = new Glyph(i * width, width);
            }
        }
    }

    public final boolean isLoaded() {
        return glyphs != null;
    }

    /**
     * A character past the glyphs takes the nearest one.
     */
    protected final Glyph getGlyph(char ch) {
        return glyphs[MathUtils.clamp(0, glyphs.length - 1, ch - '0')];
    }
}
