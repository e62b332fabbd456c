package com.alvazo.evelknievel3d.level.map;

import com.alvazo.math.Vector3;

import java.util.Vector;

/**
 * A map element between its entry and exit neighbours, described by the directions toward them,
 * its centre, and its width and depth.
 */
public final class MapObject {
    public int entryIndex;
    public int exitIndex;
    public Vector3 start;
    public Vector3 end;
    public Vector3 center;
    public float width, depth;

    /**
     * Both lists start empty and only grow through addLink and addSpot, keeping insertion order.
     */
    public Vector links = new Vector(20);
    public Vector spots = new Vector(4);

    public MapObject() {
    }


    /**
     * The index argument is not stored; only neighbours, directions, centre and extents are
     * kept.
     */
    public MapObject(int index, int entryIndex, int exitIndex,
				     Vector3 start, Vector3 end, Vector3 center,
				     float width, float depth) {
		this.start = start;
        this.end = end;
	
        this.entryIndex = entryIndex;
        this.exitIndex = exitIndex;
	
        this.center = center;
        this.width = width;
        this.depth = depth;
    }

    public final void addLink(MapLink link) {
		links.addElement(link);
    }

    public final void addSpot(MapSpot spot) {
		spots.addElement(spot);
    }
}
