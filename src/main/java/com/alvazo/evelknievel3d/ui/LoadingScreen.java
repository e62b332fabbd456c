package com.alvazo.evelknievel3d.ui;

import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.IntHandler;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.Updatable;
import com.alvazo.ui.ScrollBar;

import javax.microedition.lcdui.Image;

final class LoadingScreen extends com.alvazo.ui.TextScreen
    implements Updatable, IntHandler
{

    public LoadingScreen()
    {
    }

    public final boolean load()
    {
        gaugeFrame = com.alvazo.resource.ImageResource.getCurrent().getImage(38);
        if(gaugeFrame == null)
            return false;
        gaugeFlash = com.alvazo.resource.ImageResource.getCurrent().getImage(39);
        if(gaugeFlash == null)
            return false;
        boolean result = super.load();
        return result;
    }

    public final boolean matchesState(int state)
    {
        return state == 13;
    }

    /**
     * Shrinks the text area by the gauge height so the gauge fits underneath. The text shown
     * depends on the current level index.
     */
    public final void enter()
    {
        progress = 0.0F;
        com.alvazo.ui.Rect bounds = new com.alvazo.ui.Rect(ScreenManager.getInstance().getActiveArea());
        bounds.height -= gaugeFrame.getHeight();
        ScrollBar scrollBar = new ScrollBar(bounds, 3, 10);
        super.setBounds(bounds);
        super.setScrollBar(scrollBar);
        int id = SaveStore.getInstance().getScore();
        super.setText(com.alvazo.resource.TextResource.getCurrent().getText(com.alvazo.evelknievel3d.level.LevelTable.getInstance().getIdB(id)));
        com.alvazo.evelknievel3d.Interpolator.getInstance().addListener(this);
        super.enter();
        // Forces an immediate draw so the screen is visible before clock callbacks start.
        ScreenManager.getInstance().draw();
        com.alvazo.evelknievel3d.GameClock.getInstance().addListener(this);
    }

    public final void exit()
    {
        com.alvazo.evelknievel3d.Interpolator.getInstance().removeListener(this);
        com.alvazo.evelknievel3d.GameClock.getInstance().removeListener(this);
        super.exit();
    }

    /**
     * Repaints and flushes the GameCanvas back buffer at once, instead of waiting for the normal
     * paint cycle.
     */
    public final void update(float newProgress)
    {
        progress = newProgress;
        paint();
        ((javax.microedition.lcdui.game.GameCanvas)GameScreen.getInstance()).flushGraphics();
    }

    /**
     * The id is ignored; every callback just redraws.
     */
    public final void handle(int id)
    {
        paint();
        ((javax.microedition.lcdui.game.GameCanvas)GameScreen.getInstance()).flushGraphics();
    }

    public final boolean activate()
    {
        return true;
    }

    public final boolean goBack()
    {
        return false;
    }

    public final void paint()
    {
        super.paint();
        // At exactly 1.0, only the text is painted and the gauge is skipped.
        if(progress == 1.0F)
            return;
        // The gauge is placed from the full screen bounds at x = 0, not from the active area.
        com.alvazo.ui.Rect bounds = ScreenManager.getInstance().getScreenBounds();
        javax.microedition.lcdui.Graphics g = GameScreen.getInstance().getGraphics();
        int milliseconds = com.alvazo.evelknievel3d.GameTimer.getInstance().measureElapsed();
        if(progress != 1.0F || milliseconds / 500 % 2 != 1)
        {
            int gaugeX = 0;
            int gaugeY = (bounds.top + bounds.height) - gaugeFrame.getHeight();
            gaugeY -= 0;
            com.alvazo.GraphicsUtil.drawImage(g, gaugeFrame, gaugeX, gaugeY, 20);
        } else
        {
            int gaugeX = 0;
            int gaugeY = (bounds.top + bounds.height) - gaugeFrame.getHeight() - 0;
            com.alvazo.GraphicsUtil.drawImage(g, gaugeFlash, gaugeX, gaugeY, 20);
        }
        int frameWidth = gaugeFrame.getWidth();
        int padding = 4;
        int lineThickness = 5;
        int insideWidth = frameWidth - 7;
        // For a frame 67 wide at progress 0.25: insideWidth = 60 and remainingWidth = 45.
        int remainingWidth = (int)((float)insideWidth * (1.0F - progress));
        g.setColor(0, 0, 0);
        // Blank out the unfilled right part of the gauge
        int blankX = gaugeFrame.getWidth() - lineThickness + 2;
        int blankY = (bounds.top + bounds.height) - gaugeFrame.getHeight();
        // Leaves 4 pixels of frame above the blanked strip and 5 below it.
        int blankHeight = gaugeFrame.getHeight() - 9;
        com.alvazo.GraphicsUtil.fillArea(g, blankX - remainingWidth, blankY + padding, remainingWidth, blankHeight);
    }

    public final void paintRight()
    {
    }

    private Image gaugeFrame;
    private Image gaugeFlash;
    private float progress;
}
