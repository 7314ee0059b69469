package cat.cis.tuf.webservices.directory.cws.client;

/**
 * Result of a CWS account request: whether it succeeded, and the fault code when it did not.
 */
public class Response implements java.io.Serializable {
    /** Field success */
    private boolean success;

    /** Field faultCode */
    private String faultCode;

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
}
