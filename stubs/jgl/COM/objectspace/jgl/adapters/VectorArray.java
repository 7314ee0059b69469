/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.adapters;

import java.util.Enumeration;
import java.util.Vector;

import COM.objectspace.jgl.Container;

/** A sequence over a Vector; sorting it reorders that Vector. */
public class VectorArray implements Container {
    private final Vector vector;

    public VectorArray() {
        this(new Vector());
    }

    public VectorArray(Vector vector) {
        this.vector = vector;
    }

    public Object at(int index) {
        return vector.elementAt(index);
    }

    public Vector vector() {
        return vector;
    }

    public int size() {
        return vector.size();
    }

    public Enumeration elements() {
        return ((Vector) vector.clone()).elements();
    }

    public Object add(Object obj) {
        vector.addElement(obj);
        return null;
    }

    public void clear() {
        vector.removeAllElements();
    }
}
