/*
 * Maps each "/pools/poolname" XML element to a config Pool named by its "value" attribute; the
 * mapper is registered with method "add", and Pool.add prefixes each child Attribute's key with
 * that name.
 */
package cat.cis.tuf.common.pool.config;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class PoolMapper extends ReflectiveObjectMapper {
	/**
	 * Constructor.
	 *
	 * @param elementName java.lang.String
	 * @param className java.lang.String
	 * @param methodName java.lang.String
	 */
	public PoolMapper(String elementName, String className, String methodName) {
		super(elementName, className, methodName);
	}
	/**
	 * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(ObjectProxy, ValueWrapper)
	 */
	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException {
	    Pool wrapper = new Pool();
	    // A null name would make every child key start with "null.".
	    wrapper.setName(proxy.getAttributeWrapper().getValue("value"));
	    return wrapper;
	}
}
