package cat.cis.tuf.common.xml;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

/**
 * This class wraps an Attributes object from SAX so that we can keep track of the Attributes in
 * a non-volitile way during the XML parsing process.
 *
 * <p>SAX requires that you do not modify the Attributes Object passed in or the reference
 * inside of it as it is assumed to be a volitile object.  However, we need to maintain this
 * volitile object state as we're passing it down a chain of Mappers at various levels of the
 * elements nested within each other.  This wrapper breaks that dependency by copying the
 * attributes.
 */
public class AttributeWrapper implements Attributes {
    /**
     * The copied Attribute objects are owned by this wrapper. The SAX Attributes object is read
     * only during construction and never kept.
     */
    private ArrayList attributes = new ArrayList();
    /**
     * The length is stored separately from the list. It is set once from the SAX count and always
     * equals the number of copied entries.
     */
    private int length = 0;

    /**
     * This constructor extracts the Attribute objects from the
     * SAX Attributes object we are given.
     *
     * @param attributes The list of attributes from a SAX parsing event.
     */
    protected AttributeWrapper(Attributes attributes) {
        // The copy must be made during construction, because SAX may reuse or change its
        // Attributes object after the event returns.
        populateAttributes(attributes);
    }

    /**
     * This method adds an Attribute to the list of Attributes.
     *
     * @param attrib A new Attribute to add to the list.
     */
    private void addAttribute(Attribute attrib) {
        getAttributes().add(attrib);
    }

    /**
     * This method returns an Attribute based on its Index.
     *
     * @param index The index of the desired Attribute.
     * @return The desired Attribute, or null if no attribute belongs at that index.
     */
    private Attribute getAttribute(int index) {
        Attribute attrib = null;

        try {
            // Any out-of-range index, including a negative one, yields null instead of an
            // exception. The public index getters rely on this.
            attrib = (Attribute) getAttributes().get(index);
        } catch (IndexOutOfBoundsException e) {
            attrib = null;
        }
        return attrib;
    }

    /**
     * This method returns an Attribute based on its name.
     *
     * @param name The name of the desired Attribute.
     * @return The desired Attribute, or null if no attribute belongs to the node.
     */
    private Attribute getAttribute(String name) {
        // The scan is linear and case-sensitive, and the first match wins if names repeat. Names
        // are the SAX local names copied in populateAttributes.
        Iterator iter = getAttributes().iterator();
        Attribute attrib = null;

        while (iter.hasNext()) {
            attrib = (Attribute) iter.next();

            if (attrib.getName().equals(name)) {
                return attrib;
            }
        }
        return null;
    }

    /**
     * This method returns the list of Attributes for an AttributeWrapper.
     *
     * @return The list of Attributes.
     */
    private ArrayList getAttributes() {
        return this.attributes;
    }

    /**
     * This method returns the number of Attributes in the list of Attributes.
     *
     * @return The number of Attributes in the list of Attributes.
     */
    public int getLength() {
        return length;
    }

    /**
     * Local names are not supported by this wrapper.
     *
     * @param index The index of the desired Attribute.
     * @return null
     */
    public String getLocalName(int index) {
        // Local and qualified names always come back null. Look attributes up by index through
        // getName(int), or by name through getValue(String) and getType(String).
        return null;
    }

    /**
     * This method returns the name of the Attribute corresponding to
     * the specified Index value.
     *
     * @param index Index The index of the desired Attribute.
     * @return The name of the desired Attribute, or null if no Attribute belongs
     * at that Index.
     */
    public String getName(int index) {
        // The same null-on-missing rule applies to getType(int) and getValue(int).
        Attribute attrib = getAttribute(index);

        if (attrib == null) {
            return null;
        }

        return attrib.getName();
    }

    /**
     * Qualified names are not supported by this wrapper.
     *
     * @param index The index of the desired Attribute.
     * @return null
     */
    public String getQName(int index) {
        return null;
    }

    /**
     * This method returns the type of the Attribute found at the specified
     * Index value.
     *
     * @param index The index of the desired Attribute.
     * @return The type of the desired Attribute, or null if no Attribute belongs
     * at that index.
     */
    public String getType(int index) {
        Attribute attrib = getAttribute(index);

        if (attrib == null) {
            return null;
        }

        return attrib.getType();
    }

