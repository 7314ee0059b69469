/*
 * Enumeration of identifier kinds, CUPID and UID, written as a class with one shared instance per
 * value. Each constructor call registers its instance in _table_ under its string. fromValue looks
 * the string up and throws IllegalStateException for an unknown value. readResolve swaps a
 * deserialized copy for the registered instance, which keeps equals, based on identity alone,
 * correct.
 */
package cat.cis.tuf.webservices.group.soap;

import java.io.ObjectStreamException;
import java.util.HashMap;

public class UniqueIdTypes implements java.io.Serializable {
    private String _value_;
    /**
     * The table must be declared before CUPID and UID, because static initializers run in source
     * order and the constructor writes into it.
     */
    private static HashMap _table_ = new HashMap();

    // Constructor
    protected UniqueIdTypes(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    
    public static final String _CUPID = "CUPID";
    public static final java.lang.String _UID = "UID";
    
    public static final UniqueIdTypes CUPID = new UniqueIdTypes(_CUPID);
    public static final UniqueIdTypes UID = new UniqueIdTypes(_UID);

    public String getValue() { return _value_;}
    public static UniqueIdTypes fromValue(String value)
          throws IllegalStateException {
        UniqueIdTypes types = (UniqueIdTypes)
            _table_.get(value);
        if (types==null) throw new IllegalStateException();
        return types;
    }
    public static UniqueIdTypes fromString(String value) 
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * The hash comes from the string value, so it agrees with equals for the one instance kept for
     * each value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() 
        throws ObjectStreamException {
        return fromValue(_value_);
    }
}
