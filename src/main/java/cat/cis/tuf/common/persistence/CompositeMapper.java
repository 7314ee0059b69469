package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * A wrapper class to set the name on a composite reflectively.
 */
public class CompositeMapper extends ReflectiveObjectMapper {
/**
 * Constructor.
 */
public CompositeMapper(String a_xpath, String a_objectClassname, String a_addMethodName) {super(a_xpath, a_objectClassname, a_addMethodName);}
/**
 * Creates a new Composite instance.
 */
public Object createObject(ObjectProxy a_proxy, ValueWrapper a_values) throws XMLException {
	// The superclass builds the instance, then the element's name attribute is copied onto it.
	// Every class given to this mapper must therefore extend Composite.
	Object obj = super.createObject(a_proxy, a_values);
	((Composite) obj).setName(a_proxy.getAttributeWrapper().getValue("name"));
	return obj;
}
}
