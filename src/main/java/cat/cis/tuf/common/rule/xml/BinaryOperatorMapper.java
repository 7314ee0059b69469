package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.rule.BinaryOperator;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * Binary operator mapper implementation.
 */
public class BinaryOperatorMapper extends ReflectiveObjectMapper {

    /**
     * @param elementName the element name.
     * @param className the mapped class name.
     */
    public BinaryOperatorMapper(String elementName, String className) {
        super(elementName, className);
    }

    /**
     * @param elementName the element name.
     * @param className the mapped class name.
     * @param validator the validator.
     */
    public BinaryOperatorMapper(String elementName, String className, Validator validator) {
        super(elementName, className, validator);
    }

    /**
     * @param elementName the element name.
     * @param className the mapped class name.
     * @param methodName the mapped method name.
     */
    public BinaryOperatorMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    /**
     * @param elementName the element name.
     * @param className the mapped class name.
     * @param methodName the mapped method name.
     * @param validator the validator.
     */
    public BinaryOperatorMapper(String elementName, String className, String methodName, Validator validator) {
        super(elementName, className, methodName, validator);
    }

    /**
     * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(cat.cis.tuf.common.xml.ObjectProxy,
     *      cat.cis.tuf.common.xml.ValueWrapper)
     */
    public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper)
            throws XMLException {
        // The superclass builds the instance from the mapped class name. That class must be a
        // BinaryOperator, or the cast fails.
        BinaryOperator oper = (BinaryOperator) super.createObject(objectProxy, valueWrapper);
        // All child values collected in the wrapper become this operator's predicates.
        oper.setPredicates(valueWrapper.getWrapperValues());

        return oper;
    }
}
