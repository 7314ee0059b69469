/*
 * Defines a fixed set of string constants for the SOAP security header and related message-context
 * keys, each a shared instance built only through the private constructor and read through
 * getValue.
 */
package cat.cis.tuf.webservices.security;

/**
 * Constants used in soap message header.
 */
public class SecurityConstant {
    
    private final String value;
    
    private SecurityConstant(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
    public static final SecurityConstant TRANSPORT_URL = new SecurityConstant("transport.url");
    public static final SecurityConstant REMOTE_USER = new SecurityConstant("tuf.remoteUser");
    public static final SecurityConstant SECURITY_NS = new SecurityConstant("http://tuf.example/security");
    public static final SecurityConstant CREDENTIAL = new SecurityConstant("SSOCookie");
    public static final SecurityConstant DETAIL_CAUSE = new SecurityConstant("tuf.detail.cause");
}
