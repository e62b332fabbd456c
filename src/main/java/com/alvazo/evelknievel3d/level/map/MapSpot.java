/*
 * A plain holder of a spot's index, position, kind and radius; the empty constructor leaves
 * position null and the numbers zero.
 */
package com.alvazo.evelknievel3d.level.map;

import com.alvazo.math.Vector3;

public final class MapSpot {
    public int index;
    public Vector3 position;
    public int kind;
    public float radius;

    public MapSpot() {
    }

    public MapSpot(int index, Vector3 position, int kind, float radius) {
        this.index = index;
        this.position = position;
        this.kind = kind;
	this.radius = radius;
    }
	
}
