/*
 * Overrides createObject to build an Attribute for each matched XML element, taking the key from
 * the element's qualified name and the value from its "value" attribute.
 */
package cat.cis.tuf.common.pool.config;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class AttributeMapper extends ReflectiveObjectMapper {
	/** 
	 * @param elementName
	 * @param className
	 * @param methodName
	 * @param validator
	 */
	public AttributeMapper(
		String elementName,
		String className,
		String methodName,
		Validator validator) {
		super(elementName, className, methodName, validator);
	}

	/** 
	 * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(ObjectProxy, ValueWrapper)
	 */
	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException {
	    Attribute wrapper = new Attribute();
	    // setKey strips the "/pools/" and "poolname/" prefixes and turns the remaining slashes
	    // into dots.
	    wrapper.setKey(proxy.getQualifiedName());
	    wrapper.setValue(proxy.getAttributeWrapper().getValue("value"));
	    return wrapper;
	}

}
