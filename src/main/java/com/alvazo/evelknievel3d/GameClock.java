/*
 * Singleton on/off switch that, while running, passes each tick on to the registered ClockListener
 * objects with the elapsed time from GameTimer. running starts false, so start() must be called
 * before any tick reaches a listener. pause, stop and halt all just clear the flag.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.DeferredList;

import java.util.Enumeration;

public final class GameClock {
  private static GameClock instance = new GameClock();
  private boolean running;
  private DeferredList listeners = new DeferredList();
  
  public static final GameClock getInstance() {
    return instance;
  }
  
  public final void pause() {
    running = false;
  }
  
  public final void stop() {
    running = false;
  }
  
  public final void addListener(ClockListener callback) {
    listeners.add(callback);
  }
  
  /**
   * The time argument is ignored. Every listener gets GameTimer's elapsed time instead, the same
   * value getTime returns.
   */
  public final void tick(int time) {
    if(!running) return;
    
    Enumeration enumeration = listeners.elements();
    while(enumeration.hasMoreElements()) {
      ClockListener callback = (ClockListener) enumeration.nextElement();
      callback.onTick(GameTimer.getInstance().getElapsedTime());
    }
  }
  
  public final void start() {
    running = true;
  }
  
  public final void halt() {
    running = false;
  }
  
  public final void removeListener(ClockListener callback) {
    listeners.remove(callback);
  }
  
  public final int getTime() {
    return GameTimer.getInstance().getElapsedTime();
  }
}
