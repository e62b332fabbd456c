/*
 * Turns a level's map into a chain of Section objects and keeps them in step with the renderer's
 * world. The owner calls load with a MapChunk, which may also load a scene file and builds one
 * Section per map object. Next come linkSections, which initializes each Section against a group
 * and passes midpoint offsets between neighbours, and then addToWorld. After that,
 * updateFromCamera shows only the section holding the camera plus the neighbours it faces. Point
 * queries go through findElement, which the SurfaceLookup built here also uses, and unload drops
 * the sections, map and start state.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.GraphicsUtil;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.Interpolator;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.level.map.MapChunk;
import com.alvazo.evelknievel3d.level.map.MapObject;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

import java.util.Vector;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public final class LevelScene {

    /**
     * The SurfaceLookup is built once here and keeps this scene, so it survives unload and answers
     * from whatever sections are loaded when a query runs.
     */
    public LevelScene(int index) {
        this.levelIndex = index;
        surfaceLookup = new SurfaceLookup(this);
    }

    private int levelIndex;

    private World world;

    /**
     * Only the even level indices 0 to 8 name a scene file; any other index returns true with
     * world left null. A false result means the renderer returned no world for the path, which
     * also leaves world null.
     */
    private boolean loadWorld() {
        World scene;
        world = null;
        String path = null;
        switch (levelIndex) {
            case 0:
                path = "Content-5";
                break;
            case 2:
                path = "Content-6";
                break;
            case 4:
                path = "Content-7";
                break;
            case 6:
                path = "Content-8";
                break;
            case 8:
                path = "Content-9";
                break;
            default:
                return true;
        }
        if ((scene = SceneRenderer.getInstance().loadWorld(path)) == null) {
            return false;
        }
        scene.setUserID(2);
        world = scene;
        world.setBackground(null);
        // Both nodes are looked up by user ID and taken to share elem's parent; any exception
        // here, such as a missing node or a parent that is not a Group, is swallowed so loading
        // still goes on to orient the camera.
        try {
            // Move both nodes to the end of their parent's child list
            Node elem, sup;
            Group group;
            elem = (Node)scene.find(525416243);
            sup = (Node)scene.find(628290522);
            group = (Group)elem.getParent();
            group.removeChild(elem);
            group.removeChild(sup);
            group.addChild(elem);
            group.addChild(sup);
        } catch (Exception ex) {
        }
        GraphicsUtil.orientCamera(scene.getActiveCamera());
        return true;
    }

    private void clearWorld() {
        world = null;
    }

    private MapChunk map;
    private Vector nodes = new Vector(32);
    private SurfaceLookup surfaceLookup;

    /**
     * The result of loadWorld does not change the return value. Progress goes to the Interpolator
     * as i / count, so four objects report 0, 0.25, 0.5 and 0.75 before end. Only unload empties
     * nodes, so a second load without unload appends to the sections already held.
     */
    public final boolean load(MapChunk chunk) {

        loadWorld();

        this.map = chunk;
        Interpolator.getInstance().begin(0);
        for (int i = 0; i < map.objects.size(); i++) {
            Section section = new Section((MapObject)map.objects.elementAt(i));
            nodes.addElement(section);
            Interpolator.getInstance().advance((float)i / (float)map.objects.size());
        }
        Interpolator.getInstance().end();
        this.startState = new BodyState(map.spot);
        return true;
    }

    public final void unload() {
        clearWorld();
        map = null;
        nodes.removeAllElements();
        startState = null;
    }

    public final int getLevelIndex() {
        return this.levelIndex;
    }

    private BodyState startState;

    public final BodyState getStartState() {
        return startState;
    }

    public final SurfaceLookup getSurfaceLookup() {
        return this.surfaceLookup;
    }

    /**
     * Returns false as soon as one Section fails to initialize, leaving later ones untouched. The
     * start position must lie inside some section, or findElement returns null and the next call
     * on it throws. The walk takes as many steps as there are sections. It follows exit indices
     * when the start transform's second column points along the start section's end, and entry
     * indices otherwise. At each step the midpoint of the two centers goes to the current section
     * as a rotation and to the next as an offset; centers (0,0,0) and (10,0,0) give (5,0,0).
     */
    public final boolean linkSections(Group group) {

        for (int i = 0; i < nodes.size(); i++)
            if (!((Section)nodes.elementAt(i)).initialize(group))
                return false;

        Section section = findElement(getStartState().getPosition());

        int elemCount = getElementCount();

        boolean forward = Vector3.dot(getStartState().getTransform().getColumn(1), section.getEnd()) > 0;
        for (int i = 0; i < elemCount; i++) {
            Section other;
            if (forward)
                other = (Section)nodes.elementAt(section.getExitIndex());
            else
                other = (Section)nodes.elementAt(section.getEntryIndex());

            // Midpoint between the centers of the two neighbouring sections
            Vector3 offset = Vector3.add(section.getCenter(),
                    Vector3.divide(Vector3.subtract(other.getCenter(), section.getCenter()), 2.0f));

            section.addRotation(offset);
            other.addOffset(offset);

            section = other;
        }

        return true;
    }

    /**
     * Attaches to the renderer's current world, not to the world field filled by loadWorld;
     * removeFromWorld detaches from that same renderer world.
     */
    public final void addToWorld() {
        World world = SceneRenderer.getInstance().getWorld();

        for (int i = 0; i < nodes.size(); i++)
            ((Section)nodes.elementAt(i)).attach(world);
    }

    public final void removeFromWorld() {
        World world = SceneRenderer.getInstance().getWorld();

        for (int i = 0; i < nodes.size(); i++)
            ((Section)nodes.elementAt(i)).detach(world);
    }

    /**
     * Reused on every updateFromCamera call to receive the camera-to-world transform.
     */
    private Transform cameraTransform = new Transform();

    public final void updateFromCamera() {
        World world = SceneRenderer.getInstance().getWorld();
        Camera camera = world.getActiveCamera();
        camera.getTransformTo(world, cameraTransform);

        Matrix3 R = new Matrix3();
        Vector3 T = new Vector3();
        TransformUtil.decompose(cameraTransform, R, T);

        Section section = findElement(T);
        // A camera outside every section leaves the shown sections as they are.
        if (section == null)
            return;

        // Every section is hidden first, so each call starts from only the current section
        // visible.
        for (int i = 0; i < nodes.size(); i++)
            ((Section)nodes.elementAt(i)).setVisible(false);
        section.setVisible(true);

        float dPrev, dRest;
        // The negated third rotation column is the view direction, since an M3G camera looks down
        // its local negative Z axis.
        Vector3 dir = Vector3.negate(R.getColumn(2));
        dPrev = Vector3.dot(dir, section.getStart());
        dRest = Vector3.dot(dir, section.getEnd());
        Section pS, nS;
        pS = (Section)nodes.elementAt(section.getEntryIndex());
        nS = (Section)nodes.elementAt(section.getExitIndex());

        Vector3 sA, sB;
        sA = Vector3.add(T, Vector3.scale(section.getStart(), 5));
        sB = Vector3.add(T, Vector3.scale(section.getEnd(), 5));
        // A dot product above 0.17 shows the neighbour outright. Between -0.17 and 0.17 it is
        // shown only if the point 5 units from the camera along the section's start vector, or its
        // end vector below, lies in the neighbour's collisions. At -0.17 or below it stays hidden,
        // so 0.5 shows it, 0.0 runs the probe and -0.5 hides it.
        if (dPrev > 0.17f)
            pS.setVisible(true);
        else if (dPrev > -0.17f) {
            if (pS.getCollisions().isInside(sA))
                pS.setVisible(true);
        }

        if (dRest > 0.17f)
            nS.setVisible(true);
        else if (dRest > -0.17f) {
            if (nS.getCollisions().isInside(sB))
                nS.setVisible(true);
        }

    }

    /**
     * Sections are checked in list order and the first whose collisions contain the point is
     * returned, so where sections overlap the earlier one wins; the result is null when none
     * contains it.
     */
    public final Section findElement(Vector3 point) {
        for (int it = 0; it < nodes.size(); it++) {
            if (((Section)nodes.elementAt(it)).getCollisions().isInside(point))
                return (Section)nodes.elementAt(it);
        }
        return null;
    }

    public final int getElementCount() {
        return nodes.size();
    }
}
