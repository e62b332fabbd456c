package com.alvazo;

import com.alvazo.evelknievel3d.ScreenState;
import com.alvazo.ui.Rect;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Camera;

/**
 * Maps logical drawing coordinates onto the screen. When ScreenState.rotated is set, the view is
 * rotated 90 degrees and logical x runs along the physical y axis. When mirrorX is false, x is
 * flipped.
 */
public final class GraphicsUtil
{
	// Rotate a camera to the current viewport configuration, once per camera
	public static final void orientCamera(Camera camera)
	{
		// The user object marks an already rotated camera
		if (ScreenState.rotated && camera.getUserObject() == null)
		{
			// Rotates 90 degrees about the negative z axis.
			camera.setOrientation(90.0f, 0.0f, 0.0f, -1.0f);
			// Any non-null user object counts as already rotated, so a camera that carries another
			// user object is never rotated here.
			camera.setUserObject(new Boolean(true));
		}
	}

	// Map a transformation to the current viewport configuration
	public static final int mapTransform(int trans)
	{
		// Get the transform
		switch (trans)
			{case Sprite.TRANS_NONE				: if (ScreenState.rotated) {trans = Sprite.TRANS_ROT270;				} break;
			 // While rotated, each transform is turned back by 90 degrees, for example ROT90
			 // becomes NONE. When not rotated, values pass through unchanged.
			 case Sprite.TRANS_ROT90			: if (ScreenState.rotated) {trans = Sprite.TRANS_NONE;				} break;
			 case Sprite.TRANS_ROT180			: if (ScreenState.rotated) {trans = Sprite.TRANS_ROT90;				} break;
			 case Sprite.TRANS_ROT270			: if (ScreenState.rotated) {trans = Sprite.TRANS_ROT180;				} break;
			 case Sprite.TRANS_MIRROR			: if (ScreenState.rotated) {trans = Sprite.TRANS_MIRROR_ROT270;		} break;
			 case Sprite.TRANS_MIRROR_ROT90		: if (ScreenState.rotated) {trans = Sprite.TRANS_MIRROR;				} break;
			 case Sprite.TRANS_MIRROR_ROT180	: if (ScreenState.rotated) {trans = Sprite.TRANS_MIRROR_ROT90;		} break;
			 case Sprite.TRANS_MIRROR_ROT270	: if (ScreenState.rotated) {trans = Sprite.TRANS_MIRROR_ROT180;		} break;}

		// Done
		return trans;
	}
	
	// Map a UI rectangle to the current viewport configuration
	public static final Rect transformRect(Rect rect)
	{
		// Duplicate the original
		Rect result = new Rect(rect);
		
		// Change origin coordinates
		if (ScreenState.rotated)
		{
			// Translate
			result.left = rect.top;
			// With screenHeight 320, left 10 and width 50, top becomes 320 - 10 - 50 = 260, so the
			// logical left edge ends at physical row 310.
			result.top = ScreenState.screenHeight - rect.left - rect.width;
			
			// Swap dimensions
			result.width = rect.height;
			// The axes are exchanged, so width and height swap.
			result.height = rect.width;
		}
		
		// Done
		return result;
	}

	// Map direction flags to the current viewport configuration
	public static final int transformFlags(int flags)
	{
		// Swap left and right when not mirrored
		if (mirrorX == false)
		{
			// Invert left and right
			if ((flags & (Graphics.LEFT | Graphics.RIGHT)) != 0)
			{
				// Map them swapped
				flags ^= (Graphics.LEFT | Graphics.RIGHT);
			}
		}
		
		// If rotated
		if (ScreenState.rotated)
		{
			// Swap around the direction flags
			flags = ((flags & Graphics.LEFT) << 3)
			      | ((flags & (Graphics.HCENTER | Graphics.RIGHT)) << 1)
			      | ((flags & Graphics.VCENTER) >> 1)
			      | ((flags & (Graphics.TOP | Graphics.BOTTOM)) >> 2);
		}

		// Done
		return flags;
	}
	
