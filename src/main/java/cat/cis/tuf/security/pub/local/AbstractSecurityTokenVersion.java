package cat.cis.tuf.security.pub.local;

import java.util.Map;

/**
 * This class represents an abstract implementation of a security token that
 * supports querying the attribute used to determine the version of a security
 * token
 * 
 * @see SecurityTokenVersion
 */
public abstract class AbstractSecurityTokenVersion implements
		SecurityTokenVersion {

	private String version = null;

	/**
	 * Class constructor.
	 * 
	 * @param version
	 *            the name of the version.
	 */
	protected AbstractSecurityTokenVersion(String version) {
		setVersion(version);
	}

	public boolean matches(Map attributes) {
		if (attributes != null) {
			// The version attribute must be a String. Any other type makes the cast fail.
			String tokenVersion = (String) attributes.get(getTokenVersionID());
			// The match is exact and case-sensitive. A token without the version attribute never
			// matches, even when this version is null.
			if (tokenVersion != null && tokenVersion.equals(getVersion())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Gets the ID of the token version attribute.
	 * 
	 * @return the ID of the token version attribute.
	 */
	protected abstract String getTokenVersionID();

	/**
	 * Sets the name of the security token version.
	 * 
	 * @param newVersion
	 *            the name of the security token version.
	 */
	protected void setVersion(String newVersion) {
		version = newVersion;
	}

	/**
	 * Retrieves the version of the security token.
	 * 
	 * @return the version of the security token.
	 * 
	 * @see cat.cis.tuf.security.pub.local.SecurityTokenVersion#getVersion()
	 */
	public String getVersion() {
		return version;
	}
}
