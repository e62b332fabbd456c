package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.ui.ScreenManager;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Takes the canvas's key and pointer events as they come and hands them on at the next frame, on
 * the game's own thread. A key is known by its game action, or by its key code when it has none;
 * the registered handlers get it first, and the screens get it unless one consumed it.
 */
public final class ControlDispatcher {

    private static ControlDispatcher instance = new ControlDispatcher();

    private Vector handlers = new Vector();
    private Vector keysDown = new Vector();
    /**
     * Waiting events: the key, and whether it was pressed.
     */
    private Vector events = new Vector();

    public static final ControlDispatcher getInstance() {
        return instance;
    }

    public final synchronized void reset() {
        keysDown.removeAllElements();
        events.removeAllElements();
    }

    public final void addHandler(KeyActionHandler handler) {
        handlers.addElement(handler);
    }

    public final void removeHandler(KeyActionHandler handler) {
        handlers.removeElement(handler);
    }

    public final synchronized boolean isKeyDown(int key) {
        return keysDown.contains(new Integer(key));
    }

    public final synchronized void handleKeyPress(int keyCode) {
        queue(toKey(keyCode), true);
    }

    public final synchronized void handleKeyRelease(int keyCode) {
        queue(toKey(keyCode), false);
    }

    /**
     * A touch selects, as fire does.
     */
    public final synchronized void handlePointerPressed(int x, int y) {
        queue(Canvas.FIRE, true);
        queue(Canvas.FIRE, false);
    }

    /**
     * Hands on the events that came since the last frame.
     */
    public final void update() {
        Object[] waiting;
        synchronized (this) {
            waiting = new Object[events.size()];
            events.copyInto(waiting);
            events.removeAllElements();
        }
        for (int i = 0; i < waiting.length; i += 2) {
            int key = ((Integer) waiting[i]).intValue();
            boolean pressed = ((Boolean) waiting[i + 1]).booleanValue();
            synchronized (this) {
                keysDown.removeElement(waiting[i]);
                if (pressed) {
                    keysDown.addElement(waiting[i]);
                }
            }
            boolean consumed = false;
            Vector current = (Vector) handlers.clone();
            for (int h = 0; h < current.size() && !consumed; h++) {
                KeyActionHandler handler = (KeyActionHandler) current.elementAt(h);
                consumed = pressed ? handler.handleKeyPress(key) : handler.handleKeyRelease(key);
            }
            if (!consumed) {
                if (pressed) {
                    ScreenManager.getInstance().handleKeyPress(key);
                } else {
                    ScreenManager.getInstance().handleKeyRelease(key);
                }
            }
        }
    }

    private void queue(int key, boolean pressed) {
        events.addElement(new Integer(key));
        events.addElement(new Boolean(pressed));
    }

    /**
     * A code that names no game action stays as it is.
     */
    private int toKey(int keyCode) {
        int action = 0;
        try {
            action = GameScreen.getInstance().getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        return action != 0 ? action : keyCode;
    }
}
