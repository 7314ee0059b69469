package cat.cis.tuf.webservices.security;

/**
 * When a client implements this interface on its SoapBindingStub, TUF
 * authentication token can be specified for subsequent calls.
 */
public interface SecureSoapBindingStub {

    /**
     * Specify the authentication credential for subsequent calls.
     * 
     * @param credential
     *            TUF authentication token.
     */
    void setCredential(java.lang.String credential);

}
