/*
 * Draws a centered label banner each frame end: a strip of tiled images between a left and right
 * cap, with the text drawn in black and then in white one pixel higher. Load fetches images 29, 30
 * and 31 and a bold system font, failing if any image is missing. Enter records the start time and
 * registers as a frame listener; exit unregisters. Subclasses supply the shown state, next state,
 * label text and delay.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.resource.ImageResource;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Label banner shown for shownState. It moves to nextState on activate, or once delaySeconds have
 * passed since enter.
 */
class LabelButton extends Widget implements FrameListener
{
    int shownState;
    int nextState;
    int labelId;
    float delaySeconds;
    Image tileImage, leftCap, rightCap;
    Font labelFont;
    /**
     * Seconds on the game clock when the screen was entered.
     */
    float startTime;
    
    public LabelButton (int shownState, 
        int nextState, 
        int labelId, 
        float delaySeconds)
    {
        this.shownState = shownState;
        this.nextState = nextState;
        this.labelId = labelId;
        this.delaySeconds = delaySeconds;
    }
    
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == shownState);
    }
    
    public final boolean load ()
    {
        leftCap = ImageResource.getCurrent ().getImage (29);
    
        if (leftCap == null)
            return false;
    
        rightCap = ImageResource.getCurrent ().getImage (30);
    
        if (rightCap == null)
            return false;
    
        tileImage = ImageResource.getCurrent ().getImage (31);
    
        if (tileImage == null)
            return false;
    
        labelFont = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    
        return super.load ();
    }
    
    public void enter ()
    {
        SceneRenderer.getInstance ().addListener (this);
        // The clock time is divided by 1000 so it is compared in seconds with the frame time
        // below.
        startTime = GameClock.getInstance ().getTime () / 1000.0f;
        super.enter ();
    }

    public void exit ()
    {
        super.exit ();
        SceneRenderer.getInstance ().removeListener (this);
    }
    
    public final boolean activate ()
    {
        // Moves on at once without waiting for the delay.
        ScreenManager.getInstance ().setState (nextState);
        return false;
    }
    
    // implementation of FrameListener
    public final void onFrameRendered (int frameTimeMillis)
    {
    }
    
    public final void onFrameEnd (int frameTimeMillis)
    {
        Graphics g = GameScreen.getInstance ().getGraphics ();
        // The label text and its size are looked up again on every frame.
        String label = TextResource.getCurrent ().getText (labelId);

        int w = labelFont.stringWidth (label) ;
        int h  = labelFont.getHeight ();
        
        Rect area = ScreenManager.getInstance ().getActiveArea ();
        // Centered horizontally, with the text's middle at a quarter of the area's height; for
        // left 0, width 240 and a 100 pixel label, x is 70.
        int x = area.left + area.width / 2 - w / 2;
        int y = area.top + area.height / 4 - h / 2;
        
        // One tile more than fits in the text width, so the strip is at least as wide as the text;
        // a 100 pixel label with 16 pixel tiles gives 7 tiles, 112 pixels.
        int cnt = w / tileImage.getWidth () + 1;
        
        // Centers the strip on the text: with x 70, w 100 and 7 tiles of 16, x1 is 64, so the
        // strip overhangs 6 pixels on each side.
        int x1 = x + w / 2 - (cnt * tileImage.getWidth ()) / 2;
        int y1 = y + (h) / 2 - tileImage.getHeight () / 2;

        for (int i = 0; i < cnt; ++i)
        {
            GraphicsUtil.drawImage (g, tileImage,
                x1 + i * tileImage.getWidth (),
                y1,
                Graphics.TOP | Graphics.LEFT);
        }

        // The caps sit just outside the strip, flush with its first and last tile.
        GraphicsUtil.drawImage (g, leftCap,
            x1 - leftCap.getWidth (),
            y1,
            Graphics.TOP | Graphics.LEFT);

        GraphicsUtil.drawImage (g, rightCap,
            x1 + cnt * tileImage.getWidth (),
            y1,
            Graphics.TOP | Graphics.LEFT);
        
        g.setFont (labelFont);
        g.setColor (0, 0, 0);

        GraphicsUtil.drawText (g, label,
            x,
            y,
            Graphics.TOP | Graphics.LEFT);

        g.setColor (255, 255, 255);

        // White drawn one pixel above the black leaves the black showing as a shadow along the
        // bottom edge.
        GraphicsUtil.drawText (g, label,
            x,
            y - 1,
            Graphics.TOP | Graphics.LEFT);
        
        // For startTime 12.0 and a 0.5 second delay, a frame time of 12500 ms or more triggers the
        // switch.
        float time = frameTimeMillis / 1000.0f;
       
        // The check runs on every frame end, so setState repeats each frame while this
        // listener stays registered.
        if (time - startTime >= delaySeconds)
            ScreenManager.getInstance ().setState (nextState);
    }
};

/* vim: set ts=4 sw=4 expandtab: */
