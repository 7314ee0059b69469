package cat.cis.tuf.security.pub.crypto;

import java.io.IOException;
import java.security.Key;
import java.util.Base64;

/**
 * An abstract implementation of a key encoder.
 * 
 * @see PersistentKeyEncoder
 */
public abstract class AbstractKeyEncoder implements PersistentKeyEncoder {

	/**
	 * Class constructor.
	 */
	protected AbstractKeyEncoder() {
	}

	/**
	 * <B>Description copied from the implemented interface:</B>
	 * <BR>
	 * Generates a key object from the specified string value.
	 * 
	 * @param keyValue
	 *            the string representation of the key object.
	 * 
	 * @return the key object generated from the string value.
	 * 
	 * @throws KeyEncodingException
	 *             if an error occurs constructing the key object from its
	 *             encoded value.
	 * 
	 * @see cat.cis.tuf.security.pub.crypto.PersistentKeyEncoder#createKey(java.lang.String)
	 */
	public Key createKey(String keyValue) throws KeyEncodingException {
		try {
			// The parsing hook runs before BASE64 decoding, so a subclass can strip wrapper text
			// such as PEM delimiters before the bytes reach getKeyImpl.
			return getKeyImpl(getKeyData(keyValue));
		} catch (KeyEncodingException keyx) {
			// Rethrown unchanged so that a KeyEncodingException from a subclass is not wrapped a
			// second time.
			throw keyx;
		} catch (Throwable t) {
			// Any other failure, including bad BASE64 text, an IOException from parsing or a runtime
			// error, is reported as a KeyEncodingException with the original cause kept.
			throw new KeyEncodingException(
					"An error occurred reconstructing the key value.", t);
		}
	}

	private byte[] getKeyData(String keyValue) throws IOException {
		return Base64.getMimeDecoder().decode(parseKeyData(keyValue));
	}

	/**
	 * Retrieves the byte array from the parsed string representation of the
	 * key. Classes that extend this class must supply an implementation of this
	 * method.
	 * 
	 * @param keydata
	 *            The array of bytes from which the key will be reconstructed.
	 * 
	 * @return the key object reconstructed from the array of bytes.
	 * 
	 * @throws KeyEncodingException
	 *             if an error occurs constructing the key object from its
	 *             byte-encoded value.
	 */
	protected abstract Key getKeyImpl(byte[] keydata)
			throws KeyEncodingException;

	/**
	 * Retrieves the string representation from the BASE64 encoded array of
	 * bytes. Classes that extend this class may optionally supply an
	 * implementation of this method to parse the string prior to retrieving the
	 * array of bytes.
	 * 
	 * @param keyValue
	 *            the string value from which the array of bytes should be
	 *            retrieved.
	 * 
	 * @return the string value from which the array of bytes should be
	 *         retrieved.
	 * 
	 * @throws IOException
	 *             the exception thrown if an error occurs parsing the specified
	 *             key value.
	 */
	protected String parseKeyData(String keyValue) throws IOException {
		// By default there is no parsing: the whole string is treated as BASE64 text.
		return keyValue;
	}
}
