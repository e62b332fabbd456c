/*
 * Builds the level map as a MapChunk holding a start spot and 24 MapObject pieces on a 60-unit
 * grid in the z=0 plane, added in index order and returned. Each piece is given its own index, the
 * next index, the previous index, a unit step toward the next piece, a unit step back toward the
 * previous one, its position, and 60, 60. Links and spots are attached to a piece before it is
 * added. The loop closes because piece 23 names 0 as next and piece 0 names 23 as previous.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

// Builds a closed ring of 24 map objects, each one referring to the next and the previous index.
public final class Level3TrackMap implements LevelSource {
	@Override
	public final MapChunk createMap() {
		MapChunk mc = new MapChunk();

		// Same values as the spot with first argument 0 on piece 2.
		mc.spot = new MapSpot(0, new Vector3(35, 60, 0), 3, 0);

		MapObject mo;
		MapSpot ms;

		// The first vector (0,1,0) points to piece 1 at (0,60,0), and the second, (0,-1,0), points
		// back to piece 23 at (0,-60,0); every piece keeps this rule, so moving a piece means
		// changing its neighbours' vectors too.
		mo = new MapObject(0 + 0, 0 + 1, 23, new Vector3(0, 1, 0), new Vector3(0, -1, 0), new Vector3(0, 0, 0), 60, 60);
		// Each piece whose two vectors are opposite carries this 227297373 link at its own
		// position; the last argument is 0 when the piece runs along y and 1 when it runs along x.
		mo.addLink(new MapLink(227297373, new Vector3(0, 0, 0), 0 + 0));
		// In the four-link groups, 1067309080 sits behind the piece along its direction of travel
		// (here y -8) and 692529889 sits ahead (y +13); pieces 7, 9, 14 and 17 mirror these
		// offsets for their own directions.
		mo.addLink(new MapLink(1067309080, new Vector3(0, -8, 0), 0 + 0));
		mo.addLink(new MapLink(692529889, new Vector3(0, 13, 0), 0 + 2));
		// The last argument of the 335430718 link is 3 on vertical pieces 0, 7 and 17 and 2 on
		// horizontal pieces 9 and 14.
		mo.addLink(new MapLink(335430718, new Vector3(0, 0, 0), 0 + 3));
		{
			// A spot's third argument follows the piece's first vector: (0,1,0) gives 0, (-1,0,0)
			// gives 1, (0,-1,0) gives 2, (1,0,0) gives 3. Spot 2 sits just behind the piece and
			// spot 4 about 27 units ahead.
			ms = new MapSpot(0 + 2, new Vector3(0, -3, 0), 0, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 4, new Vector3(0, 27, 0), 0, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		// Corner pieces have perpendicular vectors and carry one 131477318 link. Its last argument
		// depends on which two sides are joined, whatever the direction of travel: +x and -y give
		// 0 (pieces 1, 12, 21), +x and +y give 1, -x and +y give 2, and -x and -y give 3.
		mo = new MapObject(0 + 1, 0 + 2, 0 + 0, new Vector3(1, 0, 0), new Vector3(0, -1, 0), new Vector3(0, 60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(0, 60, 0), 0 + 0));
		mc.addObject(mo);

		mo = new MapObject(0 + 2, 0 + 3, 0 + 1, new Vector3(1, 0, 0), new Vector3(-1, 0, 0), new Vector3(60, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(60, 60, 0), 0 + 1));
		{
			ms = new MapSpot(0 + 0, new Vector3(35, 60, 0), 3, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 3, 0 + 4, 0 + 2, new Vector3(1, 0, 0), new Vector3(-1, 0, 0), new Vector3(120, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(120, 60, 0), 0 + 1));
		mc.addObject(mo);

		// Pieces 4 and 19 (directly below at (180,0,0)) share the 33015965 link and spots 5 and 6.
		// Spot 5 lies 28 units behind the piece along its travel (152 here, 208 on piece 19), and
		// the link's last argument uses the same direction code as spots.
		mo = new MapObject(0 + 4, 0 + 5, 0 + 3, new Vector3(1, 0, 0), new Vector3(-1, 0, 0), new Vector3(180, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(180, 60, 0), 0 + 1));
		mo.addLink(new MapLink(33015965, new Vector3(180, 60, 0), 0 + 3));
		{
			ms = new MapSpot(0 + 5, new Vector3(152, 60, 0), 3, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 6, new Vector3(180, 60, 0), 3, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		// Pieces 5 and 20 share the 744532168 link and spot 8, which lies 28 units ahead: 240 to
		// 268 here, and 120 to 92 on piece 20, which runs toward -x.
		mo = new MapObject(0 + 5, 0 + 6, 0 + 4, new Vector3(1, 0, 0), new Vector3(-1, 0, 0), new Vector3(240, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(240, 60, 0), 0 + 1));
		mo.addLink(new MapLink(744532168, new Vector3(240, 60, 0), 0 + 3));
		{
			ms = new MapSpot(0 + 8, new Vector3(268, 60, 0), 3, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 6, 0 + 7, 0 + 5, new Vector3(0, -1, 0), new Vector3(-1, 0, 0), new Vector3(300, 60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(300, 60, 0), 0 + 3));
		{
			// On corner pieces 6, 8, 13 and 23, the spot with first argument 1 lies 22 units from
			// the piece position along its first vector, for example (300,60) to (300,38).
			ms = new MapSpot(0 + 1, new Vector3(300, 38, 0), 2, 8);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		// Downward counterpart of piece 0, with mirrored offsets and spot code 2.
		mo = new MapObject(0 + 7, 0 + 8, 0 + 6, new Vector3(0, -1, 0), new Vector3(0, 1, 0), new Vector3(300, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(300, 0, 0), 0 + 0));
		mo.addLink(new MapLink(1067309080, new Vector3(300, 9, 0), 0 + 2));
		mo.addLink(new MapLink(692529889, new Vector3(300, -13, 0), 0 + 0));
		mo.addLink(new MapLink(335430718, new Vector3(300, 0, 0), 0 + 3));
		{
			ms = new MapSpot(0 + 2, new Vector3(300, 3, 0), 2, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 4, new Vector3(300, -27, 0), 2, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 8, 0 + 9, 0 + 7, new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(300, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(300, -60, 0), 0 + 1));
		{
			ms = new MapSpot(0 + 1, new Vector3(322, -60, 0), 3, 12);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 9, 0 + 10, 0 + 8, new Vector3(1, 0, 0), new Vector3(-1, 0, 0), new Vector3(360, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(360, -60, 0), 0 + 1));
		mo.addLink(new MapLink(1067309080, new Vector3(350, -60, 0), 0 + 3));
		mo.addLink(new MapLink(692529889, new Vector3(375, -60, 0), 0 + 1));
		mo.addLink(new MapLink(335430718, new Vector3(360, -60, 0), 0 + 2));
		{
			ms = new MapSpot(0 + 2, new Vector3(355, -60, 0), 3, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 4, new Vector3(388, -60, 0), 3, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 10, 0 + 11, 0 + 9, new Vector3(0, -1, 0), new Vector3(-1, 0, 0), new Vector3(420, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(420, -60, 0), 0 + 3));
		mc.addObject(mo);

		// Pieces 10 to 13 step down and left: (420,-60), (420,-120), (360,-120), (360,-180).
		mo = new MapObject(0 + 11, 0 + 12, 0 + 10, new Vector3(-1, 0, 0), new Vector3(0, 1, 0), new Vector3(420, -120, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(420, -120, 0), 0 + 2));
		mc.addObject(mo);

		mo = new MapObject(0 + 12, 0 + 13, 0 + 11, new Vector3(0, -1, 0), new Vector3(1, 0, 0), new Vector3(360, -120, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(360, -120, 0), 0 + 0));
		mc.addObject(mo);

		mo = new MapObject(0 + 13, 0 + 14, 0 + 12, new Vector3(-1, 0, 0), new Vector3(0, 1, 0), new Vector3(360, -180, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(360, -180, 0), 0 + 2));
		{
			ms = new MapSpot(0 + 1, new Vector3(338, -180, 0), 1, 8);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 14, 0 + 15, 0 + 13, new Vector3(-1, 0, 0), new Vector3(1, 0, 0), new Vector3(300, -180, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(300, -180, 0), 0 + 1));
		mo.addLink(new MapLink(692529889, new Vector3(287, -180, 0), 0 + 3));
		mo.addLink(new MapLink(1067309080, new Vector3(309, -180, 0), 0 + 1));
		mo.addLink(new MapLink(335430718, new Vector3(300, -180, 0), 0 + 2));
		{
			// Piece 14 runs toward -x, so spot 4 at 273 is ahead of 300 and spot 2 at 303 is
			// behind it; the two spots are added in reverse order here.
			ms = new MapSpot(0 + 4, new Vector3(273, -180, 0), 1, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 2, new Vector3(303, -180, 0), 1, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 15, 0 + 16, 0 + 14, new Vector3(0, 1, 0), new Vector3(1, 0, 0), new Vector3(240, -180, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(240, -180, 0), 0 + 1));
		mc.addObject(mo);

		mo = new MapObject(0 + 16, 0 + 17, 0 + 15, new Vector3(0, 1, 0), new Vector3(0, -1, 0), new Vector3(240, -120, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(240, -120, 0), 0 + 0));
		{
			// On this straight piece the spot lies 25 units toward piece 15, against the direction
			// of travel.
			ms = new MapSpot(0 + 1, new Vector3(240, -145, 0), 0, 22);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 17, 0 + 18, 0 + 16, new Vector3(0, 1, 0), new Vector3(0, -1, 0), new Vector3(240, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(240, -60, 0), 0 + 0));
		mo.addLink(new MapLink(1067309080, new Vector3(240, -80, 0), 0 + 0));
		mo.addLink(new MapLink(692529889, new Vector3(240, -45, 0), 0 + 2));
		// Piece 17 alone has five links, with 335430718 at both y -62 and y -69.
		mo.addLink(new MapLink(335430718, new Vector3(240, -62, 0), 0 + 3));
		mo.addLink(new MapLink(335430718, new Vector3(240, -69, 0), 0 + 3));
		{
			ms = new MapSpot(0 + 2, new Vector3(240, -75, 0), 0, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 4, new Vector3(240, -32, 0), 0, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		// Pieces 18 to 23 run back along y 0 toward x 0, then turn down to close the loop.
		mo = new MapObject(0 + 18, 0 + 19, 0 + 17, new Vector3(-1, 0, 0), new Vector3(0, -1, 0), new Vector3(240, 0, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(240, 0, 0), 0 + 3));
		mc.addObject(mo);

		mo = new MapObject(0 + 19, 0 + 20, 0 + 18, new Vector3(-1, 0, 0), new Vector3(1, 0, 0), new Vector3(180, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(180, 0, 0), 0 + 1));
		mo.addLink(new MapLink(33015965, new Vector3(180, 0, 0), 0 + 1));
		{
			ms = new MapSpot(0 + 5, new Vector3(208, 0, 0), 1, 0);
			mo.addSpot(ms);
			ms = new MapSpot(0 + 6, new Vector3(180, 0, 0), 1, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 20, 0 + 21, 0 + 19, new Vector3(-1, 0, 0), new Vector3(1, 0, 0), new Vector3(120, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(120, 0, 0), 0 + 1));
		mo.addLink(new MapLink(744532168, new Vector3(120, 0, 0), 0 + 1));
		{
			ms = new MapSpot(0 + 8, new Vector3(92, 0, 0), 1, 0);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		mo = new MapObject(0 + 21, 0 + 22, 0 + 20, new Vector3(0, -1, 0), new Vector3(1, 0, 0), new Vector3(60, 0, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(60, 0, 0), 0 + 0));
		mc.addObject(mo);

		mo = new MapObject(0 + 22, 0 + 23, 0 + 21, new Vector3(-1, 0, 0), new Vector3(0, 1, 0), new Vector3(60, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(60, -60, 0), 0 + 2));
		mc.addObject(mo);

		// Next index 0 closes the ring, and the vector (0,1,0) points back to piece 0 at the
		// origin.
		mo = new MapObject(0 + 23, 0 + 0, 0 + 22, new Vector3(0, 1, 0), new Vector3(1, 0, 0), new Vector3(0, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(0, -60, 0), 0 + 1));
		{
			ms = new MapSpot(0 + 1, new Vector3(0, -38, 0), 0, 8);
			mo.addSpot(ms);
		}
		mc.addObject(mo);

		return mc;
	}
}
