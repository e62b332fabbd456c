/*
 * The single shared controller that registers every screen and overlay, keeps the full-screen and
 * play-area rectangles, and paints the tiled background. getInstance builds it on the first call,
 * and the constructor adds all components in a fixed order, keeping fields for the few that others
 * query. load reads the game graphics clip into screenBounds and derives playArea from it by
 * removing the tile rows, so the rectangles hold real sizes only after load succeeds.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.resource.ImageResource;
import com.alvazo.ui.Rect;
import com.alvazo.ui.ScreenController;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenManager extends ScreenController
{

    public static final ScreenManager getInstance()
    {
        if(instance == null)
            instance = new ScreenManager();
        return instance;
    }

    /**
     * Returns the play area when allReady() reports true and the full screen otherwise. The HUD
     * and the text screens size and place themselves against whichever rectangle is returned.
     */
    public final Rect getActiveArea()
    {
        if(allReady())
            return playArea;
        else
            return screenBounds;
    }

    public final Rect getPlayArea()
    {
        return playArea;
    }

    public final Rect getScreenBounds()
    {
        return screenBounds;
    }

    public final HudScreen getHudScreen()
    {
        return hudScreen;
    }

    public final boolean load()
    {
        // A missing tile returns false before the bounds are read, so neither rectangle is filled
        // and super.load is skipped.
        middleTile = ImageResource.getCurrent().getImage(27);
        if(middleTile == null)
            return false;
        edgeTile = ImageResource.getCurrent().getImage(43);
        if(edgeTile == null)
            return false;
        topTile = ImageResource.getCurrent().getImage(44);
        if(topTile == null)
            return false;
        Graphics g = GameScreen.getInstance().getGraphics();
        screenBounds.left = GraphicsUtil.getClipX(g);
        screenBounds.width = GraphicsUtil.getClipWidth(g);
        screenBounds.top = GraphicsUtil.getClipY(g);
        screenBounds.height = GraphicsUtil.getClipHeight(g);
        // playArea starts as a new Rect built from screenBounds and is then shrunk, while
        // screenBounds keeps the full clip.
        playArea = new Rect(screenBounds);
        // Removes the top tile plus one edge row at the top and one at the bottom. With a height
        // of 320, edge tiles 16 high and a top tile 40 high: height = 320 - 72 = 248 and top moves down
        // 56.
        playArea.height -= edgeTile.getHeight() * 2 + topTile.getHeight();
        playArea.top += edgeTile.getHeight() + topTile.getHeight();
        return super.load();
    }

    public final ClockDisplay getClockDisplay()
    {
        return clockDisplay;
    }

    public final FallCounter getFallCounter()
    {
        return fallCounter;
    }

    // Tiles the background: top banner, edge rows and the middle fill between them.
    protected final void drawBackground()
    {
        // Each loop steps by a tile's width or height, so every tile must be at least one pixel in
        // both directions or the loop never ends.
        Graphics g = GameScreen.getInstance().getGraphics();
        int screenWidth = GraphicsUtil.getClipWidth(g);
        int screenHeight = GraphicsUtil.getClipHeight(g);
        int x = 0;
        int y = 0;
        int anchor = Graphics.TOP | Graphics.LEFT;
        // The top tile is drawn once at the origin, not repeated across the width.
        GraphicsUtil.drawImage(g, topTile, x, y, anchor);
        y += topTile.getHeight();
        for(int i = 0; i < screenWidth; i += edgeTile.getWidth())
            GraphicsUtil.drawImage(g, edgeTile, i, y, anchor);

        // Middle rows start below the first edge row and run while y is above the bottom edge row.
        // With height 320, a top tile 40 high, edge tiles 16 high and middle tiles 32 high, rows
        // fall at 56, 88, ... 280. The last row reaches 312 and is partly covered by the bottom
        // edge row at 304.
        for(y += edgeTile.getHeight(); y < screenHeight - edgeTile.getHeight(); y += middleTile.getHeight())
        {
            for(int i = 0; i < screenWidth; i += middleTile.getWidth())
                GraphicsUtil.drawImage(g, middleTile, i, y, anchor);

        }

        // The bottom edge row is placed from the screen height, not from where the middle loop
        // stopped.
        y = screenHeight - edgeTile.getHeight();
        for(int i = 0; i < screenWidth; i += edgeTile.getWidth())
            GraphicsUtil.drawImage(g, edgeTile, i, y, anchor);

    }

    ScreenManager()
    {
        // Created here so getPlayArea and getScreenBounds return a rectangle even before load
        // fills them in.
        playArea = new Rect();
        screenBounds = new Rect();
        // Components are added in this order. hudScreen, clockDisplay, bonusMeterPanel and
        // fallCounter are also kept in fields: LevelCompleteScreen reads bonusMeterPanel directly
        // and calls getFallCounter.
        addComponent(new MusicPlayer());
        addComponent(new StartMenuScreen());
        addComponent(new MainMenuScreen());
        addComponent(new HudPanel());
        addComponent(new AboutScreen());
        addComponent(new HelpScreen());
        addComponent(new LoadingScreen());
        addComponent(hudScreen = new HudScreen());
        addComponent(new ScoreTimerOverlay());
        addComponent(new LevelStartScreen());
        addComponent(new ControlKeyHandler());
        addComponent(new IntroScreen());
        addComponent(new SpeedIndicatorScreen());
        addComponent(new ScoreDisplay());
        addComponent(clockDisplay = new ClockDisplay());
        addComponent(bonusMeterPanel = new BonusMeterPanel());
        addComponent(new BonusCountBar());
        addComponent(new TipScreen());
        addComponent(new GameWonScreen());
        addComponent(new GameOverScreen());
        addComponent(new LargeTimedScreen());
        addComponent(new ShortTimedScreen());
        addComponent(new HelpButton());
        addComponent(new StatusBarButton());
        addComponent(new LifeCounterButton());
        addComponent(new ResetOnExitScreen());
        addComponent(new StopGameScreen());
        addComponent(new RestartButton());
        addComponent(new LevelCompleteScreen());
        addComponent(fallCounter = new FallCounter());
        addComponent(new RespawnOverlay());
        addComponent(new StatsScreen());
        addComponent(new ConfirmScreen());
        addComponent(new RideRestart());
        addComponent(new NoticeScreen());
        addComponent(new LevelSelectScreen());
        addComponent(new CommandScreen());
        addComponent(new MessagePanel());
        addComponent(new InfoScreen());
        addComponent(new SoundOptionScreen());
    }

    private static ScreenManager instance;
    Rect playArea;
    Rect screenBounds;
    BonusMeterPanel bonusMeterPanel;
    ClockDisplay clockDisplay;
    FallCounter fallCounter;
    Image middleTile;
    Image edgeTile;
    Image topTile;
    private HudScreen hudScreen;
}
