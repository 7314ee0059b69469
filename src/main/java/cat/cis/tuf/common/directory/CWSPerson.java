/*
 * Represents one CWS directory person whose logon id is held in the UID attribute and whose writes
 * go through the CWS LDAP directory provider. The logon-id constructor validates the id, stores it
 * and then loads the entry. Group memberships are fetched lazily on first request and cached in a
 * field for later calls.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.PersistenceException;

import java.util.Collection;
import java.util.Collections;

public class CWSPerson extends Person implements ICWSPerson {

  private static final long serialVersionUID = -9179067510490107463L;

  /**
   * Null means not yet fetched; once a fetch succeeds it holds the result or an empty list and is
   * never null again.
   */
  private Collection groupMemberships = null;

  public CWSPerson() {}

  /**
   * Creates a person and loads it by the given logon id.
   *
   * @param logonId the logon id, must not be null or blank
   */
  public CWSPerson(String logonId) throws PersistenceException {
    // A blank id such as "  " is rejected too, because trim() reduces it to length zero.
    if (logonId == null || logonId.trim().length() == 0) {
      throw new IllegalArgumentException("Null or empty string for logonId");
    }
    // The id is stored before load() so the UID property is already present when loading begins.
    setLogonId(logonId);
    load();
  }

  protected DirectoryProvider getDefaultDirectoryProvider() {
    return new CWSPersonV2LDAPDirectoryProvider();
  }

  public Schema getDefaultSchema() {
    return Schema.CWS;
  }

  /**
   * @see ICWSPerson#getLogonId()
   */
  public String getLogonId() {
    return getProperty(CWS.UID);
  }

  /**
   * Sets the logon id.
   */
  public synchronized void setLogonId(String uid) {
    setProperty(CWS.UID, uid);
  }

  /**
   * @see Person#getLogonIdAttribute
   */
  protected Attribute getLogonIdAttribute() {
    return CWS.UID;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getProperty(CWS.UID));
    // Each value is framed by its own brackets, giving text like uid ( cupid ) ( name ) [ org ]
    // affiliation / code / mail; a missing property prints as "null".
    buffer.append(new StringBuffer(" ( ").append(getCUPID()).append(" ) ").toString());
    buffer.append(new StringBuffer("( ").append(getProperty(CWS.COMMON_NAME)).append(" ) ").toString());
    buffer.append(new StringBuffer("[ ").append(getProperty(CWS.AFFILIATED_ORG_CODE)).append(" ] ").toString());
    buffer.append(new StringBuffer(String.valueOf(getProperty(CWS.AFFILIATION))).append(" / ").toString());
    buffer.append(new StringBuffer(String.valueOf(getProperty(CWS.AFFILIATION_CODE))).append(" / ").toString());
    buffer.append(new StringBuffer(String.valueOf(getProperty(CWS.MAIL))).append("  ").toString());
    return buffer.toString();
  }

  /**
   * @see ICWSPerson#getGroupMemberships()
   */
  public Collection getGroupMemberships() throws PersistenceException {
    try {
      if (groupMemberships == null) {
        groupMemberships = retrieveGroupMemberships();
        // A null result is replaced by the immutable empty list so the field no longer reads as
        // unfetched and the search is not repeated.
        if (groupMemberships == null) {
          groupMemberships = Collections.EMPTY_LIST;
        }
      }
      return groupMemberships;
    }
    catch (DirectoryException de) {
      // Directory failures surface as PersistenceException, so callers handle one checked type;
      // the cache stays null and the next call tries again.
      throw new PersistenceException(de, "Unable to retrieve group memberships.");
    }
  }

  /**
   * Retrieves the collection of group memberships.
   */
  private Collection retrieveGroupMemberships() throws DirectoryException {
    // The factory picks a search implementation for this person, and the same person is then
    // passed to that search.
    GroupMembershipSearch search = GroupMembershipSearchFactory.getInstance().getSearchImpl(this);
    return search.getGroupMemberships(this);
  }

}
