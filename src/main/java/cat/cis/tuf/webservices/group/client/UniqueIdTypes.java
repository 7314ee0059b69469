/*
 * Type-safe enumeration of identifier kinds. Each instance registers itself in a static map under
 * its string, and fromValue or fromString look the string up there.
 */
package cat.cis.tuf.webservices.group.client;

public class UniqueIdTypes implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before CUPID and UID so the map exists when their constructors register them. Moved
     * below them, it would be null at that point and class initialization would fail.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected UniqueIdTypes(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _CUPID = "CUPID";
    public static final String _UID = "UID";
    public static final UniqueIdTypes CUPID = new UniqueIdTypes(_CUPID);
    public static final UniqueIdTypes UID = new UniqueIdTypes(_UID);
    public String getValue() { return _value_;}
    public static UniqueIdTypes fromValue(String value)
          throws IllegalStateException {
        UniqueIdTypes enumeration = (UniqueIdTypes)
            _table_.get(value);
        // An unknown string, including null, raises IllegalStateException instead of returning
        // null.
        if (enumeration==null) throw new IllegalStateException();
        return enumeration;
    }
    public static UniqueIdTypes fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public String toString() { return _value_;}
}
