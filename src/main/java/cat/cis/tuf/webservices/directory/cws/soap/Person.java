/*
 * Bean for a person record of the cws SOAP service. It holds five string properties, and a static
 * Axis type description binds each one to an unqualified XML element of the same name in the
 * service's Person type. Axis uses getTypeDesc and the getters and setters to serialize and
 * deserialize the bean.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * A person as the cws service returns it.
 */
public class Person implements java.io.Serializable {
    /**
     * Each property name must match an entry in the fields list of the static block, because the
     * type description finds the accessors by name.
     */
    private String CUPID;
    private String DN;
    private String emailId;
    private String logonId;
    private String name;

    public Person() {
    }

    public String getCUPID() {
        return CUPID;
    }

    public void setCUPID(String CUPID) {
        this.CUPID = CUPID;
    }

    public String getDN() {
        return DN;
    }

    public void setDN(String DN) {
        this.DN = DN;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getLogonId() {
        return logonId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Person.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "Person"));
        // Every element is a nillable xsd:string, so any of the five may arrive as nil and leave
        // its property null. A new Person also starts with all five null.
        String[] fields = {"CUPID", "DN", "emailId", "logonId", "name"};
        for (int i = 0; i < fields.length; i++) {
            org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
            elemField.setFieldName(fields[i]);
            elemField.setXmlName(new javax.xml.namespace.QName("", fields[i]));
            elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
            elemField.setNillable(true);
            typeDesc.addFieldDesc(elemField);
        }
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
