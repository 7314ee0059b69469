package cat.cis.tuf.interfaces.security.cws;

import cat.cis.tuf.sys.common.exception.TUFException;

import java.util.Properties;

/**
 * Authenticates a user and produces the subject that holds the user's new security token.
 */
public interface TokenProducer {

    public void initialize(Properties props);

    public CWSSecuritySubject createSubject(String uid, String password, String host, String ip,
            String module, String[] attributeNames) throws TUFException;
}
