/*
 * Two shared instances, ADD and REMOVE, each hold the string that getType returns. The private
 * constructor stops other classes from creating more, so callers can tell the two apart with ==.
 */
package cat.cis.tuf.common.directory;

public class ModificationType {
    private static final String ADD_TYPE = "add";
    public static final ModificationType ADD = new ModificationType(ADD_TYPE);
    private static final String REMOVE_TYPE = "remove";
    public static final ModificationType REMOVE = new ModificationType(REMOVE_TYPE);
    
    /**
     * @uml.property  name="type"
     */
    private String type = null;
    
    private ModificationType(String aType) {
        super();
        setType(aType);
    }
    
    private void setType(String newType) {
        type = newType;
    }
    
    public String getType() {
        return type;
    }
}
