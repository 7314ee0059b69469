package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;

import java.io.Reader;
import java.util.Iterator;
import java.util.Vector;

/**
 * Manages persistence object information necessary to create properly persisted objects
 * to a storage pool.
 */
public class Broker {
	
	/** The configuration information about type conversion, etc.  */
	private PersistenceMapping mappings = null;
	
	/** The singleton instance. */
	 private static final Broker INSTANCE = new Broker();
	/** The resource with the mappings information. */
	private static final String PROPERTIES = "persistence_mappings.xml";
/**
 * Initializes a new instance.
 */
private Broker() {initialize();}
/**
 * Obtains the singleton instance.
 * @return cat.cis.tuf.common.persistence.Broker
 */
public static Broker getInstance() {return INSTANCE;}
/**
 * Initializes the new instance and loads the configuration.
 */
private void initialize() {
	// A load failure is only reported as a WarningEvent. The mappings field then stays null, so no
	// later lookup can find a mapping.
	try {
		Reader reader = DefaultPlatformUtilityImpl.getInstance().getReader(PROPERTIES);
		mappings = PersistenceMappingReader.getCurrent().getConfig(reader, Counter.getNext());
	}
	catch (Exception e) {
		new WarningEvent("tuf", 0, "Broker", "initialize",
			"Could not load the configuration file.", e);
	}
}
/**
 * Obtains the object class attributes.
 * @param a_persistent Persistent
 * @return java.util.Vector
 */
public Vector getObjectClassAttributes(Persistent a_persistent) throws PersistenceException {return getMappings(a_persistent.getClass().getName()).getObjectClass();}
/**
 * Obtains the organizational unit for the persistence objects.
 * @param a_persistent Persistent
 * @return java.lang.String
 * @exception PersistenceException
 */
public String getOrganizationalUnit(Persistent a_persistent) throws PersistenceException {return getMappings(a_persistent.getClass().getName()).getOrganizationalUnit();}
/**
 * Obtains the persistence pool.
 * @param a_persistent Persistent
 * @return java.lang.String
 * @exception PersistenceException
 */
public String getPool(Persistent a_persistent) throws PersistenceException {return getMappings(a_persistent.getClass().getName()).getPool();}
/**
 * Obtains the fields for the candidate key.
 * @param a_persistent Persistent
 * @return java.util.Vector
 * @exception PersistenceException
 */
public Vector getRequiredFields(Persistent a_persistent) throws PersistenceException {return getMappings(a_persistent.getClass().getName()).getRequiredFields();}
/**
 * Obtains the type converter for a specific data type.
 * @param a_persistent the object containing the data.
 * @param a_key the data type.
 * @return cat.cis.tuf.common.persistence.TypeConverter
 * @exception cat.cis.tuf.common.persistence.PersistenceException
 */
public TypeConverter getTypeConverter(Persistent a_persistent, Object a_key) throws PersistenceException {
	PersistenceObjectMapping map = getMappings(a_persistent.getClass().getName());
	TypeConverter conv = map.getTypeConverter(a_key);
	// A key with no configured converter gets a pass-through NullTypeConverter. It is registered
	// on the mapping, so later calls for the same key return that same instance.
	if (conv == null) {
		conv = new NullTypeConverter();
		map.addTypeConverter(new TypeConverterWrapper(a_key, conv));
	}
	return conv;
}
/**
 * Obtains the mapping for a specific persistent object.
 * @param a_classname Name of the class
 * @return The PersistenceObjectMapping
 * @exception PersistenceException
 */
private PersistenceObjectMapping getMappings(String a_classname) throws PersistenceException {
	// Matches on the exact fully qualified class name, and the first match wins. A subclass of a
	// mapped class has no entry of its own and gets a PersistenceException.
	if (mappings == null)
		throw new PersistenceException("No mapping information found for " + a_classname);
	Iterator iter = mappings.getChildren().iterator();
	PersistenceObjectMapping map;
	while (iter.hasNext()) {
		map = (PersistenceObjectMapping) iter.next();
		if (map.getName().equals(a_classname))
			return map;
	}
	throw new PersistenceException("No mapping information found for " + a_classname);
}

/**
 * Returns null when the mapping configures no delegate element. getProvider behaves the same way
 * for the provider element.
 */
public String getDelegate(Persistent a_persistent) throws PersistenceException {
	return getMappings(a_persistent.getClass().getName()).getDelegate();
}	
	public String getProvider(Persistent a_persistent) throws PersistenceException {
	return getMappings(a_persistent.getClass().getName()).getProvider();
}	
}
