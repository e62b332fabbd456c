/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

/**
 * Holds the rendering parts that SceneRenderer clears; the parts themselves are not modelled.
 */
public class Appearance extends Object3D {

    Object3D[] textures = new Object3D[2];
    Object3D material, polygonMode, fog, compositingMode;

    public void setTexture(int index, Object3D texture) {
        textures[index] = texture;
    }

    public void setMaterial(Object3D material) {
        this.material = material;
    }

    public void setPolygonMode(Object3D polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setFog(Object3D fog) {
        this.fog = fog;
    }

    public void setCompositingMode(Object3D compositingMode) {
        this.compositingMode = compositingMode;
    }
}
