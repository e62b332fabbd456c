/*
 * Checks the collision shapes' raycast and sweep against small hand-worked cases. The int argument
 * picks a quadrant or side that turns the shape about its tile: it swaps which axis a band or box
 * runs along, reverses a ramp's slope, or moves a turn's bend centre. Raycasts report a distance
 * and a surface normal, and sweeps report the edge point and a normal that points back onto the
 * shape.
 */
package com.alvazo.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvazo.math.Plane;
import com.alvazo.math.Vector3;

import org.junit.Test;

public class ShapeTest {

    /**
     * Compares each component to within 1e-4.
     */
    private static void assertVector(float x, float y, float z, Vector3 v) {
        assertEquals(x, v.x, 1e-4f);
        assertEquals(y, v.y, 1e-4f);
        assertEquals(z, v.z, 1e-4f);
    }

    @Test
    public void bandRaycastFindsTheRoadOnlyOnItsFootprintInEachQuadrant() {
        BandShape band = new BandShape(10, 60, 0);
        Vector3 piece = new Vector3(0, 0, 2);
        RaycastHit hit = new RaycastHit();
        // In quadrants 0 and 2 the band runs along y with edges at x = ±5 (width 10), so x = 3
        // hits and x = 7 misses. Quadrants 1 and 3 turn it to run along x, so (3, 20) misses in
        // quadrant 1 and (20, 3) hits in quadrant 3.
        assertTrue(band.raycast(new Vector3(3, 20, 5), piece, 0, hit));
        assertEquals(2, hit.distance, 0);
        assertVector(0, 0, 1, hit.normal);
        assertTrue(band.raycast(new Vector3(3, -20, 5), piece, 2, hit));
        assertFalse(band.raycast(new Vector3(3, 20, 5), piece, 1, hit));
        assertTrue(band.raycast(new Vector3(20, 3, 5), piece, 3, hit));
        assertFalse(band.raycast(new Vector3(7, 0, 5), piece, 0, hit));
    }

    @Test
    public void bandSweepPastTheEdgeGivesTheEdgeTurnedBackToTheQuadrant() {
        BandShape band = new BandShape(10, 60, 0);
        HitResult hit = new HitResult();
        // The segment crosses x = -5, which is half the width of 10, and the normal points +x,
        // back toward the band's middle.
        assertTrue(band.sweep(new Vector3(-6, 0, 0), new Vector3(-4, 0, 0), Vector3.zero(), 0, hit));
        assertVector(-5, 0, 0, hit.point);
        assertVector(1, 0, 0, hit.normal);
        // Quadrant 1 moves the same edge to y = -5 with a +y normal.
        assertTrue(band.sweep(new Vector3(0, -6, 0), new Vector3(0, -4, 0), Vector3.zero(), 1, hit));
        assertVector(0, -5, 0, hit.point);
        assertVector(0, 1, 0, hit.normal);
    }

    @Test
    public void boxRaycastGivesItsTopAndMissesBeside() {
        BoxShape box = new BoxShape(4, 8, 3);
        RaycastHit hit = new RaycastHit();
        assertTrue(box.raycast(new Vector3(1, 3, 9), new Vector3(0, 0, 1), 0, hit));
        assertEquals(4, hit.distance, 0);
        // Quadrant 1 turns the box a quarter, so its footprint covers (3, 1) but no longer (1, 3).
        assertFalse(box.raycast(new Vector3(1, 3, 9), new Vector3(0, 0, 1), 1, hit));
        assertTrue(box.raycast(new Vector3(3, 1, 9), new Vector3(0, 0, 1), 1, hit));
    }

    @Test
    public void rampRaycastClimbsAlongItsLengthInTheQuadrantDirection() {
        RampShape ramp = new RampShape(10, 20, (float) (Math.PI / 4));
        RaycastHit hit = new RaycastHit();
        assertTrue(ramp.raycast(new Vector3(0, 5, 0), Vector3.zero(), 0, hit));
        assertEquals(15, hit.distance, 1e-4f);
        // 0.7071 is cos 45°, the tilt of a ramp built at π / 4.
        assertVector(0, -0.7071f, 0.7071f, hit.normal);
        // Quadrant 2 reverses the slope: the y part of the normal flips sign and the same point
        // gives 5 instead of 15.
        assertTrue(ramp.raycast(new Vector3(0, 5, 0), Vector3.zero(), 2, hit));
        assertEquals(5, hit.distance, 1e-4f);
        assertVector(0, 0.7071f, 0.7071f, hit.normal);
        assertFalse(ramp.raycast(new Vector3(0, 11, 0), Vector3.zero(), 0, hit));
    }

