/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {

    Vector children = new Vector();

    /**
     * A child that has another parent is moved here.
     */
    public void addChild(Node child) {
        if (child.parent instanceof Group) {
            ((Group) child.parent).removeChild(child);
        }
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (children.removeElement(child)) {
            child.parent = null;
        }
    }

    public Node getChild(int index) {
        return (Node) children.elementAt(index);
    }

    public int getChildCount() {
        return children.size();
    }

    void addReferences(Vector refs) {
        super.addReferences(refs);
        for (int i = 0; i < children.size(); i++) {
            refs.addElement(children.elementAt(i));
        }
    }

    void duplicated() {
        super.duplicated();
        Vector old = children;
        children = new Vector();
        for (int i = 0; i < old.size(); i++) {
            addChild((Node) ((Node) old.elementAt(i)).duplicate());
        }
    }
}