	/**
	 * Null or empty text becomes a single space, so the image is never zero-sized. A shadow adds
	 * one pixel to each dimension. Calls share static scratch buffers and must not overlap.
	 */
	public static final Image renderString(String text, Font font, int color, boolean shadow)
	{
	    // No null strings
	    if (text == null || text.length() == 0)
	        text = " ";
	    
	    // Image dimensions
	    int width = font.stringWidth(text) + (shadow ? 1 : 0);
	    // The shadow is drawn offset by (1, 1), which needs the extra row and column.
	    int height = font.getHeight() + (shadow ? 1 : 0);
	    
	    // Reuse or grow the scratch image
	    int dimensions = width * height;
        // The first call allocates at the exact size. Later calls grow each dimension separately
        // to the largest seen and never shrink. For example, 40x12 asked for 30x16 becomes 40x16.
        if (scratchImage == null)
        {
            if (ScreenState.debug == true)
                new StringBuffer().append("renderString: Creating scratch image ").append(width).append(" x ").append(height).toString();
            
            // The buffer must hold at least width * height entries for the getRGB call below.
            scratchImage = Image.createImage(width, height);
            scratchPixels = new int[dimensions];
        }
	    else
	    {
	        // Grow whichever dimension is smaller
	        int curWidth = scratchImage.getWidth();
	        int curHeight = scratchImage.getHeight();
	        // Reallocate only when this string's area falls outside the current image.
	        if (height > curHeight || width > curWidth)
	        {
	            // Change sizes
	            if (height > curHeight)
	                curHeight = height;
	            if (width > curWidth)
	                curWidth = width;
	            
                if (ScreenState.debug == true)
                    new StringBuffer().append("renderString: Reallocating scratch image ").append(curWidth).append(" x ").append(curHeight).toString();
	            
	            // Recreate image and pixel buffer
	            scratchImage = Image.createImage(curWidth, curHeight);
	            // Sized to the whole grown image, which is always at least this string's width *
	            // height.
	            scratchPixels = new int[curWidth * curHeight];
	        }
	    }
	    
	    // Fill with the alpha color
	    Graphics g = scratchImage.getGraphics();
	    setPenColor(g, 0x00ff00ff);
	    // Only the region this string uses is cleared. getRGB below reads just that region.
	    g.fillRect(0, 0, width, height);
	    
	    // Draw text into the layer
	    g.setFont(font);
	    if (shadow == true)
	    {
	        // Render shadow
	        g.setColor(0x000000);
	        // The shadow is drawn first, so the main text covers it.
	        g.drawString(text, 1, 1, Graphics.TOP | Graphics.LEFT);
	    }
	    
	    // Render main text
	    g.setColor(color);
	    g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
	    
	    // Copy into pixel array
	    scratchImage.getRGB(scratchPixels, 0, width, 0, 0, width, height);
	    
	    // Screen the buffer for alpha
	    for (int i = 0; i < dimensions; i++)
	    {
	        // Test for alpha
            int pixel = scratchPixels[i];
	        if ((pixel & 0x00f0f0f0) == 0x00f000f0)
	        {
	            // Set transparent
	            scratchPixels[i] = 0x00000000;
	        }
	    }
	    
	    // Create the image from the pixels with alpha
	    Image image = Image.createRGBImage(scratchPixels, width, height, true);
	    return image;
	}
	
	// Draw outline rectangle
	public static final void outlineRect(Graphics surface, int x, int y, int width, int height)
	{
		// If not rotated
		if (ScreenState.rotated == false)
		{
			// Transform x around
			if (mirrorX == false)
				x = ScreenState.screenWidth - x - width;
			
			// Draw outline rectangle
			surface.drawRect(x, y, width, height);
		}
		else
		{
			// Transform x
			if (mirrorX == true)
				x = ScreenState.screenHeight - x - width;
			
			// Draw rectangle
			surface.drawRect(y, x, height, width);
		}
	}
	
	// Draw filled area
	public static final void fillArea(Graphics surface, int x, int y, int width, int height)
	{
		// If not rotated
		if (ScreenState.rotated == false)
		{
			// Transform x again
			if (mirrorX == false)
				x = ScreenState.screenWidth - x - width;
			
			// Draw rectangle
			surface.fillRect(x, y, width, height);
		}
		else
		{
			// Adjust
			if (mirrorX == true)
				x = ScreenState.screenHeight - x - width;
			
			// Draw flipped rectangle
			surface.fillRect(y, x, height, width);
		}
	}
	
	// Draw image
	public static final void drawImage(Graphics surface, Image image, int x, int y, int align)
	{
		// Draw the image clipped at its full width
		drawImageClipped(surface, image, x, y, align, image.getWidth());
	}
	
