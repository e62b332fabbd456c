package com.alvazo.evelknievel3d;

public final class ScreenState {
  public static boolean paused = false;
  public static boolean muted = false;
  public static int screenWidth;
  public static int screenHeight;
  
  /**
   * Clears pause and mute and reads the size from GameScreen's singleton, so that screen must
   * exist first.
   */
  public static final void reset() {
    paused = false;
    muted = false;
    screenWidth = GameScreen.getInstance().getWidth();
    screenHeight = GameScreen.getInstance().getHeight();
  }
}
