package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;

import java.util.Collection;

/**
 * Default group/member querying implementation for directories such as OpenLDAP.
 * Scoping the query to the known location of groups is acceptable for these types
 * of directories. 
 *
 */
public class GroupContextMemberSearch implements GroupMembershipSearch {

  private static final String GROUPS_SEARCH_BASE = "ou=Groups,dc=cat,dc=com"; 

  /* (non-Javadoc)
   * @see cat.cis.tuf.common.directory.GroupMembershipSearch#getGroupMemberships(cat.cis.tuf.common.directory.IPerson)
   */
  public Collection getGroupMemberships(IPerson p) throws DirectoryException {

  	DirectorySearch ds = new DirectorySearch();
	// this may seem weird, but we don't know what "schema" is passed in
	// to GroupSchema.  We could be 'cgdb' querying groups on 'cgds'
	// so, remove the pool from schema and pass it into GroupSchema instead
	ds.setSchema(new GroupSchema(p.getSchema().getPool()));  	
  	
	// Only group entries under the fixed groups base are searched.
	ds.setBase(GROUPS_SEARCH_BASE);
	// Drops the default cn and uniquemember, so only cn is returned.
	ds.clearAttributes();
	ds.addField(GroupSchema.COMMON_NAME);
	// Matches groups whose uniquemember contains the person's exact DN.
	ds.addFilter(new SimpleLDAPFilter(GroupSchema.UNIQUE_MEMBER, p.getDN()));
	
  	return PersonFactory.getInstance().getObjects(ds);
  }

}
