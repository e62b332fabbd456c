/*
 * Draws a model from the 3D world with its own camera while the simulated bike is launched, and
 * blends its animation by how far the bike has turned. The model is found by user ID in load,
 * taken out of its parent into a fresh group, and its animation controller is handed to an
 * AnimationBlender. Between enter and exit the screen is a SceneRenderer frame listener, so each
 * rendered frame calls update. Update starts or stops animating on a change in launch state, then
 * drives the blend position from the bike's orientation and renders the group.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.physics.AnimationBlender;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.evelknievel3d.FrameListener;
import com.alvazo.evelknievel3d.logic.SimulationClock;
import com.alvazo.evelknievel3d.logic.Stuntbike;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.ui.Widget;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;

final class IntroScreen extends Widget implements FrameListener
{
    /**
     * Identity transform, passed with the camera to renderNode for each animated frame.
     */
    private Transform cameraTransform = null;
    private boolean animating = false;
    private AnimationBlender animator = new AnimationBlender ();
    /**
     * After a successful load this refers to the wrapper group, not the model found in the world.
     */
    private Node modelNode = null;
    private Camera camera = null;
    
    // implementation of Widget
    public final boolean matchesState (int state)
    {
        return (state == 15);
    }

    public final boolean load ()
    {
        camera = new Camera ();
        // A 45 degree field of view with near 20 and far 60; from the position below, a point at
        // the origin is sqrt(9² + 40²) = 41 units away, inside that range.
        camera.setPerspective (45.0f, 
                SceneRenderer.getInstance ().getAspectRatio (),
                20.0f, 60.0f);
        TransformUtil.setPosition (camera, new Vector3 (0.0f, -9.0f, 40.0f));
        GraphicsUtil.orientCamera (camera);

        // The world is searched for the object with this user ID; load fails if none is found.
        modelNode = (Node)((Object3D)SceneRenderer.getInstance ().getWorld ()).
                find (363521938);

        if (modelNode == null)
            return false;
        
        cameraTransform = new Transform ();
        cameraTransform.setIdentity ();

        // reparent model under a new group
        Group parent = (Group)modelNode.getParent ();
        // Detaching the model takes it out of the world's graph, so it is drawn only by renderNode
        // in updateAnimation.
        parent.removeChild (modelNode);
        Group p = new Group ();
        p.addChild (modelNode);
        modelNode = p;
    
        AnimationController stuntController;
        stuntController = (AnimationController)modelNode.find (918230652);
        
        // construct animation tree
        animator.configure ((int)TransformUtil.framesToMillis (10),
                stuntController,
                (AnimationController)null);
        
        // Load fails if the group holds no animation controller with this user ID.
        if (stuntController == null)
            return false;
        
        stopAnimating ();
            
        return true;
    }
    
    /**
     * Clears the node and camera, so load must succeed again before the screen is entered.
     */
    public final void unload()
    {
        stopAnimating ();
        modelNode = null;
        camera = null;
    }
    
    public final void enter()
    {
        super.enter();
        SceneRenderer.getInstance ().addListener (this);
        stopAnimating ();
    }

    public final void exit()
    {
        stopAnimating ();
        SceneRenderer.getInstance ().removeListener (this);
        super.exit();
    }
    
    // utility methods
    final void startAnimating ()
    {
        animating = true;
        animator.deactivate ();
    }

    final void stopAnimating ()
    {
        animating = false;
        animator.activate ();
    }

    final void updateAnimation (int frameTimeMillis, float angle)
    {
        // The angle is scaled by π/2 and clamped to 0..1, then inverted: angle 0 gives position
        // 1.0, π/4 gives 0.5, and anything from π/2 upward gives 0.
        animator.setPosition (1.0f - MathUtils.clamp (0.0f, 1.0f, angle / 1.5707964f));
        animator.update (frameTimeMillis);
        modelNode.animate (frameTimeMillis);
        SceneRenderer.getInstance ().renderNode (modelNode,
                cameraTransform, camera);
    }
    
    final void update(int frameTimeMillis)
    {
        Stuntbike bike = SimulationClock.getInstance ().
            getSimulation ().getTrack ();

        // The XOR is true only when the launch state and the animating flag differ, so start or
        // stop runs once per change; for example launched with animating false calls
        // startAnimating.
        if (bike.isLaunched () ^ animating)
        {
            if (!animating)
                startAnimating ();
            else
                stopAnimating ();
        }

        if (animating)
            updateAnimation (frameTimeMillis, MathUtils.acos (bike.getOrientation().m22));
    }
    
    // implementation of FrameListener
    public final void onFrameEnd (int frameTimeMillis)
    {
    }
    
    public final void onFrameRendered (int frameTimeMillis)
    {
        update (frameTimeMillis);
    }
};

/* vim: set ts=4 sw=4 expandtab: */
