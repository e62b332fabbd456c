package com.alvazo.evelknievel3d;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.AnimationTrack;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public final class SceneRenderer implements ClockListener {
    private Graphics3D graphics3D;
    private World      world;
    private int        frameTime  = 0; // This is the tick count, to control when we render
    private Vector     listeners  = new Vector();
    private static SceneRenderer instance = new SceneRenderer();
    
    public static final SceneRenderer getInstance() {
    	return instance;
    }
    
    /**
     * Gets the 3D world, which contains all of the objects to be rendered.
     */
    public final World getWorld() {
        return this.world;
    }
    // Walks the listeners without notifying them
    final void notifyFrameStart(int frameTime) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            e.nextElement();
        }
    }
    final void notifyFrameEnd(int frameTime) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((FrameListener) e.nextElement()).onFrameEnd(frameTime);
        }
    }
    final void notifyFrameRendered(int frameTime) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((FrameListener) e.nextElement()).onFrameRendered(frameTime);
        }
    }
    public final void addListener(FrameListener listener) {
        // Vector allows the same listener to be added twice, and removeElement drops only the
        // first copy.
        listeners.addElement(listener);
    }

    public final void removeListener(FrameListener listener) {
        listeners.removeElement(listener);
    }

    public final void register() {
        GameClock.getInstance().addListener(this);
    }

    public final void unregister() {
        GameClock.getInstance().removeListener(this);
    }



    public final int getViewportX() {
        return 12;
    }

    public final int getViewportY() {
        return 24;
    }

    public final int getViewportWidth() {
        return 108;
    }

    public final int getViewportHeight() {
        return 127;
    }

    public final float getAspectRatio() {
        return (float)this.getViewportWidth() / (float)this.getViewportHeight();
    }

    public final float getFieldOfView() {
        return 0.7853982f;
    }
    public final float getNearClip() {
        return 1f;
    }
    public final float getFarClip() {
        return 60f;
    }
    
    public final void applyPerspective(Camera camera) {
        float[] p = new float[4];
        camera.getProjection(p);
        // M3G takes the field of view in degrees, so π/4 radians becomes 45. The aspect ratio is
        // 108 / 127 ≈ 0.85.
        camera.setPerspective(
        		getFieldOfView() * 180f / (float) Math.PI, 
                getAspectRatio(), 
                getNearClip(), 
                getFarClip()
            );
    }
    
    
    public final Graphics3D getGraphics3D() {
        return this.graphics3D;
    }

    public final void initGraphics3D() {
        this.graphics3D = Graphics3D.getInstance();
    }
    
    public final void loadContent() {
        if (graphics3D == null) 
            graphics3D = Graphics3D.getInstance();
        try {
            // On any failure, world keeps its previous value, and can be null before the first
            // successful load.
            world = loadWorld("Content-1"); // Loads the content world
        } catch (Exception e) { e.printStackTrace(); }
    }


    public final void unloadContent() {
        unloadWorld();
    }

    /*
     * This reads the game content and creates Java ME M3G Objects 
     */

    public final World loadWorld(String name) {
        String c = GameScreen.getInstance().getContentPath(name);
        Object3D[] load = null;
        Runtime.getRuntime().freeMemory();
        try {
            // Up to three attempts
            for (int i=3; i-- != 0;) {
                try {
                    load = Loader.load(c);
                    break;
                } catch (IOException ioe) { }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Runtime.getRuntime().freeMemory();
        // If all three attempts fail, load is still null and this line throws. loadContent catches
        // that and leaves world as it was.
        return (World) load[0]; // Casts the m3g object as a world for use in rendering
    }
    
    /**
     * This does not bind a target; graphics3D must already be bound by the caller.
     */
    public final void renderNode(Node node, Transform t, Camera camera) {
        Transform xformReferenceWorld = null;
        xformReferenceWorld = new Transform();
        xformReferenceWorld.setIdentity();
        camera.getCompositeTransform(xformReferenceWorld);
        // Immediate-mode render(node, t) uses only the camera set here, so its transform must be
        // passed explicitly.
        graphics3D.setCamera(camera, xformReferenceWorld);

        graphics3D.setViewport(getViewportX(), getViewportY(), getViewportWidth(), getViewportHeight());
        graphics3D.render(node, t); // Renders one node
        
    }
    /*
     * Frame is the tick count on the clock
     */
    public final void onTick(int frame) {
        // Renders frame 
    	// if the game is not paused OR the game is paused and the tick count has changed then render the frame
        if (!GameTimer.getInstance().isPaused() || ((frameTime != frame)))  { renderFrame(frame); }
    }

    // Animates the frame and manages any changes since animation
    public final void renderFrame(int frame) {
        // frameTime keeps the last rendered tick; while the game timer is paused, handle
        // re-renders only when the incoming tick differs from it.
        frameTime = frame;
        Graphics g = GameScreen.getInstance().getGraphics();
        notifyFrameStart(frame);
        world.animate(frame);
        graphics3D.bindTarget(g);
        graphics3D.setViewport(getViewportX(), getViewportY(), getViewportWidth(), getViewportHeight());
        graphics3D.render(world);
        // Primary listeners run while graphics3D is still bound to g; secondary listeners run only
        // after the target is released.
        notifyFrameRendered(frame);
        graphics3D.releaseTarget();
        notifyFrameEnd(frame);
    }


    // This clears up the memory of unused objects in the game
    private void unloadWorld() {
        clearWorld(world);
        // After this, world and renderFrame need loadContent again before the next frame.
        world = null;
        System.gc();
    }


    // This clears up the memory of unused objects in the game
    private void clearWorld(World world) {
        Runtime.getRuntime().freeMemory();
        world.setBackground(null);
        // References are released while the tree is still attached, because getReferences reaches
        // objects through the children.
        releaseReferences(world);
        removeAllChildren(world);
        System.gc();
    }

    // This clears up the memory of unused objects in the game
    private void removeAllChildren(Group group) {
        // Always taking index 0 empties the group whatever its size; nested groups are emptied
        // first.
        while(group.getChildCount() > 0) {
            Node node = group.getChild(0);
            if (node instanceof Group) {
                if (((Group)node).getChildCount() > 0) {
                    removeAllChildren((Group)node);
                }
            }
            group.removeChild(node);
            node = null;
        }
    }
   
    // This clears up the memory of unused objects in the game
    private void releaseReferences(Object3D root) {
        // Passing null returns only the reference count, which sizes the array for the second
        // call.
        int count = root.getReferences(null);
        if (count > 0) {
            Object3D[] refs = new Object3D[count];
            root.getReferences(refs);
            for (int i = 0; i < refs.length; i++) {
                Object3D reference = refs[i];
                while(reference.getAnimationTrackCount() > 0) {
                    AnimationTrack track = reference.getAnimationTrack(0);
                    reference.removeAnimationTrack(track);
                    track = null;
                }
                
                // SkinnedMesh is a subclass of Mesh, so the cast holds for both.
                if (reference instanceof Mesh || reference instanceof SkinnedMesh) {
                    clearAppearances((Mesh)reference);
                }
                
                releaseReferences(reference);
                reference = null;
            }
            refs = null;
        }
    }
    
    // This clears up the memory of unused objects in the game
    private void clearAppearances(Mesh mesh) {
        Appearance appearance;
        for (int j = 0; j<mesh.getSubmeshCount(); j++) {
            if ((appearance = mesh.getAppearance(j)) != null) {
                // Only texture unit 0 is cleared.
                appearance.setTexture(0, null);
                appearance.setMaterial(null);
                appearance.setPolygonMode(null);
                appearance.setFog(null);
                appearance.setCompositingMode(null);
            }
            mesh.setAppearance(j, null);
            appearance = null;
        }
    }
}
