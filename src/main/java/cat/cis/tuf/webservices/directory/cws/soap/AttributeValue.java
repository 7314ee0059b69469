/*
 * Bean pairing an Attribute key with a string array of values, plus the Axis type description that
 * serializes it. The key is written through Attribute's own type, and the values as xsd:string
 * elements that may be left out.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * An attribute with its values. An empty values array stands for an attribute with no value.
 */
public class AttributeValue implements java.io.Serializable {
    private Attribute key;
    private String[] values;

    public AttributeValue() {
    }

    public Attribute getKey() {
        return key;
    }

    public void setKey(Attribute key) {
        this.key = key;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * Reads one element directly from the array, so values must be non-null and i must be within
     * its bounds, or a NullPointerException or ArrayIndexOutOfBoundsException is thrown.
     */
    public String getValues(int i) {
        return values[i];
    }

    /**
     * Writes into the existing array in place without growing it, under the same preconditions as
     * getValues(int).
     */
    public void setValues(int i, String value) {
        this.values[i] = value;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AttributeValue.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "AttributeValue"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("key");
        elemField.setXmlName(new javax.xml.namespace.QName("", "key"));
        // The key element uses the Attribute XML type in the same namespace, so it is serialized
        // by the mapping registered for Attribute.
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "Attribute"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("values");
        elemField.setXmlName(new javax.xml.namespace.QName("", "values"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the element be absent from the XML, leaving the field null.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
