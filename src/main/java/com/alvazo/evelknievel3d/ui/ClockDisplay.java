/*
 * Counts down the level's time limit in the top-right HUD corner and ends play when it runs out.
 * enter places the digits, resets the start time and registers for frame events. Each frame end
 * runs refresh, which updates the remaining seconds according to the screen state and redraws only
 * when the shown value changes, then moves from state 15 to state 24 once the count reaches zero.
 * timeUp links the states: it is set when time runs out in state 15, and it makes state 30 restart
 * the clock.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.BitmapFont;
import com.alvazo.ImageFont;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.GameTimer;
import com.alvazo.evelknievel3d.SaveStore;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.level.LevelTable;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

import javax.microedition.lcdui.Graphics;

final class ClockDisplay extends Widget implements FrameListener {

    public final int getRemaining() {
        return remaining;
    }

    public final boolean matchesState(int state) {
        // Hidden entirely when the level table marks the current level as a main event.
        if (LevelTable.getInstance().isMainEvent(SaveStore.getInstance().getLevelIndex())) {
            return false;
        }
        return HudScreen.isPlayState(state);
    }

    /**
     * Restarts the count at the full time limit of the current level.
     */
    public final void resetTimer() {
        remaining = LevelTable.getInstance().getTimeLimit(LevelManager.getInstance().getScene().getLevelIndex());
        startTime = GameTimer.getInstance().getElapsedTime();
    }

    /**
     * Setting lastShown to -1 forces refresh to draw even when the value has not changed.
     */
    public final void paint() {
        lastShown = -1;
        refresh();
    }

    public final boolean load() {
        font = new ImageFont(24, 10);
        if (font == null)
            return false;
        if (!font.isLoaded()) {
            return false;
        } else {
            return super.load();
        }
    }

    public final void unload() {
    }

    final void refresh() {
        switch (ScreenManager.getInstance().currentState()) {
        // In these states the clock is held at the full limit.
        case 14:
        case 20:
        case 21:
        case 22:
            resetTimer();
            break;

        case 15:
        case 30:
            // The remaining seconds are the limit minus the whole seconds since startTime: a limit
            // of 90 with 61500 ms elapsed gives 90 - 61 = 29, shown as 00:29.
            remaining =
                    LevelTable.getInstance().getTimeLimit(LevelManager.getInstance().getScene().getLevelIndex()) -
                            (GameTimer.getInstance().getElapsedTime() - startTime) / 1000;
            // In state 30 after time ran out, the clock restarts and replaces the value just
            // computed.
            if (ScreenManager.getInstance().currentState() == 30 && timeUp) {
                resetTimer();
            }
            break;

        case 23:
            timeUp = false;
            break;

        default:
            break;
        }
        Graphics g = GameScreen.getInstance().getGraphics();
        // Overdue time shows as 00:00.
        if (remaining < 0) {
            remaining = 0;
        }
        // redraw only when the shown seconds change
        if (lastShown == remaining)
            return;
        lastShown = remaining;
        ScreenManager.getInstance().getHudScreen().drawTopRight();
        // Minutes and seconds are padded to two digits; more than 99 minutes would print three.
        String minuteString = String.valueOf(remaining / 60);
        String secondString;
        if (minuteString.length() < 2) {
            minuteString = (new StringBuffer()).append("0").append(minuteString).toString();
        }
        secondString = String.valueOf(remaining % 60);
        if (secondString.length() < 2) {
            secondString = (new StringBuffer()).append("0").append(secondString).toString();
        }
        font.drawString(g, minuteString, minutesX, textY, Graphics.TOP | Graphics.LEFT);
        font.drawString(g, secondString, secondsX, textY, Graphics.TOP | Graphics.LEFT);
        if (ScreenManager.getInstance().currentState() == 15 && remaining <= 0) {
            timeUp = true;
        }
    }

    public final void enter() {
        super.enter();
        SceneRenderer.getInstance().addListener(this);
        Rect r = ScreenManager.getInstance().getActiveArea();
        // The digit groups are aligned to the right edge of the active area: seconds start 18 px
        // and minutes 32 px from that edge, 14 px apart.
        minutesX = (r.left + r.width) - 28 - 4;
        secondsX = (r.left + r.width) - 14 - 4;
        textY = r.top + 6;
        resetTimer();
        // timeUp starts true, so reaching state 30 before any countdown also restarts the clock.
        timeUp = true;
        lastShown = -1;
    }

    public final void exit() {
        SceneRenderer.getInstance().removeListener(this);
        super.exit();
    }

    public final void onFrameEnd(int i) {
        refresh();
        if (ScreenManager.getInstance().currentState() == 15 && remaining <= 0) {
            ScreenManager.getInstance().setState(24);
        }
    }

    public final void onFrameRendered(int i) {
    }

    private BitmapFont font;
    int minutesX;
    int secondsX;
    int textY;
    int startTime;
    int remaining;
    /**
     * Last value drawn; -1 forces a redraw.
     */
    int lastShown;
    /**
     * Set when time runs out in state 15 and cleared in state 23.
     */
    boolean timeUp;
}
