package cat.cis.tuf.common.util.sorting;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;
import COM.objectspace.jgl.algorithms.Sorting;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class uses a binary predicate in order to sort objects obtained from a specified
 * class' method.
 *
 * To create a Sorter object, call the appropriate constructor as below. All constructors
 * take, at a minumum, the class and method name of the method to obtain sort values from.
 * Other parameters are optional.
 *
 *    Class cl = myObj.getClass();
 *
 *    // To sort on the Person.getName() values in ascending order.
 *    Sorter namesort = new Sorter(cl, "getName", Person.NAME_COMPARATOR, true);
 *
 *    // To sort on the Person.getAge() values in descending order.
 *    Sorter agesort  = new Sorter(cl, "getAge", Person.ID_COMPARATOR, false);
 *
 * Then, to sort a Vector myVector of person objects on age, for example, call
 *    myPeople = agesort.sort(myPeople);
 */

public class Sorter implements Serializable {

    /**
     * the binary predicate that will hold the comparison methods
     */
    private BinaryPredicate predicate = null;

    /**
     * This value is fixed so that serialized Sorter instances stay compatible as long as the field
     * layout does not change.
     */
    private static final long serialVersionUID = -463628352863115679L;
    
    /**
     * Creates an instance of sorter using a specified binary predicate.
     *
     * @param predicate      The pre-created predicate
     */
    public Sorter(ComparisonPredicate predicate) {
        // The sort direction is whatever the predicate was given through setDirection. A
        // DefaultComparisonPredicate defaults to descending.
        this.predicate = predicate;
    }

    /**
     * Set up the binary predicate with the specifed method, parameters, and comparator class name.
     *
     * @param cls   The Class containing the method used to get the sort values
     * @param key   The name of the method to be invoked to obtain the value to be compared in the sort.
     */
    public Sorter(Class cls, String key) throws NoSuchMethodException {
        // By default, the values returned by key are compared as Strings in descending order. The
        // method must return a String, otherwise StringComparator throws ClassCastException.
        this(cls, key, new StringComparator(), false);
    }


    /**
     * Set up the binary predicate with the specifed method, parameters, and comparator class name.
     *
     * @param cls   The Class containing the method used to get the sort values
     * @param key   The name of the method to be invoked to obtain the value to be compared in the sort.
     * @param parms The parameters to be passed when invoking the comparator method
     * @param parmTypes The types of the parameters
     */
    public Sorter(Class cls, String key, Object[] parms, Class[] parmTypes) throws NoSuchMethodException {
        // Uses the StringComparator in descending order, so the invoked method must return String
        // values.
        this(cls, key, parms, parmTypes, new StringComparator());
    }

    /**
     * Set up the binary predicate with the specifed method, parameters and comparator.
     *
     * @param cls   The Class containing the method used to get the sort values
     * @param key   The name of the method to be invoked to obtain the value to be compared in the sort.
     * @param parms The parameters to be passed when invoking the comparator method
     * @param parmTypes The types of the parameters
     * @param comparator    the comparator that will perform the comparisons.
     */
    public Sorter(Class cls, String key, Object[] parms, Class[] parmTypes, Comparator comparator) throws NoSuchMethodException {
        // The direction defaults to descending (false), matching the other constructors that omit
        // it.
        this(cls, key, parms, parmTypes, comparator, false);
    }

    /**
     * Set up the binary predicate with the specifed method, parameters, comparator,
     *    and sort direction.
     *
     * @param cls    The Class containing the method used to get the sort values
     * @param key    The name of the method to be invoked to obtain the value to be compared in the sort.
     * @param parms  The parameters to be passed when invoking the comparator method
     * @param parmTypes  The types of the parameters
     * @param comparator    the comparator that will perform the comparisons.
     * @param ascending    the direction that the sort is done in (ascending or descending)
     */
    public Sorter(Class cls, String key, Object[] parms, Class[] parmTypes, Comparator comparator, boolean ascending) throws NoSuchMethodException {
        // getMethod finds only public methods, including inherited ones. A wrong name or parameter
        // list fails here with NoSuchMethodException, so a bad key never reaches the sort itself.
        Method meth = cls.getMethod(key, parmTypes);
        // Each comparison calls the key method twice, once per object, so an expensive key method
        // is run many times per sort.
        this.predicate = new SortPredicate(meth, parms, comparator, ascending);
    }

    /**
     * Set up the binary predicate with the specifed no-arg key method and comparator.
     *
     * @param cls    The Class containing the method used to get the sort values
     * @param key    The name of the method to be invoked to obtain the value to be compared in the sort.
     * @param comparator  the comparator that will perform the comparisons.
     */
     public Sorter(Class cls, String key, Comparator comparator) throws NoSuchMethodException {
        this(cls, key, comparator, false);
    }


    /**
     * Set up the binary predicate with the specifed no-arg key method, comparator,
     *    and sort direction.
     *
     * @param cls    The Class containing the method used to get the sort values
     * @param key    The name of the method to be invoked to obtain the value to be compared in the sort.
     * @param comparator  the comparator that will perform the comparisons.
     * @param ascending    the direction that the sort is done in (ascending or descending)
     */
    public Sorter(Class cls, String key, Comparator comparator,  boolean ascending) throws NoSuchMethodException {
        // Null parameter types make getMethod look up a method with no arguments, and null
        // parameters make the invocation pass none.
        this(cls, key, null, null, comparator, ascending);
    }

    /**
     * Sorts the specified Object array using the binary predicate specified in the constructor.
     * The array contains all objects within it and may contain internal nulls, but all
     * values up to specified length must be objects (not primitives).
     *
     * @param   array   the array to be sorted
     */
    public Object[] sort(Object[] array) {
        Array jglArray = new Array(array);

        Sorting.sort(jglArray, this.predicate);
        // The result is always a new array with the same length as the input, filled in sorted
        // order.
        Object[] sorted = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            sorted[i] = jglArray.at(i);
        }
        return sorted;
    }

    /**
     * Sort the specified Vector using the binary predicate specified in the constructor.
     *
     * @param v the Vector to be sorted
     */
    public Vector sort(Vector v) {
        // No Vector is created until the sort is done. The elements are read back through vA into
        // a separate Vector, which is returned.
        VectorArray vA = new VectorArray(v);

        Sorting.sort(vA, this.predicate);
        Vector sorted = new Vector();
        Enumeration en = vA.elements();

        while (en.hasMoreElements()) {
            sorted.addElement(en.nextElement());
        }
        return sorted;
    }

   
    /**
     * Sort the specified List using the binary predicate specified in the constructor.
     *
     * @param list The List to be sorted
     */
    public List sort(List list) {
        // The list is only iterated and its elements copied into a separate container, so the
        // caller's list keeps its original order.
        VectorArray l = new VectorArray();
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            l.add(iter.next());
        }
        Sorting.sort(l, this.predicate);
        // The result is always a new ArrayList, whatever List type was passed in.
        List sorted = new ArrayList();
        Enumeration en = l.elements();

        while (en.hasMoreElements()) {
            sorted.add(en.nextElement());
        }
        return sorted;
    }
   
}  // End of the Sorter class.
