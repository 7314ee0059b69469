package cat.cis.tuf.common.util.sorting;

/**
 * This class can be used as the object responsible for carrying out the comparisons of two objects that
 * have implemented the <code>Comparator</code> interface and thus encapsulate their own comparisons.
 *
 */
public class ObjectComparator implements Comparator {

    /**
     * This method defines the functionality that will be performed when the objects are being compared.
     * The default is to use the objects that are passed in to compare themselves.
     */
     public int compare(Object firstObject, Object secondObject)
    {
    	// Both arguments are cast to this package's Comparator, so any element that does not
    	// implement it throws ClassCastException.
    	return ((Comparator) firstObject).compare((Comparator)firstObject, (Comparator)secondObject);
    }
}
