package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistentObject;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a group of persons.
 *
 */
public class Group extends LDAPPersistentObject implements IGroup {
	private static final long serialVersionUID = 4590512510844266181L;
    /**
     * Null until the direct members are built from UNIQUE_MEMBER. nestedGroups holds only the
     * direct child groups.
     */
    private Vector members = null;
    private Vector nestedGroups = new Vector();
	private boolean loaded = false;

    /**
     * Default constructor.
     */
    public Group() { }

    /**
     * This constructor loads the group specified by name.
     * @param name the group name that uniquely identifies this object
     *
     */
    public Group(String name) throws PersistenceException {
      // The name must be set before load, because load searches by cn.
      setProperty(GroupSchema.COMMON_NAME, name);
      load();
    }
    
    /**
     * Clears the public portion of the state of this instance.  
     * Also clears the provider.  
     */
    public synchronized void beClean() {
      super.beClean();
      // Also drops any add or remove write events still queued on the provider.
      getGroupProvider().clearWriteEvents();
    }
    /**
     * Method getDefaultDirectoryProvider.
     * @return GroupV2LDAPDirectoryProvider
     */
    protected DirectoryProvider getDefaultDirectoryProvider() {
      return new GroupV2LDAPDirectoryProvider();
    }

    /**
     * Method getGroupProvider.
     * @return GroupDirectoryProvider
     */
    private GroupDirectoryProvider getGroupProvider() {
      return (GroupDirectoryProvider) getProvider();
    }

    /**
     * Add a member to the collection contained within a group.
     *
     * @param p - CWSPerson to add
     */
    public synchronized void addMember(CWSPerson p) {

      //ensure non-nested members have been loaded
      getMembers();

      // A person who is already a direct member is ignored. UNIQUE_MEMBER is rebuilt from the
      // direct persons followed by the nested groups, so nested groups are kept.
      if (!hasNonNestedMember(p)) {
        Vector v;
        v = getNonNestedMembers();
        v.add(p);
        v = new Vector();
        v.addAll(getNonNestedMembers());
        v.addAll(nestedGroups);
        setProperty(GroupSchema.UNIQUE_MEMBER, v);
        getGroupProvider().addWriteEvent("add", this, p);
      }
    }
    
    /**
     * @see cat.cis.tuf.common.directory.LDAPEntry#getDefaultSchema()
     */
    public Schema getDefaultSchema() {
      return Schema.CWS_GROUP;
    }

  /**
     * Returns a <code>Vector</code> of <code>CWS</code> objects which are members of
     * this group, including members of nested groups.
     * The caller will be required to cast the object into a <code>CWS</code>
     * object to use it.
     *
         * @throws RecursiveHierarchyException if this group has recursive nested group memberships
     * @return <code>Vector</code> of members
     */
    public Vector getMembers() {

  	  try {

		// Every top-level call starts with an empty visited set. A cycle error is rethrown with
		// this group's name.
		return getMembers(new Vector());

  	  } catch (RecursiveHierarchyException e) {
  		//rethrow with the name of the group whose state is being requested
			throw new RecursiveHierarchyException(
					"The group, " + getName() + 
					", has recursive nested group memberships.", e);			
  	  }
    }

    /**
     * Returns a <code>Vector</code> of <code>CWS</code> objects which are members of
     * this group, including members of nested groups.
     * The caller will be required to cast the object into a <code>CWS</code>
     * object to use it.
     *
     * @param parentGroups The already visited parent groups 
     *
     * @throws RecursiveHierarchyException if this group has recursive nested group memberships
     * @return <code>Vector</code> of members
     */
    protected Vector getMembers(Collection parentGroups) {
		
    	synchronized (this) {
    	// Members are built once the group has loaded. Until then, each read retries the load and
    	// rebuilds them from UNIQUE_MEMBER.
    	if (members == null || !loaded) {
			
        if (!loaded) {
		      try {
		        load();
		      } catch (PersistenceException pe) {
		        // A load failure is only logged, and the build continues with the properties
		        // already present.
		        new WarningEvent("tuf", 0, "Group", "getMembers", "Unable to load the group " + getName() + ", exception = " + pe);
		      }
    	}

        members = new Vector();
        nestedGroups = new Vector();
			
		// Each element is either a Person or a Group, as produced by
		// GroupUniqueMemberTypeConverter.
		Vector uniqueMembers = (Vector)getProperty(GroupSchema.UNIQUE_MEMBER);
		if (uniqueMembers != null) {
		Enumeration enumeration = uniqueMembers.elements();
		while(enumeration.hasMoreElements()) { 
				addMember(enumeration.nextElement());
		}        
		}
    	}
    	}
		
        // Without nested groups this returns the live direct-member vector itself. Otherwise it
        // returns a new combined vector.
        return nestedGroups.isEmpty() ? members : getNestedMembers(parentGroups);
    }

