/*
 * Builds the level's map as one MapChunk: a start spot plus 24 MapObject sections whose origins
 * step 60 units at a time around a closed loop in the z = 0 plane. The loop runs up from (0,0) to
 * (0,120), right to (300,120), down and back along y = 0 and y = -180, up again along x = -60, and
 * ends at (0,-60) just below section 0. Each section gets its id, the ids of its previous and next
 * sections, two unit vectors, its origin and two sizes, then MapLink and MapSpot entries placed at
 * absolute world coordinates. In every section the first vector points from its origin toward the
 * previous section's origin and the second toward the next one's, so straight sections carry
 * opposite vectors and turns carry perpendicular ones.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

/**
 * Builds a fixed map of 24 sections, each naming its previous and next
 * section, so that the last one leads back to the first.
 */
public final class Level4TrackMap implements LevelSource {

    /** Section size, also the distance between neighbouring section origins. */
    private static final float JUMP_DURATION = 60.0f;

    /**
     * All values are literals. When changing the level, keep each section's previous and next ids,
     * origin and both vectors consistent with its neighbours.
     */
    @Override
    public MapChunk createMap() {
        MapChunk map = new MapChunk();

        // --- Start spot ---
        MapSpot startSpot = new MapSpot(
                0,
                new Vector3(-60.0f, -145.0f, 0.0f),
                0, 0.0f);
        // The start spot is stored directly on the chunk instead of on a section. Its x of -60
        // matches the column of sections 20 to 22, and its y of -145 lies between the origins of
        // section 20 (y = -180) and section 21 (y = -120).
        map.spot = startSpot;

        // === Object 0 ===
        MapObject obj = new MapObject(0, 23, 1,
                new Vector3(0.0f, -1.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f),
                new Vector3(0.0f, 0.0f, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Link and spot positions are absolute, not offsets from the section origin. Section 0's
        // origin is (0,0,0), so the two coincide here. Elsewhere each position repeats the origin
        // term, for example JUMP_DURATION plus or minus an offset in section 3.
        obj.addLink(new MapLink(227297373, new Vector3(0.0f, 0.0f, 0.0f),
                0));
        // On straight sections 0, 3, 8, 11 and 13 this id sits a few units behind the origin along
        // the direction of travel (here y = -10 while travel is +y), and the next id sits ahead (y
        // = +15).
        obj.addLink(new MapLink(1067309080, new Vector3(0, -10.0f, 0.0f),
                0));
        // The last MapLink argument is 0 or 2 on sections running along y and 1 or 3 on sections
        // running along x.
        obj.addLink(new MapLink(692529889, new Vector3(0, 15.0f, 0.0f),
                2));
        obj.addLink(new MapLink(330668417, new Vector3(0.0f, 0.0f, 0.0f),
                0));
        // The third MapSpot argument follows the section's exit vector throughout this map: 0 for
        // +y, 1 for -x, 2 for -y and 3 for +x. Section 0 exits along +y, so its spots use 0, as
        // does the start spot.
        obj.addSpot(new MapSpot(2,
                new Vector3(0.0f, -5.0f, 0.0f), 0, 0.0f));
        // Spot 4 sits 27 or 28 units ahead of the origin along the direction of travel, while spot
        // 2 sits a few units behind it. The same pair recurs on sections 3, 8, 11 and 13, with the
        // signs turned to match each heading.
        obj.addSpot(new MapSpot(4,
                new Vector3(0.f, 28.f, 0.f), 0, 0.0f));
        // obj is reused for every section, so it must be added here before it is reassigned.
        // Otherwise later addLink or addSpot calls would land on the wrong section.
        map.addObject(obj);

        // === Object 1 ===
        obj = new MapObject(1, 0, 2,
                new Vector3(0.0f, -1.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f),
                new Vector3(0.0f, JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Sections 1, 6, 19 and 21 carry only this link, placed at their own origin. The same id
        // appears on 14 of the 24 sections.
        obj.addLink(new MapLink(227297373, new Vector3(0.f, JUMP_DURATION, 0.f),
                0));
        map.addObject(obj);

        // === Object 2 ===
        obj = new MapObject(2, 1, 3,
                new Vector3(0.0f, -1.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(0.0f, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // This link id appears on exactly the ten sections whose two vectors are perpendicular (2,
        // 7, 9, 12, 14, 15, 16, 20, 22 and 23). It always sits at the section origin and is on no
        // straight section.
        obj.addLink(new MapLink(131477318, new Vector3(0.f, 2*JUMP_DURATION, 0.f), 0));
        // Spot 1 is placed 22 units from the origin along the exit vector on the four turns (2, 7,
        // 12 and 23). Here that is x = 22 for a +x exit, with third argument 3 to match.
        obj.addSpot(new MapSpot(1,
                new Vector3(22.0f, 2*JUMP_DURATION, 0.0f), 3, 12.0f));
        map.addObject(obj);

        // === Object 3 ===
        obj = new MapObject(3, 2, 4,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(JUMP_DURATION, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Sections 3 to 6 step +60 in x along y = 120, so each carries entry (-1,0,0) and exit
        // (1,0,0).
        obj.addLink(new MapLink(227297373, new Vector3(JUMP_DURATION, 2*JUMP_DURATION, 0.f),
                1));
        // JUMP_DURATION-10 is 50, ten units behind the origin at x = 60 for +x travel, mirroring
        // section 0's y = -10.
        obj.addLink(new MapLink(1067309080, new Vector3(JUMP_DURATION-10, 2*JUMP_DURATION, 0.f),
                3));
        obj.addLink(new MapLink(692529889, new Vector3(JUMP_DURATION + 15, 2*JUMP_DURATION, 0.f),
                1));
        obj.addLink(new MapLink(330668417, new Vector3(JUMP_DURATION, 2*JUMP_DURATION, 0.f),
                3));
        obj.addSpot(new MapSpot(2,
                new Vector3(JUMP_DURATION-5, 2*JUMP_DURATION, 0.0f), 3, 0.0f));
        obj.addSpot(new MapSpot(4,
                new Vector3(JUMP_DURATION+28, 2*JUMP_DURATION, 0.f), 3, 0.0f));
        map.addObject(obj);

        // === Object 4 ===
        obj = new MapObject(4, 3, 5,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(2*JUMP_DURATION, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(2*JUMP_DURATION, 2*JUMP_DURATION, 0.f),
                1));
        // Sections 4 and 17 form a pair: each carries this link and spots 5 and 6 at mirrored
        // positions, with 17 running toward -x along y = -180.
        obj.addLink(new MapLink(33015965, new Vector3(2*JUMP_DURATION, 2*JUMP_DURATION, 0.f), 3));
        // 32.f+JUMP_DURATION is 92, which is 28 units behind this origin at x = 120 for +x travel.
        // Section 17 puts spot 5 at 2*JUMP_DURATION+28 = 148, also 28 behind its origin at x = 120
        // because it runs toward -x.
        obj.addSpot(new MapSpot(5,
                new Vector3(32.f+JUMP_DURATION, 2*JUMP_DURATION, 0.f), 3, 0.0f));
        obj.addSpot(new MapSpot(6,
                new Vector3(2*JUMP_DURATION, 2*JUMP_DURATION, 0.f), 3, 0.0f));
        map.addObject(obj);

        // === Object 5 ===
        obj = new MapObject(5, 4, 6,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(3*JUMP_DURATION, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(3*JUMP_DURATION, 2*JUMP_DURATION, 0.f),
                1));
        // Sections 5 and 18 pair up the same way, using this link and spot 8.
        obj.addLink(new MapLink(744532168, new Vector3(3*JUMP_DURATION, 2*JUMP_DURATION, 0.f), 3));
        // 3*JUMP_DURATION+28 = 208, 28 units ahead of the origin at x = 180. Section 18 puts spot
        // 8 at JUMP_DURATION-28 = 32, 28 ahead of its origin at x = 60 in the -x direction.
        obj.addSpot(new MapSpot(8,
                new Vector3(3*JUMP_DURATION+28, 2*JUMP_DURATION, 0.f), 3, 0.0f));
        map.addObject(obj);

        // === Object 6 ===
        obj = new MapObject(6, 5, 7,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(4*JUMP_DURATION, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(4*JUMP_DURATION, 2*JUMP_DURATION, 0.0f),
                1));
        map.addObject(obj);

        // === Object 7 ===
        obj = new MapObject(7, 6, 8,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(0.0f, -1.0f, 0.0f),
                new Vector3(5*JUMP_DURATION, 2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Section 7 is the turn at (300,120). Its entry vector points back along -x toward section
        // 6, and its exit points along -y toward section 8 at (300,60).
        obj.addLink(new MapLink(131477318, new Vector3(5*JUMP_DURATION, 2*JUMP_DURATION, 0.0f),
                3));
        // 2*JUMP_DURATION-22 = 98, 22 units from the origin along the -y exit, with third argument
        // 2 to match.
        obj.addSpot(new MapSpot(1,
                new Vector3(5*JUMP_DURATION, 2*JUMP_DURATION-22.0f, 0.0f), 2, 8.0f));
        map.addObject(obj);

        // === Object 8 ===
        obj = new MapObject(8, 7, 9,
                new Vector3(0.0f, 1.0f, 0.0f), new Vector3(0.0f, -1.0f, 0.0f),
                new Vector3(5*JUMP_DURATION, JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(5*JUMP_DURATION, JUMP_DURATION, 0.0f),
                0));
        // Section 8 runs toward -y, so the offsets flip sign compared with section 0: +9 is behind
        // and -13 is ahead of y = 60.
        obj.addLink(new MapLink(1067309080, new Vector3(5*JUMP_DURATION, JUMP_DURATION+9, 0.0f),
                2));
        obj.addLink(new MapLink(692529889, new Vector3(5*JUMP_DURATION, JUMP_DURATION-13.f, 0.0f),
                0));
        obj.addLink(new MapLink(330668417, new Vector3(5*JUMP_DURATION, JUMP_DURATION, 0.0f),
                2));
        obj.addSpot(new MapSpot(2,
                new Vector3(5*JUMP_DURATION, JUMP_DURATION+3, 0.0f), 2, 0.0f));
        obj.addSpot(new MapSpot(4,
                new Vector3(5*JUMP_DURATION, JUMP_DURATION-27.f, 0.0f), 2, 0.0f));
        map.addObject(obj);

        // === Object 9 ===
        obj = new MapObject(9, 8, 10,
                new Vector3(0.0f, 1.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(5*JUMP_DURATION, 0.0f, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Section 9 at (300,0) turns toward -x, and sections 10 to 12 then step back along y = 0.
        obj.addLink(new MapLink(131477318, new Vector3(5*JUMP_DURATION, 0.0f, 0.0f),
                2));
        map.addObject(obj);

        // === Object 10 ===
        obj = new MapObject(10, 9, 11,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(4*JUMP_DURATION, 0.0f, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(4*JUMP_DURATION, 0.0f, 0.0f),
                1));
        // 4*JUMP_DURATION+25 = 265, 25 units behind the origin at x = 240, since travel here is
        // -x. This is the only spot 1 on a straight section.
        obj.addSpot(new MapSpot(1,
                new Vector3(4*JUMP_DURATION+25, 0.0f, 0.0f), 1, 22.0f));
        map.addObject(obj);

        // === Object 11 ===
        obj = new MapObject(11, 10, 12,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(3*JUMP_DURATION, 0.0f, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(3*JUMP_DURATION, 0.0f, 0.0f),
                1));
        // Section 11 runs toward -x, so the behind link sits at +20 (x = 200) and the ahead link
        // at -16 (x = 164).
        obj.addLink(new MapLink(1067309080, new Vector3(3*JUMP_DURATION+20, 0.0f, 0.0f),
                1));
        obj.addLink(new MapLink(692529889, new Vector3(3*JUMP_DURATION - 16.f, 0.0f, 0.0f),
                3));
        obj.addLink(new MapLink(330668417, new Vector3(3*JUMP_DURATION+2, 0.0f, 0.0f),
                1));
        obj.addSpot(new MapSpot(2,
                new Vector3(3*JUMP_DURATION+14, 0.0f, 0.0f), 1, 0.0f));
        obj.addSpot(new MapSpot(4,
                new Vector3(3*JUMP_DURATION-28, 0.0f, 0.0f), 1, 0.0f));
        map.addObject(obj);

        // === Object 12 ===
        obj = new MapObject(12, 11, 13,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(0.0f, -1.0f, 0.0f),
                new Vector3(2*JUMP_DURATION, 0.0f, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(131477318, new Vector3(2*JUMP_DURATION, 0.0f, 0.0f),
                0));
        // This is -22 along the -y exit from the origin at (120,0), the same offset as section 7's
        // spot 1.
        obj.addSpot(new MapSpot(1,
                new Vector3(2*JUMP_DURATION, -22.0f, 0.0f), 2, 8.f));
        map.addObject(obj);

        // === Object 13 ===
        obj = new MapObject(13, 12, 14,
                new Vector3(0.0f, 1.0f, 0.0f), new Vector3(0.0f, -1.0f, 0.0f),
                new Vector3(2*JUMP_DURATION, -JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(2*JUMP_DURATION, -JUMP_DURATION, 0.0f),
                0));
        // Section 13 repeats section 8's layout at origin (120,-60), with identical offsets +9,
        // -13, +3 and -27.
        obj.addLink(new MapLink(1067309080, new Vector3(2*JUMP_DURATION, -JUMP_DURATION+9, 0.0f),
                2));
        obj.addLink(new MapLink(692529889, new Vector3(2*JUMP_DURATION, -JUMP_DURATION-13.f, 0.0f),
                0));
        obj.addLink(new MapLink(330668417, new Vector3(2*JUMP_DURATION, -JUMP_DURATION, 0.0f),
                2));
        obj.addSpot(new MapSpot(2,
                new Vector3(2*JUMP_DURATION, -JUMP_DURATION+3, 0.0f), 2, 0.0f));
        obj.addSpot(new MapSpot(4,
                new Vector3(2*JUMP_DURATION, -JUMP_DURATION-27.f, 0.0f), 2, 0.0f));
        map.addObject(obj);

        // === Object 14 ===
        obj = new MapObject(14, 13, 15,
                new Vector3(0.0f, 1.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(2*JUMP_DURATION, -2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Sections 14, 15 and 16 are three turns in a row: -y to +x at (120,-120), +x to -y at
        // (180,-120), then -y to -x at (180,-180).
        obj.addLink(new MapLink(131477318, new Vector3(2*JUMP_DURATION, -2*JUMP_DURATION, 0.0f),
                1));
        map.addObject(obj);

        // === Object 15 ===
        obj = new MapObject(15, 14, 16,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(0.0f, -1.0f, 0.0f),
                new Vector3(3*JUMP_DURATION, -2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(131477318, new Vector3(3*JUMP_DURATION, -2*JUMP_DURATION, 0.0f),
                3));
        map.addObject(obj);

        // === Object 16 ===
        obj = new MapObject(16, 15, 17,
                new Vector3(0.0f, 1.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(3*JUMP_DURATION, -3*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(131477318, new Vector3(3*JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                2));
        map.addObject(obj);

        // === Object 17 ===
        obj = new MapObject(17, 16, 18,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(2*JUMP_DURATION, -3*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(2*JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                1));
        obj.addLink(new MapLink(33015965, new Vector3(2*JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                1));
        // Spot 6 sits on the origin here as in section 4, but the two addSpot calls come in the
        // opposite order.
        obj.addSpot(new MapSpot(6,
                new Vector3(2*JUMP_DURATION, -3*JUMP_DURATION, 0.0f), 1, 0.0f));
        obj.addSpot(new MapSpot(5,
                new Vector3(2*JUMP_DURATION+28, -3*JUMP_DURATION, 0.0f), 1, 0.0f));
        map.addObject(obj);

        // === Object 18 ===
        obj = new MapObject(18, 17, 19,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(JUMP_DURATION, -3*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                1));
        obj.addLink(new MapLink(744532168, new Vector3(JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                1));
        obj.addSpot(new MapSpot(8,
                new Vector3(JUMP_DURATION-28.f, -3*JUMP_DURATION, 0.0f), 1, 0.0f));
        map.addObject(obj);

        // === Object 19 ===
        obj = new MapObject(19, 18, 20,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(-1.0f, 0.0f, 0.0f),
                new Vector3(0, -3*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(0, -3*JUMP_DURATION, 0.0f),
                1));
        map.addObject(obj);

        // === Object 20 ===
        obj = new MapObject(20, 19, 21,
                new Vector3(1.0f, 0.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f),
                new Vector3(-JUMP_DURATION, -3*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Section 20 at (-60,-180) is the far corner. From here sections 21 and 22 climb along x =
        // -60 toward +y.
        obj.addLink(new MapLink(131477318, new Vector3(-JUMP_DURATION, -3*JUMP_DURATION, 0.0f),
                1));
        map.addObject(obj);

        // === Object 21 ===
        obj = new MapObject(21, 20, 22,
                new Vector3(0.0f, -1.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f),
                new Vector3(-JUMP_DURATION, -2*JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(227297373, new Vector3(-JUMP_DURATION, -2*JUMP_DURATION, 0.0f),
                0));
        map.addObject(obj);

        // === Object 22 ===
        obj = new MapObject(22, 21, 23,
                new Vector3(0.0f, -1.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f),
                new Vector3(-JUMP_DURATION, -JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        obj.addLink(new MapLink(131477318, new Vector3(-JUMP_DURATION, -JUMP_DURATION, 0.0f),
                0));
        map.addObject(obj);

        // === Object 23: leads back to object 0 ===
        obj = new MapObject(23, 22, 0,
                new Vector3(-1.0f, 0.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f),
                new Vector3(0.0f, -JUMP_DURATION, 0.0f), JUMP_DURATION, JUMP_DURATION);
        // Section 23 names section 0 as its next section, closing the loop. Its origin (0,-60) is
        // 60 below section 0's, so its exit (0,1,0) points at section 0, just as section 0's entry
        // (0,-1,0) points back here.
        obj.addLink(new MapLink(131477318, new Vector3(0.0f, -JUMP_DURATION, 0.0f),
                2));
        // -JUMP_DURATION+22 = -38, 22 units along the +y exit, with third argument 0 for +y.
        obj.addSpot(new MapSpot(1,
                new Vector3(0.0f, -JUMP_DURATION+22.f, 0.0f), 0, 12.0f));
        map.addObject(obj);

        // Each call builds a new MapChunk and new MapObject, MapLink and MapSpot instances.
        return map;
    }
}
