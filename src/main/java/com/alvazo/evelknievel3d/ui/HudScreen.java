/*
 * A screen that is active in the play states and frames the play area with images. It starts play
 * on entry and stops it on exit. load fetches a font and six images and fails if any is missing.
 * enter starts play, draws the bottom bar and registers for scene-renderer callbacks, and paint
 * redraws every frame piece. Each draw method places one image against an edge of the manager's
 * active area. Several of them sit above the bottom strip by subtracting tileImage's height, so
 * load must have succeeded before they run.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.BitmapFont;
import com.alvazo.GraphicsUtil;
import com.alvazo.ImageFont;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.resource.ImageResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HudScreen extends Screen
    implements FrameListener
{

    /**
     * Returns true for the fifteen state numbers listed and false for all others. matchesState
     * relies on it, so this one screen covers every one of those states.
     */
    public static final boolean isPlayState(int state)
    {
        switch(state)
        {
        default:
            return false;

        case 14:
        case 15:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 39:
            return true;
        }
    }

    HudScreen()
    {
    }

    public final boolean isReady()
    {
        return false;
    }

    public final boolean matchesState(int state)
    {
        return isPlayState(state);
    }

    public final boolean load()
    {
        // The font and each image are checked in turn. The first failure returns false before
        // super.load, so the base load runs only when everything was found.
        font = new ImageFont(40, 6);
        if(font == null)
            return false;
        if(!font.isLoaded())
            return false;
        bottomLeftIcon = ImageResource.getCurrent().getImage(13);
        if(bottomLeftIcon == null)
            return false;
        tileImage = ImageResource.getCurrent().getImage(14);
        if(tileImage == null)
            return false;
        topLeftIcon = ImageResource.getCurrent().getImage(18);
        if(topLeftIcon == null)
            return false;
        lowerLeftIcon = ImageResource.getCurrent().getImage(16);
        if(lowerLeftIcon == null)
            return false;
        topRightIcon = ImageResource.getCurrent().getImage(20);
        if(topRightIcon == null)
            return false;
        bottomRightIcon = ImageResource.getCurrent().getImage(26);
        if(bottomRightIcon == null)
            return false;
        return super.load();
    }

    /**
     * The level plays for as long as this screen is shown. exit() undoes these steps in reverse
     * order.
     */
    public final void enter()
    {
        super.enter();
        GameScreen.getInstance().startPlay();
        drawBottomBar();
        SceneRenderer.getInstance().addListener(this);
    }

    public final void exit()
    {
        SceneRenderer.getInstance().removeListener(this);
        GameScreen.getInstance().stopPlay();
        super.exit();
    }

    public final void paint()
    {
        // Draws in this order: bottom strip, top-left, lower-left, top-right, bottom-left, then
        // bottom-right. Where images meet, later ones cover earlier ones.
        drawBottomBar();
        drawBottomRight();
    }

    /**
     * Callbacks arrive while this screen is entered, but they do nothing.
     */
    public final void onFrameRendered(int value)
    {
    }

    public final void onFrameEnd(int value)
    {
    }

    /**
     * Draws the strip along the bottom of the active area, starting just right of the bottom-left
     * icon, then draws the top-left icon.
     */
    public final void drawBottomBar()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        // x starts at the bottom-left icon's width, so the strip begins where that icon ends. y
        // puts the strip's bottom on the active area's bottom: with top 0, height 248 and a strip
        // 20 high, y is 228.
        GraphicsUtil.drawImage(graphics, tileImage, activeArea.left + bottomLeftIcon.getWidth(), (activeArea.top + activeArea.height) - tileImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        drawTopLeft();
    }

    public final void drawBottomRight()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        drawLowerLeft();
        drawTopRight();
        drawBottomLeft();
        // Sits at the right edge just above the strip. With left 0, width 240, an icon 30 by 24, a
        // strip 20 high, top 0 and height 248: x = 210, y = 248 - 20 - 24 = 204.
        GraphicsUtil.drawImage(graphics, bottomRightIcon, (activeArea.left + activeArea.width) - bottomRightIcon.getWidth(), ((activeArea.top + activeArea.height) - tileImage.getHeight()) - bottomRightIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void drawBottomLeft()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        // Unlike the lower-left icon, this one sits flush with the bottom corner, on the strip's
        // row.
        GraphicsUtil.drawImage(graphics, bottomLeftIcon, activeArea.left, (activeArea.top + activeArea.height) - bottomLeftIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void drawTopRight()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        GraphicsUtil.drawImage(graphics, topRightIcon, (activeArea.left + activeArea.width) - topRightIcon.getWidth(), activeArea.top, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawLowerLeft()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        // Stacked directly above the bottom strip, against the left edge.
        GraphicsUtil.drawImage(graphics, lowerLeftIcon, activeArea.left, ((activeArea.top + activeArea.height) - tileImage.getHeight()) - lowerLeftIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void drawTopLeft()
    {
        Rect activeArea = ScreenManager.getInstance().getActiveArea();
        Graphics graphics = GameScreen.getInstance().getGraphics();
        GraphicsUtil.drawImage(graphics, topLeftIcon, activeArea.left, activeArea.top, Graphics.TOP | Graphics.LEFT);
    }

    private BitmapFont font;
    public Image bottomLeftIcon;
    public Image tileImage;
    private Image topLeftIcon;
    private Image lowerLeftIcon;
    private Image topRightIcon;
    private Image bottomRightIcon;
}
