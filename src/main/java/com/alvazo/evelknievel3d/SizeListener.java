/*
 * Callback interface that receives a width and height pair through onResize.
 */
package com.alvazo.evelknievel3d;

public interface SizeListener {
  void onResize(int width, int height);
}
