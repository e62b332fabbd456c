/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

public class SkinnedMesh extends Mesh {

    public SkinnedMesh(int submeshCount) {
        super(submeshCount);
    }
}
