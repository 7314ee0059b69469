package cat.cis.tuf.security.pub.local;

import java.util.Map;

/**
 * This interface represents a validator for entities that validate the
 * collection of attributes generated from the parsing of a security token.
 * 
 * @see SecurityTokenParser
 * @see SecurityTokenVerifier
 */
public interface SecurityTokenAttributeValidator {

	/**
	 * Determines whether the attributes generated from the security token are
	 * valid.
	 * 
	 * @param storedAttributes
	 *            The attributes that are actually stored for the security
	 *            token.
	 * @param providedAttributes
	 *            The attributes that were retrieved from the security token.
	 * 
	 * @return The flag indicating the validity of the collection of attributes
	 *         for the security token.
	 */
	public abstract boolean validate(Map storedAttributes,
			Map providedAttributes);
}
