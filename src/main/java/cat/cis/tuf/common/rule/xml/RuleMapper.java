package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.rule.Predicate;
import cat.cis.tuf.common.rule.Rule;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * Mapper for a rule definition.
 */
public class RuleMapper extends ReflectiveObjectMapper {

    /**
     * Default rule mapper constructor.
     * @param elementName rule element name.
     * @param className mapped class name.
     */
    public RuleMapper(String elementName, String className) {
        super(elementName, className);
    }

    /**
     * @param elementName rule element name.
     * @param className mapped class name.
     * @param methodName mapped method name.
     */
    public RuleMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    /**
     * @param elementName the element name.
     * @param className mapped class name.
     * @param methodName mapped method name.
     * @param validator the validator.
     */
    public RuleMapper(String elementName, String className, String methodName, 
            Validator validator) {
        super(elementName, className, methodName, validator);
    }

    /**
     * @param elementName the element name.
     * @param className mapped class name.
     * @param validator the validator.
     */
    public RuleMapper(String elementName, String className, Validator validator) {
        super(elementName, className, validator);
    }

    /**
     * @see cat.cis.tuf.common.xml.ReflectiveObjectMapper#createObject(cat.cis.tuf.common.xml.ObjectProxy,
     *      cat.cis.tuf.common.xml.ValueWrapper)
     */
    public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper)
            throws XMLException {
        // The mapped class must be Rule or a subclass of it.
        Rule rule = (Rule) super.createObject(objectProxy, valueWrapper);
        // The first child value becomes the rule's predicate and must be a Predicate.
        rule.setPredicate((Predicate) valueWrapper.getFirstValue());

        return rule;
    }
}
