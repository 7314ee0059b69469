package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.ldap.LDAPField;

import java.util.Properties;

/**
 * This class provides a descriptive LDAP query string
 */
public class Attribute implements LDAPField {
	private Properties properties = null;
	protected static final String NAME = "name";
	protected static final String LDAP_NAME = "ldapname";
	protected static final String ADAM_LDAP_NAME = "adam_ldapname";
	protected static final String CLUES_NAME = "cluesname";
	protected static final String DESCRIPTION = "description";
	protected static final String INDEX = "index";
	protected static final String LENGTH = "length";
	protected static final String MULTIVALUED = "multivalued";
	protected static final String OID = "oid";
	static final long serialVersionUID = 6932296860103782082L;

	/**
	 * Constructor
	 */
	private Attribute() {
	}

	/**
	 * Name, LDAP name and ADAM LDAP name all start as ldapName. The other getters return "", -1 or
	 * false.
	 */
	public Attribute(String ldapName) 
	{
		getProperties().put(LDAP_NAME, ldapName);
		getProperties().put(NAME, ldapName);
		getProperties().put(ADAM_LDAP_NAME, ldapName);
	}

	/**
	 * Only the ADAM name differs from ldapName.
	 */
	public Attribute(String ldapName, String adamLdapName) 
	{
		this(ldapName);
		getProperties().put(ADAM_LDAP_NAME, adamLdapName);
	}

	/**
	 * The given Properties are used as they are. A null argument is replaced by an empty set on
	 * first access.
	 */
	public Attribute(Properties props) 
	{
		this.properties = props;
	}

	/**
	 * Equality rests only on the LDAP name; description, length and the other properties are
	 * ignored.
	 */
	public boolean equals(Object o) 
	{
		// If not the same class, the two objects can never be equal
		if (o == null || o.getClass() != this.getClass())
			return false;

		// Compare attribute names as this should uniquely identify the attribute.
		if (this.getLdapName().equals(((Attribute) o).getLdapName())) 
		{
			return true;
		}

		return false;
	}

	/**
	 * Get clues name
	 * @return java.lang.String
	 */
	public String getCluesname() 
	{
		return getProperties().getProperty(CLUES_NAME, "");
	}

	/**
	 * Get description
	 * @return java.lang.String
	 */
	public String getDescription() 
	{
		return getProperties().getProperty(DESCRIPTION, "");
	}

	/**
	 * Get descriptive string to describe the attribute
	 * @return java.lang.String
	 */
	public String getDescriptiveString() 
	{
		return getName();
	}

	/**
	 * Get index
	 * @return java.lang.String
	 */
	public String getIndex() 
	{
		return getProperties().getProperty(INDEX, "");
	}

	/**
	 * Get an instance of this class based on the parms passed in
	 * @param name - attribute name
	 * @return Attribute
	 */
	protected static Attribute getInstance(Class cls, String name) 
	{
		return AttributeFactory.getInstance().getAttribute(cls, name);
	}

	/**
	 * Get an instance of this class based on the parms passed in
	 * @param name - attribute name
	 * @return Attribute
	 */
	protected static Attribute getInstance(Class cls, String name, String adamName) 
	{
		return AttributeFactory.getInstance().getAttribute(cls, name, adamName);
	}

	/**
	 * Get an instance of this class based on the parms passed in
	 * @param name - attribute name
	 * @return Attribute
	 */
	protected static Attribute getInstance(String name) 
	{
		return AttributeFactory.getInstance().getAttribute(name);
	}

	/**
	 * Get LDAP name
	 * @return java.lang.String
	 */
	public String getLdapName() 
	{
		return getProperties().getProperty(LDAP_NAME, "");
	}

	/**
	 * Get ldap name for pool (if using adam name, otherwise the provider
	 * will do nothing and default to normal ldap name
	 * @return java.lang.String
	 */
	public String getLdapName(String pool) 
	{
		// The pool's type picks the ADAM provider or the default one. If the pool lookup fails,
		// the plain LDAP name is returned.
		return AttributeLdapNameProviderFactory.getInstance().
			getProvider(pool).getLdapName(this);
	}

	/**
	 * Get adam ldap name
	 * @return java.lang.String
	 */
	public String getAdamLdapName() 
	{
		return getProperties().getProperty(ADAM_LDAP_NAME, "");
	}

	/**
	 * Get length
	 * @return int
	 */
	public int getLength() 
	{
		int len = -1;
		try 
		{
			// A missing or non-numeric length gives -1.
			len = Integer.parseInt(getProperties().getProperty(LENGTH, "-1"));
		} 
		catch (NumberFormatException nfe) 
		{
			len = -1;
		}
		return len;
	}

	/**
	 * Get name
	 * @return java.lang.String
	 */
	public String getName() 
	{
		return getProperties().getProperty(NAME, "");
	}

	/**
	 * Get OID
	 * @return java.lang.String
	 */
	public String getOid() 
	{
		return getProperties().getProperty(OID, "");
	}

	/**
	 * Get properties
	 * @return java.util.Properties
	 */
	private Properties getProperties() 
	{
		// Created lazily so that no getter ever sees null properties.
		if (this.properties == null)
			this.properties = new Properties();
		return this.properties;
	}

	/**
	 * Get query string
	 * Returns the ldapName
	 * @return java.lang.String
	 */
	public String getQueryString() 
	{
		return getLdapName();
	}

	/**
	 * Get query string for pool passed in
	 * @return java.lang.String
	 */
	public String getQueryString(String pool) 
	{
		return getLdapName(pool);
	}

	/**
	 * Matches equals: both depend only on the LDAP name.
	 */
	public int hashCode() {
		return this.getLdapName().hashCode();
	}

	/**
	 * Determine whether or not attribute is multivalued
	 * @return boolean
	 */
	public boolean isMultivalued() {
		boolean bool = false;
		try
		{
			// Only "true", in any letter case, gives true; a missing or different value gives
			// false.
			bool = new Boolean(getProperties().getProperty(MULTIVALUED));
		}
		catch (Exception e) 
		{
			bool = false;
		}

		return bool;
	}

	public String toString() 
	{
		return this.getDescriptiveString();
	}
}
