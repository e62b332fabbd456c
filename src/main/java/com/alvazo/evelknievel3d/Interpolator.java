/*
 * Singleton progress value that listeners follow. begin pushes a weight index, advance sets a
 * weighted partial delta, and end folds that delta into the stored value. Changes made by reset,
 * complete and advance notify each Updatable with value plus delta. Calls must nest as begin, any
 * number of advance, then end.
 */
package com.alvazo.evelknievel3d;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public final class Interpolator {
  private static Interpolator instance = new Interpolator();
  private float value;
  private float delta;
  private float[] weights;
  private Stack stack;
  private Vector listeners;
  
  private Interpolator() {
    this.weights = new float[1];
    this.stack = new Stack();
    this.listeners = new Vector();
    this.value = 0;
    this.delta = 0;
    this.weights[0] = 0.9F;
    // normalize the weights so they sum to one
    float scale = 0;
    for(int i = 0; i < 1; i++) {
      scale += this.weights[i];
    }
    // With the single weight 0.9, scale is 0.9, so the weight becomes 1.0.
    for(int i = 0; i < 1; i++) {
      this.weights[i] = this.weights[i] / scale;
    }
  }
  
  public final void addListener(Updatable listener) {
    this.listeners.addElement(listener);
  }
  
  public final void removeListener(Updatable listener) {
    this.listeners.removeElement(listener);
  }
  
  public static final Interpolator getInstance() {
    return instance;
  }
  
  public final float getValue() {
    return this.value + this.delta;
  }
  
  public final void reset() {
    this.value = 0;
    notifyListeners();
  }
  
  /**
   * Like reset, this sets value but leaves delta alone, so getValue still adds any pending delta.
   */
  public final void complete() {
    this.value = 1;
    notifyListeners();
  }
  
  public final void begin(int index) {
    this.delta = 0;
    this.stack.push(new Integer(index));
  }
  
  public final void end() {
    this.stack.pop();
    this.value += this.delta;
    this.delta = 0;
  }
  
  public final void advance(float fraction) {
    // begin must have been called and not yet ended, or peek throws EmptyStackException. The index
    // must be 0 because weights has one slot. Example: begin(0) then advance(0.5) gives delta 1.0
    // * 0.5 = 0.5.
    this.delta = this.weights[((Integer) this.stack.peek()).intValue()] * fraction;
    notifyListeners();
  }
  
  private void notifyListeners() {
    Enumeration enumeration = this.listeners.elements();
    while(enumeration.hasMoreElements()) {
      ((Updatable) enumeration.nextElement()).update(getValue());
    }
    System.gc();
  }
}
