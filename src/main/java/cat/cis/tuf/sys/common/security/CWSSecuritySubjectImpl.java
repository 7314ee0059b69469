/*
 * Holds a subject's principles object, created with the subject and returned unchanged by every
 * getPrinciples call, and a credentials reference that stays null until setCredentials stores one.
 */
package cat.cis.tuf.sys.common.security;

import cat.cis.tuf.interfaces.security.cws.CWSSecurityCredentials;
import cat.cis.tuf.interfaces.security.cws.CWSSecurityPrinciples;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;

/**
 * A subject that starts with no attributes and no credentials; the factory fills both.
 */
public class CWSSecuritySubjectImpl implements CWSSecuritySubject {

    private CWSSecurityPrinciples principles = new CWSSecurityPrinciples();

    /**
     * Null until setCredentials is called, so getCredentials can return null and callers must
     * check for it.
     */
    private CWSSecurityCredentials credentials = null;

    public CWSSecuritySubjectImpl() {
    }

    public CWSSecurityCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(CWSSecurityCredentials credentials) {
        this.credentials = credentials;
    }

    public CWSSecurityPrinciples getPrinciples() {
        return principles;
    }
}
