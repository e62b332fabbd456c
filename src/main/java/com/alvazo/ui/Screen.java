package com.alvazo.ui;

/**
 * A widget that covers a whole screen.
 */
public abstract class Screen extends Widget {
}
