package cat.cis.tuf.common.persistence.ldap;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.DirectoryProvider;
import cat.cis.tuf.common.directory.DirectorySearch;
import cat.cis.tuf.common.directory.LDAPDirectory;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.Broker;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.PersistentObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the root from which all persistent objects are
 * derived. Use this class as the base when building objects to
 * be stored in a LDAP directory. Generally speaking, you
 * would build a subclass of this class for each of your data
 * access objects (DAO).
 */
public abstract class LDAPPersistentObject extends PersistentObject implements LDAPPersistent {
	/**
	 * Null until it is set or first read by getSchema, which then fills it from getDefaultSchema.
	 */
	private Schema schema = null;
	private String dn = null;
	/**
	 * Transient, so it is not serialized; getProvider looks the provider up again while it is
	 * null.
	 */
	private transient DirectoryProvider provider = null;
	
	/**
	 * Constructor is protected because this class is only intended to
	 * be used as a base class.
	 */
	protected LDAPPersistentObject() {
		super();
	}
	/**
	 * Copies all key/value pairs and the DN of the specified
	 * LDAPPersistent to this object, then marks this object old and clean.
	 */
	protected void addProperties(LDAPPersistent po) {
		Object key = null;
		for(Enumeration e = po.getPropertyNames(); e.hasMoreElements(); ) {
			key = e.nextElement();
			this.setProperty(key, po.getProperty(key));
		}
		// setDN throws if this object already has a DN, so call this only on an object whose DN is
		// unset.
		this.setDN(po.getDN());
		this.beOld();
		this.beClean();
	}
	/**
	 * Composes and returns the DN for this object.
	 * If you need to define a DN, override this method.
	 *
	 * @return String the DN for this object.
	 */
	protected String composeDN() {
		throw new UnsupportedOperationException("Cannot compose a DN for this object: " + getClass().getName());
	}
	/**
	 * Returns the schema used when no schema has been set for this object.
	 */
	public abstract Schema getDefaultSchema();
	/**
	 * Returns the DN for this object, composing it if it is not set.
	 *
	 * @return the DN for this object.
	 */
	public String getDN() {
		// The DN is composed once and then cached. Later changes to the properties that composeDN
		// reads do not change it. The default composeDN throws UnsupportedOperationException.
		if (dn == null)
			dn = composeDN();
		return dn;
	}
	/**
	 * Returns the DN for this object. Returns null if it is not set.
	 *
	 * @return String the DN for this object. Returns null if it is not set.
	 */
	protected String getRawDN() {
		return dn;
	}
	/**
	 * Returns the values stored for the given attribute.
	 *
	 * @return Vector containing the values, or null if the attribute is not set.
	 */
	public Vector getRawAttribute(Attribute attr) {
		return (Vector) super.getProperty(attr);
	}
	/**
	 * Returns the schema for this object, falling back to the
	 * default schema if none has been set.
	 *
	 * @return Schema
	 */
	public Schema getSchema() {
		if (schema == null)
			schema = getDefaultSchema();
		return schema;
	}
	/**
	 * Has given attribute (key) been set?
	 *
	 * @return boolean
	 */
	public boolean hasProperty(Object key) {
		// A property whose value is null counts as not set.
		if (getProperty(key) != null)
			return true;
		return false;
	}
	/**
	 * Sets the DN for this object to the specified String.
	 *
	 * @param newDN String the DN value to set for this object
	 */
	public void setDN(String newDN) {
		// The DN can be set only once. A call after getDN has composed a DN also throws. Setting
		// null while the DN is unset leaves it unset.
		if (dn != null)
			throw new UnsupportedOperationException("DN is already set");
		dn = newDN;
	}
	/**
	 * Sets the schema to be used for this object.
	 *
	 * @param newSchema The schema to be associated with this object.
	 */
	public void setSchema(Schema newSchema) {
		schema = newSchema;
	}
	/**
	 * Any exception from the provider is wrapped in PersistenceException.
	 */
	public synchronized Enumeration loadAllByFilter(DirectorySearch filter) throws PersistenceException {
		try {
			return getProvider().getObjects(filter).elements();
		} catch (Exception t) {
			throw new PersistenceException(t);
		}
	}
	/**
	 * Returns the directory provider used when no provider
	 * is configured for this object type.
	 */
	protected DirectoryProvider getDefaultDirectoryProvider() {
		return DEFAULT_PROVIDER;
	}
	protected DirectoryProvider getProvider() {
		String className = null;
		// The lookup runs only while no provider is set. The class named by the Broker must be a
		// DirectoryProvider with a public no-argument constructor.
		if (provider == null) {
			try {
				className = Broker.getInstance().getProvider(this);
				if (className != null)
					this.setProvider((DirectoryProvider) Class.forName(className).newInstance());
			} catch (Exception e) {
				// A bad provider class only logs a warning; the default provider is used instead.
				new WarningEvent("tuf", 0, this.getClass().getName(),
					"getProvider", "Exception instantiating directory provider using default"
					+ ", specified provider class=" + className,
					e
				);
			}
			// Also reached when the Broker names no class.
			if (provider == null)
				setProvider(getDefaultDirectoryProvider());
		}
		return provider;
	}
	public void setProvider(DirectoryProvider dp) { provider = dp; }

	/**
	 * One LDAPDirectory, shared by every instance that falls back to the default.
	 */
	private static final DirectoryProvider DEFAULT_PROVIDER = new LDAPDirectory();
}
