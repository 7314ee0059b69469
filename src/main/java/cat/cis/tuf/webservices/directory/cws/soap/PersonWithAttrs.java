/*
 * Bean that pairs a cws Person with an array of AttributeValue entries, so it can travel as the
 * PersonWithAttrs XML type through a static Axis type description. The person element is nillable.
 * The attributes element is optional and is typed by its item type, AttributeValue, and indexed
 * accessors read and write single items next to the whole-array ones.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * A person found by getPeopleDetails, with the attribute values that were asked for.
 */
public class PersonWithAttrs implements java.io.Serializable {
    private Person person;
    private AttributeValue[] attributes;

    public PersonWithAttrs() {
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public AttributeValue[] getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeValue[] attributes) {
        this.attributes = attributes;
    }

    /**
     * The index must lie between 0 and length-1 of the current array, and a null array throws
     * NullPointerException.
     */
    public AttributeValue getAttributes(int i) {
        return attributes[i];
    }

    /**
     * Writes into the existing array and never grows it, so setAttributes(array) must first supply
     * one that is long enough; for example, length 3 allows i from 0 to 2.
     */
    public void setAttributes(int i, AttributeValue value) {
        this.attributes[i] = value;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PersonWithAttrs.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "PersonWithAttrs"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("person");
        elemField.setXmlName(new javax.xml.namespace.QName("", "person"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "Person"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("attributes");
        elemField.setXmlName(new javax.xml.namespace.QName("", "attributes"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "AttributeValue"));
        // minOccurs 0 lets the attributes element be absent altogether, and in that case the field
        // stays null.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
