package cat.cis.tuf.common.connector.ldap;

/**
 * The LDAPPoolType class identifies types of LDAP pools.
 */
public class LDAPPoolType {

	/**
	 * These three are the only instances because the constructor is private, so they can be
	 * compared with ==.
	 */
	public static final LDAPPoolType ADAM = new LDAPPoolType("LDAPADAM");
	public static final LDAPPoolType SUNV2 = new LDAPPoolType("LDAPv2");
	public static final LDAPPoolType SUN = new LDAPPoolType("LDAP");

	/**
	 * Constructor for LDAPPoolType.
	 */
	private LDAPPoolType(String type) {
		this.type = type;
	}

	/**
	 * Get the pool lead class name.
	 * 
	 * @return String the lead class name of the pool
	 */
	public String getType() {
		return type;
	}

	private String type; // lead class name of this pool

}
