package cat.cis.tuf.security.pub.crypto;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/**
 * An implementation of the RSA public key encoder.
 */
public class RSAPublicKeyEncoder extends AbstractKeyEncoder {

	private static final String ALGORITHM = "RSA";

	/**
	 * Retrieves the key data from the x509-encoded array of bytes.
	 * 
	 * @param keydata
	 *            the array of bytes from which the key object will be
	 *            reconstructed.
	 * 
	 * @return the key object reconstructed from the array of bytes.
	 * 
	 * @throws KeyEncodingException
	 *             if an error occurs constructing the key object from its
	 *             x509-encoded value.
	 * 
	 * @see cat.cis.tuf.security.pub.crypto.AbstractKeyEncoder#getKeyImpl(byte[])
	 */
	protected Key getKeyImpl(byte[] keydata) throws KeyEncodingException {
		try {
			// The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, which is the form
			// inside a PEM "PUBLIC KEY" block. Bare PKCS#1 RSA key bytes are rejected here.
			return KeyFactory.getInstance(ALGORITHM).generatePublic(
					new X509EncodedKeySpec(keydata));
		} catch (Throwable t) {
			throw new KeyEncodingException("Unable to reconstruct a public "
					+ "key from the key data.", t);
		}
	}
}
