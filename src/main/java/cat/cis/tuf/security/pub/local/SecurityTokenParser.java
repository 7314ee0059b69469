package cat.cis.tuf.security.pub.local;

import java.util.Map;

/**
 * This interface represents an entity that parses a security token and
 * retrieves the attributes corresponding to the security token.
 * 
 * @see SecurityTokenVerifier
 */
public interface SecurityTokenParser {

	/**
	 * Gets the collection of security token attributes from the text
	 * representation of the security token if possible.
	 * 
	 * @param tokenData
	 *            The text representation of the security token.
	 * 
	 * @return The collection of security token attributes if successful;
	 *         otherwise null.
	 */
	public abstract Map getAttributes(String tokenData);
}
