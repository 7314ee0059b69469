package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.xml.AttributeWrapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * A mapper that creates instances of classes based on attributes.
 */
public class ClassAttributeMapper extends ReflectiveObjectMapper {

    private final String defaultClassName;

    /**
     * @param elementName the element name.
     * @param className the default class name. This value may be null.
     */
    public ClassAttributeMapper(String elementName, String className) {
        super(elementName, className);
        this.defaultClassName = className;
    }

    /**
     * @param elementName the element name.
     * @param className the default class name. This value may be null.
     * @param validator the validator. This value may be null.
     */
    public ClassAttributeMapper(String elementName, String className, Validator validator) {
        super(elementName, className, validator);
        this.defaultClassName = className;
    }

    /**
     * @param elementName the element name.
     * @param className the default class name. This value may be null.
     * @param methodName the method name. This value may be null.
     */
    public ClassAttributeMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
        this.defaultClassName = className;
    }

    /**
     * @param elementName the element name.
     * @param className the default class name. This value may be null.
     * @param methodName the method name. This value may be null.
     * @param validator the validator. This value may be null.
     */
    public ClassAttributeMapper(String elementName, String className, String methodName,
            Validator validator) {
        super(elementName, className, methodName, validator);
        this.defaultClassName = className;
    }

    /**
     * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(cat.cis.tuf.common.xml.ObjectProxy,
     *      cat.cis.tuf.common.xml.ValueWrapper)
     */
    public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper)
            throws XMLException {

        // A class attribute on the element overrides the configured default class. When the
        // attribute is absent, the default is used, and it may be null.
        String className = getClassName(objectProxy.getAttributeWrapper());

        if (className != null) {
            // This changes the mapper itself. Later elements handled by this same mapper without a
            // class attribute are reset to the configured default class.
            setClassName(className);
        } else {
            setClassName(defaultClassName);
        }

        return super.createObject(objectProxy, valueWrapper);
    }

    /**
     * Gets the class name.
     * @param attributes the wrapper.
     * @return the class name.
     */
    protected String getClassName(AttributeWrapper attributes) {
        // Subclasses can override this to read the class name from another attribute.
        return attributes.getValue("class");
    }

}