    /**
     * Method addMember.
     * @param member member to be added a cws or a group
     */
    private void addMember(Object member) {
		// Every element that is not a Person is cast to Group.
		if (member instanceof Person) {
		    add((Person)member);
		} else {
		    add((Group)member);
		}
    }
	/**
	 * Method getNestedMembers.
	 * @param parentGroups the already visited parent groups
	 * @return Vector
	 */
	private Vector getNestedMembers(Collection parentGroups) {
		Vector allMembers = new Vector();
		try { 
			// Only the current path is tracked, and the group is removed in finally. A group
			// reached by two separate paths is therefore not treated as a cycle. Example: if A
			// contains B and C, and both contain D, then D's members appear twice.
			parentGroups.add(this);
			allMembers.addAll(members);
			Enumeration enumeration = nestedGroups.elements();
			Group grp = null;
			while(enumeration.hasMoreElements()) { 
				grp = (Group)enumeration.nextElement();
				// contains uses Group.equals, which compares names case-insensitively.
				if (parentGroups.contains(grp)) {
				  //pathological case
				  //let future users better appreciate the nature of the exception
				  throw new RecursiveHierarchyException(
					"The group, " + grp.getName() 
					+ ", has already been visited and appears to be a recursive nested member.");
				}
				
				allMembers.addAll(grp.getMembers(parentGroups));
			}
			
			return allMembers;
			
		} finally {
			parentGroups.remove(this);
		} 
	}
    /**
     * Returns the name of the group
     * @return String the name of the group
     */
    public String getName() {
      Object obj  = getProperty(GroupSchema.COMMON_NAME);
      String s =null;
      try {
		  // cn may be a single String or a multi-valued Vector. For a Vector, the first value is
		  // used.
		  s = (String) obj;
	  } catch (ClassCastException cce) { 
		  s = ((Vector)obj).firstElement().toString();
	  }
	  return s;	  
    } 

    /**
     * Indicates whether the specified <code>CWS</code> object is a member 
     * of the group.  A call to <code>hasMember()</code> forces a resolution
     * of nested groups.
     *
         * @return Returns whether the specified <code>CWS</code> object is a member of the group
     */
    public boolean hasMember(Person p) {
        if (getMembers().indexOf(p) > -1) 
		  return true;
		else
		  return false;
    }
	/**
	 * @see cat.cis.tuf.common.persistence.Persistent#load()
	 */
	public synchronized Persistent load() throws PersistenceException {
		// The group is fetched once, under the fixed groups base, by cn. The fetched properties
		// are merged into this object.
		if (!loaded) {
			try {
				DirectorySearch ds = new DirectorySearch();
				ds.setBase("ou=Groups,dc=cat,dc=com");
				ds.setSchema(getSchema());
				ds.addFilter(new SimpleLDAPFilter(GroupSchema.COMMON_NAME, getName()));
				addProperties(((LDAPPersistentObject)getProvider().getObject(ds)));
				loaded = true;
			} catch (DirectoryException de) {
				throw new PersistenceException(de);
			}
		}
		return this;
	}
    /**
     * Remove the specified member from the collection contained within a group.
     * The state representing this group must first be synched as well as the
     * group containing the specified member, if that member is not directly a
     * member of this group. Once the state of this group is affirmed,
     * the member will be removed from either the set of non-nested members or 
     * loaded into from the nested group and then removed.
     *
     * @param p - CWSPerson to remove
     */
    public synchronized void removeMember(CWSPerson p) {

      //ensure non-nested members have been loaded
      getMembers();

      //identify the group whose member collection will be modified
      Group g = locate(p);

      if (g != null) {
        //insure non-nested members have been loaded for the located group 
        g.getMembers();
        // The change is made on the group that directly holds the member, which may be a nested
        // group. The write event is queued on that group's provider.
        if (g.hasNonNestedMember(p)) {
          Vector v;
          v = g.getNonNestedMembers();
          v.remove(p);
          v = new Vector();
          v.addAll(g.getNonNestedMembers());
          v.addAll(g.getNestedGroups());
          g.setProperty(GroupSchema.UNIQUE_MEMBER, v);
          g.getGroupProvider().addWriteEvent("remove", g, p);
        }
      }


    }
    
