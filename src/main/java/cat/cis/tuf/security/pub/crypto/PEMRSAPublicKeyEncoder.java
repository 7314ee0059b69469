package cat.cis.tuf.security.pub.crypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * An implementation of the PEM-based RSA public key encoder.
 */
public class PEMRSAPublicKeyEncoder extends RSAPublicKeyEncoder {

	private static final String BEGIN_DELIMITER = "-----BEGIN PUBLIC KEY-----";
	private static final String END_DELIMITER = "-----END PUBLIC KEY-----";

	private String getKeyData(Reader reader) throws IOException {
		BufferedReader br = null;
		try {
			String line = null;
			StringBuffer data = new StringBuffer();

			br = new BufferedReader(reader);
			while ((line = br.readLine()) != null) {
				// The begin line is skipped wherever the delimiter appears in it, but the end
				// delimiter must start the line. Lines before the begin line are kept as data.
				if (line.indexOf(BEGIN_DELIMITER) != -1) {
					continue;
				} else if (line.startsWith(END_DELIMITER)) {
					break;
				}
				// Line breaks are dropped, so the BASE64 body is joined into one string before
				// decoding.
				data.append(line);
			}

			return data.toString();
		} finally {
			if (br != null) {
				// Closing the BufferedReader also closes the wrapped reader, so the later close in
				// parseKeyData has no further effect.
				br.close();
			}
		}
	}

	/**
	 * Parses a PEM-based string representation of a key before creating the key
	 * object.
	 * 
	 * @param keyValue
	 *            The PEM-based string representation of a public key.
	 * 
	 * @return The BASE64-encoded string value from which the key data can be
	 *         retrieved.
	 * 
	 * @throws IOException
	 *             the exception thrown if an error occurs parsing the specified
	 *             key value.
	 * 
	 * @see cat.cis.tuf.security.pub.crypto.AbstractKeyEncoder#parseKeyData(java.lang.String)
	 */
	protected String parseKeyData(String keyValue) throws IOException {
		String keyData = keyValue;
		StringReader sr = null;
		try {
			sr = new StringReader(super.parseKeyData(keyValue));
			keyData = getKeyData(sr);
		} finally {
			if (sr != null) {
				sr.close();
			}
		}
		return keyData;
	}
}
