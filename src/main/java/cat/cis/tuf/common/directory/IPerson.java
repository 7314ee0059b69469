package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This interface defines the way that a Person objects is managed. A
 * Person object is an abstract representation of a user that has an identity
 * in an LDAP directory, which is also a application-relevant object.
 */
public abstract interface IPerson extends LDAPPersistent {

	/**
	 * Compares this person with another object.
	 * @return boolean: true if both denote the same person.
	 */
	public boolean equals(Object obj);

	/**
	 * A person's cupid is their unique id.
	 * @return the CUPID -- a user's unique ID.
	 */
	public String getCUPID();

	/**
	 * A person's email id.
	 * @return the email id.
	 */
	public String getEmailId();

	/**
	 * A person has property keys (property names)
	 * @return an enumeration of property names.
	 */
	public abstract Enumeration getKeys();

	/**
	 * A person's logon id.
	 * @return the logon id.
	 */
	public String getLogonId();

	/**
	 * A person can have multiple values for a property.
	 * @param key the property to get.
	 * @return Enumeration of property values.
	 */
	public Enumeration getMultiValueProperty(Attribute key);

	/**
	 * A person's name is the common name.
	 * @return the common name
	 */
	public String getName();

	/**
	 * This retrieves the property value.
	 * @param key the property name to use.
	 * @return String (if there are multiple then the first will be returned).
	 */
	public String getProperty(Attribute key);

	/**
	 * @return the hash code of this person.
	 */
	public int hashCode();

	/**
	 * The CUPID is set as an attribute in the directory.
	 * @param cupid the id to associate with this user object.
	 */
	public void setCUPID(String cupid);

	/**
	 * Sets the email id.
	 * @param emailId the email address to be set.
	 */
	public void setEmailId(String emailId);

	/**
	 * This sets the user's logon id.
	 * @param logonId
	 */
	public void setLogonId(String logonId);

	/**
	 * This is used for the person's common name.
	 * @param commonName the person's commonName.
	 */
	public void setName(String commonName);

	/**
	 * This protects the general setProperty so that multi-valued
	 * properties aren't broken.
	 * @param key the name of the attribute.
	 * @param value the value.
	 */
	public void setProperty(Attribute key, String value);

	/**
	 * You may set multiple values with this method.
	 * @param key the attribute.
	 * @param value a Vector object containing the list of values.
	 */
	public void setProperty(Attribute key, Vector value);
	
	/**
	 * Inserts the person.
	 * @throws PersistenceException
	 */
	public void insert() throws PersistenceException;
	
	/**
	 * Persists edits into the data store.
	 * @throws PersistenceException
	 */
	public void update() throws PersistenceException;
}