    /**
     * Display the group by name.
     */
    public String toString() {
        
        String s = getName();
        StringBuffer sb = new StringBuffer();

        if ((s == null) || (s.trim().length() == 0)) {

            sb.append("Cannot determine name.");

        } else {

            sb.append(s);

        }

        return sb.toString();
    }

    /**
     * <code>update()</code> is used to reflect the internal state of
     * the object to the persistence mechanism.
     *
     * @throws PersistenceException if there is a problem syncing up with the data store
     */
    protected synchronized void update() throws PersistenceException {
        try {
            getProvider().update(this);
        } catch (Exception dse) {
            throw new PersistenceException(dse);
        }
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.persistence.Persistent#save()
     */
    public synchronized void save() throws PersistenceException {
      try {
//        synch the state of the nested group first; then, save this group
        Enumeration enumeration = nestedGroups.elements();
        while (enumeration.hasMoreElements()) {
          ((Group) enumeration.nextElement()).save();
        }
        super.save();
      } catch (PersistenceException pe) {
          throw pe;
      } 
    }
    
    /**
     * Method add.
     * @param g group to add
     */
    private void add(Group g) {
      // A nested group uses this group's schema, so it loads from the same pool.
      g.setSchema(getSchema());
      nestedGroups.add(g);
    }

    /**
     * Method add.
     * @param p person to add
     */
    private void add(Person p) {
      members.add(p);
    }
    /**
     * find the appropriate group to modify
     * @param p the person to locate
     * @return the group that directly contains the specified member.
     */
    private Group locate(Person p) {

      // Only this group and its direct nested groups are searched. A member held deeper returns
      // null, and removeMember then does nothing.
      if (hasNonNestedMember(p) ) return this;

      Group g = null;
      Enumeration enumeration = nestedGroups.elements();
      while (enumeration.hasMoreElements()) {
        g = (Group) enumeration.nextElement();
        g.getMembers();

        if (g.hasNonNestedMember(p)) {
          return g;
        }
      }

      return null;
    }

    /**
     * Method getNonNestedMembers
     * @return the direct members of this group
     */
    private Vector getNonNestedMembers() {
      return members;
    }
    private Vector getNestedGroups() {
      return nestedGroups;
    }
    
    /**
     * Method hasNonNestedMember
     * @param p person to be looked for
     * @return if the group has non nested member p
     */
    private boolean hasNonNestedMember(Person p) {
      if (getNonNestedMembers().indexOf(p) > -1) {
        return true;
      } else {
        return false;
      }
    }
    
    /**
     * Two groups are equal if their respective names are equal (assuming non-null).
     * @param obj the reference to compare this object to
     * @return boolean reflecting whether the object parameter is an instance of Group 
     * and whether the two groups have the same name
     */
    public boolean equals(Object obj) {
      if (obj == this)
        return true;
           
      if (!(obj instanceof Group))
          return false;
    
      Group grp = (Group) obj;
    
      // Both names must be non-null. The comparison ignores case.
      return (getName().equalsIgnoreCase(grp.getName()));
     }

     public int hashCode() {
      int result = 17;
      // The name is lower-cased so that equal names ignoring case give equal hashes, as equals
      // requires.
      result = 31 * result + getName().toLowerCase().hashCode();
      return result;
     }
}
