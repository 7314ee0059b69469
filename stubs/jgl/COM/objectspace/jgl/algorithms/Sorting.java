/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.algorithms;

import java.util.Collections;

import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;

public final class Sorting {
    private Sorting() {
    }

    /** Sorts in place, stably; the predicate answers true when its first argument comes first. */
    public static void sort(VectorArray array, final BinaryPredicate predicate) {
        Collections.sort(array.vector(), new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return predicate.execute(a, b) ? -1 : predicate.execute(b, a) ? 1 : 0;
            }
        });
    }
}