    /**
     * This method returns the type of the Attribute with the specified name
     * value.
     *
     * @param name The name of the desired Attribute.
     * @return The type of the desired Attribute, or null if no Attribute matches
     * the specified name.
     */
    public String getType(String name) {
        Attribute attrib = getAttribute(name);

        if (attrib == null) {
            return null;
        }

        return attrib.getType();
    }

    /**
     * This method does nothing because its purpose is to extract the type of the
     * Attribute corresponding to the specified Namespace URI and local name values.
     * Though namespace capability is supported by the parser, its use is not officially
     * allowed, making this method unnecessary.
     *
     * @param uri The URI of the desired Attribute.
     * @param localName The local name of the desired Attribute.
     * @return null
     */
    public String getType(String uri, String localName) {
        // Namespace-based lookups always return null, whatever arguments are passed.
        return null;
    }

    /**
     * This method does nothing because its purpose is to extract the Namespace
     * URI of the Attribute corresponding to the specified Index value.
     * Though namespace capability is supported by the parser, its use is not officially
     * allowed, making this method unnecessary.
     *
     * @param index The index of the desired Attribute.
     * @return null
     */
    public String getURI(int index) {
        return null;
    }

    /**
     * This method returns the value of the Attribute corresponding to the
     * specified Index value.
     *
     * @param index The index of the desired Attribute.
     * @return The value of the desired Attribute, or null if no Attribute belongs
     * at that index.
     */
    public String getValue(int index) {
        Attribute attrib = getAttribute(index);

        if (attrib == null) {
            return null;
        }

        return attrib.getValue();
    }

    /**
     * This method returns the value of the Attribute corresponding to the
     * specified name.
     *
     * @param name The name of the desired Attribute.
     * @return The value of the desired Attribute, or null if no Attribute matches
     * the specified name.
     */
    public String getValue(String name) {
        Attribute attrib = getAttribute(name);

        if (attrib == null) {
            return null;
        }

        return attrib.getValue();
    }

    /**
     * This method does nothing because its purpose is to extract the value of the
     * Attribute corresponding to the specified Namespace URI and local name values.
     * Though namespace capability is supported by the parser, its use is not officially
     * allowed, making this method unnecessary.
     *
     * @param uri The URI of the desired Attribute.
     * @param localName The local name of the desired Attribute.
     * @return null
     */
    public String getValue(String uri, String localName) {
        return null;
    }

    /**
     * This method populates the list of Attributes from old objects into
     * new ones that persist the new information.
     *
     *
     * @param attributes List of Attributes from the SAX parser that might otherwise be volatile in future calls.
     */
    private void populateAttributes(Attributes attributes) {
        int i = 0;

        // The length must be set before the loop, because the loop bound reads getLength.
        setLength(attributes.getLength());

        for (i = 0; i < getLength(); i++) {
            // Each entry stores the SAX local name, so lookups by name match the local name rather
            // than the qualified name.
            addAttribute(new Attribute(attributes.getLocalName(i), attributes.getType(i), attributes.getValue(i)));
        }
    }

    /**
     * This method sets the list of Attributes for an AttributeWrapper.
     *
     * @param newAttributes The list of Attributes to set for an AttributeWrapper.
     */
    private void setAttributes(ArrayList newAttributes) {
        this.attributes = newAttributes;
    }

    /**
     * This method sets the number of Attributes in the list of Attributes.
     *
     * @param newLength The new number of Attributes in the list of Attributes.
     */
    private void setLength(int newLength) {
        this.length = newLength;
    }

    /**
     * This method does nothing because its purpose to extract the index of the
     * Attribute corresponding the specified qualified name is unnecessary since
     * qualified names are not needed under normal circumstances.
     *
     * @param qName The qualified name of the desired Attribute.
     * @return zero - There is no need for the index value to be extracted under any normal circumstance.
     */
    public int getIndex(String qName) { return 0; }

    /**
     * This method does nothing because its purpose is to extract the index of
     * the Attribute corresponding to the specified Namespace URI and local name values.
     * Though namespace capability is supported by the parser, its use is not officially
     * allowed, making this method unnecessary.
     *
     * @param uri The URI of the desired Attribute.
     * @param localName The local name of the desired Attribute.
     * @return zero - There is no need for the index value to be extracted under any normal circumstance.
     */
    public int getIndex(String uri, String localName) {return 0;}
}
