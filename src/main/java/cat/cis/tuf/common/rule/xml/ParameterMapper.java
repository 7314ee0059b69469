/*
 * Maps a parameter element under an operand: it creates an empty Parameter that collects a name
 * and value from child elements, then passes that pair to the enclosing operand.
 */
package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.rule.AbstractOperand;
import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * Mapper for a rule parameter.
 */
public class ParameterMapper extends AbstractMapper {

    /**
     * @param elementName element name.
     */
    public ParameterMapper(String elementName) {
        super(elementName);
    }

    /**
     * @param elementName element name.
     * @param validator the validator.
     */
    public ParameterMapper(String elementName, Validator validator) {
        super(elementName, validator);
    }

    /**
     * @see cat.cis.tuf.common.xml.AbstractMapper#createObject(cat.cis.tuf.common.xml.ObjectProxy,
     *      cat.cis.tuf.common.xml.ValueWrapper)
     */
    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        // The proxy and values are ignored; the name and value are set afterwards by the String
        // mappers for the name and value child elements.
        return new Parameter();
    }

    /**
     * @see cat.cis.tuf.common.xml.AbstractMapper#setElementValue(java.lang.Object,
     *      java.lang.Object, int)
     */
    public void setElementValue(Object target, Object value, int requestId) throws XMLException {
        // The target must be an AbstractOperand and the value a Parameter, or the casts throw
        // ClassCastException. Only the name and value strings reach addParameter, not the
        // Parameter itself.
        AbstractOperand oper = (AbstractOperand) target;
        Parameter param = (Parameter) value;
        oper.addParameter(param.getName(), param.getValue());
    }
}
