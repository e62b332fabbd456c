package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.ValueListener;

import javax.microedition.lcdui.Image;

final class HudScreen extends com.alvazo.ui.Screen
    implements ValueListener
{

    /**
     * The listed states are all the states this screen is active in; matchesState() delegates
     * here.
     */
    public static final boolean isGameKey(int state)
    {
        switch(state)
        {
        default:
            return false;

        case 14: // '\016'
        case 15: // '\017'
        case 20: // '\024'
        case 21: // '\025'
        case 22: // '\026'
        case 23: // '\027'
        case 24: // '\030'
        case 25: // '\031'
        case 26: // '\032'
        case 27: // '\033'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 31: // '\037'
        case 39: // '\''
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
        return isGameKey(state);
    }

    /**
     * Returns false at the first asset that fails to load, so super.load() only runs when every
     * image is present.
     */
    public final boolean load()
    {
        widget = new com.alvazo.ImageFont(40, 6);
        if(widget == null)
            return false;
        if(!widget.isLoaded())
            return false;
        bottomLeftIcon = com.alvazo.resource.ImageResource.getCurrent().getImage(13);
        if(bottomLeftIcon == null)
            return false;
        tileImage = com.alvazo.resource.ImageResource.getCurrent().getImage(14);
        if(tileImage == null)
            return false;
        topLeftIcon = com.alvazo.resource.ImageResource.getCurrent().getImage(18);
        if(topLeftIcon == null)
            return false;
        lowerLeftIcon = com.alvazo.resource.ImageResource.getCurrent().getImage(16);
        if(lowerLeftIcon == null)
            return false;
        topRightIcon = com.alvazo.resource.ImageResource.getCurrent().getImage(20);
        if(topRightIcon == null)
            return false;
        bottomRightIcon = com.alvazo.resource.ImageResource.getCurrent().getImage(26);
        if(bottomRightIcon == null)
            return false;
        boolean result = super.load();
        return result;
    }

    /**
     * The level is paused for as long as this screen is shown. exit() undoes these steps in
     * reverse order.
     */
    public final void enter()
    {
        super.enter();
        GameScreen.getInstance().pauseLevel();
        drawBottomBar();
        SceneRenderer.getInstance().addListener(this);
    }

    public final void exit()
    {
        SceneRenderer.getInstance().removeListener(this);
        GameScreen.getInstance().resumeLevel();
        super.exit();
    }

    public final void paint()
    {
        drawBottomBar();
        drawBottomRight();
    }

    public final void onPrimaryValue(int value)
    {
    }

    public final void onSecondaryValue(int value)
    {
    }

    /**
     * Draws the strip along the bottom of the active area, starting just right of the bottom-left
     * icon, then draws the top-left icon. Anchor 20 is Graphics.TOP | Graphics.LEFT.
     */
    public final void drawBottomBar()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        com.alvazo.GraphicsUtil.drawImage(graphics, tileImage, activeArea.left + bottomLeftIcon.getWidth(), (activeArea.top + activeArea.height) - tileImage.getHeight(), 20);
        drawTopLeft();
    }

    /**
     * The bottom-right icon sits directly on top of the bottom strip, so it is offset by
     * tileImage's height.
     */
    public final void drawBottomRight()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        drawLowerLeft();
        drawTopRight();
        drawBottomLeft();
        com.alvazo.GraphicsUtil.drawImage(graphics, bottomRightIcon, (activeArea.left + activeArea.width) - bottomRightIcon.getWidth(), ((activeArea.top + activeArea.height) - tileImage.getHeight()) - bottomRightIcon.getHeight(), 20);
    }

    public final void drawBottomLeft()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        com.alvazo.GraphicsUtil.drawImage(graphics, bottomLeftIcon, activeArea.left, (activeArea.top + activeArea.height) - bottomLeftIcon.getHeight(), 20);
    }

    public final void drawTopRight()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        com.alvazo.GraphicsUtil.drawImage(graphics, topRightIcon, (activeArea.left + activeArea.width) - topRightIcon.getWidth(), activeArea.top, 20);
    }

    /**
     * Stacked directly above the bottom strip at the left edge.
     */
    public final void drawLowerLeft()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        com.alvazo.GraphicsUtil.drawImage(graphics, lowerLeftIcon, activeArea.left, ((activeArea.top + activeArea.height) - tileImage.getHeight()) - lowerLeftIcon.getHeight(), 20);
    }

    public final void drawTopLeft()
    {
        com.alvazo.ui.Rect activeArea = ScreenManager.getInstance().getActiveArea();
        javax.microedition.lcdui.Graphics graphics = GameScreen.getInstance().getGraphics();
        int anchor = 0;
        com.alvazo.GraphicsUtil.drawImage(graphics, topLeftIcon, activeArea.left, activeArea.top, 20);
    }

    private com.alvazo.BitmapFont widget;
    public Image bottomLeftIcon;
    public Image tileImage;
    private Image topLeftIcon;
    private Image lowerLeftIcon;
    private Image topRightIcon;
    private Image bottomRightIcon;
}
