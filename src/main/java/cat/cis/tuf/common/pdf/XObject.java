package cat.cis.tuf.common.pdf;

/**
 * The XObject class provides a simple wrapper for XObjects.
 * <p>
 * <b>REFERENCES</b><ul>
 *   <li>PDF Reference</li>
 * </ul></p>
 * <p>
 *   <b>SEE</b><ul>
 *   <li>Form</li>
 * </ul></p>
 */
public abstract class XObject extends Stream {

    /**
     * Construct an XObject.
     *
     * @param document Unused.
     */
    public XObject( Document document ) {
        this();
    }

    /**
     * Construct an XObject.
     */
    public XObject() {
        // Every XObject is typed with the XOBJECT name.
        super(Name.XOBJECT);
    }

    /**
     * Get the name of the XObject added to the resource dictionary.
     *
     * @return The name of the XObject added to the dictionary.
     * @see #setName
     */
    public String getName() {
        // Null until setName is called. The cast expects the attribute to be a String, which
        // setName stores.
        return (String) getAttribute( Name.NAME );
    }

    /**
     * Set the name for identifying the XObject in the resource dictionary.
     *
     * @param name The resource name of the XObject.
     * @see #getName
     */
    public void setName( String name ) {
        // Stored as an attribute of this object.
        setAttribute( Name.NAME, name );
    }
}
