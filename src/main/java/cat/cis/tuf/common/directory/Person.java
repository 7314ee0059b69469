package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistentObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contains methods for interfacing with persons in LDAP.
 *
 */
public abstract class Person extends LDAPPersistentObject implements IPerson {
    /**
     * @uml.property  name="sERIALVERSIONUID" readOnly="true"
     */
    static final long serialVersionUID = -5407338336995877251L;
    
    /**
     * Compares this person to the specified object.  The result is <code>true</code> if and only if the argument
     * is a <code>Person</code> whose logon id equals this person's logon id, ignoring case.
     *
     * @param obj the object to compare this <code>Person</code> against.
     * @return <code>true</code> if the logon ids match; <code>false</code> otherwise.
     *
     * @see java.util.Hashtable
     */
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Person)) {
            return false;
        }

        Person p = (Person)obj;

        // A null logon id on this person throws NullPointerException. A null logon id on the other
        // person just yields false.
        return getLogonId().equalsIgnoreCase(p.getLogonId());
    }

    /**
     * Loads one attribute by DN and caches it on this object. An absent attribute is cached as an
     * empty vector, so it is not fetched again.
     */
    private Vector fetchProperty(Attribute key) {
        Vector v = null;

        String dn = null;

        try {
            dn = getDN();
        } catch (InvalidDNException idne) {
            // The DN is needed to address the entry, so without it the fetch cannot proceed.
            new WarningEvent("tuf", 0, "Person", "fetchProperty", "Error getting DN while fetching attribute " + key + ", Exception = " + idne);

            throw new DirectoryFetchException(idne);
        }

        try {
            v = getProvider().getAttributeValue(key, dn, getSchema());
        } catch (Throwable t) {
            new WarningEvent("tuf", 0, "Person", "fetchProperty", "Error fetching attribute " + key + " for dn=" + dn + ", Exception = " + t);

            throw new DirectoryFetchException(t);
        }

        if (v == null) {
            v = new Vector();
        }

        setProperty(key, v, false);

        return v;
    }

    private Vector fetchPropertyUsingLogonId(Attribute key) {
        DirectorySearch ds = new DirectorySearch();

        ds.setSchema(getSchema());
        ds.clearAttributes();
        ds.addField(key);
        ds.addFilter(new SimpleLDAPFilter(getLogonIdAttribute(), getLogonId()));

        Person p = null;

        try {
            p = (Person)getProvider().getObject(ds);
        } catch (DirectoryException de) {
            new WarningEvent("tuf", 0, "Person", "fetchPropertyUsingLogonId", "Error fetching attribute " + key + ", Exception = " + de);
        }

        return (p == null) ? null : p.getRawAttribute(key);
    }

    /**
     * If the CUPID has not been fetched, fetches the attribute
     * @return the CUPID
     */
    public String getCUPID() {
        return getProperty(PersonSchema.CUPID);
    }

    /**
     * If the e-mail has not been fetched, fetches the attribute.
     * @return the e-mail address
     */
    public String getEmailId() {
        return getProperty(PersonSchema.MAIL);
    }

    /**
     * Gets a new IPerson instance, given the specified Schema
     * @param schema
     * @return a new IPerson instance, given the specified Schema
     */
    public static Person getInstance(Schema schema) {
        // Throws ClassCastException if the schema yields an instance that is not a Person.
        return (Person)schema.getInstance();
    }

    /**
     * Returns a list of the key names, using the objects built-in schema.
     * @return a list of the key names
     */
    public Enumeration getKeys() {
        return getPropertyNames();
    }

    /**
     * Obtains the the person's logon id
     * @return the the person's logon id
     */
    public abstract String getLogonId();

    /**
     * Each subclass must override this function to return its primary UID attribute.<br>
     * This object is used internally and does not require a setter.
     * @return Attribute the logon id attribute
     */
    protected abstract Attribute getLogonIdAttribute();

    /**
     * Returns the values of the attribute identified by key, fetching them if not already loaded.
     * @param key
     * @return the values of the attribute identified by key
     */
    public Enumeration getMultiValueProperty(Attribute key) {
        // A null vector means not loaded yet. An empty vector means loaded and the attribute has
        // no values.
        Vector v = (Vector)super.getProperty(key);

        if (v == null) {
            v = fetchProperty(key);
        }

        return v.elements();
    }

    /**
     * If the name has not been fetched, fetches the attribute
     * @return the person's name
     */
    public String getName() {
        return getProperty(PersonSchema.COMMON_NAME);
    }

    /**
     * Returns the first value of the attribute identified by key, fetching it if not already loaded.
     * @param key
     * @return the first value of the attribute, or an empty string if it has none
     */
    public String getProperty(Attribute key) {
        Vector v = (Vector)super.getProperty(key);

        if (v == null) {
            v = fetchProperty(key);
        }

        // An attribute with no values reads as an empty string, never null. The first value is
        // assumed to be a String.
        return (v.isEmpty()) ? "" : (String)v.firstElement();
    }

    /**
     * Returns a hashcode for this <code>Object</code> object.
     *
     * @return  a hash code value for this object.
     *
     * @see Object#equals(java.lang.Object)
     * @see java.util.Hashtable
     */
    public int hashCode() {
        // Consistent with equals: hashes the logon id without regard to case.
        String id = getLogonId();
        int h = 0;
        for (int i = 0; (id != null) && (i < id.length()); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }
    
    /**
     * Loads a Person via a logon id.
     * @return Persistent a Person object
     * @throws PersistenceException
     */
    public synchronized Persistent load() throws PersistenceException {
        try {
            DirectorySearch ds = new DirectorySearch();

            ds.setSchema(getSchema());
            ds.addFilter(new SimpleLDAPFilter(getLogonIdAttribute(), getLogonId()));

            // Merges the properties of the entry found by logon id into this object.
            addProperties((LDAPPersistentObject)getProvider().getObject(ds));

            return this;
        } catch (DirectoryException de) {
            throw new PersistenceException(de);
        }
    }

    /**
     * Sets the CUPID value
     * @param newCupid
     */
    public synchronized void setCUPID(String newCupid) {
        setProperty(PersonSchema.CUPID, newCupid);
    }

    /**
     * Sets the e-mail address
     * @param newEmailId
     */
    public synchronized void setEmailId(String newEmailId) {
        setProperty(PersonSchema.MAIL, newEmailId);
    }

    /**
     * Sets the logon id value
     * @param newLogonId
     */
    public abstract void setLogonId(String newLogonId);

    /**
     * Sets the person's name
     * @param newName
     */
    public synchronized void setName(String newName) {
        setProperty(PersonSchema.COMMON_NAME, newName);
    }
    
    /**
     * Sets the value into the LDAPPersistentObject object
     * @param key
     * @param value
     */
    public synchronized void setProperty(Attribute key, String value) {
    	// A null value is ignored, so this overload cannot clear a property and the previous value
    	// stays.
    	if (value != null) {
    	    Vector v = new Vector(1);
    	    v.addElement(value);
    	    
    	    setProperty(key, v);
    	}
    }
    
    /**
     * Sets the value into the LDAPPersistentObject object
     * @param key
     * @param value
     */
    public synchronized void setProperty(Attribute key, Vector value) {
    	super.setProperty(key, value);
    }
    
    /**
     * <b>method for the LDAPPersistentObject class</b><br>
     * Returns the value for the LDAPPersistentObject's DN.
     * @return the value for the LDAPPersistentObject's DN
     * @throws InvalidDNException
     */
    protected String composeDN() {
        // Finds the DN of an existing entry. It searches by CUPID when one is set, and otherwise
        // by logon id.
        Attribute uidAttrib = null;

        Attribute attrib = PersonSchema.CUPID;

        Vector v = getRawAttribute(attrib);

        // An empty CUPID string counts as unset. The logon id fallback is checked only for an
        // empty vector, not for an empty string.
        if ((v == null) || (v.isEmpty()) ||
            (((String)v.firstElement()).length() == 0)) {
            attrib = getLogonIdAttribute();
            uidAttrib = attrib;

            v = getRawAttribute(attrib);
        }

        if ((v == null) || (v.isEmpty())) {
            throw new InvalidDNException("Unable to compose DN, either:" + uidAttrib + " or: " + PersonSchema.CUPID + " must be configured.");
        }

        String id = (String)v.firstElement();

        DirectorySearch ds = new DirectorySearch();
        ds.setSchema(getSchema());
        ds.addFilter(new SimpleLDAPFilter(attrib, id));

        Person p = null;

        try {
            // The search goes through the PersonFactory singleton, so it uses whatever provider
            // that factory currently holds.
            p = (Person)PersonFactory.getInstance().getObject(ds);
        } catch (DirectoryException e) {
            throw new InvalidDNException(
                "Unable to compose DN, exception encountered retrieving dn for:" + attrib + " value: " + id + " ,e=" +
                e.getMessage());
        }

        // No matching entry is an error, not a null result.
        if (p == null) {
            throw new InvalidDNException("Unable to compose DN, person with " + attrib + ":" + id + " doesn't exist.");
        }

        return p.getDN();
    }

    /**
     * When no DN is set yet, a new one is built from the logon id before inserting. An existing DN
     * is kept as is.
     */
    public synchronized void insert() throws PersistenceException {
        try {
            if (getRawDN() == null) {
                Attribute attrib = getLogonIdAttribute();

                Vector v = getRawAttribute(attrib);

                // Stops before any directory call if the logon id is missing or empty.
                if ((v == null) || (v.isEmpty()) ||
                    (((String)v.firstElement()).length() == 0)) {
                    throw new InvalidDNException("Unable to compose DN, uid missing: " + v);
                }

                setDN(composeNewDN(attrib, v, getSchema()));
            }

            getProvider().insert(this);
        } catch (Exception e) {
            // Every failure, including InvalidDNException, reaches the caller as
            // PersistenceException.
            throw new PersistenceException(e);
        }
    }
    
    /**
     * @param logonIdAttribute
     * @param values
     * @param schema
     * @return String new Dn using the logonIdAttribute and values specified.
     */
    protected String composeNewDN(Attribute logonIdAttribute, Vector values, Schema schema) {
        // The DN format depends on the pool type of the schema.
        NewPersonDnComposer composer = NewPersonDnComposerFactory.getInstance().getComposer(schema);
        return composer.composeNewDn(logonIdAttribute, values, schema);
    }
    
    /**
     * Deletes the LDAPObjectPersistent object
     */
    public synchronized void delete() throws PersistenceException {
        try {
            getProvider().delete(this);
        } catch (Exception e) {
            throw new PersistenceException(e);
        }
    }
    
    /**
    * Updates the LDAPObjectPersistent object
    */
    public synchronized void update() throws PersistenceException {
        try {
            getProvider().update(this);
        } catch (Exception e) {
            throw new PersistenceException(e);
        }
    }    
}
