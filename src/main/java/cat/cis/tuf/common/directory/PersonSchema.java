package cat.cis.tuf.common.directory;

import java.util.Vector;

/**
 * Specifies the attributes to be associated with a Person (TUFUser) pool entry and performs
 * other TUF Person tasks.
 *
 * Attributes are made up of LDAP standard attributes and some custom attributes.  Each
 * Attribute object is registered with its conventional LDAP name and, where one exists,
 * the custom TUF-assigned name.  Thus such an Attribute can be referred to by either the
 * conventional LDAP name or the custom TUF short name.
 */
public abstract class PersonSchema extends LDAPSchema {

	// custom attribute names
	public static final Attribute COMMON_NAME = Attribute.getInstance(PersonSchema.class, "cn", "catcn"); // common name

	// convenience pointers to common LDAP attributes
	public static final Attribute FIRST_NAME = Attribute.getInstance(PersonSchema.class, "givenName"); // givenName conventional
	/**
	 * The conventional attributes below are registered under their LDAP name only, with no custom
	 * short name.
	 */
	public static final Attribute MIDDLE_NAME = Attribute.getInstance(PersonSchema.class, "middleName"); // middleName conventional
	public static final Attribute LAST_NAME = Attribute.getInstance(PersonSchema.class, "sn"); // sn conventional
	public static final Attribute GENERATION_QUALIFIER = Attribute.getInstance(PersonSchema.class, "generationQualifier"); // generationQualifier conventional

	public static final Attribute USER_ID = Attribute.getInstance(PersonSchema.class, "uid"); // uid conventional
	public static final Attribute USER_PASSWORD = Attribute.getInstance(PersonSchema.class, "userPassword");  // userPassword conventional
	public static final Attribute ORGANIZATION = Attribute.getInstance(PersonSchema.class, "o"); // o conventional
	/**
	 * LDAP matches attribute names without regard to case, so on the server "Mail" names the same
	 * attribute as "mail".
	 */
	public static final Attribute MAIL = Attribute.getInstance(PersonSchema.class, "Mail"); // Mail conventional
    public static final Attribute OFFICE_TELEPHONE_NUMBER = Attribute.getInstance(PersonSchema.class, "telephoneNumber"); // telephoneNumber conventional
	public static final Attribute COUNTRY = Attribute.getInstance(PersonSchema.class, "c"); // c conventional
	public static final Attribute DISPLAY_NAME = Attribute.getInstance(PersonSchema.class, "displayName"); // displayName conventional
	public static final Attribute OFFICE_FACSIMILE_NUMBER = Attribute.getInstance(PersonSchema.class, "facsimileTelephoneNumber"); // facsimileTelephoneNumber conventional
	public static final Attribute INITIALS = Attribute.getInstance(PersonSchema.class, "initials"); // initials conventional
	public static final Attribute MANAGER = Attribute.getInstance(PersonSchema.class, "manager"); // manager conventional
	public static final Attribute OFFICE_MOBILE_TELEPHONE_NUMBER = Attribute.getInstance(PersonSchema.class, "mobile"); // cellular conventional
	public static final Attribute ORGANIZATION_UNIT = Attribute.getInstance(PersonSchema.class, "ou"); // ou conventional
	public static final Attribute OFFICE_PAGER_NUMBER = Attribute.getInstance(PersonSchema.class, "pager"); // pager conventional
	public static final Attribute POSTAL_ADDRESS = Attribute.getInstance(PersonSchema.class, "postalAddress"); // postalAddress conventional
	public static final Attribute REGISTERED_NAME = Attribute.getInstance(PersonSchema.class, "registeredName"); // conventional
	public static final Attribute JOB_TITLE = Attribute.getInstance(PersonSchema.class, "title"); // title conventional
	/**
	 * The "cat" attributes are registered under a single name only, so that exact name is the only
	 * way to refer to them.
	 */
	public static final Attribute CUPID = Attribute.getInstance(PersonSchema.class, "catCUPID");
	public static final Attribute PREFERRED_FIRST_NAME = Attribute.getInstance(PersonSchema.class, "catPrefFirstName");

	public static final Attribute LAST_LOGIN_IP_ADDRESS = Attribute.getInstance(PersonSchema.class, "catLastLoginIPAddress");
	public static final Attribute LAST_LOGIN_TIME = Attribute.getInstance(PersonSchema.class, "catLastLoginTime");
	public static final Attribute MIDDLE_INITIAL = Attribute.getInstance(PersonSchema.class, "catMiddleInitial");
	public static final Attribute CATJOBROLE = Attribute.getInstance(PersonSchema.class, "catjobrole");

    public static final Attribute OBJECTCLASS = Attribute.getInstance(PersonSchema.class, "objectclass");
    public static final Attribute CATASSOCIATEDORGCODE = Attribute.getInstance(PersonSchema.class, "catassociatedorgcode");
    public static final Attribute CATPERSONTAG= Attribute.getInstance(PersonSchema.class, "catpersontag");
    /**
     * CN is the same object as COMMON_NAME, so identity comparisons between the two succeed.
     */
    public static final Attribute CN = COMMON_NAME;
    public static final Attribute CATASSOCIATEDORGNAME = Attribute.getInstance(PersonSchema.class, "catassociatedorgname");
    public static final Attribute CATRECID = Attribute.getInstance(PersonSchema.class, "catrecid");

	/**
	 * Changing this value stops instances serialized under the old value from being deserialized.
	 */
	static final long serialVersionUID = 8566523074593494716L;

	/**
	 * Protected default constructor.
	 */
	protected PersonSchema() {

	}

	/**
	 * The default Attribute set.
	 *
	 * @see Schema#getDefaultAttributes()
	 */
	public Vector getDefaultAttributes(){
		// A new Vector on every call, so a caller can change its copy without affecting other
		// callers. The order is CUPID, MAIL, then COMMON_NAME.
		Vector v = new Vector();
    	v.addElement(CUPID);
    	v.addElement(MAIL);
    	v.addElement(COMMON_NAME);
		return v;
	}
} // End class PersonSchema
