package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.connector.ldap.DirContextProvider;
import cat.cis.tuf.common.proxy.IInterruptibleProxy;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * A {@link DirContextProvider} wrapper class which ensures that the 
 * interruptible proxy is cleaned up when the context provider is 
 * cleaned up.
 */

public class LDAPContextProviderWrapper
	implements DirContextProvider
{
	/**
	 * The proxy wrapping the provider instance.
	 */
	private IInterruptibleProxy proxy = null;

	/**
	 * The provider being wrapped.
	 */
	private DirContextProvider provider = null;

	/**
	 * Create a {@link LDAPContextProviderWrapper} instance.
	 * 
	 * @param newProxy The proxy wrapping the provider.
	 * @param newProvider The provider being wrapped.
	 */
	public LDAPContextProviderWrapper(
		IInterruptibleProxy newProxy,
		DirContextProvider newProvider)
	{
		// The proxy is the one wrapping the provider, so cleaning it up is how the provider gets
		// released.
		this.setProxy(newProxy);
		this.setProvider(newProvider);
	}

    /**
	 * {@inheritDoc}
	 * <p>
	 * Delegates to the wrapped provider.
	 */
	public DirContext createContext(
		Hashtable env)
    	throws NamingException
	{
		// Context creation is passed straight to the wrapped provider.
		return this.getProvider().createContext(env);
	}

	/**
	 * {@inheritDoc} 
	 */
	public void cleanUp()
	{
		// Clean-up goes to the proxy; the wrapped provider's own cleanUp is not called here.
		this.getProxy().cleanUp();
	}

	/**
	 * Gets the {@link IInterruptibleProxy} wrapper instance.
	 * 
	 * @return Returns the proxy.
	 */
	private IInterruptibleProxy getProxy()
	{
		return this.proxy;
	}

	/**
	 * Sets the {@link IInterruptibleProxy} instance.
	 * 
	 * @param newProxy The proxy to set.
	 */
	private void setProxy(IInterruptibleProxy newProxy)
	{
		this.proxy = newProxy;
	}

	/**
	 * Gets the {@link DirContextProvider} instance.
	 * 
	 * @return Returns the provider.
	 */
	private DirContextProvider getProvider()
	{
		return this.provider;
	}

	/**
	 * Sets the {@link DirContextProvider} instance.
	 * 
	 * @param provider The provider to set.
	 */
	private void setProvider(DirContextProvider provider)
	{
		this.provider = provider;
	}
}
