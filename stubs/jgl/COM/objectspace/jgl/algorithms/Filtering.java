/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.algorithms;

import java.util.Enumeration;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.UnaryPredicate;

public final class Filtering {
    private Filtering() {
    }

    /** Returns a new container of the input's class holding the elements that satisfy the predicate. */
    public static Container select(Container container, UnaryPredicate predicate) {
        Container result = Containers.newLike(container);
        for (Enumeration e = container.elements(); e.hasMoreElements();) {
            Object obj = e.nextElement();
            if (predicate.execute(obj)) {
                result.add(obj);
            }
        }
        return result;
    }
}
