package cat.cis.tuf.common.verifier;

/**
 * VerificationStrategy
 *
 * An interface all verification strategies must adhere to in order to be
 * utilized.
 *
 */

public interface VerificationStrategy
{
	/**
	 * Verifies the criteria specified by iverification.
	 *
	 * @param verification - iverification
	 * 
	 * @throws VerificationException - verification error has occurred
	 */
	public VerificationResult verify(IVerification verification) throws VerificationException;

}
