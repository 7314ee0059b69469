package cat.cis.tuf.common.directory;

/**
 * <p>
 * During searches, special attributes need to be used on
 * some ldaps, such as ADAM.  This class provides an LDAP 
 * name provider which does not add any behavior to the attribute. 
 */
public class AttributeLdapNameProviderDefault implements AttributeLdapNameProvider 
{
	/**
	 * Since we are using default, just get ldap name
	 */
	public String getLdapName(Attribute attr) 
	{
		// Ignores the ADAM name and returns the plain LDAP name, or "" when it is unset.
		return attr.getLdapName();
	}
}
