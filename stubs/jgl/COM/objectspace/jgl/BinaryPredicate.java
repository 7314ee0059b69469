/*
 * Stand-in for ObjectSpace JGL, which no package registry serves.
 * Only the members this project calls.
 */
package COM.objectspace.jgl;

public interface BinaryPredicate {
    boolean execute(Object first, Object second);
}
