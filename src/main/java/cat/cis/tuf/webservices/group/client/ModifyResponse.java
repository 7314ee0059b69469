package cat.cis.tuf.webservices.group.client;

/**
 * Result of modifyMembersMapped: an overall success flag plus one status per add and per removal.
 * GroupWebServiceClient builds its fault message from these arrays only when success is false.
 */
public class ModifyResponse implements java.io.Serializable {
    /** Field success */
    private boolean success;

    /** Field addStatuses */
    private ModifyStatus[] addStatuses;

    /** Field removeStatuses */
    private ModifyStatus[] removeStatuses;

    /**
     * Gets the success value for this ModifyResponse.
     *
     * @return success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Sets the success value for this ModifyResponse.
     *
     * @param success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Gets the addStatuses value for this ModifyResponse.
     *
     * @return addStatuses
     */
    public ModifyStatus[] getAddStatuses() {
        return addStatuses;
    }

    /**
     * Sets the addStatuses value for this ModifyResponse.
     *
     * @param addStatuses
     */
    public void setAddStatuses(ModifyStatus[] addStatuses) {
        this.addStatuses = addStatuses;
    }

    /**
     * Needs a non-null array and an index from 0 to length - 1. Otherwise it throws
     * NullPointerException or ArrayIndexOutOfBoundsException.
     */
    public ModifyStatus getAddStatuses(int i) {
        return this.addStatuses[i];
    }

    /**
     * Replaces an element in place; the array never grows.
     */
    public void setAddStatuses(int i, ModifyStatus _value) {
        this.addStatuses[i] = _value;
    }

    /**
     * Gets the removeStatuses value for this ModifyResponse.
     *
     * @return removeStatuses
     */
    public ModifyStatus[] getRemoveStatuses() {
        return removeStatuses;
    }

    /**
     * Sets the removeStatuses value for this ModifyResponse.
     *
     * @param removeStatuses
     */
    public void setRemoveStatuses(ModifyStatus[] removeStatuses) {
        this.removeStatuses = removeStatuses;
    }

    public ModifyStatus getRemoveStatuses(int i) {
        return this.removeStatuses[i];
    }

    /**
     * Has the same bounds and null rules as the indexed add setter.
     */
    public void setRemoveStatuses(int i, ModifyStatus _value) {
        this.removeStatuses[i] = _value;
    }
}
