package com.alvazo.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.resource.ImageResource;
import com.alvazo.resource.TextResource;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A list of items named by text ID, with a cursor moved by up and down; select hands the item's
 * ID to onItemSelected.
 */
public abstract class ListMenu extends Widget {

    private Vector items = new Vector();
    private int selection;
    private int savedSelection = -1;
    private boolean hidden;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    protected abstract void onItemSelected(int item);

    public final void addItem(int textId) {
        items.addElement(new Integer(textId));
    }

    public final void clearItems() {
        items.removeAllElements();
    }

    /**
     * Keeps the cursor where it is for the next visit.
     */
    public final void saveSelection() {
        savedSelection = selection;
    }

    public final void clearSavedSelection() {
        savedSelection = -1;
    }

    /**
     * Stops painting the items until the menu is entered again.
     */
    public final void hideMenu() {
        hidden = true;
    }

    public void enter() {
        hidden = false;
        selection = (savedSelection >= 0 && savedSelection < items.size()) ? savedSelection : 0;
    }

    public boolean activate() {
        if (items.isEmpty()) {
            return false;
        }
        onItemSelected(((Integer) items.elementAt(selection)).intValue());
        return true;
    }

    /**
     * Up and down (or 2 and 8) move the cursor round the list.
     */
    public boolean handleKeyPress(int key) {
        int step = scrollStep(key);
        if (step == 0 || items.isEmpty()) {
            return false;
        }
        selection = (selection + step + items.size()) % items.size();
        return true;
    }

    public void paint() {
        if (!hidden) {
            Graphics g = GameScreen.getInstance().getGraphics();
            g.setFont(font);
            int lineHeight = font.getHeight() + 4;
            int top = bounds.top + (bounds.height - items.size() * lineHeight) / 2;
            for (int i = 0; i < items.size(); i++) {
                g.setColor(i == selection ? 0xffcc00 : 0xffffff);
                GraphicsUtil.drawTextShadowed(g, TextResource.getCurrent().getText(((Integer) items.elementAt(i)).intValue()),
                        bounds.left + bounds.width / 2, top + i * lineHeight, Graphics.TOP | Graphics.HCENTER, true);
            }
        }
        paintLeft();
        paintRight();
    }

    /**
     * Shows that select acts here.
     */
    public void paintLeft() {
        drawButton(bounds, 42, false);
    }

    /**
     * Shows that back acts here.
     */
    public void paintRight() {
        drawButton(bounds, 41, true);
    }

    /**
     * -1 for up or 2, 1 for down or 8, else 0.
     */
    static int scrollStep(int key) {
        if (key == Canvas.UP || key == Canvas.KEY_NUM2) {
            return -1;
        }
        return (key == Canvas.DOWN || key == Canvas.KEY_NUM8) ? 1 : 0;
    }

    /**
     * Draws the button image in a bottom corner of the area.
     */
    static void drawButton(Rect area, int slot, boolean right) {
        Image image = ImageResource.getCurrent().getImage(slot);
        int x = right ? area.left + area.width - image.getWidth() : area.left;
        GraphicsUtil.drawImage(GameScreen.getInstance().getGraphics(), image, x, area.top + area.height - image.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }
}
