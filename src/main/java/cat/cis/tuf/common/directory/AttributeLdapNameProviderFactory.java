package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.directory.adam.AttributeLdapNameProviderADAM;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;

/**
 * Provider factory to get special ldap attribute name based on pool
 */
public class AttributeLdapNameProviderFactory 
{
	/**
	*	ADAM ldap type from LDAP
	*/
	public static final String ADAM_LDAP_TYPE = "LDAPADAM";
	private static final AttributeLdapNameProviderFactory INSTANCE = new AttributeLdapNameProviderFactory();
	/**
	 * These shared provider instances are returned for every pool.
	 */
	private static final AttributeLdapNameProvider ADAM_PROVIDER = new AttributeLdapNameProviderADAM();
	private static final AttributeLdapNameProvider DEFAULT_PROVIDER = new AttributeLdapNameProviderDefault();

/**
 *	This provider is a singleton, so the constructor is only
 * 	used by this class
 */
private AttributeLdapNameProviderFactory() 
{
	super();
}
/**
 * Get the instance of this singleton
 */
public static AttributeLdapNameProviderFactory getInstance() 
{
	return INSTANCE;
}
/**
 * This method returns the type for the pool.  If an exception has occurred
 * it will log it and return null, so the default provider is used.
 * 
 * @param pool java.lang.String
 * @return java.lang.String
 */
private String getPoolType(String pool) {
    try
    {
        // Any Throwable, including a NullPointerException when no wrapper is returned, is logged
        // at debug level and turned into null.
        PoolWrapper pw = PoolManager.getCurrent().getPoolWrapper(pool);
        return pw.getWrapperedType();
    }
    catch(Throwable t)
    {
        new DebugEvent("tuf", 0, getClass().getName(), "getPoolType", "Unable to determine pool type, using default search.", t);
        return null;
    }
}
/**
 * Get the LDAP name provider
 * @return AttributeLdapNameProvider
 */
public AttributeLdapNameProvider getProvider(String pool) 
{
	// In the case of ADAM, there are some attribute names
	// which are different then the defaults
	String poolType = getPoolType(pool);
	// Exact, case-sensitive match on "LDAPADAM"; any other type, or null, gets the default
	// provider.
	if (poolType != null && poolType.equals(ADAM_LDAP_TYPE))
		return ADAM_PROVIDER;

	return DEFAULT_PROVIDER;
}
}
