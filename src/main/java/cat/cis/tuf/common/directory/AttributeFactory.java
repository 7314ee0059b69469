package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * This class caches attributes for performance reasons.
 * The cache is organized by DirectoryObject sub class and attribute name.
 * When a subclass redefines an attribute name, the lookup must use the
 * subclass.  For example, Person defines Telephone and the Person subclass
 * Employee redefines Telephone, so the Employee class must add itself to the
 * cache and then use getAttributeByName for the name Telephone
 */
public class AttributeFactory 
{
	/**
	 * Maps a class to a table from lower-case LDAP name to Attribute.
	 */
	private Map cache = null;
	private Hashtable properties = null;
	/**
	 * Schemas are read in this order; when both define a key, the later schema's value wins.
	 */
	private static final String[] SCHEMAS = 
	{
			DefaultPlatformUtilityImpl.getInstance().getCWSSchemaName(), 
			DefaultPlatformUtilityImpl.getInstance().getCDGSSchemaName()};

	/**
	 * ADAM_LDAP_NAME is left out here; getPropertiesForKey always sets it to the key.
	 */
	private static final String[] KEYS = { Attribute.NAME, Attribute.LDAP_NAME, Attribute.CLUES_NAME, Attribute.DESCRIPTION, Attribute.INDEX, Attribute.LENGTH, Attribute.MULTIVALUED, Attribute.OID };
	private static final AttributeFactory INSTANCE = new AttributeFactory();

	/**
	 * Loads the schema properties.
	 */
	private AttributeFactory() {
		// Schema properties are read once, when the singleton is created; later changes to the
		// files are not seen.
		this.properties = readProperties();
	}

	/**
	 * Add the attribute to the cache of the class, keyed by its lower-case ldap name
	 */
	public void addToCache(Class cls, Attribute attr) {

		// Entries are stored under the LDAP name; the factory methods also store them under the
		// requested name, which lookups use, ignoring case.
		if (!getCache().containsKey(cls)) 
		{
			getCache().put(cls, new Hashtable());
		}

		((Map) getCache().get(cls)).put(attr.getLdapName().toLowerCase(), attr);
	}

	/**
	 * Attribute factory
	 * 
	 * @param name
	 *            java.lang.String
	 * @return Attribute
	 */
	public Attribute getAttribute(String name) 
	{
		return new Attribute(getPropertiesForKey(name));
	}

	/**
	 * Attribute factory
	 * 
	 * @param name
	 *            java.lang.String
	 * @return Attribute
	 */
	public Attribute getAttribute(String name, String adamName) 
	{
		Properties props = getPropertiesForKey(name);
		// Replaces the adam_ldapname that getPropertiesForKey set to the key.
		props.put(Attribute.ADAM_LDAP_NAME, adamName);
		return new Attribute(props);
	}

	/**
	 * Attribute factory
	 * 
	 * @param name
	 *            java.lang.String
	 * @return Attribute
	 */
	public Attribute getAttribute(Class cls, String name) 
	{
		Attribute attr = getFromCache(cls, name);

		if (attr == null) 
		{
			attr = getAttribute(name);
			addToCache(cls, attr);
			cacheUnderName(cls, name, attr);
		}

		return attr;
	}

	/**
	 * Attribute factory
	 * 
	 * @param name
	 *            java.lang.String
	 * @return Attribute
	 */
	public Attribute getAttribute(Class cls, String name, String adamName) 
	{
		// On a cache hit adamName is ignored, and the attribute keeps the ADAM name it was created
		// with.
		Attribute attr = getFromCache(cls, name);

		if (attr == null) 
		{
			attr = getAttribute(name, adamName);
			addToCache(cls, attr);
			cacheUnderName(cls, name, attr);
		}

		return attr;
	}

