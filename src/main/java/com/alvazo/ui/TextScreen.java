package com.alvazo.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.resource.ImageResource;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page of text wrapped to its bounds and scrolled with up and down. Each %name% in the text is
 * filled with the value that setVariable gave that name.
 */
public abstract class TextScreen extends Widget {

    private String text = "";
    private Vector names = new Vector();
    private Vector values = new Vector();
    private ScrollBar scrollBar;
    private String[] lines = new String[0];
    private int scroll;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public final void setText(String text) {
        this.text = text;
    }

    public final void setVariable(String name, String value) {
        int i = names.indexOf(name);
        if (i < 0) {
            names.addElement(name);
            values.addElement(value);
        } else {
            values.setElementAt(value, i);
        }
    }

    public final void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Fills the variables and wraps the text, starting at its first line.
     */
    public void enter() {
        StringBuffer filled = new StringBuffer(text);
        for (int i = 0; i < names.size(); i++) {
            String key = "%" + names.elementAt(i) + "%";
            String value = (String) values.elementAt(i);
            for (int at = filled.toString().indexOf(key); at >= 0; at = filled.toString().indexOf(key, at + value.length())) {
                filled.delete(at, at + key.length()).insert(at, value);
            }
        }
        int barWidth = scrollBar == null ? 0 : scrollBar.getWidth() + 2;
        lines = GraphicsUtil.wrapText(filled.toString(), font, bounds.width - 8 - barWidth);
        scroll = 0;
    }

    public final String[] getLines() {
        return lines;
    }

    /**
     * Up and down (or 2 and 8) scroll by a line.
     */
    public boolean handleKeyPress(int key) {
        int step = ListMenu.scrollStep(key);
        if (step == 0) {
            return false;
        }
        scroll = Math.max(0, Math.min(lines.length - visibleLines(), scroll + step));
        return true;
    }

    public void paint() {
        Graphics g = GameScreen.getInstance().getGraphics();
        g.setFont(font);
        g.setColor(0xffffff);
        int visible = visibleLines();
        for (int i = 0; i < visible && scroll + i < lines.length; i++) {
            GraphicsUtil.drawTextShadowed(g, lines[scroll + i], bounds.left + 4, bounds.top + 4 + i * font.getHeight(),
                    Graphics.TOP | Graphics.LEFT, true);
        }
        if (scrollBar != null) {
            scrollBar.paint(scroll, visible, lines.length);
        }
        paintLeft();
        paintRight();
    }

    /**
     * Shows that select acts here.
     */
    public void paintLeft() {
        ListMenu.drawButton(bounds, 42, false);
    }

    /**
     * Shows that back acts here.
     */
    public void paintRight() {
        ListMenu.drawButton(bounds, 41, true);
    }

    /**
     * The lines that fit above the buttons.
     */
    private int visibleLines() {
        return Math.max(1, (bounds.height - 8 - ImageResource.getCurrent().getImage(41).getHeight()) / font.getHeight());
    }
}
