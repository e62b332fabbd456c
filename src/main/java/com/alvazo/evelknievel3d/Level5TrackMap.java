/*
 * Builds a fixed track layout as a closed ring of 24 map objects on a 60-unit grid in the x-y
 * plane, with z always 0. createMap fills a new MapChunk with one top-level spot, then adds the
 * objects in ring order, each carrying links and spots at absolute world positions. The first
 * three integers of each object chain the ring: the first runs 0 to 23, the second equals the next
 * object's first value and the third equals the previous object's, wrapping from 23 back to 0.
 * Every call builds new objects, and the class holds no fields, so callers share no state.
 */
package com.alvazo.evelknievel3d;

import com.alvazo.evelknievel3d.level.LevelSource;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.evelknievel3d.level.map.MapSpot;
import com.alvazo.math.Vector3;

public final class Level5TrackMap implements LevelSource {
	
	/**
	 * For every object, the first unit vector points from its position toward the next object's
	 * position and the second toward the previous one's. For example, chunk02 at (0,60) has (1,0)
	 * toward chunk03 at (60,60) and (0,-1) toward chunk01 at (0,0). Moving an object therefore
	 * means updating both vectors of it and of its two neighbours. The trailing 60,60 matches that
	 * grid step.
	 */
	@Override
	public final MapChunk createMap()
	{
		MapChunk retval = new MapChunk();
		// This spot lies on the x=60 column, 25 units from chunk17's position (60,-180), where the
		// track runs along -y. Its third value 2 is the one spots on -y runs use.
		retval.spot = new MapSpot(0, new Vector3(60.0f,-155.0f,0.0f), 2, 0.0f);
		
		// Straight pieces have opposite vectors, and this one runs along +y. The four-link,
		// two-spot group recurs on chunk03, 09, 12, 16, 19 and 22, placed relative to the travel
		// direction: 1067309080 about 10 units behind the position, 692529889 15 ahead, spot 2 5
		// behind and spot 4 28 ahead.
		MapObject chunk01 = new MapObject(0,1,23,new Vector3(+0.0f,+1.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(+0.0f,0.0f,0.0f),60.0f,60.0f);
		// On straight pieces the last integer of links and spots follows the travel direction: +y
		// gives 0, -x 1, -y 2, +x 3. 692529889 always takes the opposite value, and 227297373
		// takes 0 on vertical runs and 1 on horizontal ones.
		chunk01.addLink(new MapLink(227297373,new Vector3(0.0f,0.0f,0.0f),0));
		chunk01.addLink(new MapLink(1067309080,new Vector3(0.0f,-10.0f,0.0f),0));
		chunk01.addLink(new MapLink(692529889,new Vector3(0.0f,+15.0f,0.0f),2));
		chunk01.addLink(new MapLink(361162854,new Vector3(0.0f,0.0f,0.0f),0));
		
		chunk01.addSpot(new MapSpot(2,new Vector3(0.0f,-5.0f,0.0f),0,0.0f));
		chunk01.addSpot(new MapSpot(4,new Vector3(0.0f,+28.0f,0.0f),0,0.0f));
		
		retval.addObject(chunk01);
		  
		// Corner pieces have perpendicular vectors and carry exactly one link, 131477318, at their
		// own position; every straight piece instead carries 227297373 there.
		MapObject chunk02 = new MapObject(1,2,0,new Vector3(+1.0f,+0.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(+0.0f,+60.0f,0.0f),60.0f,60.0f);
		chunk02.addLink(new MapLink(131477318,new Vector3(0.0f,60.0f,0.0f),0));
		
		// Corner type-1 spots sit 22 units along the first vector with last value 12: (0,60) +
		// 22*(1,0) = (22,60). chunk08, 15, 18 and 24 follow the same rule.
		chunk02.addSpot(new MapSpot(1,new Vector3(+22.0f,+60.0f,0.0f),3,12.0f));
		
		retval.addObject(chunk02);
		 
		// This is the same group turned to +x: the links sit at x=50 (10 behind), 75 (15 ahead)
		// and 61, and the spots at 55 and 88.
		MapObject chunk03 = new MapObject(2,3,1,new Vector3(+1.0f,0.0f,0.0f),new Vector3(-1.0f,+0.0f,0.0f),new Vector3(+60.0f,+60.0f,0.0f),60.0f,60.0f);
		chunk03.addLink(new MapLink(227297373,new Vector3(+60.0f,+60.0f,0.0f),1));
		chunk03.addLink(new MapLink(1067309080,new Vector3(+50.0f,+60.0f,0.0f),3));
		chunk03.addLink(new MapLink(692529889,new Vector3(+75.0f,+60.0f,0.0f),1));
		chunk03.addLink(new MapLink(361162854,new Vector3(+61.0f,+60.0f,0.0f),3));
		
		chunk03.addSpot(new MapSpot(2,new Vector3(+55.0f,+60.0f,0.0f),3,0.0f));
		chunk03.addSpot(new MapSpot(4,new Vector3(+88.0f,+60.0f,0.0f),3,0.0f));
		
		retval.addObject(chunk03);
		
		// chunk04 and chunk05 each carry one link id that appears nowhere else in the layout,
		// 33015965 and 744532168, both with the +x value 3.
		MapObject chunk04 = new MapObject(3,4,2,new Vector3(+1.0f,0.0f,0.0f),new Vector3(-1.0f,0.0f,0.0f),new Vector3(+120.0f,+60.0f,0.0f),60.0f,60.0f);
		chunk04.addLink(new MapLink(227297373,new Vector3(+120.0f,+60.0f,0.0f),1));
		chunk04.addLink(new MapLink(33015965,new Vector3(+120.0f,+60.0f,0.0f),3));
		
		// Spot 5 sits 28 units before this position and spot 6 on it, while chunk05's spot 8 at
		// x=208 is 28 past its 180.
		chunk04.addSpot(new MapSpot(5,new Vector3(+92.0f,+60.0f,0.0f),3,0.0f));
		chunk04.addSpot(new MapSpot(6,new Vector3(+120.0f,+60.0f,0.0f),3,0.0f));
		
		retval.addObject(chunk04);
		
		MapObject chunk05 = new MapObject(4,5,3,new Vector3(+1.0f,+0.0f,0.0f),new Vector3(-1.0f,+0.0f,0.0f),new Vector3(+180.0f,+60.0f,0.0f),60.0f,60.0f);
		chunk05.addLink(new MapLink(227297373,new Vector3(+180.0f,+60.0f,0.0f),1));
		chunk05.addLink(new MapLink(744532168,new Vector3(+180.0f,+60.0f,0.0f),3));
		
		chunk05.addSpot(new MapSpot(8,new Vector3(+208.0f,+60.0f,0.0f),3,0.0f));
		
		retval.addObject(chunk05);
		
		MapObject chunk06 = new MapObject(5,6,4,new Vector3(0.0f,-1.0f,0.0f),new Vector3(-1.0f,+0.0f,0.0f),new Vector3(+240.0f,+60.0f,0.0f),60.0f,60.0f);
		chunk06.addLink(new MapLink(131477318,new Vector3(+240.0f,+60.0f,0.0f),3));
		
		retval.addObject(chunk06);
		
		MapObject chunk07 = new MapObject(6,7,5,new Vector3(+1.0f,+0.0f,0.0f),new Vector3(0.0f,+1.0f,0.0f),new Vector3(+240.0f,+0.0f,0.0f),60.0f,60.0f);
		chunk07.addLink(new MapLink(131477318,new Vector3(+240.0f,0.0f,0.0f),1));
		
		retval.addObject(chunk07);
		
		MapObject chunk08 = new MapObject(7,8,6,new Vector3(0.0f,-1.0f,0.0f),new Vector3(-1.0f,+0.0f,0.0f),new Vector3(+300.0f,+0.0f,0.0f),60.0f,60.0f);
		chunk08.addLink(new MapLink(131477318,new Vector3(+300.0f,0.0f,0.0f),3));
		
		chunk08.addSpot(new MapSpot(1,new Vector3(+300.0f,-22.0f,0.0f),2,12.0f));
		
		retval.addObject(chunk08);
		
		MapObject chunk09 = new MapObject(8,9,7,new Vector3(0.0f,-1.0f,0.0f),new Vector3(0.0f,+1.0f,0.0f),new Vector3(+300.0f,-60.0f,0.0f),60.0f,60.0f);
		chunk09.addLink(new MapLink(227297373,new Vector3(+300.0f,-60.0f,0.0f),0));
		// Here the offset is 11 behind rather than 10: (300,-60) minus 11 along (0,-1) gives
		// (300,-49).
		chunk09.addLink(new MapLink(1067309080,new Vector3(300.0f,-49.0f,0.0f),2));
		chunk09.addLink(new MapLink(692529889,new Vector3(+300.0f,-75.0f,0.0f),0));
		chunk09.addLink(new MapLink(361162854,new Vector3(+300.0f,-60.0f,0.0f),2));
		
		chunk09.addSpot(new MapSpot(2,new Vector3(+300.0f,-55.0f,0.0f),2,0.0f));
		chunk09.addSpot(new MapSpot(4,new Vector3(+300.0f,-88.0f,0.0f),2,0.0f));
		
		retval.addObject(chunk09);
		
		MapObject chunk10 = new MapObject(9,10,8,new Vector3(-1.0f,0.0f,0.0f),new Vector3(0.0f,+1.0f,0.0f),new Vector3(+300.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk10.addLink(new MapLink(131477318,new Vector3(+300.0f,-120.0f,0.0f),2));
		
		retval.addObject(chunk10);
		
		MapObject chunk11 = new MapObject(10,11,9,new Vector3(-1.0f,0.0f,0.0f),new Vector3(+1.0f,+0.0f,0.0f),new Vector3(+240.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk11.addLink(new MapLink(227297373,new Vector3(+240.0f,-120.0f,0.0f),1));
		
		// On straight pieces the type-1 spot sits 25 units along the second vector with last value
		// 22: (240,-120) + 25*(1,0) = (265,-120). chunk21 repeats this at (-60,-205).
		chunk11.addSpot(new MapSpot(1,new Vector3(+265.0f,-120.0f,0.0f),1,22.0f));
		
		retval.addObject(chunk11);
		
		MapObject chunk12 = new MapObject(11,12,10,new Vector3(-1.0f,0.0f,0.0f),new Vector3(+1.0f,+0.0f,0.0f),new Vector3(+180.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk12.addLink(new MapLink(227297373,new Vector3(+180.0f,-120.0f,0.0f),1));
		// This group sits further back than the others. 1067309080 is 22 behind, 361162854 is 6
		// behind, 692529889 is 14 ahead and spot 2 is 16 behind. chunk22 uses nearly the same
		// spacing.
		chunk12.addLink(new MapLink(1067309080,new Vector3(+202.0f,-120.0f,0.0f),1));
		chunk12.addLink(new MapLink(692529889,new Vector3(+166.0f,-120.0f,0.0f),3));
		chunk12.addLink(new MapLink(361162854,new Vector3(+186.0f,-120.0f,0.0f),1));
		
		chunk12.addSpot(new MapSpot(2,new Vector3(+196.0f,-120.0f,0.0f),1,0.0f));
		chunk12.addSpot(new MapSpot(4,new Vector3(+152.0f,-120.0f,0.0f),1,0.0f));
		
		retval.addObject(chunk12);
		
		MapObject chunk13 = new MapObject(12,13,11,new Vector3(+0.0f,+1.0f,0.0f),new Vector3(+1.0f,+0.0f,0.0f),new Vector3(+120.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk13.addLink(new MapLink(131477318,new Vector3(+120.0f,-120.0f,0.0f),1));
		
		retval.addObject(chunk13);
		
		MapObject chunk14 = new MapObject(13,14,12,new Vector3(-1.0f,+0.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(+120.0f,-60.0f,0.0f),60.0f,60.0f);
		chunk14.addLink(new MapLink(131477318,new Vector3(+120.0f,-60.0f,0.0f),3));
		
		retval.addObject(chunk14);
		
		MapObject chunk15 = new MapObject(14,15,13,new Vector3(+0.0f,-1.0f,0.0f),new Vector3(+1.0f,+0.0f,0.0f),new Vector3(+60.0f,-60.0f,0.0f),60.0f,60.0f);
		chunk15.addLink(new MapLink(131477318,new Vector3(+60.0f,-60.0f,0.0f),0));
		
		chunk15.addSpot(new MapSpot(1,new Vector3(+60.0f,-82.0f,0.0f),2,12.0f));
		
		retval.addObject(chunk15);
		
		MapObject chunk16 = new MapObject(15,16,14,new Vector3(0.0f,-1.0f,0.0f),new Vector3(0.0f,1.0f,0.0f),new Vector3(+60.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk16.addLink(new MapLink(227297373,new Vector3(+60.0f,-120.0f,0.0f),0));
		chunk16.addLink(new MapLink(1067309080,new Vector3(+60.0f,-110.0f,0.0f),2));
		chunk16.addLink(new MapLink(692529889,new Vector3(+60.0f,-135.0f,0.0f),0));
		chunk16.addLink(new MapLink(361162854,new Vector3(+60.0f,-120.0f,0.0f),2));
		
		chunk16.addSpot(new MapSpot(2,new Vector3(+60.0f,-115.0f,0.0f),2,0.0f));
		chunk16.addSpot(new MapSpot(4,new Vector3(+60.0f,-148.0f,0.0f),2,0.0f));
		
		retval.addObject(chunk16);
		
		MapObject chunk17 = new MapObject(16,17,15,new Vector3(0.0f,-1.0f,0.0f),new Vector3(0.0f,+1.0f,0.0f),new Vector3(+60.0f,-180.0f,0.0f),60.0f,60.0f);
		chunk17.addLink(new MapLink(227297373,new Vector3(+60.0f,-180.0f,0.0f),0));
		
		retval.addObject(chunk17);
		
		MapObject chunk18 = new MapObject(17,18,16,new Vector3(-1.0f,+0.0f,0.0f),new Vector3(0.0f,+1.0f,0.0f),new Vector3(+60.0f,-240.0f,0.0f),60.0f,60.0f);
		chunk18.addLink(new MapLink(131477318,new Vector3(+60.0f,-240.0f,0.0f),2));
		
		chunk18.addSpot(new MapSpot(1,new Vector3(+38.0f,-240.0f,0.0f),1,12.0f));
		
		retval.addObject(chunk18);
		
		// The links are listed in a different order than in the other four-link pieces. The ids
		// and offsets stay the same: 692529889 is 15 ahead along (-1,0) and 1067309080 is 11
		// behind.
		MapObject chunk19 = new MapObject(18,19,17,new Vector3(-1.0f,0.0f,0.0f),new Vector3(+1.0f,0.0f,0.0f),new Vector3(0.0f,-240.0f,0.0f),60.0f,60.0f);
		chunk19.addLink(new MapLink(227297373,new Vector3(0.0f,-240.0f,0.0f),1));
		chunk19.addLink(new MapLink(692529889,new Vector3(-15.0f,-240.0f,0.0f),3));
		chunk19.addLink(new MapLink(1067309080,new Vector3(+11.0f,-240.0f,0.0f),1));
		chunk19.addLink(new MapLink(361162854,new Vector3(0.0f,-240.0f,0.0f),3));
		
		chunk19.addSpot(new MapSpot(4,new Vector3(-28.0f,-240.0f,0.0f),1,0.0f));
		chunk19.addSpot(new MapSpot(2,new Vector3(+5.0f,-240.0f,0.0f),1,0.0f));
		
		retval.addObject(chunk19);
		
		MapObject chunk20 = new MapObject(19,20,18,new Vector3(0.0f,+1.0f,0.0f),new Vector3(+1.0f,0.0f,0.0f),new Vector3(-60.0f,-240.0f,0.0f),60.0f,60.0f);
		chunk20.addLink(new MapLink(131477318,new Vector3(-60.0f,-240.0f,0.0f),1));
		
		retval.addObject(chunk20);
		
		MapObject chunk21 = new MapObject(20,21,19,new Vector3(0.0f,1.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(-60.0f,-180.0f,0.0f),60.0f,60.0f);
		chunk21.addLink(new MapLink(227297373,new Vector3(-60.0f,-180.0f,0.0f),0));
		
		chunk21.addSpot(new MapSpot(1,new Vector3(-60.0f,-205.0f,0.0f),0,22.0f));
		
		retval.addObject(chunk21);
		
		MapObject chunk22 = new MapObject(21,22,20,new Vector3(0.0f,+1.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(-60.0f,-120.0f,0.0f),60.0f,60.0f);
		chunk22.addLink(new MapLink(227297373,new Vector3(-60.0f,-120.0f,0.0f),0));
		chunk22.addLink(new MapLink(1067309080,new Vector3(-60.0f,-141.0f,0.0f),0));
		chunk22.addLink(new MapLink(692529889,new Vector3(-60.0f,-106.0f,0.0f),2));
		chunk22.addLink(new MapLink(361162854,new Vector3(-60.0f,-125.0f,0.0f),0));
		
		chunk22.addSpot(new MapSpot(2,new Vector3(-60.0f,-136.0f,0.0f),0,0.0f));
		chunk22.addSpot(new MapSpot(4,new Vector3(-60.0f,-93.0f,0.0f),0,0.0f));
		
		retval.addObject(chunk22);
		
		MapObject chunk23 = new MapObject(22,23,21,new Vector3(+1.0f,0.0f,0.0f),new Vector3(0.0f,-1.0f,0.0f),new Vector3(-60.0f,-60.0f,0.0f),60.0f,60.0f);
		chunk23.addLink(new MapLink(131477318,new Vector3(-60.0f,-60.0f,0.0f),0));
		
		retval.addObject(chunk23);
		
		// This object closes the ring. Its next value 0 refers to chunk01 at (0,0), which lies
		// along this piece's (0,1) vector, and chunk01's previous value 23 refers back here.
		MapObject chunk24 = new MapObject(23, 0, 22,new Vector3(0.0f,+1.0f,0.0f),new Vector3(-1.0f,0.0f,0.0f),new Vector3(0.0f,-60.0f,0.0f),60.0f,60.0f);
		chunk24.addLink(new MapLink(131477318, new Vector3(+0.0f,-60.0f,0.0f),2));
		
		chunk24.addSpot(new MapSpot(1,new Vector3(+0.0f,-38.0f,0.0f),0,12.0f));
		
		// Adding the objects in order 0 to 23 keeps each object's first integer equal to its
		// insertion index. An inserted piece must renumber the values that follow it and its
		// neighbours' next and previous values.
		retval.addObject(chunk24);
		 
		return retval;
	}
}
