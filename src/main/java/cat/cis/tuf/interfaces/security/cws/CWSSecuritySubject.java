package cat.cis.tuf.interfaces.security.cws;

/**
 * An authenticated user: the user's attributes and the credentials that carry the token.
 */
public interface CWSSecuritySubject {

    public CWSSecurityCredentials getCredentials();

    public CWSSecurityPrinciples getPrinciples();
}
