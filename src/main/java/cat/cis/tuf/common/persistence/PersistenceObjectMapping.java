package cat.cis.tuf.common.persistence;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The persistence mapping for a class.
 */
public class PersistenceObjectMapping extends Composite {
	/** The type converter responsible for changing data to and from a persistent form. */
	private Hashtable typeConverters = new Hashtable();
	/** The pool that contains the data. */
	private String pool = null;
	/** The classes representing the object in the storage pool. */
	private Vector objectClass = new Vector();
	/** The organizational unit within the storage pool in which the objects are stored. */
	private String organizationalUnit = null;
	/** The required fields of the object. */
	private Vector requiredFields = new Vector();
/**
 * Adds a child to the Composite.
 */
public void add(Component component) {super.add(component);}
/**
 * Adds an object class attribute.
 */
public void addObjectClassAttribute(String newAttribute) {getObjectClass().addElement(newAttribute);}
/**
 * Adds an candicate key field.
 */
public void addRequiredField(String newField) {getRequiredFields().addElement(newField);}
/**
 * Adds a type converter to the Hashtable.
 */
public void addTypeConverter(TypeConverterWrapper newWrapper) {getTypeConverters().put(newWrapper.getKey(), newWrapper.getConverter());}
/**
 * Obtains the object class descriptors.
 */
protected Vector getObjectClass() {
	// Recreated if null, so callers never receive null. getRequiredFields and getTypeConverters
	// follow the same rule.
	if (objectClass == null)
		objectClass = new Vector();
	return objectClass;
}
/**
 * Obtains the organizational unit
 */
protected String getOrganizationalUnit() {return organizationalUnit;}
/**
 * Obtains the pool name
 */
public String getPool() {return pool;}
/**
 * Obtains the candidate key fields.
 */
protected Vector getRequiredFields() {
	if (requiredFields == null)
		requiredFields = new Vector();
	return requiredFields;
}
/**
 * Obtains the type converter for a specific data type.
 */
public TypeConverter getTypeConverter(Object key) {return (TypeConverter) getTypeConverters().get(key);}
/**
 * Obtains the type converter Hashtable.
 */
private Hashtable getTypeConverters() {
	// Hashtable rejects null keys and values. A wrapper with a null key or null converter makes
	// addTypeConverter throw NullPointerException, and getTypeConverter with a null key throws the
	// same way.
	if (typeConverters == null) {
		typeConverters = new Hashtable();
	}
	return typeConverters;
}
/**
 * Sets the organizational unit
 */
public void setOrganizationalUnit(String newOrganizationalUnit) {organizationalUnit = newOrganizationalUnit;}
/**
 * Sets the pool name
 */
public void setPool(String newPool) {pool = newPool;}
/**
 * Obtains a String representation of the object.
 */
public String toString() {
	// Reads the fields directly rather than through the getters, so a null field prints as "null"
	// instead of being created.
	StringBuffer sb = new StringBuffer(super.toString());
	sb.append("\ntypeConverters = ");	
	sb.append(typeConverters);	
	sb.append("\npool = ");
	sb.append(pool);
	sb.append("\nobjectClass = ");
	sb.append(objectClass);
	sb.append("\norganizationalUnit = ");
	sb.append(organizationalUnit);
	sb.append("\nrequiredFields = ");
	sb.append(requiredFields);
	return sb.toString();
	
}
/** Name of the delegate for the object. */
private String delegate;
/** Id of the concrete provider for the object */
private String provider;

/**
 * Stays null unless a delegate element was configured. The provider field behaves the same way.
 */
public String getDelegate() {
	return delegate;
}	
public void setDelegate(String delegate) {
	this.delegate = delegate;
}	
public String getProvider() {
	return provider;
}	
public void setProvider(String provider) {
	this.provider = provider;
}	

}
