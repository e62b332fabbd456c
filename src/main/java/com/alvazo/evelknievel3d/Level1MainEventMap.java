/*
 * Level source that builds one fixed map chunk: a top-level spot, then six map objects whose third
 * vectors step by 60 along y, from -180 to 120. Each object gets placed links and sometimes spots.
 * LevelManager.loadLevel hands the returned chunk to LevelScene.load.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

public final class Level1MainEventMap implements LevelSource {
  public Level1MainEventMap() {
  }
  
  public final MapChunk createMap() {
    MapChunk map = new MapChunk();
    map.spot = new MapSpot(0, new Vector3(0, -151, 0), 0, 0);
    MapObject object = null;
    
    object = new MapObject(0, 0, 4, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -180, 0), 60, 60);
    // Every link number used in this map also appears as an id in ColliderRegistry.registerAll.
    // For example, 490252009 is registered with the ThickSlabShape.
    object.addLink(new MapLink(490252009, new Vector3(0, -180, 0), 0));
    map.addObject(object);
    
    // As with every object here, the first link's position repeats the object's third vector. The
    // other links sit at offsets along y from it: 5, -5, -15, 20 and -24.
    object = new MapObject(1, 3, 2, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 0), 60, 60);
    object.addLink(new MapLink(227297373, new Vector3(0, 0, 0), 0));
    object.addLink(new MapLink(591414339, new Vector3(0, 5, 0), 0));
    object.addLink(new MapLink(591414339, new Vector3(0, -5, 0), 0));
    object.addLink(new MapLink(591414339, new Vector3(0, -15, 0), 0));
    // Unlike the other links of this object, this one passes 2 as its last argument. Object 5's
    // slab link does the same.
    object.addLink(new MapLink(692529889, new Vector3(0, 20, 0), 2));
    object.addLink(new MapLink(1067309080, new Vector3(0, -24, 0), 0));
    object.addSpot(new MapSpot(2, new Vector3(0, -19, 0), 0, 0));
    map.addObject(object);
    
    object = new MapObject(2, 1, 5, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 60, 0), 60, 60);
    object.addLink(new MapLink(227297373, new Vector3(0, 60, 0), 0));
    object.addSpot(new MapSpot(4, new Vector3(0, 34, 0), 0, 0));
    map.addObject(object);
    
    object = new MapObject(3, 4, 1, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -60, 0), 60, 60);
    object.addLink(new MapLink(227297373, new Vector3(0, -60, 0), 0));
    map.addObject(object);
    
    object = new MapObject(4, 0, 3, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -120, 0), 60, 60);
    object.addLink(new MapLink(227297373, new Vector3(0, -120, 0), 0));
    object.addSpot(new MapSpot(1, new Vector3(0, -148, 0), 0, 31));
    map.addObject(object);
    
    object = new MapObject(5, 2, 5, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 120, 0), 60, 60);
    object.addLink(new MapLink(490252009, new Vector3(0, 120, 0), 2));
    map.addObject(object);
    
    return map;
  }
}
