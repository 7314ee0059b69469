/*
 * Serializable bean carrying one LDAP attribute name, together with the Axis type description that
 * writes its ldapName property as an xsd:string element named ldapName under the Attribute type of
 * the cws types namespace.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * A directory attribute as the cws service names it: its LDAP name.
 */
public class Attribute implements java.io.Serializable {
    private String ldapName;

    public Attribute() {
    }

    public String getLdapName() {
        return ldapName;
    }

    public void setLdapName(String ldapName) {
        this.ldapName = ldapName;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Attribute.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "Attribute"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ldapName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ldapName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable lets the element carry xsi:nil, which is how a null ldapName is written.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
