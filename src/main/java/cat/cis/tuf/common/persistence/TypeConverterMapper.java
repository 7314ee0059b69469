package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * A wrapper class to configure the PersistenceObjectMapping class reflectively.
 */
public class TypeConverterMapper extends ReflectiveObjectMapper {
/**
 * Constructor.
 */
public TypeConverterMapper(String a_xpath, String a_objectClassname, String a_addMethodName) {super(a_xpath, a_objectClassname, a_addMethodName);}
/**
 * Creates a new TypeConverterWrapper.  If the TypeConverter is not a valid class, an exception is thrown.
 * @param a_proxy the proxy holding the element attributes
 * @param a_values the element values
 * @return the TypeConverterWrapper
 * @exception cat.cis.tuf.common.xml.XMLException
 */
public Object createObject(ObjectProxy a_proxy, ValueWrapper a_values) throws XMLException {
	TypeConverterWrapper wrapper = new TypeConverterWrapper();
	try {
		// The value attribute must name a TypeConverter class with an accessible no-argument
		// constructor. A missing class, a failed construction or a wrong type is rethrown as an
		// XMLException.
		String cls = a_proxy.getAttributeWrapper().getValue("value");
		TypeConverter conv = (TypeConverter) Class.forName(cls).newInstance();
		wrapper.setConverter(conv);
	}
	catch (Exception e) {
		throw new XMLException(e);
	}
	// The name attribute becomes the key as a String. A converter is found only by a key equal to
	// that String.
	wrapper.setKey(a_proxy.getAttributeWrapper().getValue("name"));
	return wrapper;
}
}
