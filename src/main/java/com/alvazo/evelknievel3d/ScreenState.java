package com.alvazo.evelknievel3d;

public final class ScreenState {
  public static boolean rotated = false;
  public static boolean debug = false;
  public static int screenWidth;
  public static int screenHeight;
  
  /**
   * Clears rotation and debug and reads the size from GameScreen's singleton, so that screen must
   * exist first.
   */
  public static final void reset() {
    rotated = false;
    debug = false;
    screenWidth = GameScreen.getInstance().getWidth();
    screenHeight = GameScreen.getInstance().getHeight();
  }
}