    @Test
    public void planeSweepHitsACrossingSegmentAndNotAParallelOne() {
        Plane ground = new Plane(new Vector3(0, 0, 1), 0);
        HitResult hit = new HitResult();
        // The segment runs from z = -1 to z = 3 and meets z = 0 a quarter of the way along, at (1,
        // 2, 0).
        assertTrue(PlaneSweep.sweepPlane(ground, new Vector3(1, 2, -1), new Vector3(1, 2, 3), hit));
        assertVector(1, 2, 0, hit.point);
        assertVector(0, 0, 1, hit.normal);
        assertFalse(PlaneSweep.sweepPlane(ground, new Vector3(0, 0, 1), new Vector3(5, 0, 1), hit));
    }

    @Test
    public void planeTreatsAVeryShortStraddlingSegmentAsItsMidpoint() {
        Plane ground = new Plane(new Vector3(0, 0, 1), -1);
        Vector3 out = new Vector3();
        // With distance -1 the plane lies at z = 1, so 1.01 to 0.99 straddles it, while 1.02 to
        // 1.01 lies wholly above.
        assertTrue(ground.intersect(new Vector3(0, 0, 1.01f), new Vector3(0, 0, 0.99f), out));
        assertVector(0, 0, 1, out);
        assertFalse(ground.intersect(new Vector3(0, 0, 1.02f), new Vector3(0, 0, 1.01f), out));
    }

    @Test
    public void rampColliderFindsTheRoadAllThroughTheTurnInItsQuadrant() {
        RampCollider turn = new RampCollider(60, 9, 19, 1);
        Vector3 tile = new Vector3(60, 60, 0);
        RaycastHit hit = new RaycastHit();
        // Side 0 opens down and right; side 1 opens up and right.
        assertTrue(turn.raycast(new Vector3(60, 35, 1), tile, 0, hit));
        assertTrue(turn.raycast(new Vector3(65.57f, 54.43f, 1), tile, 0, hit));
        assertTrue(turn.raycast(new Vector3(85, 60, 1), tile, 0, hit));
        // The leg runs down x = 60 with half-width 4.5, so x = 54 is off the road.
        assertFalse(turn.raycast(new Vector3(54, 35, 1), tile, 0, hit));
        // (80, 40) is about 1.4 from the bend centre (79, 41), inside the road's inner radius 19 -
        // 4.5 = 14.5.
        assertFalse(turn.raycast(new Vector3(80, 40, 1), tile, 0, hit));
        assertTrue(turn.raycast(new Vector3(60, 85, 1), tile, 1, hit));
        assertFalse(turn.raycast(new Vector3(60, 35, 1), tile, 1, hit));
    }

    @Test
    public void rampColliderSweepsToTheEdgeOfTheBendAndOfItsLegs() {
        RampCollider turn = new RampCollider(60, 9, 19, 1);
        Vector3 tile = new Vector3(60, 60, 0);
        HitResult hit = new HitResult();
        // From the middle of the bend straight away from its centre at (79, 41).
        assertTrue(turn.sweep(new Vector3(65.565f, 54.435f, 0), new Vector3(58.49f, 61.51f, 0), tile, 0, hit));
        // (79, 41) is the tile at (60, 60) shifted by +19 in x and -19 in y. The start lies 19
        // from it and the end 29, and the outer edge is met at 19 + 9 / 2 = 23.5, with the normal
        // pointing back toward the centre.
        assertEquals(23.5f, Vector3.subtract(hit.point, new Vector3(79, 41, 0)).length(), 1e-3f);
        assertVector(0.7071f, -0.7071f, 0, hit.normal);
        // A short step along the bend that stays on the road reaches no edge.
        assertFalse(turn.sweep(new Vector3(65.565f, 54.435f, 0), new Vector3(64.06f, 53.53f, 0), tile, 0, hit));
        // Side 2 turns the tile half round: the bend centre is at (41, 79).
        assertTrue(turn.sweep(new Vector3(54.435f, 65.565f, 0), new Vector3(61.51f, 58.49f, 0), tile, 2, hit));
        assertVector(-0.7071f, 0.7071f, 0, hit.normal);
        assertTrue(turn.sweep(new Vector3(54, 35, 0), new Vector3(55, 36, 0), tile, 0, hit));
        // The leg's left edge is at 60 - 4.5 = 55.5, and the +x normal points back onto the road.
        assertVector(55.5f, 35, 0, hit.point);
        assertVector(1, 0, 0, hit.normal);
        // This step stays on the leg's centre line at x = 60.
        assertFalse(turn.sweep(new Vector3(60, 30, 0), new Vector3(60, 35, 0), tile, 0, hit));
    }
}
