package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.directory.group.GroupServiceProvider;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * Reads a group with its members fetched in ranged slices of the uniquemember attribute, and
 * queues member adds and removes until update sends them as one call.
 */
public class GroupV2LDAPDirectoryProvider extends LDAPDirectory implements GroupDirectoryProvider {
	
	/** upper bound for the ranged searching of unique members. */
	protected static final int DEFAULT_MAX_RESULTS = 20000;
	/** sets the max value of an initial range set. */
	protected static final int DEFAULT_LAST_RESULT = 4999;
	/** sets the first possible value for a range slice. */
	protected static final int DEFAULT_FIRST_RESULT = 0;
	/** bumps the ranges by this number each time a search is performed. */
	protected static final int DEFAULT_PAGE_SIZE = 5000;
	
	/**
	 * Holds the pending adds and removes for this object.
	 */
	private Vector groupModifications = null;
	
	/**
	 * Calls directory interface method for updating members of a group.
	 * @param persistent - group object containing group info
	 * @throws DirectoryException - jdbc or any other persistence exceptions
	 */
	public void update(final Persistent persistent) throws DirectoryException {
		// Only the schema and name come from the group; the members to add and remove come from
		// the pending queue, which update does not clear; clearWriteEvents does that.
		final Schema schema = ((Group)persistent).getSchema();
		final String group = ((Group)persistent).getName();
		final Person[] addMembers = getMembersToModify(ModificationType.ADD);
		final Person[] removeMembers = getMembersToModify(ModificationType.REMOVE);
		GroupServiceProvider.getInstance().getService().modifyMembers(schema, group, addMembers, removeMembers);
	}
	
	/**
	 * Parses through the pending modifications and finds those of the given type.
	 * @param type - ModificationType to check against
	 * @return Person[] to return - may be 0 length if there are none of that type
	 */
	private Person[] getMembersToModify(final ModificationType type) {
		// Returns a zero-length array when nothing of the given type is pending, so the service
		// always gets non-null arrays.
		final ArrayList persons = new ArrayList();
		final Collection mods = getModificationItems();
		if(mods != null && !mods.isEmpty()) {
			final Iterator it = mods.iterator();
			while (it.hasNext()) {
				final DirectoryModificationItem mod = (DirectoryModificationItem)it.next();
				if(mod.getModificationType().equals(type)) {
					persons.add(mod.getValue());
				}
			}
		}
		return (Person[])persons.toArray(new Person[persons.size()]);
	}
	
	/**
	 * Records an add or remove of the given person.
	 * @param p - person to add or remove
	 */
	public void addWriteEvent(final String operName, final Group group, final CWSPerson p) {
		// Any operation name other than "add", ignoring case, is queued as a remove, including
		// null.
		if("add".equalsIgnoreCase(operName)) {
				getModificationItems().add(new DirectoryModificationItem(ModificationType.ADD, p));
		} else {
				getModificationItems().add(new DirectoryModificationItem(ModificationType.REMOVE, p));
		}
	}
	
	/**
	 * resets the tables so that further queries don't kill us.
	 */
	public void clearWriteEvents() {
		// Dropping the Vector is enough; getModificationItems creates a fresh one on next use.
		groupModifications = null;
	}

	/**
	 * getter method for the pending modifications.
	 * @return Collection
	 */
	protected Collection getModificationItems() {
		if (groupModifications == null) {
			groupModifications = new Vector();
		}
		return groupModifications;
	}
	
	
	/**
	 * Overriding to correctly handle ranged searching of group members.
	 * @param ds
	 * @return Persistent
	 * @throws DirectoryException
	 */
	public Persistent getObject(final DirectorySearch ds) throws DirectoryException {
		// The first slice is members 0-4999. getRangeOfGroupMembers then moves forward in pages of
		// 5000.
		final LDAPPersistent persistent = (LDAPPersistent)ds.getSchema().getInstance();
		final int start = DEFAULT_FIRST_RESULT;
		final int stop = DEFAULT_LAST_RESULT;
		final Map map = getRangeOfGroupMembers(ds, start, stop);
		persistent.setDN((String) map.get("DN"));
		persistent.setProperty(GroupSchema.UNIQUE_MEMBER, new Vector((Collection)map.get("groupMembers")));
		// The group is marked clean and old so it reads as freshly loaded, not as an unsaved
		// change.
		persistent.beClean();
		persistent.beOld();
		return persistent;
	}
	
