package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier;

import java.security.PublicKey;
import java.security.Signature;
import java.util.Collection;
import java.util.Map;

/**
 * Performs signature validation to verify the origin of the security token.
 *
 */
public class CWSSecurityTokenVerifier extends AbstractSecurityTokenVerifier {

    /**
     * The signature algorithm.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier
     *         #getAlgorithm()
     */
    protected String getAlgorithm() {
        return SIGNATURE_ALGORITHM;
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier
     *         #getCacheID(java.util.Map)
     */
    protected String getCacheID(Map tokenAttributes) {
        return new StringBuffer().append(
            (String)tokenAttributes.get(
                CWSTokenAttributes.USER_ID
            )
        )
        .append("-")
        .append(
            (String)tokenAttributes.get(
                CWSTokenAttributes.IP_ADDRESS
            )
        )
        .toString();
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier
     *         #getSignatureText(java.util.Map)
     */
    protected String getSignatureText(Map tokenAttributes) {
        return (String)tokenAttributes.get(
            CWSTokenAttributes.SIGNATURE
        );
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier
     *         #getTokenText(java.util.Map)
     */
    protected String getTokenText(Map tokenAttributes) {
        return (String)tokenAttributes.get(
            CWSTokenAttributes.TOKEN_DATA
        );
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.AbstractSecurityTokenVerifier
     *       #getKeys(java.lang.Object)
     */
    protected Collection getKeys(Object config) {
        // Expects a map shaped like the one CWSSecurityAttributeProvider.getAttributes returns.
        // The result is null when that map has no key collection.
        return (Collection)((Map)config).get(
            CWSSecurityAttributes.PUBLIC_KEY
        );
    }
    /**
     * Verifies the security token signature against the content of the token
     * using the given public key.
     *
     * @param key The key to use for the verification.
     * @param data The secure data that was signed.
     * @param signature The value that was signed.
     *
     * @return True if all the criteria for the signature verification is met;
     *         false otherwise.
     *
     * @throws Exception Occurs when an error occurs verifying the token
     *         signature.
     */
    protected boolean isSignatureValid(
        Object key,
        byte[] data,
        byte[] signature
    ) throws Exception {

        // A new Signature is created on each call, since an instance holds state between
        // initVerify and verify and cannot be shared across threads.
        Signature verifier = Signature.getInstance(getAlgorithm());

        // A key that is not a PublicKey fails here with ClassCastException.
        verifier.initVerify((PublicKey)key);

        verifier.update(data);

        return verifier.verify(signature);
    }
}
