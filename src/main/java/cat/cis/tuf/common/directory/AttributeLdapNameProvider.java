package cat.cis.tuf.common.directory;

/**
 * This interface provides a way to pass in an attribute and
 * return the specific LDAP name you want that attribute to be.
 */
public interface AttributeLdapNameProvider 
{
	/**
	 * Given an attribute, return the proper LDAP name
	 */
	public String getLdapName(Attribute attribute);
}
