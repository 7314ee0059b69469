package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.rule.NotOperator;
import cat.cis.tuf.common.rule.Predicate;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * Mapper for the Not Operator.
 */
public class NotOperatorMapper extends ReflectiveObjectMapper {

    /**
     * @param elementName element name.
     * @param className mapped class name.
     */
    public NotOperatorMapper(String elementName, String className) {
        super(elementName, className);
    }

    /**
     * @param elementName element name.
     * @param className mapped class name.
     * @param validator the validator.
     */
    public NotOperatorMapper(String elementName, String className, Validator validator) {
        super(elementName, className, validator);
    }

    /**
     * @param elementName the element name.
     * @param className mapped class name.
     * @param methodName method name.
     */
    public NotOperatorMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    /**
     * @param elementName the element name.
     * @param className mapped class name.
     * @param methodName mapped method name.
     * @param validator the validator.
     */
    public NotOperatorMapper(String elementName, String className, String methodName,
            Validator validator) {
        super(elementName, className, methodName, validator);
    }

    /**
     * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(cat.cis.tuf.common.xml.ObjectProxy,
     *      cat.cis.tuf.common.xml.ValueWrapper)
     */
    public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper)
            throws XMLException {

        // The mapped class must be a NotOperator, or the cast fails.
        NotOperator oper = (NotOperator) super.createObject(objectProxy, valueWrapper);
        // Only the first child value is negated, and it must be a Predicate.
        oper.setPredicate((Predicate) valueWrapper.getFirstValue());

        return oper;
    }
}
