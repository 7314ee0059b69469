/*
 * Bean returned by modifyMembers, holding an overall success flag and one status array each for
 * the requested adds and removes. Axis converts it to and from XML through the static TypeDesc,
 * which getSerializer and getDeserializer pass to the bean serializer classes. equals and hashCode
 * are synchronized and use per-instance flags so that a call that comes back to the same object
 * during comparison or hashing does not recurse without end.
 */
package cat.cis.tuf.webservices.group.soap;

public class ModifyResponse implements java.io.Serializable {
    private boolean success;
    private ModifyStatus[] addStatuses;
    private ModifyStatus[] removeStatuses;

    public ModifyResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ModifyStatus[] getAddStatuses() {
        return addStatuses;
    }

    public void setAddStatuses(ModifyStatus[] addStatuses) {
        this.addStatuses = addStatuses;
    }

    /**
     * Indexed access throws if the array is null or the index is outside its length; the setter
     * never grows the array.
     */
    public ModifyStatus getAddStatuses(int i) {
        return addStatuses[i];
    }

    public void setAddStatuses(int i, ModifyStatus value) {
        this.addStatuses[i] = value;
    }

    public ModifyStatus[] getRemoveStatuses() {
        return removeStatuses;
    }

    public void setRemoveStatuses(ModifyStatus[] removeStatuses) {
        this.removeStatuses = removeStatuses;
    }

    public ModifyStatus getRemoveStatuses(int i) {
        return removeStatuses[i];
    }

    public void setRemoveStatuses(int i, ModifyStatus value) {
        this.removeStatuses[i] = value;
    }

    /**
     * Holds the object under comparison while equals runs; a re-entrant call made during that time
     * answers by identity alone.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so null is rejected here, before the explicit null check.
        if (!(obj instanceof ModifyResponse)) return false;
        ModifyResponse other = (ModifyResponse) obj;
      if (obj == null) return false;
      if (this == obj) return true;
      if (__equalsCalc != null) {
          return (__equalsCalc == obj);
      }
      __equalsCalc = obj;
      boolean _equals;
      // Two null arrays count as equal; if only one side is null the result is false. Non-null
      // arrays must match in length and element by element through ModifyStatus.equals.
      _equals = 
          this.success == other.isSuccess() &&
          ((this.addStatuses==null && other.getAddStatuses()==null) || 
           (this.addStatuses!=null &&
            java.util.Arrays.equals(this.addStatuses, other.getAddStatuses()))) &&
          ((this.removeStatuses==null && other.getRemoveStatuses()==null) || 
           (this.removeStatuses!=null &&
            java.util.Arrays.equals(this.removeStatuses, other.getRemoveStatuses())));
      __equalsCalc = null;
      return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made while this hash is being computed contributes 0 instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the Boolean hash plus the sum of every non-null, non-array status
        // hash. For example, success true with both arrays null gives 1 + 1231 = 1232. Because the
        // parts are added, swapping elements, or moving a status from the add array to the remove
        // array, leaves the hash unchanged.
        int _hashCode = 1;
        _hashCode += new Boolean(isSuccess()).hashCode();
        if (getAddStatuses() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAddStatuses());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAddStatuses(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRemoveStatuses() != null) {
           for (int i=0;
                i<java.lang.reflect.Array.getLength(getRemoveStatuses());
                i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRemoveStatuses(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ModifyResponse.class);

    static {
        // The XML type name must match the schema type the service sends. Each ElementDesc ties a
        // bean property, by fieldName, to an unqualified element and its schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "ModifyResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("success");
        elemField.setXmlName(new javax.xml.namespace.QName("", "success"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("addStatuses");
        elemField.setXmlName(new javax.xml.namespace.QName("", "addStatuses"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "ModifyStatus"));
        // minOccurs 0 lets either status array be absent from the message, in which case the
        // property stays null.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("removeStatuses");
        elemField.setXmlName(new javax.xml.namespace.QName("", "removeStatuses"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.group.webservices.tuf.cis.cat", "ModifyStatus"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Each call returns a new serializer built around the shared static TypeDesc; mechType is not
     * used.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
