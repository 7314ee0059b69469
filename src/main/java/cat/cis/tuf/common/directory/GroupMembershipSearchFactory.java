package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.LDAPPoolType;
import cat.cis.tuf.common.connector.ldap.LDAPPoolTypes;

/**
 * Factory to determine the best way to locate the groups to which a person is 
 * a member based on whether the person is from Open or Active Directory.
 *
 */
public class GroupMembershipSearchFactory {

  private static final GroupMembershipSearchFactory INSTANCE = new GroupMembershipSearchFactory();

  /**
   * A single instance of {@link GroupMembershipSearchFactory} should be used.
   */
  private GroupMembershipSearchFactory() {}

  /**
   * Returns a single instance.
   */
  public static GroupMembershipSearchFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Get the appropriate {@link GroupMembershipSearch} implementation
   * based on the schema associated with the person parameter.
   * 
   * @param p the person whose groups will be searched
   */
  public GroupMembershipSearch getSearchImpl(IPerson p) {
    // The pool type is looked up from the person's schema pool.
    LDAPPoolType poolType = LDAPPoolTypes.getInstance().getPoolType(p.getSchema().getPool());
    
    // Only ADAM pools search from the person's side. Every other pool type, including an
    // unrecognized one, uses the groups-base search.
    if (poolType == LDAPPoolType.ADAM) {
      return new PersonContextMemberSearch();
    }
    return new GroupContextMemberSearch();
  }
}
