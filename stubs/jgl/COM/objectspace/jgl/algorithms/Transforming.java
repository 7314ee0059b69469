/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.algorithms;

import java.util.Enumeration;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.UnaryFunction;

public final class Transforming {
    private Transforming() {
    }

    /** Returns a new container of the input's class holding the function's result for each element. */
    public static Container collect(Container container, UnaryFunction function) {
        Container result = Containers.newLike(container);
        for (Enumeration e = container.elements(); e.hasMoreElements();) {
            result.add(function.execute(e.nextElement()));
        }
        return result;
    }
}
