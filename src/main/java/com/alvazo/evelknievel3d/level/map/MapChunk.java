/*
 * Holds one MapSpot and a growable list of MapObjects, kept in the order they are added.
 */
package com.alvazo.evelknievel3d.level.map;

import java.util.Vector;

public final class MapChunk {
    public MapSpot spot;
    public Vector objects = new Vector(32);

    public final void addObject(MapObject o) {
		objects.addElement(o);
    }
}
