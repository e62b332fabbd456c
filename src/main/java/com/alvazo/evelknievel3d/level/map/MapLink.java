/*
 * A plain holder of an index, a position and a side; the no-argument constructor leaves position
 * null.
 */
package com.alvazo.evelknievel3d.level.map;

import com.alvazo.math.Vector3;

public final class MapLink {
    public int index;
    public Vector3 position;
    public int side;

    public MapLink() {
    }

    public MapLink(int index, Vector3 position, int side) {
	this.index = index;
	this.position = position;
	this.side = side;
    }
}
