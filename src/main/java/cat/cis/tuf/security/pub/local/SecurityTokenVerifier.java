package cat.cis.tuf.security.pub.local;

import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.util.Map;
import java.util.Properties;

/**
 * This interface represents a class that verifies the signature of a security
 * token, which can be uniquely differentiated from other security tokens
 * using a collection of attributes.
 */
public interface SecurityTokenVerifier {

	/**
	 * Checks the covered security token and signature to determine if the
	 * signature is valid for the specified set of token attributes.
	 * 
	 * @param tokenAttributes
	 *            The collection of token attributes.
	 * @param config
	 *            Any additional configuration data needed for this validator to
	 *            execute.
	 * 
	 * @return The flag indicating whether the signature is valid or not.
	 * 
	 * @throws TUFSecurityException
	 *             if an error occurs verifying the signature of the security
	 *             token.
	 */
	public abstract boolean isValid(Map tokenAttributes, Object config)
			throws TUFSecurityException;

	/**
	 * Initializes this verifier with the specified properties.
	 * 
	 * @param props the properties used to initialize the verifier.
	 */
	public abstract void initialize(Properties props);
}
