/*
 * Builds a fixed map chunk as a LevelSource: one chunk-level spot, then six map objects, each
 * given its links and any spots before it is added to the chunk. Every call constructs a new chunk
 * and new objects, and nothing is kept in fields, so separate calls share no state.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

/**
 * Factory for creating a level map.
 */
public final class Level4MainEventMap implements LevelSource {
	
	/**
	 * @see LevelSource#createMap()
	 */
	public final MapChunk createMap() {
		// The map consists of objects, each with its links and spots.
		MapChunk map = new MapChunk();    
		MapObject obj1, obj2, obj3, obj4, obj5, obj6;

		// The chunk's own spot is assigned straight to the field; addSpot is only ever called on
		// objects in this method.
		map.spot = new MapSpot(0, new Vector3(0, -151, 0), 0, 0);

		// Objects get first arguments 0 to 5 in creation order, and their positions step by 60
		// along y (-180, 0, 60, -60, -120, 120). Each object's first link repeats that same
		// position vector.
		obj1 = new MapObject(0, 0, 4, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -180, 0), 60, 60);
		obj1.addLink(new MapLink(490252009, new Vector3(0, -180, 0), 0));
		map.addObject(obj1);

		obj2 = new MapObject(1, 3, 2, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 0), 60, 60);
		obj2.addLink(new MapLink(227297373, new Vector3(0, 0, 0), 0));
		// obj2 carries six links. Only this one has last argument 2, and the final three share one
		// id while sitting at y 5, -3 and -10.
		obj2.addLink(new MapLink(692529889, new Vector3(0, 20, 0), 2));
		obj2.addLink(new MapLink(1067309080, new Vector3(0, -24, 0), 0));
		obj2.addLink(new MapLink(330668417, new Vector3(0, 5, 0), 0));
		obj2.addLink(new MapLink(330668417, new Vector3(0, -3, 0), 0));
		obj2.addLink(new MapLink(330668417, new Vector3(0, -10, 0), 0));
		obj2.addSpot(new MapSpot(2, new Vector3(0, -19, 0), 0, 0));
		map.addObject(obj2);

		obj3 = new MapObject(2, 1, 5, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 60, 0), 60, 60);
		obj3.addLink(new MapLink(227297373, new Vector3(0, 60, 0), 0));
		obj3.addSpot(new MapSpot(4, new Vector3(0, 34, 0), 0, 0));
		map.addObject(obj3);

		obj4 = new MapObject(3, 4, 1, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -60, 0), 60, 60);
		obj4.addLink(new MapLink(227297373, new Vector3(0, -60, 0), 0));
		map.addObject(obj4);

		obj5 = new MapObject(4, 0, 3, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, -120, 0), 60, 60);
		obj5.addLink(new MapLink(227297373, new Vector3(0, -120, 0), 0));
		// This is the only spot in the map with a nonzero last argument (31).
		obj5.addSpot(new MapSpot(1, new Vector3(0, -148, 0), 0, 31));
		map.addObject(obj5);

		obj6 = new MapObject(5, 2, 5, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(0, 120, 0), 60, 60);
		// obj6 reuses obj1's link id, but with last argument 2 instead of 0.
		obj6.addLink(new MapLink(490252009, new Vector3(0, 120, 0), 2));
		map.addObject(obj6);

		// Nothing here keeps a reference to the returned chunk, so the caller owns it outright.
		return map;
	}
}
