package cat.cis.tuf.common.connector.ldap.v2;

import javax.naming.NamingException;

/**
 * Allows a Connector to indicate that an operation fails, however allows the 
 * requesting process to use a different Connector of the same Connector Type, if 
 * present.
 */
public class ServerNamingException extends NamingException {
    /**
     * The explanation becomes the NamingException message seen by callers.
     */
    public ServerNamingException(String explanation) {
        super(explanation);
    }
    /**
     * Leaves the explanation null.
     */
    public ServerNamingException() {
        super();
    }
}
