package cat.cis.tuf.common.verifier.jarfile;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.verifier.IVerification;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.common.verifier.VerificationResult;

import java.io.File;

/**
 * JarLengthVerifier
 * 
 * Checks to see if the current jar length == the expected jar length
 * 
 */

public class JarLengthVerifier extends AbstractJarFileVerifier {

	/* (non-Javadoc)
	 * @see AbstractJarFileVerifier#verify(IVerification, java.io.File)
	 */
	public VerificationResult verify(IVerification verification, File jarFile) throws VerificationException {

		VerificationResult vr = new VerificationResult();
		// Stays false unless the lengths match exactly.
		vr.setVerified(false);
		
		try {
			String data = verification.getCheckData();
			vr.setExpected(data);
			// File.length returns 0 for a missing file, so a missing jar gives actual "0" rather
			// than an error.
			vr.setActual(String.valueOf(getJarLength(jarFile)));
			
			// Set a value describing what verification is being performed.
			vr.setVerificationDescription("File length check on: " + jarFile.toString() +
			                          " using class: " + this.getClass().getName());
			// This is a string comparison, so check data must match exactly. For example, "1024"
			// matches, but " 1024" or "01024" does not.
			if ( data.equals(String.valueOf( getJarLength(jarFile) ) )) {
				vr.setVerified(true);
			}
			return vr;

		} 
		catch (VerificationException e) {
			new FatalEvent(
					"tuf",
					0,
					"JarLengthVerifier",
					"verify",
					"An unhandled exception has occurred.  "
							+ "Exception = "
							+ e,
							e);
			throw new VerificationException(e, "Jar Length Verification, Verification Class not found" );
		}
	}

	/**
	 * getJarFileSize
	 * 
	 * gets the expected jar file size from the check data
	 * 
	 * @param iv IVerification
	 * 
	 * @return long expected jar file length
	 */
	private long getJarFileSize(IVerification iv) {
		return Long.parseLong(iv.getCheckData());
	}

	/**
	 * getJarLength
	 * 
	 * gets the current length of the jar file
	 * 
	 * @param jarFile File
	 * 
	 * @return long actual jar file length
	 * 
	 * @throws VerificationException
	 */	
	private long getJarLength(File jarFile) throws VerificationException {

		return jarFile.length();

	}

}
