/*
 * Declares a provider configured from Properties that supplies a security token, a user ID and a
 * password; getToken can throw TUFSecurityException.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.TUFSecurityException;

import java.util.Properties;

public interface PoolSecurityTokenProvider 
{

    public SecurityToken getToken() throws TUFSecurityException;
    public void initialize(Properties properties);
    public String getPassword();
    public String getUserID();

}
