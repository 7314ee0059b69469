package cat.cis.tuf.interfaces.security.cws;

import cat.cis.tuf.sys.common.exception.TUFException;

import java.util.Properties;

/**
 * Turns a security token into the subject it stands for.
 */
public interface TokenConsumer {

    public void initialize(Properties props);

    /**
     * Returns the subject of the token, or null when the token is not valid.
     */
    public CWSSecuritySubject parseToken(String token, String host, String loginIP,
            String module, String[] attributeNames) throws TUFException;
}