	// Draw sub-image unclipped and translated
	public static final void drawImageRegion(Graphics surface, Image image, int x, int y, int w, int h, int trans, int dx, int dy, int align)
	{
		// If rotated
		if (ScreenState.rotated == true)
		{
			// Draw mirrored
			surface.drawRegion(image, x, y, w, h, mapTransform(trans), dy, ScreenState.screenHeight - dx, transformFlags(align));
			
			// Done
			return;
		}
		
		// Draw regular
		surface.drawRegion(image, x, y, w, h, mapTransform(trans), dx, dy, transformFlags(align));
	}
	
	// Draw image clipped
	public static final void drawImageClipped(Graphics surface, Image image, int x, int y, int align, int clip)
	{
		// Clamp the clip width to the image; mirror x when not rotated and not mirrored
		if (clip > image.getWidth())
			clip = image.getWidth();
		// When not mirrored and not rotated, x is reflected across the screen width. The
		// clipped-away width is added back, so with screenWidth 240, x 10, image width 50 and clip
		// 30, x becomes 250.
		if (mirrorX == false && ScreenState.rotated == false)
			x = ScreenState.screenWidth - x + (image.getWidth() - clip);
		
		// If not rotated
		if (ScreenState.rotated == false)
		{
			// Draw a normal image
			surface.drawRegion(image, 0, 0, clip, image.getHeight(), Sprite.TRANS_NONE, x, y, transformFlags(align));
		}
		else if (mirrorX == true)
		{
			// Draw an inverted image
			surface.drawRegion(image, 0, 0, clip, image.getHeight(), Sprite.TRANS_ROT270, y, ScreenState.screenHeight - x, transformFlags(align));
		}
		else
		{
			// Draw an inverted and mirrored image
			surface.drawRegion(image, image.getWidth() - clip, 0, clip, image.getHeight(), Sprite.TRANS_ROT270, y, x + (image.getWidth() - clip), transformFlags(align));
		}
	}

	// Draw text
	public static final void drawText(Graphics surface, String text, int x, int y, int align)
	{
		// Use the short-form method
		drawTextShadowed(surface, text, x, y, align, false);
	}
	
	// Draw shadowed text
	public static final void drawTextShadowed(Graphics surface, String text, int x, int y, int align, boolean shadow)
	{
		// If rotated
	    if (ScreenState.rotated == true)
	    {
			// Mirror if necessary
			if (mirrorX == true)
				x = ScreenState.screenHeight - x;
			
			// Render
            Image textImage = renderString(text, surface.getFont(), getPenColor(surface), shadow);
            // Text cannot be drawn rotated, so it is rendered to an image and turned by ROT270. x
            // and y swap as the destination.
            surface.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight(), Sprite.TRANS_ROT270, y, x, transformFlags(align));
            
            // Done 
            return;
        }
	    
		// If not rotated
	    
		// Adjust x if necessary
		if (mirrorX == false)
			x = ScreenState.screenWidth - x;
			
		// Draw transformed string
        align = transformFlags(align);
        // Alignment flags are mapped only after x has been reflected.
        if (shadow == true)
        {
            // Push the color setting
            int oldColor = getPenColor(surface);
            
            // Draw shadow
            setPenColor(surface, 0x000000);
            // The shadow offset is applied after reflection, so it always falls at physical (+1,
            // +1). The pen colour is restored afterwards for the caller.
            surface.drawString(text, x + 1, y + 1, align);
            
            // Return to saved color
            setPenColor(surface, oldColor);
        }
        
