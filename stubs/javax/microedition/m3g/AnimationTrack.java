/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * Ties a controller to the object that the track animates. No keyframes are kept.
 */
public class AnimationTrack extends Object3D {

    AnimationController controller;

    public void setController(AnimationController controller) {
        this.controller = controller;
    }


    void addReferences(Vector refs) {
        super.addReferences(refs);
        if (controller != null) {
            refs.addElement(controller);
        }
    }
}
