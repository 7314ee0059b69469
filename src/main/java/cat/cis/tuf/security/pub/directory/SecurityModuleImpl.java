package cat.cis.tuf.security.pub.directory;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.logging.WarningEvent;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;

/**
 * An LDAP-based implementation of a security module.
 */
public class SecurityModuleImpl implements SecurityModule {

	private void closeEnumeration(NamingEnumeration enumeration) {
		try {
			if (enumeration != null) {
				enumeration.close();
			}
		} catch (Exception e) {
			// Close failures are only logged, so cleanup never replaces the result or the
			// exception already being thrown.
			new WarningEvent("tuf", 0,
					getClass().getName(), "closeEnumeration",
					"An error occurred closing the naming enumeration "
							+ "resources: " + e.toString());
		}
	}

	/**
	 * Retrieves the attributes for the specified security module from the
	 * directory.
	 * 
	 * @param conn
	 *            The LDAP connection.
	 * @param moduleDN
	 *            The distinguished name of the module.
	 * @param names
	 *            The names of the attributes to retrieve.
	 * 
	 * @return The hashtable containing the properties for the specified
	 *         security module.
	 * 
	 * @exception DirectoryException
	 *                The exception thrown if an error occurs retrieving the
	 *                attributes for the security module.
	 * 
	 * @see cat.cis.tuf.security.pub.directory.SecurityModule#getAttributes(cat.cis.tuf.common.connector.ldap.LDAPConnection,
	 *      java.lang.String, java.lang.String[])
	 */
	public Map getAttributes(LDAPConnection conn, String moduleDN, String[] names)
			throws DirectoryException {
		Hashtable attributes = new Hashtable();
		NamingEnumeration ids = null;
		NamingEnumeration values = null;
		try {
			Attributes attrs = conn.getAttributes(moduleDN, names);

			ids = attrs.getIDs();
			String id = null;
			Collection valueSet = null;
			while (ids.hasMoreElements()) {
				id = (String) ids.nextElement();
				// Each value enumeration is closed before the next attribute is read. Clearing the
				// reference keeps the finally block from closing it a second time.
				values = attrs.get(id).getAll();
				valueSet = getValueList(values);
				closeEnumeration(values);
				values = null;
				// Attributes with no values are left out of the result instead of being stored as
				// empty collections.
				if (valueSet != null) {
					attributes.put(id, valueSet);
				}
			}
			return attributes;
		} catch (Exception e) {
			// On any failure the partly filled map is discarded and the caller gets a
			// DirectoryException.
			throw new DirectoryException(e, "Unable to retrieve security module "
					+ "attributes from the directory.");
		} finally {
			closeEnumeration(values);
			closeEnumeration(ids);
		}
	}

	private Collection getValueList(NamingEnumeration values) {
		Vector valueSet = null;
		if (values != null && values.hasMoreElements()) {
			valueSet = new Vector();
			String value = null;
			while (values.hasMoreElements()) {
				// Every value is cast to String. A value of another type fails the cast, and the
				// whole lookup then fails.
				value = (String) values.nextElement();
				valueSet.add(value);
			}
			return valueSet;
		} else {
			return valueSet;
		}
	}
}
