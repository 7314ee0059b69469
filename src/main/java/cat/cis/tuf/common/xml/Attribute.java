package cat.cis.tuf.common.xml;

/**
 * This class contains all the information for an Attribute found in an XML file. All the member
 * variables are private, but accessible through the protected getName(), getType() and
 * getValue() methods.
 *
 * <p>This class is an internal immutable holder class for attribute values.
 * 
 */
public class Attribute {
    private String name;
    private String type;
    private String value;

    /**
     * This constructor simply provides a way to assign an initial value to all of
     * an Attribute's member variables.
     *
     * @param name  The name of the attribute.
     * @param type  The type of the attribute.
     * @param value The value of the attribute.
     */
    protected Attribute(String name, String type, String value) {
        // The setters are private and only called here, so an Attribute never changes after
        // construction.
        setName(name);
        setType(type);
        setValue(value);
    }

    /**
     * This method returns the name of the Attribute.
     *
     * @return The name of the attribute.
     */
    protected String getName() {
        // The getters are protected, so only this package and subclasses can read the fields.
        return name;
    }

    /**
     * This method returns the type of the Attribute.
     *
     * @return The type of the attribute.
     */
    protected String getType() {
        return type;
    }

    /**
     * This method returns the value of the Attribute.
     *
     * @return The value of the attribute.
     */
    protected String getValue() {
        return value;
    }

    /**
     * This method sets the name of the Attribute.
     *
     * @param newName The new name to set.
     */
    private void setName(String newName) {
        this.name = newName;
    }

    /**
     * This method sets the type of the Attribute.
     *
     * @param newType The new type to set.
     */
    private void setType(String newType) {
        this.type = newType;
    }

    /**
     * This method sets the value of the Attribute.
     *
     * @param newValue The new value to set.
     */
    private void setValue(String newValue) {
        this.value = newValue;
    }
    
}
