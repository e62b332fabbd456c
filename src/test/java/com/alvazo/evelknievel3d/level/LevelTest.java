/*
 * Loads each of the ten levels and checks how its scene puts map objects into the renderer's
 * world: one copy per map link, at the link's position and turned by its side, with rendering
 * switched by the section that holds the camera; it also pins values of LevelTable. Each test adds
 * a scene to the world and removes it again, because placed searches every child of the world and
 * leftover nodes of an earlier level could match.
 */
package com.alvazo.evelknievel3d.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvazo.evelknievel3d.Level5MainEventMap;
import com.alvazo.evelknievel3d.Game;
import com.alvazo.evelknievel3d.Level3TrackMap;
import com.alvazo.evelknievel3d.Level2TrackMap;
import com.alvazo.evelknievel3d.Level1MainEventMap;
import com.alvazo.evelknievel3d.Level4MainEventMap;
import com.alvazo.evelknievel3d.Level5TrackMap;
import com.alvazo.evelknievel3d.Level1TrackMap;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.Level4TrackMap;
import com.alvazo.evelknievel3d.Level3MainEventMap;
import com.alvazo.evelknievel3d.Level2MainEventMap;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapLink;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;
import com.alvazo.physics.SymmetryUtil;
import com.alvazo.physics.TransformUtil;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {

    /** The maps in the order that GameScreen.initGame registers them. */
    private static final LevelSource[] MAPS = {new Level1TrackMap(), new Level1MainEventMap(), new Level2TrackMap(),
        new Level2MainEventMap(), new Level3TrackMap(), new Level3MainEventMap(), new Level4TrackMap(),
        new Level4MainEventMap(), new Level5TrackMap(), new Level5MainEventMap()};

    @BeforeClass
    public static void startGame() {
        Game.start();
    }

    /**
     * The copy of the link's object that the level put into the renderer's world.
     */
    private static Node placed(MapLink link) {
        // Scans the world's children in order and returns the first whose user ID is the link's
        // index and whose position lies within 1e-3 of the link's; null means no copy sits there.
        World world = SceneRenderer.getInstance().getWorld();
        for (int i = 0; i < world.getChildCount(); i++) {
            Node node = world.getChild(i);
            Vector3 at = TransformUtil.getPosition(node);
            if (node.getUserID() == link.index && Vector3.subtract(at, link.position).length() < 1e-3f) {
                return node;
            }
        }
        return null;
    }

    private static MapLink firstLink(MapObject object) {
        // An object with no links makes elementAt throw here, so every caller needs objects with
        // at least one link.
        return (MapLink) object.links.elementAt(0);
    }

    @Test
    public void everyLevelPlacesACopyOfEachObjectItsMapLinks() {
        for (int level = 0; level < MAPS.length; level++) {
            // The level index also picks MAPS[level], so a map built fresh from the same source
            // gives the objects the scene was loaded from; the scene must hold one element per map
            // object.
            assertTrue(LevelManager.getInstance().loadLevel(level));
            LevelScene scene = LevelManager.getInstance().getScene();
            scene.addToWorld();
            MapChunk map = MAPS[level].createMap();
            assertEquals(map.objects.size(), scene.getElementCount());
            for (int i = 0; i < map.objects.size(); i++) {
                MapObject object = (MapObject) map.objects.elementAt(i);
                for (int k = 0; k < object.links.size(); k++) {
                    assertNotNull("level " + level + " object " + i, placed((MapLink) object.links.elementAt(k)));
                }
            }
            scene.removeFromWorld();
        }
    }

    @Test
    public void aPlacedNodeDecomposesToItsMapPositionAndSide() {
        // Index 2 is Level2TrackMap in MAPS. For the first link of each object, the copy's
        // composite transform must split into the link's position and a rotation whose three
        // columns each match quadrantMatrix of the link's side within 1e-3.
        assertTrue(LevelManager.getInstance().loadLevel(2));
        LevelManager.getInstance().getScene().addToWorld();
        MapChunk map = new Level2TrackMap().createMap();
        for (int i = 0; i < map.objects.size(); i++) {
            MapLink link = firstLink((MapObject) map.objects.elementAt(i));
            Transform transform = new Transform();
            placed(link).getCompositeTransform(transform);
            Matrix3 rotation = new Matrix3();
            Vector3 position = new Vector3();
            TransformUtil.decompose(transform, rotation, position);
            Matrix3 side = SymmetryUtil.quadrantMatrix(link.side);
            assertEquals(0, Vector3.subtract(position, link.position).length(), 1e-3f);
            for (int c = 0; c < 3; c++) {
                assertEquals(0, Vector3.subtract(rotation.getColumn(c), side.getColumn(c)).length(), 1e-3f);
            }
        }
        LevelManager.getInstance().getScene().removeFromWorld();
    }

    @Test
    public void theCameraShowsTheSectionThatHoldsIt() {
        assertTrue(LevelManager.getInstance().loadLevel(0));
        LevelScene scene = LevelManager.getInstance().getScene();
        scene.addToWorld();
        MapChunk map = new Level1TrackMap().createMap();
        MapObject here = (MapObject) map.objects.elementAt(2);
        MapObject far = (MapObject) map.objects.elementAt(1);
        // Index 0 is Level1TrackMap; the camera goes 10 units along z from object 2's center, and
        // updateFromCamera must then enable the copy of object 2 and disable that of object 1.
        TransformUtil.setPosition(SceneRenderer.getInstance().getWorld().getActiveCamera(),
                Vector3.add(here.center, new Vector3(0, 0, 10)));
        scene.updateFromCamera();
        assertTrue(placed(firstLink(here)).isRenderingEnabled());
        assertFalse(placed(firstLink(far)).isRenderingEnabled());
        // A camera outside every section leaves them as they were.
        TransformUtil.setPosition(SceneRenderer.getInstance().getWorld().getActiveCamera(), new Vector3(10000, 10000, 0));
        scene.updateFromCamera();
        assertTrue(placed(firstLink(here)).isRenderingEnabled());
        scene.removeFromWorld();
    }

    @Test
    public void levelTableRules() {
        LevelTable table = LevelTable.getInstance();
        // Index 9 wraps to 0 as the next level; index 0 is not a main event and 1 is, with time
        // limits 200, 170, 200 for indexes 0 to 2; the main-event bonus of level 1 falls 1000,
        // 800, 600 as the second argument goes 0 to 2.
        assertEquals(1, table.getNextIndex(0));
        assertEquals(0, table.getNextIndex(9));
        assertFalse(table.isMainEvent(0));
        assertTrue(table.isMainEvent(1));
        assertEquals(200, table.getTimeLimit(0));
        assertEquals(170, table.getTimeLimit(1));
        assertEquals(200, table.getTimeLimit(2));
        assertEquals(0.07f, table.getJumpBonus(0), 0);
        assertEquals(0.005f, table.getWheelieBonus(0), 0);
        assertEquals(-0.05f, table.getCrashPenalty(0), 0);
        assertEquals(1000, table.getMainEventBonus(1, 0));
        assertEquals(800, table.getMainEventBonus(1, 1));
        assertEquals(600, table.getMainEventBonus(1, 2));
    }
}
