/*
 * Builds a fixed closed track of twenty-four 60-by-60 map pieces for one level and returns them in
 * a single MapChunk. Each piece is a MapObject that names its previous and next piece by id and
 * carries its own links and spots. The chain starts at piece 0 at the origin, runs up and along +x
 * at y = 60 and y = 0, comes back along -x at y = -120 and y = -60, and rejoins piece 0. Piece
 * 23's next id is 0, so the sequence forms a loop rather than ending.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

public final class Level2TrackMap implements LevelSource {

	@Override
	public MapChunk createMap() {
		// The chunk's own spot sits 28 units below piece 0's centre. Its third argument is 0,
		// which fits the heading code traced at piece 1, since piece 0 runs toward +y.
		MapChunk chunk = new MapChunk();
		chunk.spot = new MapSpot(0, new Vector3(0, -28.0f, 0),
				0, 0);

		MapObject mo;

		// Arguments are the piece id, the previous id, the next id, a unit vector toward the
		// previous piece, a unit vector toward the next piece, the centre, then 60 and 60. Here
		// previous is 23 at (0, -60), so the first vector is (0, -1, 0). Next is 1 at (0, 60), so
		// the second is (0, 1, 0).
		mo = new MapObject(0, 23, 1, new Vector3(0, -1, 0), new Vector3(0, 1, 0),
				new Vector3(0, 0, 0), 60, 60);
		// Link id 227297373 appears on every piece whose two vectors point opposite ways. Corner
		// pieces, whose vectors are perpendicular, carry 131477318 instead.
		mo.addLink(new MapLink(227297373, new Vector3(0, 0, 0),
				0));
		chunk.addObject(mo);

		// Corner piece: it is entered from below and leaves toward +x, so the track turns here.
		mo = new MapObject(1, 0, 2, new Vector3(0, -1, 0), new Vector3(1, 0, 0),
				new Vector3(0, 60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(0, 60, 0),
				0));
		// A spot's third argument follows the heading of its piece: 3 on pieces running +x, 2 on
		// those running -y, and 1 on those running -x.
		mo.addSpot(new MapSpot(1, new Vector3(22, 60, 0), 3, 8f));
		chunk.addObject(mo);

		mo = new MapObject(2, 1, 3, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(60, 60, 0), 60, 60);
		// Pieces 2, 9, 12 and 14 share the same four-link cluster. The link's final int changes
		// with heading: 1067309080 gets 3 running +x (here), 2 running -y (piece 12) and 1 running
		// -x (piece 14).
		mo.addLink(new MapLink(227297373, new Vector3(60, 60, 0),
				1));
		mo.addLink(new MapLink(1067309080, new Vector3(52, 60, 0),
				3));
		mo.addLink(new MapLink(692529889, new Vector3(73, 60, 0),
				1));
		mo.addLink(new MapLink(402585549, new Vector3(60, 60, 0),
				2));
		// Spot 4 lies 27 units ahead of the centre along the travel direction: 87 against 60 here,
		// and -87 against -60 on piece 12.
		mo.addSpot(new MapSpot(2, new Vector3(57, 60, 0), 3, 0f));
		mo.addSpot(new MapSpot(4, new Vector3(87, 60, 0), 3, 0f));
		chunk.addObject(mo);

		mo = new MapObject(3, 2, 4, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(120, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(120, 60, 0),
				1));
		chunk.addObject(mo);

		mo = new MapObject(4, 3, 5, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(180, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(180, 60, 0),
				1));
		// Link 33015965 pairs with spots 5 and 6. Spot 6 sits at the centre and spot 5 sits 28
		// units behind it: 152 here, and 448 on the -x piece 15.
		mo.addLink(new MapLink(33015965, new Vector3(180, 60, 0),
				3));
		mo.addSpot(new MapSpot(5, new Vector3(152, 60, 0), 3, 0f));
		mo.addSpot(new MapSpot(6, new Vector3(180, 60, 0), 3, 0f));
		chunk.addObject(mo);

		mo = new MapObject(5, 4, 6, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(240, 60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(240, 60, 0),
				1));
		// Link 744532168 pairs with spot 8, which sits 28 units ahead: 268 here, and 332 on piece
		// 16.
		mo.addLink(new MapLink(744532168, new Vector3(240, 60, 0),
				3));
		mo.addSpot(new MapSpot(8, new Vector3(268, 60, 0), 3, 0f));
		chunk.addObject(mo);

		mo = new MapObject(6, 5, 7, new Vector3(-1, 0, 0),
				new Vector3(0, -1, 0), new Vector3(300, 60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(300, 60, 0),
				3));
		chunk.addObject(mo);

		// Second corner: the track is entered from above and turns back to +x one row lower, at y
		// = 0.
		mo = new MapObject(7, 6, 8, new Vector3(0, 1, 0), new Vector3(1, 0, 0),
				new Vector3(300, 0, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(300, 0, 0),
				1));
		chunk.addObject(mo);

		mo = new MapObject(8, 7, 9, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(360, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(360, 0, 0),
				1));
		mo.addSpot(new MapSpot(1, new Vector3(335, 0, 0), 3, 12f));
		chunk.addObject(mo);

		mo = new MapObject(9, 8, 10, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(420, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(420, 0, 0),
				1));
		mo.addLink(new MapLink(1067309080, new Vector3(410, 0, 0),
				3));
		mo.addLink(new MapLink(692529889, new Vector3(435, 0, 0),
				1));
		// Two links with the same id sit 3 units apart on this piece. On piece 21, three of them
		// sit close together.
		mo.addLink(new MapLink(402585549, new Vector3(418, 0, 0),
				2));
		mo.addLink(new MapLink(402585549, new Vector3(421, 0, 0),
				2));
		mo.addSpot(new MapSpot(2, new Vector3(415, 0, 0), 3, 0f));
		mo.addSpot(new MapSpot(4, new Vector3(448, 0, 0), 3, 0f));
		chunk.addObject(mo);

		mo = new MapObject(10, 9, 11, new Vector3(-1, 0, 0), new Vector3(1, 0, 0),
				new Vector3(480, 0, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(480, 0, 0),
				1));
		chunk.addObject(mo);

		mo = new MapObject(11, 10, 12, new Vector3(-1, 0, 0),
				new Vector3(0, -1, 0), new Vector3(540, 0, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(540, 0, 0),
				3));
		// The spot moves 22 units down from the corner centre, along the new -y heading. Its
		// heading code is 2.
		mo.addSpot(new MapSpot(1, new Vector3(540, -22, 0), 2, 8f));
		chunk.addObject(mo);

		// The same cluster, turned to run -y: offsets apply along y, and each link's final int is
		// one less than on piece 2, modulo 4.
		mo = new MapObject(12, 11, 13, new Vector3(0, 1, 0),
				new Vector3(0, -1, 0), new Vector3(540, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(540, -60, 0),
				0));
		mo.addLink(new MapLink(1067309080, new Vector3(540, -51, 0),
				2));
		mo.addLink(new MapLink(692529889, new Vector3(540, -73, 0),
				0));
		mo.addLink(new MapLink(402585549, new Vector3(540, -60, 0),
				1));
		mo.addSpot(new MapSpot(2, new Vector3(540, -57, 0), 2, 0f));
		mo.addSpot(new MapSpot(4, new Vector3(540, -87, 0), 2, 0f));
		chunk.addObject(mo);

		// This corner turns the track from -y to -x along the bottom row at y = -120.
		mo = new MapObject(13, 12, 14, new Vector3(0, 1, 0), new Vector3(-1, 0,
				0), new Vector3(540, -120, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(540, -120, 0),
				2));
		mo.addSpot(new MapSpot(1, new Vector3(518, -120, 0), 1,
				12f));
		chunk.addObject(mo);

		// Running -x reverses the offsets: 1067309080 sits 11 units past the centre and 692529889
		// sits 15 units before it.
		mo = new MapObject(14, 13, 15, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(480, -120, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(480, -120, 0),
				1));
		mo.addLink(new MapLink(1067309080, new Vector3(491, -120, 0),
				1));
		mo.addLink(new MapLink(692529889, new Vector3(465, -120, 0),
				3));
		mo.addLink(new MapLink(402585549, new Vector3(480, -120, 0),
				0));
		mo.addSpot(new MapSpot(2, new Vector3(485, -120, 0), 1, 0f));
		mo.addSpot(new MapSpot(4, new Vector3(452, -120, 0), 1, 0f));
		chunk.addObject(mo);

		mo = new MapObject(15, 14, 16, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(420, -120, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(420, -120, 0),
				1));
		mo.addLink(new MapLink(33015965, new Vector3(420, -120, 0),
				1));
		mo.addSpot(new MapSpot(5, new Vector3(448, -120, 0), 1, 0f));
		mo.addSpot(new MapSpot(6, new Vector3(420, -120, 0), 1, 0f));
		chunk.addObject(mo);

		mo = new MapObject(16, 15, 17, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(360, -120, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(360, -120, 0),
				1));
		mo.addLink(new MapLink(744532168, new Vector3(360, -120, 0),
				1));
		mo.addSpot(new MapSpot(8, new Vector3(332, -120, 0), 1, 0f));
		chunk.addObject(mo);

		mo = new MapObject(17, 16, 18, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(300, -120, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(300, -120, 0),
				1));
		chunk.addObject(mo);

		// These two corners lift the track from y = -120 to y = -60 and turn it back to -x.
		mo = new MapObject(18, 17, 19, new Vector3(1, 0, 0), new Vector3(0, 1,
				0), new Vector3(240, -120, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(240, -120, 0),
				1));
		chunk.addObject(mo);

		mo = new MapObject(19, 18, 20, new Vector3(0, -1, 0), new Vector3(-1, 0,
				0), new Vector3(240, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(240, -60, 0),
				3));
		chunk.addObject(mo);

		mo = new MapObject(20, 19, 21, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(180, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(180, -60, 0),
				1));
		mo.addSpot(new MapSpot(1, new Vector3(205, -60, 0), 1, 22f));
		chunk.addObject(mo);

		mo = new MapObject(21, 20, 22, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(120, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(120, -60, 0),
				1));
		mo.addLink(new MapLink(1067309080, new Vector3(136, -60, 0),
				1));
		mo.addLink(new MapLink(692529889, new Vector3(100, -60, 0),
				3));
		// These three same-id links sit at 125, 119 and 114, each about 5 or 6 units apart.
		mo.addLink(new MapLink(402585549, new Vector3(125, -60, 0),
				0));
		mo.addLink(new MapLink(402585549, new Vector3(119, -60, 0),
				0));
		mo.addLink(new MapLink(402585549, new Vector3(114, -60, 0),
				0));
		mo.addSpot(new MapSpot(2, new Vector3(130, -60, 0), 1, 0f));
		chunk.addObject(mo);

		mo = new MapObject(22, 21, 23, new Vector3(1, 0, 0), new Vector3(-1, 0,
				0), new Vector3(60, -60, 0), 60, 60);
		mo.addLink(new MapLink(227297373, new Vector3(60, -60, 0),
				1));
		// This spot 4 sits 26 units on the +x side of the centre, even though the piece runs -x.
		mo.addSpot(new MapSpot(4, new Vector3(86, -60, 0), 1, 0f));
		chunk.addObject(mo);

		// The next id 0 closes the loop, and the second vector (0, 1, 0) points up to piece 0 at
		// the origin.
		mo = new MapObject(23, 22, 0, new Vector3(1, 0, 0), new Vector3(0, 1,
				0), new Vector3(0, -60, 0), 60, 60);
		mo.addLink(new MapLink(131477318, new Vector3(0, -60, 0),
				1));
		chunk.addObject(mo);

		return chunk;
	}
}
