package cat.cis.tuf.interfaces.security.cws;

import cat.cis.tuf.sys.common.exception.TUFException;

import java.util.Properties;

/**
 * Creates security subjects from a user's credentials and from security tokens.
 */
public interface SecurityProvider {

    public void initialize(Properties props);

    /**
     * Authenticates the user and returns the subject holding the new token.
     */
    public CWSSecuritySubject createSubject(String uid, String password, String host, String ip,
            String ldapModuleId, String[] attributeFilters) throws TUFException;

    /**
     * Returns the subject of the token, or null when the token is not valid.
     */
    public CWSSecuritySubject parseToken(String token, String host, String loginIP,
            String ldapModuleId, String[] attributeFilters) throws TUFException;
}
