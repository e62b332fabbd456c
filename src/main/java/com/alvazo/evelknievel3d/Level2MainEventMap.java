/*
 * Builds a fresh main event map on every createMap call. The chunk gets one start spot and six
 * MapObjects numbered 0 to 5, placed on the y axis 60 units apart from -180 to 120, though not
 * added in that order. Each object carries links, given as an id, a position and a small int, and
 * some objects also carry their own spots.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

public final class Level2MainEventMap
	implements LevelSource
{

	public final MapChunk createMap()
	{
		MapChunk mapchunk = new MapChunk();
		mapchunk.spot = new MapSpot(0, new Vector3(0.0F, -151F, 0.0F), 0, 0.0F);
		// The third vector sets the object's y position, and its first link repeats that position.
		MapObject mapobject = new MapObject(0, 0, 4, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, -180F, 0.0F), 60F, 60F);
		mapobject.addLink(new MapLink(490252009, new Vector3(0.0F, -180F, 0.0F), 0));
		mapchunk.addObject(mapobject);
		MapObject mapobject1 = new MapObject(1, 3, 2, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, 0.0F, 0.0F), 60F, 60F);
		mapobject1.addLink(new MapLink(227297373, new Vector3(0.0F, 0.0F, 0.0F), 0));
		mapobject1.addLink(new MapLink(692529889, new Vector3(0.0F, 20F, 0.0F), 2));
		mapobject1.addLink(new MapLink(1067309080, new Vector3(0.0F, -24F, 0.0F), 0));
		// These four links share one id and are stepped 4 units apart, from 4 down to -8.
		// Level3MainEventMap uses another id with 6-unit steps.
		mapobject1.addLink(new MapLink(402585549, new Vector3(0.0F, 4F, 0.0F), 1));
		mapobject1.addLink(new MapLink(402585549, new Vector3(0.0F, 0.0F, 0.0F), 1));
		mapobject1.addLink(new MapLink(402585549, new Vector3(0.0F, -4F, 0.0F), 1));
		mapobject1.addLink(new MapLink(402585549, new Vector3(0.0F, -8F, 0.0F), 1));
		mapobject1.addSpot(new MapSpot(2, new Vector3(0.0F, -19F, 0.0F), 0, 0.0F));
		mapchunk.addObject(mapobject1);
		MapObject mapobject2 = new MapObject(2, 1, 5, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, 60F, 0.0F), 60F, 60F);
		mapobject2.addLink(new MapLink(227297373, new Vector3(0.0F, 60F, 0.0F), 0));
		mapobject2.addSpot(new MapSpot(4, new Vector3(0.0F, 34F, 0.0F), 0, 0.0F));
		mapchunk.addObject(mapobject2);
		MapObject mapobject3 = new MapObject(3, 4, 1, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, -60F, 0.0F), 60F, 60F);
		mapobject3.addLink(new MapLink(227297373, new Vector3(0.0F, -60F, 0.0F), 0));
		mapchunk.addObject(mapobject3);
		MapObject mapobject4 = new MapObject(4, 0, 3, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, -120F, 0.0F), 60F, 60F);
		mapobject4.addLink(new MapLink(227297373, new Vector3(0.0F, -120F, 0.0F), 0));
		// This is the map's only spot with a nonzero last value (31).
		mapobject4.addSpot(new MapSpot(1, new Vector3(0.0F, -148F, 0.0F), 0, 31F));
		mapchunk.addObject(mapobject4);
		MapObject mapobject5 = new MapObject(5, 2, 5, new Vector3(0.0F, -1F, 0.0F), new Vector3(0.0F, 1.0F, 0.0F), new Vector3(0.0F, 120F, 0.0F), 60F, 60F);
		// Uses the same link id as object 0 but ends in 2 instead of 0.
		mapobject5.addLink(new MapLink(490252009, new Vector3(0.0F, 120F, 0.0F), 2));
		mapchunk.addObject(mapobject5);
		return mapchunk;
	}

	public Level2MainEventMap()
	{
	}
}
