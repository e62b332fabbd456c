/*
 * Shows a level's loading text above a progress gauge that redraws as progress arrives. enter
 * shrinks the text area by the gauge image's height and picks the text from the saved level index.
 * It then registers with the interpolator for progress and with the game clock for ticks, and exit
 * removes both. Every update or tick repaints and flushes at once, so the gauge moves without any
 * other redraw. load must succeed first, because enter reads gaugeFrame.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameClock;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.ClockListener;
import com.alvazo.evelknievel3d.Interpolator;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.Updatable;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.resource.ImageResource;
import com.alvazo.resource.TextResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScrollBar;
import com.alvazo.ui.TextScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class LoadingScreen extends TextScreen
    implements Updatable, ClockListener
{

    public LoadingScreen()
    {
    }

    public final boolean load()
    {
        gaugeFrame = ImageResource.getCurrent().getImage(38);
        if(gaugeFrame == null)
            return false;
        gaugeFlash = ImageResource.getCurrent().getImage(39);
        if(gaugeFlash == null)
            return false;
        return super.load();
    }

    public final boolean matchesState(int state)
    {
        return state == 13;
    }

    public final void enter()
    {
        // Reset so each entry starts with an empty gauge.
        progress = 0.0F;
        Rect bounds = new Rect(ScreenManager.getInstance().getActiveArea());
        bounds.height -= gaugeFrame.getHeight();
        ScrollBar scrollBar = new ScrollBar(bounds, 3, 10);
        super.setBounds(bounds);
        super.setScrollBar(scrollBar);
        int id = SaveStore.getInstance().getLevelIndex();
        super.setText(TextResource.getCurrent().getText(LevelTable.getInstance().getLoadingTextId(id)));
        Interpolator.getInstance().addListener(this);
        super.enter();
        // One full draw happens after the interpolator listener is added but before clock ticks
        // can arrive.
        ScreenManager.getInstance().draw();
        GameClock.getInstance().addListener(this);
    }

    public final void exit()
    {
        Interpolator.getInstance().removeListener(this);
        GameClock.getInstance().removeListener(this);
        super.exit();
    }

    public final void update(float newProgress)
    {
        progress = newProgress;
        paint();
        GameScreen.getInstance().flushGraphics();
    }

    public final void onTick(int id)
    {
        paint();
        GameScreen.getInstance().flushGraphics();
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
        // At full progress only the text is drawn and the gauge is left out.
        if(progress == 1.0F)
            return;
        Rect bounds = ScreenManager.getInstance().getScreenBounds();
        Graphics g = GameScreen.getInstance().getGraphics();
        int milliseconds = GameTimer.getInstance().measureElapsed();
        if(progress != 1.0F || milliseconds / 500 % 2 != 1)
        {
            int gaugeX = 0;
            int gaugeY = (bounds.top + bounds.height) - gaugeFrame.getHeight();
            GraphicsUtil.drawImage(g, gaugeFrame, gaugeX, gaugeY, Graphics.TOP | Graphics.LEFT);
        } else
        {
            int gaugeX = 0;
            int gaugeY = (bounds.top + bounds.height) - gaugeFrame.getHeight();
            GraphicsUtil.drawImage(g, gaugeFlash, gaugeX, gaugeY, Graphics.TOP | Graphics.LEFT);
        }
        int frameWidth = gaugeFrame.getWidth();
        int padding = 4;
        int lineThickness = 5;
        // The black rectangle hides the unfilled share at the right. For a frame 100 wide at
        // progress 0.25: insideWidth 93, remainingWidth (int)69.75 = 69, blankX 97, so the fill
        // covers x 28 to 97. It starts 4 pixels down and is 9 pixels shorter than the frame.
        int insideWidth = frameWidth - 7;
        int remainingWidth = (int)(insideWidth * (1.0F - progress));
        g.setColor(0, 0, 0);
        // Blank out the unfilled right part of the gauge
        int blankX = gaugeFrame.getWidth() - lineThickness + 2;
        int blankY = (bounds.top + bounds.height) - gaugeFrame.getHeight();
        int blankHeight = gaugeFrame.getHeight() - 9;
        GraphicsUtil.fillArea(g, blankX - remainingWidth, blankY + padding, remainingWidth, blankHeight);
    }

    public final void paintRight()
    {
    }

    private Image gaugeFrame;
    private Image gaugeFlash;
    private float progress;
}
