package cat.cis.tuf.common.verifier;

import java.util.Collection;

/**
 * VerificationProvider
 *
 * A provider of verifications.  Verification criteria come from this interface.
 *
 */

public interface VerificationProvider
{
	
	/**
	 * Returns a collection of iverification objects.
	 * 
	 * @param applicationIdentifier String
	 * 
	 * @return Collection - a collection of iverification objects
	 * 
	 * @throws VerificationException
	 */	
	public Collection getVerifications(String applicationIdentifier)
									throws VerificationException;
}
