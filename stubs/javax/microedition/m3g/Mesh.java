/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * A mesh without geometry: only its appearances, one per submesh.
 */
public class Mesh extends Node {

    Appearance[] appearances;

    public Mesh(int submeshCount) {
        appearances = new Appearance[submeshCount];
    }

    public int getSubmeshCount() {
        return appearances.length;
    }

    public Appearance getAppearance(int index) {
        return appearances[index];
    }

    public void setAppearance(int index, Appearance appearance) {
        appearances[index] = appearance;
    }

    void addReferences(Vector refs) {
        super.addReferences(refs);
        for (int i = 0; i < appearances.length; i++) {
            if (appearances[i] != null) {
                refs.addElement(appearances[i]);
            }
        }
    }

    void duplicated() {
        super.duplicated();
        appearances = (Appearance[]) appearances.clone();
    }
}
