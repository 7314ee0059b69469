package cat.cis.tuf.security.pub.local;

import java.util.Map;

/**
 * This interface represents a version of a security token that can be uniquely
 * identified by a set of attributes.
 */
public interface SecurityTokenVersion {

	/**
	 * Queries the attribute in the specified collection of attributes to
	 * determine if it has the correct version.
	 * 
	 * @param attributes
	 *            The collection of attributes representing a security token.
	 * 
	 * @return the value indicating whether the collection of attributes belongs
	 *         to this version.
	 */
	public boolean matches(Map attributes);

	/**
	 * Gets the name of this security token version.
	 * 
	 * @return the name of this security token version.
	 */
	public String getVersion();
}
