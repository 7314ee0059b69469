package cat.cis.tuf.webservices.group.client;

/**
 * Outcome of one add or removal: the member's id, whether it succeeded, and the fault code when it
 * did not.
 */
public class ModifyStatus implements java.io.Serializable {
    /** Field success */
    private boolean success;

    /** Field id */
    private UniqueIdentifier id;

    /** Field faultCode */
    private String faultCode;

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
}
