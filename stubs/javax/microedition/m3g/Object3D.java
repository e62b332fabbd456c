/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * Base of every scene object: a user ID, a user object and animation tracks.
 */
public abstract class Object3D implements Cloneable {

    int userID;
    Object userObject;
    Vector tracks = new Vector();

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public void addAnimationTrack(AnimationTrack track) {
        tracks.addElement(track);
    }

    public void removeAnimationTrack(AnimationTrack track) {
        tracks.removeElement(track);
    }

    public AnimationTrack getAnimationTrack(int index) {
        return (AnimationTrack) tracks.elementAt(index);
    }

    public int getAnimationTrackCount() {
        return tracks.size();
    }

    /**
     * Fills references (when not null) with the objects that this one refers to directly, and
     * returns their number.
     */
    public int getReferences(Object3D[] references) {
        Vector refs = new Vector();
        addReferences(refs);
        if (references != null) {
            refs.copyInto(references);
        }
        return refs.size();
    }

    void addReferences(Vector refs) {
        for (int i = 0; i < tracks.size(); i++) {
            refs.addElement(tracks.elementAt(i));
        }
    }

    /**
     * Returns this object, or the first one with the user ID among everything it refers to,
     * depth first; null when none has it.
     */
    public Object3D find(int id) {
        if (userID == id) {
            return this;
        }
        Vector refs = new Vector();
        addReferences(refs);
        for (int i = 0; i < refs.size(); i++) {
            Object3D found = ((Object3D) refs.elementAt(i)).find(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Applies the animation at the given world time. There are no keyframes here, so nothing
     * changes; returns the validity interval, always 0.
     */
    public int animate(int time) {
        return 0;
    }

    /**
     * Returns a copy of this object; a node is copied with its descendants, other references are
     * shared.
     */
    public Object3D duplicate() {
        try {
            Object3D copy = (Object3D) clone();
            copy.tracks = (Vector) tracks.clone();
            copy.duplicated();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Called on a fresh copy, to copy what the copy must not share.
     */
    void duplicated() {
    }
}
