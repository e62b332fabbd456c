package com.alvazo.evelknievel3d.level.map;

import com.alvazo.math.Vector3;

import java.util.Vector;

/**
 * A map element on one grid cell, described by a start-to-end span, a surface normal, and its
 * width and depth.
 */
public final class MapObject {
    public int gridX;
    public int gridY;
    public Vector3 start;
    public Vector3 end;
    public Vector3 normal;
    public float width, depth;

    /**
     * Both lists start empty and only grow through addLink and addSpot, keeping insertion order.
     */
    public Vector links = new Vector(20);
    public Vector spots = new Vector(4);

    public MapObject() {
    }


    /**
     * The index argument is not stored; only grid cell, span, normal and extents are kept.
     */
    public MapObject(int index, int x, int y,
				     Vector3 start, Vector3 end, Vector3 normal,
				     float width, float depth) {
		this.start = start;
        this.end = end;
	
        this.gridX = x;
        this.gridY = y;
	
        this.normal = normal;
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
