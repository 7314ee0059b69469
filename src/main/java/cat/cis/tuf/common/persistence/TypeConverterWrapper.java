package cat.cis.tuf.common.persistence;

/**
 * Converter for datatypes.
 */
public class TypeConverterWrapper {
	/** The type converter responsible for changing data to and from a persistent form. */
	private TypeConverter converter = null;
	/** The key of the object that might need type conversion. */
	private Object key = null;
	
/**
 * Default constructor.
 */
public TypeConverterWrapper() {super();}
/**
 * Constructor.
 */
public TypeConverterWrapper(Object newKey, TypeConverter newTypeConverter) {
	// Carries a key and its converter until addTypeConverter stores them in the mapping's
	// Hashtable. Neither may be null at that point, because Hashtable rejects nulls.
	key = newKey;
	converter = newTypeConverter;
}/**
 * Sets the converter property.
 */
public void setConverter(TypeConverter newTC) {converter = newTC;}
/**
 * Sets the key property.
 */
public void setKey(Object newKey) {key = newKey;}
/**
 * Obtains the converter property.
 */
public TypeConverter getConverter() {return converter;}
/**
 * Obtains the key.
 */
public Object getKey() {return key;}
}
