package cat.cis.tuf.common.util.sorting;

/**
 * This class can be used as the object responsible for carrying out the comparisons of two objects that
 * are instances of String
 *
 */

public class StringComparator implements Comparator {

    private final boolean ignoreCase;

    public StringComparator() {
        this(false);
    }

    public StringComparator(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // With ignoreCase, both strings are lowercased using the default locale before comparing.
        // A null string or a non-String argument throws.
        String s1 = ignoreCase ? ((String) o1).toLowerCase() : (String) o1;
        String s2 = ignoreCase ? ((String) o2).toLowerCase() : (String) o2;

        // The result is the raw compareTo difference rather than -1, 0 or 1, so callers must test
        // only its sign.
        return s1.compareTo(s2);
    }
}
