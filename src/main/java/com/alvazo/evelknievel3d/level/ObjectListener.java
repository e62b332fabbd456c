/*
 * Callback that LevelManager.notifyObject calls with each reported body.
 */
package com.alvazo.evelknievel3d.level;

public interface ObjectListener {
  void onObject(BodyState body);
}
