/*
 * Bean that identifies one member, both in the add and remove lists of modifyMembers and in each
 * ModifyStatus. It is described to Axis as the UniqueIdentifier XML type, with a UniqueIdTypes
 * element and a string value. Both elements are nillable, so either property can come back null.
 */
package cat.cis.tuf.webservices.group.soap;

/**
 * Names a member for modifyMembers: the id type (CUPID or UID) and its value.
 */
public class UniqueIdentifier implements java.io.Serializable {
    /**
     * Typed by the service's UniqueIdTypes, which the group stub registers on its own. The mapping
     * stub converts this value across packages through its string value.
     */
    private UniqueIdTypes uniqueIdType;
    private String value;

    public UniqueIdentifier() {
    }

    public UniqueIdTypes getUniqueIdType() {
        return uniqueIdType;
    }

    public void setUniqueIdType(UniqueIdTypes uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UniqueIdentifier.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "UniqueIdentifier"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("uniqueIdType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "uniqueIdType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "UniqueIdTypes"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName("", "value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
