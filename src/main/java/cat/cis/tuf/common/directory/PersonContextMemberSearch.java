package cat.cis.tuf.common.directory;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Searches for groups a person is a member of - searches the person's
 * unique member attribute looking for common name & organization combinations.
 */
public class PersonContextMemberSearch implements GroupMembershipSearch {
    /**
     * @uml.property  name="cN_ATTRIBUTE_NAME"
     */
    private static final String CN_ATTRIBUTE_NAME = "cn"; //NOT-NLS
    /**
     * @uml.property  name="oU_ATTRIBUTE_NAME"
     */
    private static final String OU_ATTRIBUTE_NAME = "ou"; //NOT-NLS
    /**
     * @uml.property  name="oU_ATTRIBUTE_GROUPS_VALUE"
     */
    private static final String OU_ATTRIBUTE_GROUPS_VALUE = "groups"; //NOT-NLS
    
    /**
     * @uml.property  name="aTTRIBUTE_DELIMITER"
     */
    private static final String ATTRIBUTE_DELIMITER = ","; //NOT-NLS
    
    /**
     * @uml.property  name="aTTRIBUTE_VALUE_DELIMITER"
     */
    private static final String ATTRIBUTE_VALUE_DELIMITER = "="; //NOT-NLS
    
    /**
     * @uml.property  name="cN_ATTRIBUTE_HEADER"
     */
    private final String CN_ATTRIBUTE_HEADER = CN_ATTRIBUTE_NAME + ATTRIBUTE_VALUE_DELIMITER; //NOT-NLS
    
    /**
     * Groups come only from the person's unique member values; no group entries are searched. Each
     * Group returned carries only its common name and a schema on the person's pool.
     */
    public Collection getGroupMemberships(IPerson p)
        throws DirectoryException
    {
        Enumeration enumeration = p.getMultiValueProperty(CWS.UNIQUE_MEMBER);
        Vector groups = new Vector();
        String cn = null;
        
        while (enumeration.hasMoreElements()) {
            // Values that are not group DNs come back null and are skipped.
            cn = getCommonName((String) enumeration.nextElement());
            
            if (cn != null) {
                groups.add(getGroup(new GroupSchema(p.getSchema().getPool()), cn));
            }	
        }
        return groups;
    }
    
    private Group getGroup(Schema schema, String cn) {
    	Group group = new Group();
        group.setProperty(GroupSchema.COMMON_NAME, cn);
        group.setSchema(schema);
        return group;
    }
    
    private String getCommonName(String dn) {
        if (dn != null) {
            Properties props = parseDN(dn);
            String cn = props.getProperty(CN_ATTRIBUTE_NAME);
            String ou = props.getProperty(OU_ATTRIBUTE_NAME);
            
            // The ou test is a case-insensitive substring match. So cn=admins,ou=Groups gives
            // admins, ou=usergroups also matches, and cn=admins,ou=people gives null.
            if ((cn != null) && (ou != null) && 
                    (ou.toLowerCase().indexOf(OU_ATTRIBUTE_GROUPS_VALUE) >= 0)) {
                return cn;
            }	
        }
        return null;
    }
    
    /**
     * Parse the specified DN and return a Properties object containing
     * the DN's attributes.
     */
    private Properties parseDN(String dn) {
        // Splits on every ',' and '=' with no escape handling. Empty tokens are skipped and
        // components with no value are dropped. Only the second token is taken, so cn=a=b gives
        // cn=a. Attribute names are lower-cased; values keep their case.
        Properties attributes = new Properties();
        
        // Break up the DN into its component attributes. Each component
        // is delimited by commas.
        StringTokenizer dnTokenizer = new StringTokenizer(dn, ATTRIBUTE_DELIMITER);
        
        while (dnTokenizer.hasMoreTokens()) {
            String attrAndValue = dnTokenizer.nextToken();
            StringTokenizer attrValueTokenizer = new StringTokenizer(attrAndValue, ATTRIBUTE_VALUE_DELIMITER);
            
            // get attr.
            String attr = null;
            if (attrValueTokenizer.hasMoreTokens()) {
                attr = attrValueTokenizer.nextToken().toLowerCase();
            }
            
            // get value.
            String value = null;
            if (attrValueTokenizer.hasMoreTokens()) {
                value = attrValueTokenizer.nextToken();
            }
            
            // update prop. list.
            if ((attr != null) && (value != null)) {
                String oldValue = (String) attributes.setProperty(attr, value);
                
                // ensure that the values of multivalued attributes are not lost;
                // values are concatenated to a comma-delimited list.
                if (oldValue != null) {
                    // For example, ou=groups,ou=corp ends up as ou=groups,corp.
                    attributes.setProperty(attr, oldValue + ATTRIBUTE_DELIMITER + value);
                }
            }
        }
        
        return attributes;
    }
}
