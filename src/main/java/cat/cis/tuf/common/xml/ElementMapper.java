package cat.cis.tuf.common.xml;

/**
 * <code>ElementMapper</code> impls should be able to create Objects
 * from Values given by SAX during parsing and then set those objects
 * into member fields of parent objects. In standard practice,
 * each ElementMapper instance handles a single element.
 *
 */
public interface ElementMapper {
    /**
     * ElementMappers are responsible for creating objects of the type they're configured
     * to create (created object can be as simple as a String).  At the time the createObject()
     * is called, the ValueWrapper argument will contain all the Values of all it's child elements
     * (each Value contains a name in addition to its value).
     * You can obtain the AttributeWrapper corresponding to the element in question from the
     * <code>proxy</code> argument.
     *
     * @param proxy      The proxy object wrapping the child mapper's <code>Object</code>
     * @param createArgs The ValueWrapper containing a list of all Values mapped to the children elements
     * of the element this ElementMapper handles. If no children Values existed for this level
     * in the hierarchy, this should be empty, but not null
     */
    public abstract Object createObject(ObjectProxy proxy, ValueWrapper createArgs) throws XMLException;

    /**
     * Returns the element name that this mapper handles.
     *
     * @return The element name that this mapper handles.
     */
    public abstract String getElementName();

    /**
     * Returns the object that validates the data for this
     * mapper.
     *
     * @return The Validator for this mapper.
     */
    public abstract Validator getValidator();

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
    public abstract boolean isElementHandler(String tagName, AttributeWrapper attributes, int requestId);

    /**
     * Sets the child object created by this ElementMapper into its parent object.
     *
     * @param parent The object into which this ElementMapper is to set <code>child</code>.
     * @param child The actual object that corresponds to the element handled by the implementing
     * ElementMapper.
     * @param requestId The id of the current request, used for debugging.
     */
    public abstract void setElementValue(Object parent, Object child, int requestId) throws XMLException;
}
