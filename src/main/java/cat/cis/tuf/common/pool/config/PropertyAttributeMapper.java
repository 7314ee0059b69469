/*
 * Builds Attribute objects from XML through the reflective mapper and rewrites each key so that it
 * carries the element's parent path and its "name" attribute. The constructors only pass their
 * arguments on to ReflectiveObjectMapper.
 */
package cat.cis.tuf.common.pool.config;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class PropertyAttributeMapper extends ReflectiveObjectMapper {
    public PropertyAttributeMapper(String elementName, String className) {
        super(elementName, className);
    }

    public PropertyAttributeMapper(String elementName, String className, Validator validator) {
        super(elementName, className, validator);
    }

    public PropertyAttributeMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    public PropertyAttributeMapper(String elementName, String className, String methodName, Validator validator) {
        super(elementName, className, methodName, validator);
    }

    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        Attribute wrapper = (Attribute) values.getFirstValue();
        String qualifiedName = proxy.getQualifiedName();
        // parent path + "/" + value of the "name" attribute + "/" + key without its first dotted prefix
        String propName = qualifiedName.substring(0, qualifiedName.lastIndexOf("/"));
        propName += "/" + proxy.getAttributeWrapper().getValue("name") + "/"
                + wrapper.getKey().substring(wrapper.getKey().indexOf(".") + 1);
        // The first value is changed in place, and that same object is returned.
        wrapper.setKey(propName);

        return wrapper;
    }
}
