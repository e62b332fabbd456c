/*
 * While the state is 15, draws a clamped speed figure in the HUD's bottom-left on every frame end.
 * load creates the digit font, enter places the number using that font's height and registers for
 * frame events, and exit unregisters. load must run before enter, because enter reads the font.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.BitmapFont;
import com.alvazo.ImageFont;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.logic.PhysicsSimulation;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.ui.Rect;
import com.alvazo.ui.Widget;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the current speed in km/h, redrawn on every frame end.
 */
final class ScoreDisplay extends Widget implements FrameListener {

    public final boolean matchesState(int i) {
        return i == 15;
    }

    public final boolean load() {
        font = new ImageFont(23, 10);
        if (!font.isLoaded()) {
            return false;
        } else {
            return super.load();
        }
    }

    public final void enter() {
        Rect r = ScreenManager.getInstance().getActiveArea();
        // scoreX is the right edge of the number, 23 px in from the left; scoreY puts its top 6 px
        // plus the font height above the bottom.
        scoreX = r.left + 23;
        scoreY = (r.top + r.height) - font.getHeight() - 2 - 4;
        super.enter();
        SceneRenderer.getInstance().addListener(this);
    }

    public final void exit() {
        SceneRenderer.getInstance().removeListener(this);
        super.exit();
    }

    final void refreshScore() {
        Graphics g = GameScreen.getInstance().getGraphics();
        PhysicsSimulation simulation = SimulationClock.getInstance().getSimulation();
        float value;
        // Before a crash the track's motion is shown, after it the free bike's; only the part along
        // orientation column 1 counts.
        if (!simulation.isCrashed()) {
            value =
                    Vector3.dot(simulation.getTrack().getVelocity(), simulation.getTrack().getOrientation().getColumn(1));
        } else {
            value = Vector3.dot(simulation.getBike().getVelocity(), simulation.getBike().getTransform().getColumn(1));
        }
        // The absolute value counts backward motion as speed; the km/h figure is cut to an int and
        // held between 0 and 999, so at most three digits show.
        value = MathUtils.clamp(0, 999, (int) PhysicsSimulation.toKmh(Math.abs(value)));
        // The bottom-left HUD part is drawn first, then the number on top of it.
        ScreenManager.getInstance().getHudScreen().drawBottomLeft();
        String valueString = String.valueOf((int) value);
        // right-align the number at scoreX
        int pos = scoreX - font.stringWidth(valueString);
        font.drawString(g, valueString, pos, scoreY, Graphics.TOP | Graphics.LEFT);
    }

    public final void onFrameEnd(int i) {
        refreshScore();
    }

    public final void onFrameRendered(int i) {
    }

    private BitmapFont font;
    private int scoreX;
    private int scoreY;
}
