package cat.cis.tuf.common.xml;

public abstract class AbstractMapper implements ElementMapper {
    private String elementName;
    /**
     * Static fields are initialized when the class loads, before any instance field.
     * DEFAULT_VALIDATOR is therefore already set when this initializer runs, despite the
     * declaration order.
     */
    private Validator validator = DEFAULT_VALIDATOR;
    private static final Validator DEFAULT_VALIDATOR = new DefaultValidator();

    /**
     * Constructs an AbstractMapper for the specified element name.
     * The default validator will be used for this Mapper.
     *
     * @param elementName The element name to be mapped.
     */
    public AbstractMapper(String elementName) {
        // The default validator accepts every child without checks.
        setElementName(elementName);
    }

    /**
     * Constructs an AbstractMapper for the specified element name.
     * The specified validator will be used for this Mapper.
     *
     * @param  elementName The element name to be mapped.
     * @param validator The validator to be used with this Mapper.
     */
    public AbstractMapper(String elementName, Validator validator) {
        setElementName(elementName);
        setValidator(validator);
    }

   /**
     * Returns the element name that this mapper handles.
     *
     * @return The element name that this mapper handles.
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * Returns the validator assigned to this Mapper.
     *
     * @return The validator assigned to this Mapper.
     */
    public Validator getValidator() {
        return validator;
    }

    /**
     * A quick-n-dirty convenience method for determining how
     * and when this ElementMapper impl should actually be used
     * by the framework.  The implementor should return true
     * if this ElementMapper knows what to do when given the following
     * information from the framework.
     *
     *
     * @param tagName The name of the current element the SAX parser is processing.
     * @param attributes The set of attributes belonging to the element.
     * @param requestId The id of the current request, used for debugging.
     * @return True if this ElementMapper expects to be used for the given
     * elementName.
     */
    public boolean isElementHandler(String tagName, AttributeWrapper attributes, int requestId) {
        boolean handler = false;

        // The match is exact and case-sensitive on the tag name alone; attributes and requestId
        // are ignored. A null element name throws NullPointerException here.
        if (getElementName().equals(tagName)) {
            handler = true;      // This object can "handle" this element if its expecting to see it.
        }
        return handler;
    }

    /**
     * Sets the element name that this mapper will handle.
     *
     * @param newElementName The new name of the element this Mapper will handle.
     */
    private void setElementName(String newElementName) {
        this.elementName = newElementName;
    }

    /**
     * Sets the validator that this Mapper will use.
     *
     * @param newValidator The new Validator to set.
     */
    public void setValidator(Validator newValidator) {
        // This is public and can replace the validator after construction. A null validator makes
        // BranchMappingStrategy throw when it validates a child handled by this mapper.
        this.validator = newValidator;
    }
}
