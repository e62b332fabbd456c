/*
 * Drives two M3G animation controllers from one signed position. On update, a position of zero or
 * more plays the forward controller and a negative position plays the reverse one. The playing
 * controller is seeked to the magnitude, clamped to 1, times duration, and gets the stored weight.
 * The other controller's weight is set to 0. configure turns blending on, while setPosition and
 * setWeight only take effect at the next update.
 */
package com.alvazo.physics;

import javax.microedition.m3g.AnimationController;

// Blends between a forward and a reverse animation controller, chosen by the
// sign of the position.

public final class AnimationBlender {
  
  // Blending data
  int duration;
  /**
   * Either controller may be null, and every method checks for null before using it.
   */
  AnimationController forward, reverse;
  
  // Blending information
  boolean enabled;
  float position, weight = 1.0f;
  
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  public final void configure(int duration, AnimationController forward, AnimationController reverse) {
    this.duration = duration;
    this.forward = forward;
    this.reverse = reverse;
    enabled = true;
  }  
  
  public final void setWeight(float weight) {
    this.weight = weight;
  }
  
  public final void setPosition(float position) {
    this.position = position;
  }
  
  public final float getPosition() {
    return position;
  }
  
  public final void update(int time) {
    
    // Both controllers are silenced only when blending is enabled. When it is disabled, a zero
    // position falls through, and forward is seeked to its start at the stored weight.
    if (enabled && position == 0) {
      if (forward != null) {
        // ensures that the animation isn't jumping through our animations.
        forward.setWeight(0);
      }
      if (reverse != null) {
        reverse.setWeight(0);
      }
      return;
    }
    
    if (position >= 0) {
      if (forward != null) {
        // With duration 1000, position 0.4 seeks to 400, and position 1.5 clamps to 1000.
        forward.setPosition(duration * Math.min(1, position), time);
        forward.setWeight(weight);
      }
      if (reverse != null) {
        reverse.setWeight(0);
      }
    } else {
      if (reverse != null) {
        // The position is negated to get its magnitude, so -0.25 with duration 800 seeks to 200.
        reverse.setPosition(duration * Math.min(1, -position), time);
        reverse.setWeight(weight);
      }
      if (forward != null) {
        forward.setWeight(0);
      }
    }
  }
  
  public final void deactivate() {
    if (reverse != null) {
      reverse.setActiveInterval(0, 0);
    }
    if (forward != null) {
      forward.setActiveInterval(0, 0);
    }
  }
  
  /**
   * Both controllers get the same interval, so they switch on and off together.
   */
  public final void activate() {
    if (reverse != null) {
      reverse.setActiveInterval(-2, -1);
    }
    if (forward != null) {
      forward.setActiveInterval(-2, -1);
    }
  }
}
