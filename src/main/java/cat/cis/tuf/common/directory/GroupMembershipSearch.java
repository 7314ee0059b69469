package cat.cis.tuf.common.directory;

import java.util.Collection;

/**
 * Represents a search for the groups of which a person is a member.
 *
 */
public interface GroupMembershipSearch {

  /**
   * GroupMembershipSearchFactory picks the implementation for each person.
   */
  public Collection getGroupMemberships(IPerson p) throws DirectoryException;
}
