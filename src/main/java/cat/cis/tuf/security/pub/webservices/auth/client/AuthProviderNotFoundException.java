package cat.cis.tuf.security.pub.webservices.auth.client;

/**
 * This class represents exceptions that occur when there are no available
 * authentication providers that correspond to a requested host.
 */

public class AuthProviderNotFoundException extends Exception {

    /**
     * Constructs an instance of <code>AuthProviderNotFoundException</code>
     * with the specified detail message.
     * 
     * @param msg
     *            the detail message.
     */

    public AuthProviderNotFoundException(String msg)
    {
        // Only a message is kept; getService puts the requested host name into it.
        super(msg);
    }
}
