package com.alvazo.ui;

/**
 * Screen rectangle: left and top are the corner, width and height its size.
 */
public final class Rect {
    public int left, top, width, height;

    public Rect() {
    }

    public Rect(Rect other) {
        left = other.left;
        top = other.top;
        width = other.width;
        height = other.height;
    }
}
