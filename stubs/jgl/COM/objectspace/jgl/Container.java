/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl;

import java.util.Enumeration;

public interface Container {
    int size();
    Enumeration elements();
    Object add(Object obj);
    void clear();
}
