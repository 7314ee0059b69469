package cat.cis.tuf.common.util.sorting;

/**
 * This class can be used as the object responsible for carrying out the comparisons of two objects that
 * can contain any numerical data.
 *
 */

public class NumberComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        double returnedValue = 0;

        // Both values are parsed from their toString text, so a Number and a numeric String
        // compare alike. Text that is not a number throws NumberFormatException.
        double differenceValue = (new Double(o1.toString())).doubleValue() - (new Double(o2.toString())).doubleValue();

        // Only a difference whose magnitude is below 1e-323 counts as equal, which is almost exact
        // equality.
        returnedValue = (Math.abs(differenceValue) < 1e-323) ? 0 : (differenceValue < 0) ? -1 : 1;

        return (int) returnedValue;
    }
}
