package cat.cis.tuf.common.util.sorting;

import COM.objectspace.jgl.BinaryPredicate;

import cat.cis.tuf.common.logging.WarningEvent;

import java.lang.reflect.Method;

/**
 * This class encapsulates the code responsible for calling the <code>Sorter</code> methods.
 *
 * <p>This implementation of Predicate is used by the Sorter class as part of its sorting and comparing algorithms. This
 * class provides direction-of-sort functionality through the use of the <code>ascending</code> member
 * variable.</p>
 */

class SortPredicate implements BinaryPredicate {


    /**
     * the method that will be used to compare objects
     */
    private Method key = null;

    /**
     * the object that will carry out the comparisons
     */
    private Comparator comparator = null;

    /**
     * the direction that the sort is done in (ascending or descending).
     */
    private boolean ascending;

    /**
     * the parameters to be used when invoking the method
     */
    private Object[] parameters = null;

    /**
     * Constructor.
     *
     * @param key     The method to be invoked to obtain the value to be compared in the sort.
     * @param parms   The parameters to be passed when invoking the method
     * @param comparator    the comparator object that will perform the comparisons.
     * @param ascending   the direction that the sort is done in (ascending or descending)
     */
    public SortPredicate(Method key, Object[] parms, Comparator comparator, boolean ascending) {

        // The parameters are passed unchanged to every invocation of key, once for each object in
        // every comparison.
        this.parameters = parms;
        this.key = key;
        this.comparator = comparator;
        this.ascending = ascending;

    }

    /**
     * Comparator (JGL BinaryPredicate) implementation made up of sort-comparison logic.
     * @param firstObject first object to be compared
     * @param secondObject second object to be compared
     * @return <code> true </code> if firstObject > secondObject<br>
     *         <code> false </code> if firstObject <= secondObject
     */
    public boolean execute(Object firstObject, Object secondObject) {


        int retValue = 0;

        try {

            // The key method is invoked on both objects, and the comparator sees only the returned
            // values, never the objects themselves.
            retValue = comparator.compare(key.invoke(firstObject, parameters), key.invoke(secondObject, parameters));

        } catch(Throwable t){

            // The failure is logged and rethrown, as a pair that cannot be compared leaves the
            // whole order wrong.
            new WarningEvent("tuf", 0, "SortPredicate", "execute", "An unexpected error has occurred, exception = " + t);
            throw new RuntimeException("Unable to compare the sort keys, exception = " + t, t);
        }

        // The predicate is true when the first object must come before the second. Equal values
        // give false in both directions.
        if (ascending) {

            return (retValue < 0);

        } else {

            // Descending order flips the sign test instead of negating the comparator, so a
            // comparator returning 0 still means equal.
            return (retValue > 0);
        }
    }
}
