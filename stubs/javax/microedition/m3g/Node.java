/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {

    Node parent;
    boolean renderingEnabled = true;

    public Node getParent() {
        return parent;
    }

    public void setRenderingEnable(boolean enable) {
        renderingEnabled = enable;
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    /**
     * Sets transform to the one that takes this node's coordinates to the target's. Returns false
     * when the two share no root.
     */
    public boolean getTransformTo(Node target, Transform transform) {
        Node root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        Node targetRoot = target;
        while (targetRoot.parent != null) {
            targetRoot = targetRoot.parent;
        }
        if (root != targetRoot) {
            return false;
        }
        Transform toTarget = target.toRoot();
        toTarget.invert();
        toTarget.postMultiply(toRoot());
        transform.set(toTarget);
        return true;
    }

    final Transform toRoot() {
        Transform result = new Transform();
        Transform own = new Transform();
        for (Node node = this; node != null; node = node.parent) {
            node.getCompositeTransform(own);
            own.postMultiply(result);
            result.set(own);
        }
        return result;
    }

    void duplicated() {
        super.duplicated();
        parent = null;
    }
}
