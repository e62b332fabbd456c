package com.alvazo.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * A bar along the right edge of its area, whose thumb shows which lines of a text are in view.
 */
public final class ScrollBar {

    private Rect area;
    private int width;
    private int minThumb;

    public ScrollBar(Rect area, int width, int minThumb) {
        this.area = area;
        this.width = width;
        this.minThumb = minThumb;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Draws nothing when all the lines are in view.
     */
    public final void paint(int first, int visible, int total) {
        if (total <= visible) {
            return;
        }
        Graphics g = GameScreen.getInstance().getGraphics();
        int thumb = Math.max(minThumb, area.height * visible / total);
        int x = area.left + area.width - width;
        g.setColor(0x404040);
        GraphicsUtil.fillArea(g, x, area.top, width, area.height);
        g.setColor(0xffffff);
        GraphicsUtil.fillArea(g, x, area.top + (area.height - thumb) * first / (total - visible), width, thumb);
    }
}
