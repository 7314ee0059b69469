package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.pool.Validator;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * <p/> Title: LDAPConnectionValidator </p>
 * <p/> Description: LDAPConnectionValidator is
 * used to validate pooled LDAPConnections
 * <br>
 * <br>
 * <p/>
 * @see cat.cis.tuf.common.connector.ldap.LDAPConnection
 * @see cat.cis.tuf.common.pool.Validator
 * @see cat.cis.tuf.common.pool.Pool
 */

public class LDAPConnectionValidator implements Validator
{

    /**
     * Constructs a <code>LDAPConnectionValidator</code> instance.
     */

    public LDAPConnectionValidator() {
        super();
    }

    /**
     *
     * @param obj Object - Connection object to examine.
     * @return boolean - The connection is either valid or not.
     */
    public boolean validate(Object obj) {
        boolean status = false;
        try {
            // This search uses a fixed entry. Only reachability of the server is tested, not any
            // entry the caller uses.
            String base = "uid=tufalive,ou=applications,dc=example";
            SearchControls sc = new SearchControls();
            // Object scope reads only the base entry itself, which keeps the probe to a single
            // entry.
            sc.setSearchScope(LDAPSearchScope.OBJECT_SCOPE.getScope());
            ((DirContext) obj).search(base, "(objectclass=*)", sc).close();
            // The returned enumeration is not read. Reaching this line means the search call
            // returned without a NamingException.
            status = true;
        } catch (NamingException ne) {
            // A missing entry still proves the server answered
            status = "[LDAP: error code 32 - No Such Object]".equals( ne.getExplanation() );
        }
        // A non-DirContext argument throws ClassCastException before this point, and that is not
        // caught. A null explanation, or different wording from the server, counts as invalid.
        return status;
    }

}
