package cat.cis.tuf.common.verifier;

/**
 * VerificationResult
 *
 * This class encapsulates the result of a validation check.
 *
 */

public class VerificationResult
{

	/**
	 * This starts false, so a result nobody sets reports a failed verification.
	 */
	private boolean verified = false;
	
	// Values used when reporting verification failure.
	private String expected = null;
	/**
	 * Expected and actual stay null until a strategy fills them. Both are strings, so the numeric
	 * comparison happens in the strategy, not here.
	 */
	private String actual = null;
	/**
	 * Names the check and the file it ran on, for use in failure reports.
	 */
	private String verificationDescription = null;
	
	/**
	 * VerificationResult constructor.
	 */
	public VerificationResult() 
	{
		super();
	}

	/**
	 * Returns boolean.
	 *
	 * @return boolean
	 */
	public boolean isVerified()
	{	
	    return this.verified;
	}
	
	public String getExpected()
	{
		return this.expected;
	}
	
	public String getActual()
	{
		return this.actual;
	}
		
	/**
	 * Sets the result.
	 *
	 * @param newResult - boolean
	 */
	public void setVerified(boolean newResult)
	{
		this.verified = newResult;
	}

	/**
	 * Sets the expected result.
	 *
	 * @param newExpected - String
	 */
	public void setExpected(String newExpected)
	{
		this.expected = newExpected;
	}
	
	/**
	 * Sets the actual result.
	 *
	 * @param newActual - String
	 */
	public void setActual(String newActual)
	{
		this.actual = newActual;
	}	

	/**
	 * getVerificationDescription
	 * 
	 * @return String - the verification description.
	 */
	public String getVerificationDescription() {
		return this.verificationDescription;
	}

	/**
	 * setVerificationDescription
	 * 
	 * Sets the verification description.
	 * 
	 * @param description String
	 */
	public void setVerificationDescription(String description) {
		verificationDescription = description;
	}
}
