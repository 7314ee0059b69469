package cat.cis.tuf.common.connector.ldap.adam;

import cat.cis.tuf.common.connector.ldap.DirContextProvider;
import cat.cis.tuf.common.connector.ldap.v2.LDAPPoolV2;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

import java.util.Properties;

/**
 * Extends the {@link LDAPPoolV2} instance so that a specific
 * implementation of the {@link DirContextProvider} is provided.
 * It is the responsibility of the {@link DirContextProvider} to create the
 * {@link DirContext} instances which provide access to the ADAM server.
 * ADAM servers expose their name differently, so the ADAM specific 
 * context provider is used.
 * 
 * @see LDAPPoolV2
 * @see LDAPContextProviderADAM
 */

public class LDAPPoolADAM 
	extends LDAPPoolV2
{
	/**
	 * Create an {@link LDAPPoolADAM} based on the given properties.
	 * 
	 * @param newPropertiesFileName The name of the pool.
	 * @param newProperties A Properties instance describing the pool.
	 */
	public LDAPPoolADAM(String newPropertiesFileName, Properties newProperties)
	{
		super(newPropertiesFileName, newProperties);
	}

	/**
	 * Creates the ADAM server specific context provider.
	 * 
	 * @return The {@link LDAPContextProviderADAM} instance.
	 */
	protected DirContextProvider createUnwrappedContextProvider()
	{
		// Handing over the pool's server cache makes every context created by this provider
		// resolve to the same Server instances the pool records against.
		return new LDAPContextProviderADAM(getServerCache());
	}
	
    /**
     * {@inheritDoc} 
     */
	protected String getType()
	{
		// Type name reported for this pool variant.
		return "LDAPADAM";
	}

    /**
     * {@inheritDoc}
     */
	protected PooledObject allocate(int requestId, long timeout)
		throws PoolException
	{
		// Redeclaring this protected method lets classes in this package call it; the behaviour is
		// that of LDAPPoolV2.
		return super.allocate(requestId, timeout);
	}

    /**
     * {@inheritDoc}
     */
	protected PooledObject allocate(int requestId)
		throws PoolException
	{
		// Redeclared for package access, as for the overload above; the behaviour is unchanged.
		return super.allocate(requestId);
	}
}
