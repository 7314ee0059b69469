/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl.algorithms;

import COM.objectspace.jgl.Container;

final class Containers {
    private Containers() {
    }

    static Container newLike(Container container) {
        try {
            return (Container) container.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create a " + container.getClass().getName());
        }
    }
}
