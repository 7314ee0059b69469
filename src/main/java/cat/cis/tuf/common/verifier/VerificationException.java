package cat.cis.tuf.common.verifier;

import cat.cis.tuf.common.util.TUFException;

/**
 * VerificationException
 *
 * When verification errors occur one of these is thrown.
 *
 */

public class VerificationException extends TUFException
{
	/**
	 * VerificationException constructor.
	 */
	public VerificationException() 
	{
		super();
	}

	/**
	 * VerificationException constructor.
	 *
	 * @param message - String
	 */
	public VerificationException(String message) 
	{
		super(message);
	}

	/**
	 * VerificationException constructor.
	 *
	 * @param target - Exception
	 */
	public VerificationException(Exception target) 
	{
		// This form wraps a lower-level exception as target. Verifier and the jar-file strategies
		// also use the form that adds a message.
		super(target);
	}

	/**
	 * VerificationException constructor.
	 *
	 * @param target - Exception
	 * @param message - String
	 */
	public VerificationException(Exception target, String message) 
	{
		super(target, message);
	}

}
