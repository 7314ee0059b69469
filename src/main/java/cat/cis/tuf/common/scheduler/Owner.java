package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.directory.Group;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * An owner-wrapper class to represent an entity's member status easily.
 */
public class Owner {

	/**
	 * The owning person or group.
	 */
	private Person owningPerson = null;
	private Group owningGroup = null;
	/**
	 * Guards the group load so it is attempted at most once per Owner.
	 */
	private boolean loaded = false;

	/**
	 * Constructor. Sets up the initial state for this object.
	 */
	public Owner(Group g) {
		owningGroup = g;
	}

	/**
	 * Constructor. Sets up the initial state for this object.
	 */
	public Owner(Person p) {
		owningPerson = p;
	}

	/**
	 * Checks to see if a specific person is a member of this owning group
	 * (if this can be done).
	 * @param p A person to check owner status with.
	 */
	private boolean checkOwnerByGroup(Person p) {
		if (owningGroup != null && !loaded) {
			try {
				owningGroup.load();
			} catch (PersistenceException pe) {
				// A load failure is logged, not rethrown. The flag below is still set, so the load
				// is not retried, and membership is checked against whatever state the group has.
				new FatalEvent(
					"tuf",
					0,
					"Owners",
					"checkOwnerByGroup",
					"Could not load group " + owningGroup,
					pe);
				
			}
			loaded = true;
		}
		return (owningGroup == null) ? false : owningGroup.hasMember(p);
	}

	/**
	 * Checks to see if a specific person is the owning person.
	 * @param p A person to check owner status with.
	 * @see Person.equals(Object)
	 */
	private boolean checkOwnerByPerson(Person p) {
		if (p != null && p.equals(owningPerson)) {
			return true;
		}
		return false;
	}

	/**
	 * Determines if a person owns this resource.
	 */
	public boolean isOwner(Person p) {
		// The person check runs first, so the group is loaded only when the person does not match.
		if (checkOwnerByPerson(p) || checkOwnerByGroup(p)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a string representation of this owner. If we're wrapping a person,
	 * this will return a logonID. If it's a group, it returns a group name. If
	 * it's neither, a simple string is returned.
	 */
	public String toString() {
		// The group name wins when a group is set. With a null argument to either constructor, the
		// fixed text is returned.
		return (
			(owningGroup != null)
				? owningGroup.getName()
				: ((owningPerson != null)
					? owningPerson.getLogonId()
					: "No Owner Defined."));
	}
}
