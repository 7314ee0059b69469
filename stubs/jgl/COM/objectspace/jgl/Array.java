/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl;

import java.util.Arrays;

import COM.objectspace.jgl.adapters.VectorArray;

/** Fixed sequence over a copy of an Object array. */
public class Array extends VectorArray {
    public Array(Object[] array) {
        super(new java.util.Vector(Arrays.asList(array)));
    }
}
