package cat.cis.tuf.common.util.sorting;

/**
 * This abstract class provides implementations for the direction setting methods of the ComparisonPredicate
 * interface. Thus, these methods provide a specific way to control the direction of the sort - the ambiguity
 * is resolved in this class.  This class is also abstract since is does not implement either of the two comparison
 * methods declared in the ComparisonPredicate interface.
 *
 * <p>Direction of the sorting is set by to descending by default. To sort in the ascending order, call setDirection(true).
 *
 * <pre>
 *      BinaryPredicate           DefaultComparisonPredicate
 *      ^                         ^
 *      |                         |
 *      ComparisonPredicate       MyComparisonPredicate
 *
 * </pre>
 *
 * @see <a href="ComparisonPredicate.html">ComparisonPredicate</a>
 */
public abstract class DefaultComparisonPredicate implements ComparisonPredicate {
	
    /**
     * the boolean variable indicating whether the sort is to be done in
     * ascending (true) or descending (false) order.
     * <p>Default set to false.</p>
     */
    private boolean ascending = false;

    /**
     * This method allows a user of this class to set the direction of the sort. The method
     * returns nothing, but merely initializes the class for use by the sort class.
     *
     * @param ascending boolean value indicating whether the sort is to be done in ascending (true) or descending (false) order
     */
    public void setDirection(boolean ascending) {
        // execute reads this field on every comparison, so set the direction before handing the
        // predicate to a sort. Changing it while a sort runs mixes ascending and descending
        // comparisons within one pass. Until this is called, execute dispatches to sortDescending,
        // because the field starts false.
        this.ascending = ascending;
    }


    /**
     * This method is implemented from the BinaryPredicate interface, and acts like an Command when called.  According to the
     * algorithm specification when used with sorting, a return of false indicates that
     * the objects are already in the correct sequence (from lesser value to greater value) with respect to each other,
     * and the algorithm goes on the examine the next pair of objects.  A return of true indicates that the two objects
     * are not in the correct sequence relative to each other, and should therefore be swapped.  This implementation uses
     * the direction setting of the class and calls either the sortAscending() or sortDecending() method as appropriate.
     *
     * @param obj1 first object to be compared.
     * @param obj2 second object to be compared
     * @return <code> true </code> if firstObject > secondObject as determined by the particular comparator logic - indicates that the the objects need to be swapped <br>
     *         <code> false </code> if firstObject <= secondObject as determined by the particular comparator logic
     * @see COM.objectspace.jgl.BinaryPredicate#execute(java.lang.Object,java.lang.Object)
     */
    public boolean execute(Object obj1, Object obj2) {

        // this implementation using setDirection to resolve the ambiguity
        return ascending ? sortAscending(obj1, obj2) : sortDescending(obj1, obj2);

    }
}
