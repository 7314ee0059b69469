package cat.cis.tuf.security.pub.directory;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.directory.DirectoryException;

import java.util.Map;

/**
 * This interface represents a security module in the directory.
 */
public interface SecurityModule {

	/**
	 * Retrieves the attributes for the specified security module.
	 * 
	 * @param conn
	 *            The LDAP connection.
	 * @param moduleDN
	 *            The distinguished name of the module.
	 * @param names
	 *            The names of the attributes to retrieve.
	 * 
	 * @return The collection containing the attributes for the specified
	 *         security module.
	 * 
	 * @exception DirectoryException
	 *                The exception thrown if an error occurs retrieving the
	 *                attributes for the security module.
	 */
	public Map getAttributes(LDAPConnection conn, String moduleDN, String[] names)
			throws DirectoryException;
}
