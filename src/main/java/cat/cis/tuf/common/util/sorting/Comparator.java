package cat.cis.tuf.common.util.sorting;

/**
 * This interface should be implemented by all comparator classes to carry out the comparisons of
 * objects.
 *
 * @see StringComparator
 * @see NumberComparator
 * @see DateComparator
 * @see Sorter
 */

public interface Comparator {

    /**
     * Implementations return a negative number, zero or a positive number as the first object
     * sorts before, equal to, or after the second.
     */
    public int compare(Object firstObject, Object secondObject);
}
