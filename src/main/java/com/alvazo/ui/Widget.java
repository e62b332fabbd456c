package com.alvazo.ui;

/**
 * A part of the screen that ScreenController shows in the states it matches. Keys reach it while
 * it is shown; a handler returns true when it consumed the key.
 */
public abstract class Widget {

    protected Rect bounds = new Rect();

    /**
     * Set by ScreenController while the widget is entered.
     */
    boolean shown;

    public abstract boolean matchesState(int state);

    /**
     * Returns false when a resource the widget needs cannot be had.
     */
    public boolean load() {
        return true;
    }

    public void unload() {
    }

    public void enter() {
    }

    public void exit() {
    }

    public void paint() {
    }

    /**
     * Select or fire was pressed.
     */
    public boolean activate() {
        return false;
    }

    /**
     * Back was pressed; unless a widget consumes it, the controller returns to the state under.
     */
    public boolean goBack() {
        return false;
    }

    /**
     * While a shown widget is not ready, the screen uses its full area.
     */
    public boolean isReady() {
        return true;
    }

    public boolean handleKeyPress(int key) {
        return false;
    }

    public boolean handleKeyRelease(int key) {
        return false;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
