/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set whose enumerations are snapshots taken under its lock, so callers may
 * enumerate it while other threads change it.
 */
public class HashSet implements Container, Serializable {
    private final Map map = new LinkedHashMap();

    /** Adds obj; returns null if it was added, else the element already held. */
    public synchronized Object add(Object obj) {
        Object old = map.get(obj);
        if (old != null) {
            return old;
        }
        map.put(obj, obj);
        return null;
    }

    /** Removes obj; returns how many elements were removed. */
    public synchronized int remove(Object obj) {
        return map.remove(obj) == null ? 0 : 1;
    }

    /** Returns the element equal to obj, or null. */
    public synchronized Object get(Object obj) {
        return map.get(obj);
    }

    public synchronized Enumeration elements() {
        return Collections.enumeration(new java.util.ArrayList(map.keySet()));
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized String toString() {
        return map.keySet().toString();
    }
}
