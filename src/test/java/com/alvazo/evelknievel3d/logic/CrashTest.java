/*
 * Rides into the first level through the menus, then starts a crash on the game's thread and
 * checks that the rider is thrown more than one unit while neither rider nor bike ends under the
 * floor.
 */
package com.alvazo.evelknievel3d.logic;

import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.ControlDispatcher;
import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.math.Vector3;
import com.alvazo.physics.RaycastHit;

import org.junit.BeforeClass;
import org.junit.Test;

public class CrashTest {

    @BeforeClass
    public static void rideTheFirstLevel() {
        Game.start();
        // Each step waits for the state it leads to; key 2 is then held for two seconds through
        // ControlDispatcher directly, since Game.press would release it at once.
        Game.choose(0, 3);
        Game.choose(0, 19);
        Game.press(Game.SELECT, 13);
        Game.press(Game.SELECT, 15);
        ControlDispatcher.getInstance().handleKeyPress(Game.KEY_2);
        Game.pause(2000);
        ControlDispatcher.getInstance().handleKeyRelease(Game.KEY_2);
    }

    private static void assertNotBelowTheFloor(Vector3 point) {
        RaycastHit floor = new RaycastHit();
        assertTrue(LevelManager.getInstance().getScene().getSurfaceLookup().intersects(point, floor));
        // The surface lookup must hit at the point, and z may fall at most 0.1 under the hit's
        // distance.
        assertTrue(point.z + " over " + floor.distance, point.z > floor.distance - 0.1f);
    }

    @Test
    public void aCrashThrowsTheRiderOnAndTheBikeComesDownOnTheFloor() {
        final PhysicsSimulation simulation = SimulationClock.getInstance().getSimulation();
        final Vector3[] start = new Vector3[1];
        // The hand-over to the free bike and rider that a fatal impact starts.
        Game.onGameThread(new Runnable() {
            // Both calls run on the game's thread at a frame, so the simulation is not stepped
            // while the crash starts and the start seat is read.
            public void run() {
                simulation.startCrash();
                start[0] = new Vector3(simulation.rider.getSeatPosition());
            }
        });
        Game.pause(1500);
        assertTrue(simulation.isCrashed());
        assertTrue(Vector3.subtract(simulation.rider.getSeatPosition(), start[0]).length() > 1);
        assertNotBelowTheFloor(simulation.rider.getSeatPosition());
        assertNotBelowTheFloor(simulation.bike.getSeat());
    }
}
