package cat.cis.tuf.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Wrapper to URLEncoder and URLDecoder that uses the methods accepting an encoding
 * parameter, with the platform's file encoding as the default.
 */
public final class URLEncodingFacade {
	protected static String defaultEncoding = null;

	static {
		// file.encoding is read once at class load. Later changes to the system property have no
		// effect unless this field is reassigned.
		defaultEncoding = System.getProperty("file.encoding");
	}

	public static String encode(String givenValue) {
		String encodedValue = givenValue;
		try {
			// If the encoding is unsupported, the input is returned unchanged instead of throwing;
			// decode behaves the same way.
			encodedValue = encode(givenValue, defaultEncoding);
		} catch (UnsupportedEncodingException uee) {
			// honor current capabilities
		}
		return encodedValue;
	}

	public static String encode(String givenValue, String encodingScheem)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(givenValue, encodingScheem);
	}

	public static String decode(String givenValue) {
		String decodedValue = givenValue;
		try {
			decodedValue = decode(givenValue, defaultEncoding);
		} catch (UnsupportedEncodingException uee) {
			// honor current capabilities
		}
		return decodedValue;
	}

	public static String decode(String givenValue, String encodingScheem)
			throws UnsupportedEncodingException {
		return URLDecoder.decode(givenValue, encodingScheem);
	}
}