	/**
	 * private helper method which iterates through all of the ranges of members for a group.
	 * @param ds
	 * @param start
	 * @param end
	 * @return
	 * @throws DirectoryException
	 */
	private Map getRangeOfGroupMembers(final DirectorySearch ds, int start, int end) throws DirectoryException {
		int startOfRange = start;
		int endOfRange = end;
		final Map map = new HashMap();
		LDAPConnection connection = null;
		NamingEnumeration results = null;
		final List groupMembers = new ArrayList();
		String distinguishedName = null;
		boolean finished = false;
		
		// Each slice borrows its own pooled connection, which is freed and its results closed
		// before the next slice is requested.
		do{	try{
				connection = getConnection(ds.getSchema());
				
				results = doRangedSearch(ds, startOfRange, endOfRange, connection);
				
				if(results == null || !results.hasMoreElements()) {
					throw new DirectoryException("No results found.");
				}
				
				final SearchResult searchResult = (SearchResult)results.nextElement();
				if(distinguishedName == null) {
					// The DN is taken from the first slice only; later slices name the same entry.
					distinguishedName = new StringBuffer(String.valueOf(searchResult.getName())).append(",").append(ds.getBase()).toString();
				}
				final Attributes attributes = searchResult.getAttributes();
				// An entry with no attributes ends the loop at once, skipping the range step
				// below; the members gathered so far are still returned.
				if(!attributes.getAll().hasMoreElements()) {
					break;
				}
				final javax.naming.directory.Attribute attr = (javax.naming.directory.Attribute)attributes.getAll().next();
				// a range ending in "*" is the last one
				if(attr.getID().endsWith("*")) {
					finished = true;
				}
				final String id = attr.getID();
				if(!finished && id.toLowerCase().indexOf(";range=") >= 0) {
					endOfRange = Integer.parseInt(id.substring(id.lastIndexOf('-') + 1));
				}
				mapCWSPersons(groupMembers, attr, ds);
			} catch(Exception e) {
				finished = true;
				throw new DirectoryException(e);
			} finally {
				cleanUp(connection, results);
			}
			
			// The next slice starts just after the end of the range the server returned.
			// Example: with full slices they are 0-4999, 5000-9999, 10000-14999 and 15000-19999.
			// The next start is 20000, which reaches DEFAULT_MAX_RESULTS, so at most 20000
			// members are read.
			startOfRange = endOfRange + 1;
			if(startOfRange >= DEFAULT_MAX_RESULTS) {
				finished = true;
			}
			endOfRange = startOfRange + DEFAULT_PAGE_SIZE - 1;
		}while(!finished);
		
	    setMapAttributes(map, distinguishedName, groupMembers);
		return map;
	}
	
	/**
	 * Creates a list of persons that covers a range.
	 * @param groupMembers
	 * @param attr
	 * @param ds
	 * @throws DirectoryException
	 */
	private void mapCWSPersons(final List groupMembers, final javax.naming.directory.Attribute attr, final DirectorySearch ds) throws DirectoryException {
		final GroupUniqueMemberTypeConverter converter = new GroupUniqueMemberTypeConverter();
		try {
			groupMembers.addAll(getValue(converter, attr.getAll(), ds.getSchema()));
		} catch (Exception e) {
			throw new DirectoryException(e);
		}
	}
	
	/**
	 * Performs ranged operation.
	 * @param ds
	 * @param connection
	 * @return results of the search
	 * @throws NamingException
	 */
	private NamingEnumeration doRangedSearch(final DirectorySearch ds, final int start, final int stop, final LDAPConnection connection) throws NamingException {
		// This replaces the attribute list on the caller's DirectorySearch, so after the call it
		// asks only for the last requested slice.
		ds.clearAttributes();
		// Example: start 5000 and stop 9999 request "uniquemember;range=5000-9999".
		ds.addField(Attribute.getInstance(new StringBuffer("uniquemember;range=").append(start).append("-").append(stop).toString()));
		return doSearch(ds, connection);
	}
	
	/**
	 * private helper to keep the cleanup stuff all in one place.
	 */
	private void cleanUp(final LDAPConnection connection, final NamingEnumeration results) throws DirectoryException {
		if(connection != null) {
			connection.free();
		}
		if(results != null) {
			try {
				results.close();
			} catch (NamingException e) {
				throw new DirectoryException(e);
			}
		}
	}
	
	private void setMapAttributes(final Map map, final String distinguishedName, final List groupMembers) {
		// getObject reads these two keys back by name.
		map.put("DN", distinguishedName);
	    map.put("groupMembers", groupMembers);
	}
}
