/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it keeps the scene graph and
 * the values that the game reads back, and draws no geometry.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the stand-in's plain scene files. One object a line, "Class userID" and its arguments;
 * objects are numbered from 1 in file order, and an argument naming another object gives its
 * number (0 for none), as M3G files refer back to earlier objects:
 *
 * <pre>
 * Image2D userID width height
 * Background userID colour image
 * Camera userID
 * AnimationController userID
 * Group userID child...
 * World userID activeCamera background child...
 * AnimationTrack userID controller animatedObject
 * </pre>
 *
 * Blank lines and lines starting with # are skipped.
 */
public class Loader {

    /**
     * Returns the objects that no other object refers to, in file order.
     *
     * @throws IOException when the resource is missing or a line cannot be read
     */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
        } finally {
            in.close();
        }
        Vector objects = new Vector();
        objects.addElement(null);
        int start = 0;
        String all = text.toString();
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            String line = all.substring(start, end).trim();
            start = end + 1;
            if (line.length() > 0 && line.charAt(0) != '#') {
                objects.addElement(parse(split(line), objects));
            }
        }
        Vector referenced = new Vector();
        for (int i = 1; i < objects.size(); i++) {
            Object3D object = (Object3D) objects.elementAt(i);
            Object3D[] refs = new Object3D[object.getReferences(null)];
            object.getReferences(refs);
            for (int k = 0; k < refs.length; k++) {
                referenced.addElement(refs[k]);
            }
        }
        Vector roots = new Vector();
        for (int i = 1; i < objects.size(); i++) {
            if (!referenced.contains(objects.elementAt(i))) {
                roots.addElement(objects.elementAt(i));
            }
        }
        Object3D[] result = new Object3D[roots.size()];
        roots.copyInto(result);
        return result;
    }

    private static String[] split(String line) {
        Vector words = new Vector();
        int start = 0;
        while (start < line.length()) {
            int end = line.indexOf(' ', start);
            if (end < 0) {
                end = line.length();
            }
            if (end > start) {
                words.addElement(line.substring(start, end));
            }
            start = end + 1;
        }
        String[] result = new String[words.size()];
        words.copyInto(result);
        return result;
    }

    private static Object3D parse(String[] w, Vector objects) throws IOException {
        try {
            String type = w[0];
            Object3D object;
            if (type.equals("Image2D")) {
                object = new Image2D(Image2D.RGB, Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            } else if (type.equals("Background")) {
                Background background = new Background();
                background.setColor((int) Long.parseLong(w[2], 16));
                background.setImage((Image2D) ref(w[3], objects));
                object = background;
            } else if (type.equals("Camera")) {
                object = new Camera();
            } else if (type.equals("AnimationController")) {
                object = new AnimationController();
            } else if (type.equals("AnimationTrack")) {
                AnimationTrack track = new AnimationTrack();
                track.setController((AnimationController) ref(w[2], objects));
                ref(w[3], objects).addAnimationTrack(track);
                object = track;
            } else if (type.equals("Group") || type.equals("World")) {
                Group group = type.equals("Group") ? new Group() : new World();
                int first = 2;
                if (group instanceof World) {
                    ((World) group).setActiveCamera((Camera) ref(w[2], objects));
                    ((World) group).setBackground((Background) ref(w[3], objects));
                    first = 4;
                }
                for (int i = first; i < w.length; i++) {
                    group.addChild((Node) ref(w[i], objects));
                }
                object = group;
            } else {
                throw new IOException("unknown object " + type);
            }
            object.setUserID(Integer.parseInt(w[1]));
            return object;
        } catch (RuntimeException e) {
            throw new IOException("bad line: " + e);
        }
    }

    private static Object3D ref(String index, Vector objects) {
        return (Object3D) objects.elementAt(Integer.parseInt(index));
    }
}
