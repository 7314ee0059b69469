package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.ldap.LDAPPersistent;

import java.util.Vector;

/**
 * This interface defines the way a group object is managed.
 */
public abstract interface IGroup extends LDAPPersistent {
	
	/**
	 * Adds a member to the collection.
	 * @param p CWSPerson to add.
	 */
	public void addMember(CWSPerson p);

	/**
	 * Gets the members vector.
	 * @return Vector of Person objects
	 */
	public Vector getMembers();

	/**
	 * Gets the name of the group.
	 * @return String
	 */
	public String getName();
	
	/**
	 * Test for a person's membership.
	 * @param p the user to check on.
	 * @return boolean: true if contained in the group, false if not.
	 */
	public boolean hasMember(Person p);

	/**
	 * Removes a person from the group collection.
	 * @param p	Person to remove from the collection.
	 */
	public void removeMember(CWSPerson p);
}
