/*
 * Abstract Schema base that LDAPDirectory.getAttribute searches reflectively for public attribute
 * fields.
 */
package cat.cis.tuf.common.directory;

public abstract class LDAPSchema extends Schema {
	
	private static final long serialVersionUID = 177348929286148338L;

	protected LDAPSchema(){
		super();
	}
}
