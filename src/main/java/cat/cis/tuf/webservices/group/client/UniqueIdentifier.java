package cat.cis.tuf.webservices.group.client;

/**
 * Pairs an id type with its value. Fault messages print it as "type=value", for example
 * "CUPID=123".
 */
public class UniqueIdentifier implements java.io.Serializable {
    /** Field uniqueIdType */
    private UniqueIdTypes uniqueIdType;

    /** Field value */
    private String value;

    /**
     * Gets the uniqueIdType value for this UniqueIdentifier.
     * 
     * @return uniqueIdType
     */
    public UniqueIdTypes getUniqueIdType() {
        // May be null until set, and the fault message reads it without a check.
        return uniqueIdType;
    }


    /**
     * Sets the uniqueIdType value for this UniqueIdentifier.
     * 
     * @param uniqueIdType
     */
    public void setUniqueIdType(UniqueIdTypes uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }


    /**
     * Gets the value value for this UniqueIdentifier.
     * 
     * @return value
     */
    public String getValue() {
        return value;
    }


    /**
     * Sets the value value for this UniqueIdentifier.
     * 
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
