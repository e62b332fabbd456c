package com.alvazo.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Holds the widgets and the state stack. A widget is shown while it matches the state on top of
 * the stack: it is entered when it starts to match and exited when it stops.
 */
public abstract class ScreenController {

    private Vector components = new Vector();
    private Vector states = new Vector();

    public final void addComponent(Widget widget) {
        components.addElement(widget);
    }

    /**
     * Loads every widget; fails when one fails.
     */
    public boolean load() {
        for (int i = 0; i < components.size(); i++) {
            if (!component(i).load()) {
                return false;
            }
        }
        return true;
    }

    public final void unload() {
        for (int i = 0; i < components.size(); i++) {
            component(i).unload();
        }
    }

    /**
     * Paints the background under the widgets.
     */
    protected void drawBackground() {
    }

    public final void draw() {
        drawBackground();
        int state = currentState();
        for (int i = 0; i < components.size(); i++) {
            if (component(i).shown && state == currentState()) {
                component(i).paint();
            }
        }
    }

    public final void refresh() {
        draw();
    }

    /**
     * True when every shown widget is ready.
     */
    public final boolean allReady() {
        for (int i = 0; i < components.size(); i++) {
            if (component(i).shown && !component(i).isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the whole stack with the state.
     */
    public final void setState(int state) {
        states.removeAllElements();
        pushState(state);
    }

    /**
     * Puts the state over the current one; back returns to the one under it.
     */
    public final void pushState(int state) {
        states.addElement(new Integer(state));
        changed();
    }

    public final void addState(int state) {
        pushState(state);
    }

    /**
     * Returns to the state under the current one; the last state stays.
     */
    public final void popState() {
        if (states.size() > 1) {
            states.removeElementAt(states.size() - 1);
            changed();
        }
    }

    /**
     * 0 before any state is set.
     */
    public final int currentState() {
        return states.isEmpty() ? 0 : ((Integer) states.lastElement()).intValue();
    }

    public final int getState() {
        return currentState();
    }

    /**
     * Fire selects, game action A goes back, and other keys go as they are, to every shown widget
     * until one changes the state. When no widget consumed back, the state under comes back.
     */
    public final void handleKeyPress(int key) {
        int state = currentState();
        boolean consumed = false;
        for (int i = 0; i < components.size() && state == currentState(); i++) {
            Widget widget = component(i);
            if (widget.shown) {
                if (key == Canvas.FIRE) {
                    consumed |= widget.activate();
                } else if (key == Canvas.GAME_A) {
                    consumed |= widget.goBack();
                } else {
                    consumed |= widget.handleKeyPress(key);
                }
            }
        }
        if (state != currentState()) {
            return;
        }
        if (key == Canvas.GAME_A && !consumed) {
            popState();
        } else if (consumed) {
            draw();
        }
    }

    public final void handleKeyRelease(int key) {
        for (int i = 0; i < components.size(); i++) {
            if (component(i).shown) {
                component(i).handleKeyRelease(key);
            }
        }
    }

    private Widget component(int i) {
        return (Widget) components.elementAt(i);
    }

    /**
     * Exits the widgets that no longer match and enters the ones that now do, then draws. A
     * widget that changes the state on the way leaves the rest to that change.
     */
    private void changed() {
        int state = currentState();
        for (int i = 0; i < components.size(); i++) {
            Widget widget = component(i);
            if (widget.shown && !widget.matchesState(state)) {
                widget.shown = false;
                widget.exit();
                if (state != currentState()) {
                    return;
                }
            }
        }
        for (int i = 0; i < components.size(); i++) {
            Widget widget = component(i);
            if (!widget.shown && widget.matchesState(state)) {
                widget.shown = true;
                widget.enter();
                if (state != currentState()) {
                    return;
                }
            }
        }
        draw();
    }
}
