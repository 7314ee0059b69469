package cat.cis.tuf.common.verifier;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Verifier
 *
 * This class is responsible for managing the process of verifying that the
 * TUF software has not been compromised.
 * 
 */

public class Verifier
{
	/**
	 * There is one shared instance. setProvider must be called before validateTUFVersion, because
	 * the provider starts as null.
	 */
	private static final Verifier Current = new Verifier();
	
	private ArrayList verifications = new ArrayList();
	private VerificationProvider provider = null;

	/**
	 * Retrieves the current static Verifier instance.
	 * 
	 * @return Verifier
	 */
	public static Verifier getCurrent()
	{
		return Verifier.Current;
	}

	/**
	 * validateTUFVersion
	 *
	 * tries to verify the TUF version is correct.  The provider is asked for
	 * the registered verifications to check.  Then each is executed one after
	 * the other and its result is collected.
	 *
	 * @return Collection - the VerificationResult of each verification
	 */
	public Collection validateTUFVersion() throws VerificationException 
	{
		Iterator iter = getVerifications().iterator();
		IVerification verification = null;
		VerificationResult result = null;
		ArrayList list = new ArrayList();		
		// for each verification record - process it
		while (iter.hasNext()) {
			verification = (IVerification) iter.next();
			// The result is reset for each item, so a failed verify adds null for that entry
			// instead of the previous result.
			result = null;
			try {
				result = verify(verification);
			} 
			catch (VerificationException ve) {
				// A VerificationException is only logged. The loop goes on and a null result is
				// still added to the list.
				new FatalEvent("tuf",
								0,
								"VersionChecker",
								"validateTUFVersion",
								"An unhandled exception has occurred.  " +
								"Exception = " + ve,
								ve);
			}
			catch (Exception e) {
				// Any other exception is logged and then ends the whole run, so the results
				// gathered so far are not returned.
				new FatalEvent("tuf",
								0,
								"VersionChecker",
								"validateTUFVersion",
								"An unhandled exception has occurred.  " +
								"Exception = " + e,
								e);
				throw new VerificationException(e, "Version Checker error");
			}
			// add the result to collection
			list.add( result );
		}
		// There is one entry per verification, in the order the provider gave them. Some entries
		// may be null.
		return list;
	}
	
	/**
	 * getVerifications
	 *
	 * Private method to load the verifications for the current TUF version
	 * from the provider.
	 */
	private Collection getVerifications() throws VerificationException 
	{
		return getProvider().getVerifications( getTUFFormattedVersion() );
	}

	/**
	 * getProvider
	 * 
	 * Returns the verification provider.
	 * 
	 * @return VerificationProvider the provider
	 * 
	 */
	private VerificationProvider getProvider() {
		return this.provider;
	}

	
	/**
	 * VerificationStrategy getVerificationStrategy(String strategyClassName)
	 * 
	 * returns an instance of the verification strategy specified in the strategyClassName
	 * 
	 * @param strategyClassName String
	 * 
	 * @return VerificationStrategy
	 */	
	private VerificationStrategy getVerificationStrategy(String strategyClassName) throws VerificationException {
		VerificationStrategy strategy = null;
		try {
			// The verification type must be a fully qualified VerificationStrategy class with a
			// public no-argument constructor. A new instance is made for every verify.
			strategy = 
				(VerificationStrategy) Class.forName( strategyClassName ).newInstance();
		}
		catch (Exception e) {
			new FatalEvent("tuf",
							0,
							"Verification",
							"getVerificationStrategy",
							"An unhandled exception has occurred.  " +
							"Exception = " + e,
							e);
			throw new VerificationException(e);
		}
		return strategy;
	}
	        
	/**
	 * VerificationResult verify(IVerification verification)
	 * 
	 * validates the parameter is what has been registered.
	 * 
	 * @param verification - iverification object
	 * 
	 * @return VerificationResult - the status of the verification
	 * 
	 * @throws VerificationException
	 */
	protected VerificationResult verify(IVerification verification) throws VerificationException
	{			
		return getVerificationStrategy( verification.getVerificationType() ).verify(verification);
	}

	/**
	 * setProvider
	 * 
	 * Sets the verification provider.
	 * 
	 * @param newProvider VerificationProvider
	 */
	public void setProvider(VerificationProvider newProvider) {
		this.provider = newProvider;
	}

	/**
	 * getTUFFormattedVersion
	 * 
	 * Returns the part of the tuf version info preceding the " (" that
	 * follows the version number.
	 * 
	 * @return String
	 */
	private String getTUFFormattedVersion() 
	{
		String tufVersion = TUFUtils.getInstance().getVersionInfo();
		// Keeps the text before the character that precedes '('. For example, "1.2.3 (build 45)"
		// gives "1.2.3". Version info without '(' makes substring throw.
		String formattedVersion = tufVersion.substring(0 , tufVersion.indexOf('(') - 1);
		return formattedVersion;
	}
}
