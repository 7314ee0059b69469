/*
 * Names the two LDAP attributes of a group entry, "cn" and "uniquemember", and acts as the schema
 * a DirectorySearch uses to request them and to build Group objects. A pool may be given at
 * construction, so group lookups run on the same pool as the person being searched for.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;

import java.util.Vector;

/**
 * This defines a generic group.  
 *
 */
public class GroupSchema extends LDAPSchema {
  //attributes ---------------------------------------------------------------
  public static final Attribute COMMON_NAME;
  public static final Attribute UNIQUE_MEMBER;
  
  static  {  
    COMMON_NAME = Attribute.getInstance(GroupSchema.class, "cn");
    UNIQUE_MEMBER = Attribute.getInstance(GroupSchema.class, "uniquemember");
  }
    
  /**
   * @serial do not modify
   */
  static final long serialVersionUID = -8747517527757640442L;

  /**
   * Constructor for GroupSchema
   */
  protected GroupSchema() { }

  protected GroupSchema(String pool) {
    this();
    setPool(pool);
  }

  /* (non-Javadoc)
   * @see cat.cis.tuf.common.directory.Schema#getDefaultAttributes()
   */
  public Vector getDefaultAttributes() {
    // A new Vector each call, because DirectorySearch keeps and edits the returned list in
    // clearAttributes and removeAttribute.
    Vector v = new Vector();
    v.addElement(COMMON_NAME);
    v.addElement(UNIQUE_MEMBER);
    return v;
  }

  /**
   * @see cat.cis.tuf.common.directory.LDAPSchema#getInstance()
   */
  public Persistent getInstance() {
    Group g = new Group();
    // Group.load and Group.add take their schema from here, so the pool reaches nested groups and
    // searches.
    g.setSchema(this); 
    return g;
  }
}
