package cat.cis.tuf.security.pub.crypto;

import java.security.Key;

/**
 * This interface represents an entity that creates key objects from their
 * string representations.
 */
public interface PersistentKeyEncoder {

	/**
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
	 */
	public abstract Key createKey(String keyValue) throws KeyEncodingException;
}