	/**
	 * Attribute factory looks in cache for class requested, and any superclasses found
	 * 
	 * @param name
	 *            java.lang.String
	 * @return Attribute
	 */
	public Attribute getAttributeByName(Class cls, String name) 
	{
		// Searches cls, then each superclass up to Object, and returns the nearest cached
		// definition.
		Attribute attr = null;

		// For inheritance to operate properly on the variable pattern attributes,
		// superclasses must be searched all the way to the top for the name

		for (Class searchClass = cls; searchClass != null; searchClass = searchClass.getSuperclass()) 
		{
			attr = getFromCache(searchClass, name);
			if (attr != null) 
			{
				break;
			}
		}

		// On a miss the new attribute is cached under cls only, so its superclasses do not see it.
		if (attr == null) 
		{
			attr = getAttribute(name);
			addToCache(cls, attr);
			cacheUnderName(cls, name, attr);
		}

		return attr;
	}

	/**
	 * Also store the attribute under the requested name, lower-cased
	 */
	private void cacheUnderName(Class cls, String name, Attribute attr) 
	{
		if (name != null) 
		{
			((Map) getCache().get(cls)).put(name.toLowerCase(), attr);
		}
	}

	/**
	 * Get the cache. Creates if needed
	 * 
	 * @return Map
	 */
	private Map getCache() 
	{
		if (this.cache == null) 
		{
			this.cache = new Hashtable();
		}

		return this.cache;
	}

	/**
	 * Get the attribute from the cache for the class and the name
	 */
	private Attribute getFromCache(Class cls, String name) 
	{
		Attribute attr = null;

		// A null name or an uncached class gives null, which callers treat as a miss.
		if (name != null && getCache().containsKey(cls)) 
		{
			attr = (Attribute) ((Map) getCache().get(cls)).get(name.toLowerCase());
		}

		return attr;
	}

	/**
	 * Get an instance of this class.
	 * 
	 * @return AttributeFactory
	 */
	public static AttributeFactory getInstance() 
	{
		return INSTANCE;
	}

	/**
	 * Get attribute properties for the key passed in
	 * 
	 * @return java.util.Properties
	 */
	private Properties getPropertiesForKey(String key) 
	{
		// For key "mail", looks up "mail.name", "mail.ldapname" and so on, and keeps every entry
		// that is set under its short key.
		Properties p = new Properties();
		String value = null;

		// Try to load each component of the attribute definition
		for (int i = 0; i < KEYS.length; i++) 
		{
			// Attempt to load the current key
			value = getProperty(key + '.' + KEYS[i]);

			// If the key wasn't set, go on to the next
			if (value == null)
				continue;

			// Add the current key/value to the properties being loaded
			p.put(KEYS[i], value);
		}

		// If no component was found, use the key as the names
		if (p.isEmpty()) {
			// Applies only when nothing matched. If only "mail.description" is set, ldapname stays
			// unset and getLdapName returns "".
			p.put(Attribute.LDAP_NAME, key);
			p.put(Attribute.NAME, key);
		}

		p.put(Attribute.ADAM_LDAP_NAME, key);
		return p;
	}

	/**
	 * Get the schema property value for the key
	 * 
	 * @param key
	 *            java.lang.String
	 * @return java.lang.String
	 */
	private String getProperty(String key) 
	{
		// The field holds the Hashtable from readProperties; this only guards against null.
		if (this.properties == null)
			this.properties = new Properties();
		return (String) this.properties.get(key);
	}

	/**
	 * Read properties
	 * 
	 * @return Hashtable
	 */
	private Hashtable readProperties() 
	{
		Hashtable ht = new Hashtable();
		Properties props = null;
		Enumeration keys = null;
		String s = null;

		// Iterate through schemas loading all properties located
		for (int i = 0; i < SCHEMAS.length; i++) 
		{
			// If a schema resource yields null, props.keys() throws. Because this runs while the
			// singleton is created, the class then fails to initialize.
			props = TUFUtils.getInstance().getProperties(SCHEMAS[i]);
			keys = props.keys();

			while (keys.hasMoreElements()) 
			{
				s = (String) keys.nextElement();
				ht.put(s, props.getProperty(s));
			}
		}

		return ht;
	}
}
