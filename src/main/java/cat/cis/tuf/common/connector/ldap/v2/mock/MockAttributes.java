package cat.cis.tuf.common.connector.ldap.v2.mock;

import java.util.HashMap;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * Attributes are held in a HashMap keyed by attribute ID, so only get, getAll and put(String,
 * Object) read or change this mock's contents.
 */
public class MockAttributes implements Attributes {

    private HashMap map = new HashMap();

    /**
     * @see javax.naming.directory.Attributes#isCaseIgnored()
     */
    public boolean isCaseIgnored() {
        // This agrees with the HashMap, which matches IDs exactly, so "cn" and "CN" are separate
        // entries.
        return false;
    }

    /**
     * @see javax.naming.directory.Attributes#size()
     */
    public int size() {
        return 0;
    }

    /**
     * @see javax.naming.directory.Attributes#get(java.lang.String)
     */
    public Attribute get(String attrID) {
        // The stored value is cast to Attribute; put by ID wraps plain values in an Attribute, so
        // every stored value is one.
        return (Attribute) getMap().get(attrID);
    }

    /**
     * @see javax.naming.directory.Attributes#getAll()
     */
    public NamingEnumeration getAll() {
        // This iterates the live map values, so putting an entry while enumerating makes the
        // HashMap iterator fail.
        return new MockNamingEnumeration(getMap().values().iterator());
    }

    /**
     * @see javax.naming.directory.Attributes#getIDs()
     */
    public NamingEnumeration getIDs() {
        return null;
    }

    /**
     * @see javax.naming.directory.Attributes#put(java.lang.String, Object)
     */
    public Attribute put(String attrID, Object val) {
        Object attr = (val instanceof Attribute) ? val : new BasicAttribute(attrID, val);
        return (Attribute) getMap().put(attrID, attr);
    }

    /**
     * @see javax.naming.directory.Attributes#put(Attribute)
     */
    public Attribute put(Attribute attr) {
        return null;
    }

    /**
     * @see javax.naming.directory.Attributes#remove(java.lang.String)
     */
    public Attribute remove(String attrID) {
        return null;
    }

    /**
     * @see javax.naming.directory.Attributes#clone()
     */
    public Object clone() {
        return null;
    }

    private HashMap getMap() {
        return map;
    }

    private void setMap(HashMap map) {
        this.map = map;
    }

}
