package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.security.pub.local.AbstractSecurityTokenVersion;

/**
 * Represents the version of the CWS security token.
 *
 */
public class CWSSecurityTokenVersion extends AbstractSecurityTokenVersion {

    /**
     * Creates an instance of CWSSecurityTokenVersion.
     *
     * @param version The value of the token version.
     */
    public CWSSecurityTokenVersion(String version) {
        super(version);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVersion
     *                 #getTokenVersionID()
     */
    protected String getTokenVersionID() {
        // Names the token attribute that holds the version, which is the same name the parser
        // gives the tenth token field.
        return CWSTokenAttributes.VERSION;
    }
}
