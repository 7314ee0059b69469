package cat.cis.tuf.security.pub.webservices.auth.client;

import java.io.Serializable;

/**
 * This class represents the remote answer to whether a token belongs to an
 * authenticated user.
 */

public class AuthenticatorResponse implements Serializable {

    private boolean authenticated;

    public AuthenticatorResponse()
    {
    }

    public boolean isAuthenticated()
    {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated)
    {
        this.authenticated = authenticated;
    }
}
