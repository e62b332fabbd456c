/*
 * Lays out one closed path of 26 square pieces on a 60-unit grid, giving each piece its neighbour
 * ids, its two exit directions and the links and spots placed on it. createMap sets the chunk's
 * starting spot first, then builds each MapObject from eight reused locals, attaches its links and
 * spots, and adds it to the chunk in ascending id order. Following the above ids from object 0
 * visits all 26 objects once and returns to 0, and each below id points back along the same loop,
 * so changing one neighbour id means changing its partner as well.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

/**
 * Builds one fixed level layout and reads no input, so every call returns a new MapChunk holding
 * the same 26 objects.
 */
public final class Level1TrackMap implements LevelSource {

    /**
     * Every value is a literal, so the layout changes only by editing this method, and the chunk
     * is returned only after all 26 addObject calls have run, so no caller sees a partly filled
     * chunk.
     */
    @Override
    public final MapChunk createMap() {
        MapChunk chunk = new MapChunk();
        
        // Create spot
        Vector3 location = new Vector3(0, -89, 0);
        // This spot sits at (0,-89), inside object 4 (y -60) near its border with object 22 (y
        // -120). Its third argument 0 is the same code that straight objects with o = (0,1) use.
        MapSpot spot = new MapSpot(0, location, 0, 0);
        // The chunk spot is the only spot of type 0; every spot added to an object uses type 1, 2,
        // 4, 5, 6 or 8.
        chunk.spot = spot;
        
        // All eight locals are reassigned before each constructor call. A block that skipped one
        // would silently reuse the previous object's value.
        int id = 0;
        // Below and above are object ids, and each pairing is mutual: object 0 names 4 below and 2
        // above, and object 4's above and object 2's below are both 0. Ids do not follow path
        // order; from 0 the loop runs 0, 2, 3, 1 up the x 0 column.
        int below = 4;
        int above = 2;
        // In every object, n is the unit step from this location to the below neighbour's
        // location, and o is the unit step to the above neighbour's. Here, below is object 4 at
        // (0,-60) and above is object 2 at (0,60). In objects 1, 9, 12, 13, 14, 19, 20 and 21, n
        // and o are not opposite, which is where the path turns.
        Vector3 n = new Vector3(0, -1, 0);
        Vector3 o = new Vector3(0, 1, 0);
        // All 26 locations are distinct, span x 0 to 300 and y -240 to 180, and have z 0.
        location = new Vector3(0, 0, 0);
        // Neighbouring locations are exactly 60 apart on one axis, the same value as height and
        // width, so every object sits on a 60-unit grid.
        float height = 60;
        float width = 60;
        // Each block builds new Vector3 instances for n, o and location, so no two objects are
        // handed the same vector.
        MapObject object = new MapObject(id, below, above, n, o, location, height, width);
        // Link and spot positions are absolute, not offsets from the object's location. Moving an
        // object means moving all its links and spots as well. The 1067309080 links always sit
        // behind the location along o: here at -15, and in object 10 at -35 against a location of
        // -60 with o pointing -y.
        object.addLink(new MapLink(1067309080, new Vector3(0, -15, 0), 0));
        // Every object whose n and o are opposite has a 227297373 link at its own location. Every
        // turning object has a 131477318 link there instead.
        object.addLink(new MapLink(591414339, new Vector3(0, 0, 0), 0));
        // The 692529889 links always sit ahead of the location along o. They carry the heading
        // code opposite to the one on the object's 227297373 link: 2 against 0 here, and 1 against
        // 3 in object 6.
        object.addLink(new MapLink(692529889, new Vector3(0, 20, 0), 2));
        object.addLink(new MapLink(227297373, new Vector3(0, 0, 0), 0));
        // Each type-2 spot sits a fixed distance along o past its object's 1067309080 link: 5
        // where o is +y or +x (here -15 to -10, and in objects 3, 6 and 8), and 6 where o is -y or
        // -x (objects 10, 11, 15, 16 and 18, such as -35 to -41 in object 10).
        object.addSpot(new MapSpot(2, new Vector3(0, -10, 0), 0, 0));
        // Objects with a 1067309080 link are the only ones with a 692529889 link or a type-2 spot,
        // nine in all: 0, 3, 6, 8, 10, 11, 15, 16 and 18.
        chunk.addObject(object);
        id = 1;
        // Object 1 is the corner at y 180 where the x 0 column turns +x toward object 5; its below
        // is 3, the last straight object of that column.
        below = 3;
        above = 5;
        n = new Vector3(0, -1, 0);
        o = new Vector3(1, 0, 0);
        location = new Vector3(0, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        // A corner link's code does not follow o; it depends only on the pair of directions n and
        // o. Object 1 (n -y, o +x) and object 19 (n +x, o -y) form the same corner and both use 0;
        // objects 13 and 21 share 1, objects 12 and 20 share 2, and objects 9 and 14 share 3.
        object.addLink(new MapLink(131477318, new Vector3(0, 180, 0), 0));
        // A spot in a corner object takes the heading of the arm it lies on: y 154 lies between
        // this location and object 3 at y 120, where travel runs +y, so it uses 0.
        object.addSpot(new MapSpot(4, new Vector3(0, 154, 0), 0, 0));
        chunk.addObject(object);
        id = 2;
        below = 0;
        above = 3;
        n = new Vector3(0, -1, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, 60, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(0, 60, 0), 0));
        // This type-1 spot and the type-4 spot after it lie one unit apart, 35 and 34, as in
        // object 7 (155 and 154) and object 10 (-84 and -83).
        object.addSpot(new MapSpot(1, new Vector3(0, 35, 0), 0, 22));
        object.addSpot(new MapSpot(4, new Vector3(0, 34, 0), 0, 0));
        chunk.addObject(object);
        id = 3;
        below = 2;
        above = 1;
        n = new Vector3(0, -1, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, 120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(0, 120, 0), 0));
        object.addLink(new MapLink(1067309080, new Vector3(0, 105, 0), 0));
        object.addLink(new MapLink(692529889, new Vector3(0, 140, 0), 2));
        // Object 3 is the only one with a 650246149 link; it shares the location and the code 0 of
        // the object's 227297373 link.
        object.addLink(new MapLink(650246149, new Vector3(0, 120, 0), 0));
        object.addSpot(new MapSpot(2, new Vector3(0, 110, 0), 0, 0));
        chunk.addObject(object);
        id = 4;
        below = 22;
        above = 0;
        n = new Vector3(0, -1, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, -60, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(0, -60, 0), 0));
        // The last argument 22 recurs on the type-1 spots of objects 2, 4, 5 and 7; the other
        // type-1 spots use 10, 12, 20 or 8.
        object.addSpot(new MapSpot(1, new Vector3(0, -85, 0), 0, 22));
        chunk.addObject(object);
        id = 5;
        below = 1;
        above = 6;
        n = new Vector3(-1, 0, 0);
        o = new Vector3(1, 0, 0);
        location = new Vector3(60, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        // For objects whose n and o are opposite, the third argument of links and spots follows o:
        // (0,1)→0, (-1,0)→1, (0,-1)→2, (1,0)→3. This object's o is (1,0), so it uses 3.
        object.addLink(new MapLink(227297373, new Vector3(60, 180, 0), 3));
        object.addSpot(new MapSpot(1, new Vector3(35, 180, 0), 3, 22));
        chunk.addObject(object);
        id = 6;
        below = 5;
        above = 7;
        n = new Vector3(-1, 0, 0);
        o = new Vector3(1, 0, 0);
        location = new Vector3(120, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(120, 180, 0), 3));
        object.addLink(new MapLink(1067309080, new Vector3(105, 180, 0), 3));
        object.addLink(new MapLink(591414339, new Vector3(120, 180, 0), 3));
        object.addLink(new MapLink(692529889, new Vector3(140, 180, 0), 1));
        object.addSpot(new MapSpot(2, new Vector3(110, 180, 0), 3, 0));
        chunk.addObject(object);
        id = 7;
        below = 6;
        above = 8;
        n = new Vector3(-1, 0, 0);
        o = new Vector3(1, 0, 0);
        location = new Vector3(180, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(180, 180, 0), 3));
        object.addSpot(new MapSpot(1, new Vector3(155, 180, 0), 3, 22));
        object.addSpot(new MapSpot(4, new Vector3(154, 180, 0), 3, 0));
        chunk.addObject(object);
        id = 8;
        below = 7;
        above = 9;
        n = new Vector3(-1, 0, 0);
        o = new Vector3(1, 0, 0);
        location = new Vector3(240, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        // The 591414339 link lies 5 units ahead of the location along o here and 10 units behind
        // it in object 10 (-50 against -60, with o pointing -y); in objects 0, 6, 11 and 15 it
        // sits at the location. Its code always matches the object's 227297373 link.
        object.addLink(new MapLink(591414339, new Vector3(245, 180, 0), 3));
        object.addLink(new MapLink(227297373, new Vector3(240, 180, 0), 3));
        object.addLink(new MapLink(1067309080, new Vector3(225, 180, 0), 3));
        object.addLink(new MapLink(692529889, new Vector3(260, 180, 0), 1));
        object.addSpot(new MapSpot(2, new Vector3(230, 180, 0), 3, 0));
        chunk.addObject(object);
        id = 9;
        below = 8;
        above = 24;
        n = new Vector3(-1, 0, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(300, 180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        // Link and spot both use 3 here for different reasons: the link by the corner shape, the
        // spot at x 274 because it lies toward object 8 at x 240, where travel runs +x.
        object.addLink(new MapLink(131477318, new Vector3(300, 180, 0), 3));
        object.addSpot(new MapSpot(4, new Vector3(274, 180, 0), 3, 0));
        chunk.addObject(object);
        id = 10;
        below = 17;
        above = 11;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        // From object 9 the path runs down the x 300 column through objects 24, 25, 17, 10 and 11,
        // all with o (0,-1), so their 227297373 links use code 2.
        location = new Vector3(300, -60, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(591414339, new Vector3(300, -50, 0), 2));
        object.addLink(new MapLink(227297373, new Vector3(300, -60, 0), 2));
        object.addLink(new MapLink(1067309080, new Vector3(300, -35, 0), 2));
        // The 692529889 link lies 20 units ahead along o in objects 0, 3, 6 and 8, but closer in
        // the rest: 9 units here, 14 in object 11, 15 in objects 15 and 16, and 13 in object 18.
        object.addLink(new MapLink(692529889, new Vector3(300, -69, 0), 0));
        object.addSpot(new MapSpot(2, new Vector3(300, -41, 0), 2, 0));
        object.addSpot(new MapSpot(1, new Vector3(300, -84, 0), 2, 10));
        object.addSpot(new MapSpot(4, new Vector3(300, -83, 0), 2, 0));
        chunk.addObject(object);
        id = 11;
        below = 10;
        above = 12;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(300, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(300, -120, 0), 2));
        object.addLink(new MapLink(1067309080, new Vector3(300, -110, 0), 2));
        object.addLink(new MapLink(591414339, new Vector3(300, -120, 0), 2));
        object.addLink(new MapLink(692529889, new Vector3(300, -134, 0), 0));
        object.addSpot(new MapSpot(2, new Vector3(300, -116, 0), 2, 0));
        object.addSpot(new MapSpot(4, new Vector3(300, -148, 0), 2, 0));
        chunk.addObject(object);
        id = 12;
        below = 11;
        above = 13;
        n = new Vector3(0, 1, 0);
        o = new Vector3(-1, 0, 0);
        location = new Vector3(300, -180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(300, -180, 0), 2));
        // Objects 12, 13, 20 and 21 carry only their corner link and no spots; the other corners,
        // 1, 9, 14 and 19, each have one spot.
        chunk.addObject(object);
        id = 13;
        below = 12;
        above = 14;
        n = new Vector3(1, 0, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(240, -180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(240, -180, 0), 1));
        chunk.addObject(object);
        id = 14;
        below = 13;
        above = 15;
        n = new Vector3(0, -1, 0);
        o = new Vector3(-1, 0, 0);
        location = new Vector3(240, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(240, -120, 0), 3));
        // This spot at x 230 lies on the arm toward object 15 at x 180, where travel runs -x, so
        // it uses 1 while the corner link uses 3.
        object.addSpot(new MapSpot(1, new Vector3(230, -120, 0), 1, 12));
        chunk.addObject(object);
        id = 15;
        below = 14;
        above = 16;
        n = new Vector3(1, 0, 0);
        o = new Vector3(-1, 0, 0);
        location = new Vector3(180, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(591414339, new Vector3(180, -120, 0), 1));
        object.addLink(new MapLink(227297373, new Vector3(180, -120, 0), 1));
        object.addLink(new MapLink(1067309080, new Vector3(191, -120, 0), 1));
        object.addLink(new MapLink(692529889, new Vector3(165, -120, 0), 3));
        object.addSpot(new MapSpot(2, new Vector3(185, -120, 0), 1, 0));
        object.addSpot(new MapSpot(4, new Vector3(152, -120, 0), 1, 0));
        chunk.addObject(object);
        id = 16;
        below = 15;
        above = 19;
        n = new Vector3(1, 0, 0);
        o = new Vector3(-1, 0, 0);
        location = new Vector3(120, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(120, -120, 0), 1));
        object.addLink(new MapLink(1067309080, new Vector3(131, -120, 0), 1));
        object.addLink(new MapLink(692529889, new Vector3(105, -120, 0), 3));
        // Objects 16 and 18 carry a 764553151 link at their location with the code opposite to
        // their 227297373 link: 3 against 1 here, and 0 against 2 in object 18.
        object.addLink(new MapLink(764553151, new Vector3(120, -120, 0), 3));
        object.addSpot(new MapSpot(2, new Vector3(125, -120, 0), 1, 0));
        object.addSpot(new MapSpot(1, new Vector3(149, -120, 0), 1, 12));
        // Unlike the one-unit pairs in objects 2, 7 and 10, the type-1 spot at x 149 and this
        // type-4 spot at x 92 lie on opposite sides of the location at 120.
        object.addSpot(new MapSpot(4, new Vector3(92, -120, 0), 1, 0));
        chunk.addObject(object);
        id = 17;
        // Object 17 sits at y 0 between object 25 at y 60 and object 10 at y -60; neighbour ids
        // follow position, not id order.
        below = 25;
        above = 10;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(300, 0, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(300, 0, 0), 2));
        object.addSpot(new MapSpot(1, new Vector3(300, 25, 0), 2, 20));
        chunk.addObject(object);
        id = 18;
        below = 19;
        above = 20;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(60, -180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(60, -180, 0), 2));
        object.addLink(new MapLink(1067309080, new Vector3(60, -171, 0), 2));
        object.addLink(new MapLink(692529889, new Vector3(60, -193, 0), 0));
        object.addLink(new MapLink(764553151, new Vector3(60, -180, 0), 0));
        object.addSpot(new MapSpot(2, new Vector3(60, -177, 0), 2, 0));
        object.addSpot(new MapSpot(4, new Vector3(60, -207, 0), 2, 0));
        chunk.addObject(object);
        id = 19;
        below = 16;
        above = 18;
        n = new Vector3(1, 0, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(60, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(60, -120, 0), 0));
        // The corner link uses 0 by its shape, but this spot at y -130 lies on the arm toward
        // object 18 at y -180, where travel runs -y, so it uses 2.
        object.addSpot(new MapSpot(1, new Vector3(60, -130, 0), 2, 8));
        chunk.addObject(object);
        id = 20;
        below = 18;
        above = 21;
        n = new Vector3(0, 1, 0);
        o = new Vector3(-1, 0, 0);
        location = new Vector3(60, -240, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(60, -240, 0), 2));
        chunk.addObject(object);
        id = 21;
        below = 20;
        above = 23;
        n = new Vector3(1, 0, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, -240, 0);
        height = 60;
        width = 60;
        // Object 21 at (0,-240) is the lower-left corner, turning from -x onto +y up the x 0
        // column through objects 23, 22 and 4 back to object 0.
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(131477318, new Vector3(0, -240, 0), 1));
        chunk.addObject(object);
        id = 22;
        below = 23;
        above = 4;
        n = new Vector3(0, -1, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, -120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(0, -120, 0), 0));
        object.addLink(new MapLink(744532168, new Vector3(0, -120, 0), 0));
        // Objects 22 and 25 carry the same 744532168 link at their location and a type-8 spot 28
        // units along o. Here that gives -120+28 = -92; in object 25, with o pointing -y, it gives
        // 60-28 = 32.
        object.addSpot(new MapSpot(8, new Vector3(0, -92, 0), 0, 0));
        chunk.addObject(object);
        id = 23;
        below = 21;
        above = 22;
        n = new Vector3(0, -1, 0);
        o = new Vector3(0, 1, 0);
        location = new Vector3(0, -180, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(0, -180, 0), 0));
        object.addLink(new MapLink(33015965, new Vector3(0, -180, 0), 0));
        // Objects 23 and 24 pair the same way with a 33015965 link. Each has a type-6 spot at its
        // location and a type-5 spot 28 units against o: -180-28 = -208 here, and 120+28 = 148 in
        // object 24.
        object.addSpot(new MapSpot(5, new Vector3(0, -208, 0), 0, 0));
        object.addSpot(new MapSpot(6, new Vector3(0, -180, 0), 0, 0));
        chunk.addObject(object);
        id = 24;
        below = 9;
        above = 25;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(300, 120, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(300, 120, 0), 2));
        object.addLink(new MapLink(33015965, new Vector3(300, 120, 0), 2));
        object.addSpot(new MapSpot(5, new Vector3(300, 148, 0), 2, 0));
        object.addSpot(new MapSpot(6, new Vector3(300, 120, 0), 2, 0));
        chunk.addObject(object);
        id = 25;
        below = 24;
        above = 17;
        n = new Vector3(0, 1, 0);
        o = new Vector3(0, -1, 0);
        location = new Vector3(300, 60, 0);
        height = 60;
        width = 60;
        object = new MapObject(id, below, above, n, o, location, height, width);
        object.addLink(new MapLink(227297373, new Vector3(300, 60, 0), 2));
        object.addLink(new MapLink(744532168, new Vector3(300, 60, 0), 2));
        object.addSpot(new MapSpot(8, new Vector3(300, 32, 0), 2, 0));
        chunk.addObject(object);

        // Neighbour ids point both ahead and behind in the add order (object 0 names 4 and 2,
        // object 25 names 24 and 17), so every id has its target in the chunk only once all the
        // adds above have run.
        return chunk;
    }
}
