/*
 * Bean for the outcome of a cws account request, carried as the Response XML type through a static
 * Axis type description. It has two elements: an xsd:boolean flag that is not nillable and a
 * nillable xsd:string fault code.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * Result of a cws account request: whether it succeeded, and the fault code when it did not.
 */
public class Response implements java.io.Serializable {
    /**
     * The field is a primitive, so a new Response reads false until success is set.
     */
    private boolean success;
    private String faultCode;

    public Response() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Response.class);

    static {
        // success gets no nillable flag because a primitive boolean cannot hold nil. faultCode can
        // be nil, and then it stays null.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.cws.directory.webservices.tuf.cis.cat", "Response"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("success");
        elemField.setXmlName(new javax.xml.namespace.QName("", "success"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