		// Render main text
		surface.drawString(text, x, y, align);
	}
	
	// Set clip
	public static final void setClipRect(Graphics surface, int x, int y, int width, int height)
	{
		// Swap coordinates
		if (ScreenState.rotated == false)
		{
			// Transform x around
			if (mirrorX == false)
				x = ScreenState.screenWidth - x - width;
			
			// Set clip
			surface.setClip(x, y, width, height);
		}
		else
		{
			// Transform x
			if (mirrorX == true)
				x = ScreenState.screenHeight - x - width;
			
			// Set rotated clip
			surface.setClip(y, x, height, width);
		}
	}
	
	// Get clip origins/dimensions
	public static final int getClipX(Graphics surface)
		{return ScreenState.rotated == false ? surface.getClipX() : surface.getClipY();}
	/**
	 * The clip origin on the second logical axis. Like its siblings, it reads the physical x value
	 * when rotated.
	 */
	public static final int getClipY(Graphics surface)
		{return ScreenState.rotated == false ? surface.getClipY() : surface.getClipX();}
	/**
	 * The clip length along the first logical axis.
	 */
	public static final int getClipWidth(Graphics surface)
		{return ScreenState.rotated == false ? surface.getClipWidth() : surface.getClipHeight();}
	/**
	 * The clip length along the second logical axis.
	 */
	public static final int getClipHeight(Graphics surface)
		{return ScreenState.rotated == false ? surface.getClipHeight() : surface.getClipWidth();}

	// Set pen color
	public static final void setPenColor(Graphics surface, int color)
	{
		// Set the color
		surface.setColor(color);
	}
	
	// Get pen color
	public static final int getPenColor(Graphics surface)
		{return surface.getColor();}
	
	/** Get characters that fit into the specified screen width */
	public static final int charsThatFit(String text, Font font, int screenWidth)
	{
	    // Grows the prefix while it fits and returns the longest fitting count. With 5-pixel
	    // characters and width 12, lengths 1 and 2 fit and 3 does not, so it returns 2. Empty text
	    // gives 0.
	    int fits = 1;
	    
	    // Check against all remaining text
	    while (fits <= text.length() && font.substringWidth(text, 0, fits) <= screenWidth)
	        fits++;
	    
	    // Trailing character ignored
	    return fits - 1;
	}
	
	/** Wrap text to fixed width */
	public static final String[] wrapText(String text, Font font, int screenWidth)
	{
	    // Break string into lines
	    Vector lines = new Vector();
	    // Each pass emits one line, then drops the spaces after it and at most one line break.
	    while (text.length() > 0)
	    {
	        // Get next line code
	        // At least one character, so a line narrower than a character still moves on
	        int fits = Math.max(1, charsThatFit(text, font, screenWidth));
	        int cr = text.indexOf('\r');
	        // Only the first CR and LF matter. A break before the width limit takes priority over
	        // wrapping.
	        int lf = text.indexOf('\n');
	        
	        // Check if break character overrides
	        if (ScreenState.debug == true)
	            new StringBuffer().append("Fits: ").append(fits).append("  First CR:").append(cr).append(" First LF:").append(lf).toString();
	        if (cr >= 0 && cr < fits || lf >= 0 && lf < fits)
	        {
	            // Default string end to break character
	            fits = (cr >= 0 && cr < fits) ? cr : fits;
	            // Both tests run, so whichever of CR and LF comes first wins.
	            fits = (lf >= 0 && lf < fits) ? lf : fits;
	        }
	        else if (fits < text.length())
	        {
	            // No break character; find last whitespace
	            int space = text.lastIndexOf(' ', fits);
	            // The search includes index fits itself. For "ab cd" with fits 4, the space at 2
	            // gives the line "ab". With no space, the word is cut at fits.
	            fits = space >= 0 ? space : fits;
	            if (ScreenState.debug == true)
	                new StringBuffer().append(" Last space:").append(space).toString();
	        }
	        
	        // Add the whole segment; either it fits, or it's too big for the screen
	        if (ScreenState.debug == true)
                new StringBuffer().append("\nAdding ").append(fits).append(" characters").toString();
	        // The line excludes the space or break character where it was cut.
	        lines.addElement(text.substring(0, fits));
	        
	        // Skip all leading whitespace and break characters
	        while (fits < text.length() && text.charAt(fits) == ' ')
                fits++;
	        // CRLF and LFCR each count as one break, so a blank line needs two separate breaks.
	        if (fits < text.length() && text.charAt(fits) == '\r')
	        {
	            // Skip the CR
                fits++;
                
                // Check for a trailing LF; if one exists, skip that too
                if (fits < text.length() && text.charAt(fits) == '\n')
                    fits++;
	        }
	        else if (fits < text.length() && text.charAt(fits) == '\n')
            {
                // Skip the LF
                fits++;
                
                // Check for a trailing CR; if one exists, skip that too
                if (fits < text.length() && text.charAt(fits) == '\r')
                    fits++;
            }
            if (ScreenState.debug == true)
                new StringBuffer().append("Removing ").append(fits).append(" characters").toString();
	        text = text.substring(fits);
	    }
	    
	    // Convert to displayable string array
	    String[] lineArray = new String[lines.size()];
	    for (int i = 0; i < lines.size(); i++)
	        lineArray[i] = (String)lines.elementAt(i);
	    return lineArray;
	}
	
	// Scratch region
	private static int[] scratchPixels;
    /**
     * Shared by every renderString call. It only ever grows.
     */
    private static Image scratchImage;
    
    // Mirroring flag
    static boolean mirrorX = true;
}
