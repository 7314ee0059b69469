package cat.cis.tuf.common.verifier.jarfile;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.verifier.IVerification;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.common.verifier.VerificationResult;
import cat.cis.tuf.common.verifier.VerificationStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * CRC32Verifier
 *
 * Tries to make certain the jarfile has a matching CRC value.
 *
 */
public class CRC32Verifier extends AbstractJarFileVerifier implements VerificationStrategy{

	private String expectedCRC32Value = null;

	/**
         * calculateCRC
         * 
         * Calculate the CRC of a given file
         * 
         * @param File filename to calculate the crc of.
         * 
         * @return long the CRC of the file
         */      
        private long calculateCRC(File jarFile) throws VerificationException{
		CRC32 myCRC = new CRC32();
		long crcValue = 0;
		FileInputStream in = null;
		try {
			// Read in file
			in = new FileInputStream( jarFile );
			// The whole jar is read into a single buffer sized to the file length.
			byte[] bt = new byte[ (int) jarFile.length() ];
			in.read( bt );
			// copy all bytes to CRC object via an update method, so the checksum covers the file's
			// own bytes on every platform
			myCRC.update( bt);
			// get resulting checksum (here, value is long)
			crcValue = myCRC.getValue();
			in.close();
			return crcValue;
		} catch (IOException e) {
			new FatalEvent(
				"tuf",
				0,
				"CRC32Verifier",
				"calculateCRC",
				"An unhandled exception has occurred.  "
					+ "Exception = "
					+ e,
				e);
			throw new VerificationException(e, "Error calculating the CRC : Cannot read jar file" );
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more can be done here
				}
			}
		}
	}

/* (non-Javadoc)
 * @see AbstractJarFileVerifier#verify(IVerification, java.io.File)
 */
public VerificationResult verify(IVerification verification, File file) throws VerificationException {
	VerificationResult vr = new VerificationResult();
	try {
		long crcValue = calculateCRC(file);
		String data = verification.getCheckData();
		vr.setExpected(data);
		vr.setActual(String.valueOf(crcValue));
		
		// Set a value describing what verification is being performed.
		vr.setVerificationDescription("CRC32 check on: " + file.toString() +
				                          " using class: " + this.getClass().getName());
		
		// Check data must be a decimal long. Non-numeric data throws NumberFormatException, which
		// the catch below does not handle.
		if (Long.parseLong(data) == crcValue)
			vr.setVerified(true); 
		else 
			vr.setVerified(false);
	
		return vr;

	} catch (VerificationException e) {
		// Only read failures from calculateCRC arrive here. They are logged and wrapped again.
		new FatalEvent(
			"tuf",
			0,
			"CRC32Verifier",
			"calculateCRC",
			"An unhandled exception has occurred.  "
				+ "Exception = "
				+ e,
			e);
		throw new VerificationException(e, "Error calculating the CRC : Cannot read jar file" );
	}	
}
}
