/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/**
 * Binds to a MIDP Graphics; rendering a World clears the viewport to its background colour, and
 * nothing else is drawn.
 */
public class Graphics3D {

    private static Graphics3D instance;

    Graphics target;
    int viewportX, viewportY, viewportWidth, viewportHeight;

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        if (this.target != null) {
            throw new IllegalStateException("target already bound");
        }
        this.target = (Graphics) target;
        setViewport(0, 0, this.target.getClipWidth(), this.target.getClipHeight());
    }

    public void releaseTarget() {
        target = null;
    }


    public void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    /**
     * Nothing is drawn through the camera, so nothing of it is kept.
     */
    public void setCamera(Camera camera, Transform transform) {
    }

    /**
     * Clears the viewport to the world's background colour, or to black with no background.
     */
    public void render(World world) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
        Background background = world.getBackground();
        target.setColor(background == null ? 0 : background.getColor() & 0xffffff);
        target.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    public void render(Node node, Transform transform) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
    }
}
