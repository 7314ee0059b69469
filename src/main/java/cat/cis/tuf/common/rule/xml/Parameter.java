package cat.cis.tuf.common.rule.xml;

/**
 * A name/value pair read from a parameter element of an operand. ParameterMapper creates it, the
 * name and value child elements fill it through the public setters, and its pair is added to the
 * enclosing operand.
 */
public class Parameter {

    private String name;

    private String value;

    /**
     * @return the parameter name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param newName the parameter name.
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * @return the parameter value.
     */
    public String getValue() {
        return value;
    }

    /**
     * @param newValue the parameter value.
     */
    public void setValue(String newValue) {
        value = newValue;
    }
}
