package cat.cis.tuf.common.connector.ldap;

import java.io.Serializable;

import javax.naming.directory.SearchControls;

/**
 * The LDAPSearchScope class identifies LDAP Search Scope as follows:
 * OBJECT_SCOPE, SUBTREE_SCOPE, or ONELEVEL_SCOPE 
 */
public class LDAPSearchScope implements Serializable {

	/**
	 * Constructor for LDAPSearchScope.
	 * 
	 * @param scope
	 */
	private LDAPSearchScope(int scope) {
		this.scope = scope;
	}

	/**
	 * @return the scope value
	 */
	public int getScope() {
		return scope;
	}

	/**
	 * The values 0, 1 and 2 match the JNDI SearchControls object, one-level and subtree scopes.
	 */
	public final static LDAPSearchScope OBJECT_SCOPE =
		new LDAPSearchScope(SearchControls.OBJECT_SCOPE);

	public final static LDAPSearchScope SUBTREE_SCOPE =
		new LDAPSearchScope(SearchControls.SUBTREE_SCOPE);

	public final static LDAPSearchScope ONELEVEL_SCOPE =
		new LDAPSearchScope(SearchControls.ONELEVEL_SCOPE);

	/**
	 * A deserialized scope is a new instance, so compare scopes with getScope() rather than ==.
	 */
	private int scope;

	private static final long serialVersionUID = 3282840103688465819L;

}
