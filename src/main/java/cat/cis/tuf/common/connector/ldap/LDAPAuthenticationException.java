package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.util.TUFException;

/**
 * <p/> Title: LDAPAuthenticationException </p>
 * <p/> Description: The LDAPAuthenticationException is an Exception than can
 * be thrown by the LDAPAuthenticator or LDAPConnector during the
 * authentication process.
 * </p>
 * @see LDAPAuthenticator
 * @see LDAPConnector
 */
public class LDAPAuthenticationException extends TUFException {

    /**
     * Constructs an <code>LDAPAuthenticationException</code> instance, with
     * a default message.
     */

    public LDAPAuthenticationException() {

        // Message and cause handling live entirely in TUFException.
        super();

    } // end default constructor

    /**
     * Constructs an <code>LDAPAuthenticationException</code> instance with
     * the given message.
     *
     * @param message The exception message.
     */

    public LDAPAuthenticationException(java.lang.String message) {

        super(message);

    } // end constructor with single argument

    /**
     * Constructs an <code>LDAPAuthenticationException</code> instance wrapping
     * the given Exception.
     *
     * @param e - An Exception object to wrap.
     */

    public LDAPAuthenticationException(java.lang.Exception e) {
        // The wrapped exception is kept by TUFException as the cause.
        super(e);
    } // end constructor with single argument

    /**
     * Constructs an <code>LDAPAuthenticationException</code> instance with
     * the given message and Exception.
     *
     * @param e - An Exception object to wrap.
     * @param message The exception message.
     */

    public LDAPAuthenticationException(java.lang.Exception e,
        java.lang.String message) {

        // The exception comes first and the message second, the reverse of java.lang.Exception's
        // (String, Throwable) order.
        super(e, message);

    } // end constructor with two arguments

} // end LDAPAuthenticationException exception class
