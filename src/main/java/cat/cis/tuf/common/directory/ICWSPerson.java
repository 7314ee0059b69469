package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.PersistenceException;

import java.util.Collection;

/**
 * This is a specialized person for CWS.
 */
public interface ICWSPerson extends IPerson {
	
	/**
	 * @see cat.cis.tuf.common.persistence.Persistent#getDefaultSchema()
	 * @return the default schema.
	 */
	public Schema getDefaultSchema();

	/**
	 * @return the user's logon id.
	 */
	public String getLogonId();

	/**
	 * This sets the user's logon id.
	 * @param logonId
	 */
	public void setLogonId(String logonId);
	
	/**
	 * Returns the user's group memberships.
	 * @return a collection of the user's groups.
	 */
	public Collection getGroupMemberships() throws PersistenceException;
}
