/*
 * Supplies the map chunk that LevelManager.loadLevel builds a level scene from.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.evelknievel3d.level.map.MapChunk;

public interface LevelSource {
  MapChunk createMap();
}
