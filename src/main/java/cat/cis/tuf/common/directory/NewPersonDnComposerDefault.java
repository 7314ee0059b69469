package cat.cis.tuf.common.directory;

import java.util.Vector;

public class NewPersonDnComposerDefault implements NewPersonDnComposer {
    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.NewPersonDnComposer#composeNewDn(cat.cis.tuf.common.directory.Attribute, java.util.Vector, cat.cis.tuf.common.directory.Schema)
     */
    public String composeNewDn(Attribute logonIdAttribute, Vector values, Schema schema) {
        // Uses only the first value. For example, LDAP name uid and value jdoe give
        // uid=jdoe,ou=people,dc=cat,dc=com. An empty vector throws NoSuchElementException.
        return 
            new StringBuffer(String.valueOf(logonIdAttribute.getLdapName(schema.getPool())))
            .append("=")
            .append(values.firstElement())
            .append(",ou=people,dc=cat,dc=com")
            .toString();
    }
}
