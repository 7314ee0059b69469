package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.TypeConverter;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistent;

/**
 * This class handles the mapping of the members of a group to their
 * persistent representations.  A member of a group may be represented
 * as a Person or a Group object using this converter. 
 *
 */
public class GroupUniqueMemberTypeConverter implements TypeConverter {

    
	/**
	 * Method getName.
	 * @param dn dn of the person or group
	 * @return the lower-cased value of the first rdn
	 */
	private String getName(String dn) {
        
        // Takes the text between the first '=' and the first ','. Example:
        // "uid=abc,ou=People,dc=cat,dc=com" gives "abc". A DN without a comma throws
        // StringIndexOutOfBoundsException.
        String name = dn.substring(dn.indexOf("=") + 1, dn.indexOf(","));
		
        return name.toLowerCase();
	}
	
  /* (non-Javadoc)
   * @see cat.cis.tuf.common.persistence.TypeConverter#mapToPersistence(java.lang.Object)
   */
  public Object mapToPersistence(Object target) {

    // The target must be an LDAPPersistent; the stored value is its DN.
    return ((LDAPPersistent) target).getDN();
  }

  /**
   * Method parseGroup.
   * @param dn
   * @param pool
   * @return
   */
  private Persistent parseGroup(String dn, String pool) {
    Group group = new Group();

    group.setProperty(CWS.COMMON_NAME, getName(dn));

    // With a null pool the group keeps its default schema.
    if (pool != null) {
      group.setSchema(new GroupSchema(pool));
    }

    return group;
  }

  /**
   * Method parsePerson.
   * @param dn
   * @param pool
   * @return
   */
  private Persistent parsePerson(String dn, String pool) {
    CWSPerson p = new CWSPerson();

    // A uid-style person is identified by logon id only. An ADAM person is identified by the whole
    // DN.
    p.setLogonId(getName(dn));

    if (pool != null) {
      p.setSchema(new CWS(pool));
    }

    return p;
  }
  
  private Persistent parsePersonADAM(String dn, String pool) {
    CWSPerson p = new CWSPerson();

//the person is identified by the whole dn
    p.setDN(dn);

    if (pool != null) {
      p.setSchema(new CWS(pool));
    }

    return p;
  }
  
  
    public Object unmapFromPersistence(Object target) {
      // Without a pool, parsed members keep their default schemas.
      return unmapFromPersistence(target, null);
    }

    public Object unmapFromPersistence(Object target, String pool) {

      String dn = (String) target;
      String dnLoCase = dn.toLowerCase();

      // Prefixes are matched case-insensitively. A group DN must start with "cn=" and contain
      // "ou=groups" anywhere. Any other DN maps to null.
      if (dnLoCase.startsWith("uid=")) {
        return parsePerson(dn, pool);
      } else if (dnLoCase.startsWith("catrecid=")) {
        return parsePersonADAM(dn, pool);
      } else if ((dnLoCase.startsWith("cn=")) && (dnLoCase.indexOf("ou=groups") > -1)) {
        return parseGroup(dn, pool);
      } else {
        return null;
      }


    }
}
