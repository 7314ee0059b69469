/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.algorithms;

import java.util.Enumeration;

import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;

public final class Finding {
    private Finding() {
    }

    /** Returns the first element that satisfies the predicate, or null. */
    public static Object detect(VectorArray array, UnaryPredicate predicate) {
        for (Enumeration e = array.elements(); e.hasMoreElements();) {
            Object obj = e.nextElement();
            if (predicate.execute(obj)) {
                return obj;
            }
        }
        return null;
    }
}
