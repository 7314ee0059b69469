package cat.cis.tuf.security.pub.local;

import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.util.Map;
import java.util.Properties;

/**
 * This interface represents an entity that provides access to the attributes
 * of a security token and allows them to be refreshed.
 */
public interface SecurityAttributeProvider {

	/**
	 * Gets the collection of attributes for the specified OSPT.
	 * 
	 * @param ospt
	 *            The OSPT and any additional credentials that have been packed
	 *            with it.
	 * 
	 * @return The collection of attributes for the specified OSPT.
	 * 
	 * @exception TUFSecurityException
	 *                The exception thrown if an error occurs generating the
	 *                collection of attributes for the OSPT.
	 */
	public abstract Map getAttributes(String ospt) throws TUFSecurityException;

	/**
	 * Refreshes the attributes for the specified OSPT.
	 * 
	 * @param ospt
	 *            The OSPT and any additional credentials that have been packed
	 *            with it.
	 * 
	 * @exception TUFSecurityException
	 *                The exception thrown if an error occurs refreshing the
	 *                collection of attributes for the OSPT.
	 */
	public abstract void refresh(String ospt) throws TUFSecurityException;

	/**
	 * Initializes this provider with the specified properties.
	 * 
	 * @param props the properties used to initialize the provider.
	 */
	public abstract void initialize(Properties props);
}
