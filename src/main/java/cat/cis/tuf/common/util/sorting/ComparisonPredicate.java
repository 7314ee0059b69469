package cat.cis.tuf.common.util.sorting;

import COM.objectspace.jgl.BinaryPredicate;

/**
 * This interface defines the requirements for a comparison object that will
 * be used to sort data collections via a Sort object.  The interface extends
 * the JGL BinaryPredicate class.  It adds a pair of comparison methods that
 * will be explicitly called to effect the sorting.  It also provides a method
 * that allows the direction of the sort to be specified by a caller.
 */
public interface ComparisonPredicate extends BinaryPredicate {

    /**
     * This method defines the functionality that will be performed when the objects are being sorted in
     * the ascending direction
     */
    boolean sortAscending(Object obj1, Object obj2);

    /**
     * This method defines the functionality that will be performed when the objects are being sorted in
     * the descending direction
     */
    boolean sortDescending(Object obj1, Object obj2);

    /**
     * This method allows a user of this class to set the direction of the sort. The method
     * returns nothing, but merely initializes the class for use by the sort class.
     *
     * @param ascending boolean value indicating whether the sort is to be done in ascending (true) or descending (false) order
     */
    void setDirection(boolean ascending);
}
