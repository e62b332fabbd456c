/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class World extends Group {

    Camera activeCamera;
    Background background;

    public Camera getActiveCamera() {
        return activeCamera;
    }

    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    void addReferences(Vector refs) {
        if (background != null) {
            refs.addElement(background);
        }
        if (activeCamera != null && activeCamera.parent == null) {
            refs.addElement(activeCamera);
        }
        super.addReferences(refs);
    }
}
