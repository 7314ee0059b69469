/*
 * Bean for the result of one member change inside a modifyMembers response, described to Axis as
 * the ModifyStatus XML type with the elements success, id and faultCode.
 * MappedSecureGroupSoapBindingStub copies each of the three into the client-package ModifyStatus
 * of the same shape. It also rebuilds the id as a client UniqueIdentifier.
 */
package cat.cis.tuf.webservices.group.soap;

/**
 * Outcome of one add or removal in modifyMembers: the member's id, whether it succeeded, and the
 * fault code when it did not.
 */
public class ModifyStatus implements java.io.Serializable {
    /**
     * The field is a primitive, so it reads false unless the response sets it.
     */
    private boolean success;
    /**
     * The type description allows this to arrive as nil. The mapping stub reads its type and
     * value, so any status passed to that stub must carry one.
     */
    private UniqueIdentifier id;
    private String faultCode;

    public ModifyStatus() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UniqueIdentifier getId() {
        return id;
    }

    public void setId(UniqueIdentifier id) {
        this.id = id;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ModifyStatus.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "ModifyStatus"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("success");
        elemField.setXmlName(new javax.xml.namespace.QName("", "success"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("id");
        elemField.setXmlName(new javax.xml.namespace.QName("", "id"));
        // The id element is typed as the service's own UniqueIdentifier, which
        // GroupSoapBindingStub registers, so it is deserialized into that bean.
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "UniqueIdentifier"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("faultCode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "faultCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
