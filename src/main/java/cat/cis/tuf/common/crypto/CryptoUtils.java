/*
 * Process-wide singleton front for encryption, decryption, provider registration and Base64 work,
 * delegating crypto calls to one held implementation. initialize must run before any crypto call,
 * because until then the delegate is null. After it runs, the delegate is the common
 * implementation, or NullCryptoUtils if setup threw. Calls that omit a profile name use the
 * default profile.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.sys.common.crypto.CipherProvider;
import cat.cis.tuf.sys.common.crypto.ICryptoUtils;

import java.io.IOException;
import java.util.Base64;

public class CryptoUtils implements ICryptoUtils
{
	private static final CryptoUtils INSTANCE = new CryptoUtils();
	private ICryptoUtils utils = null;
	/**
	 * The same name as the profile file DefaultCommonCipherProvider loads; it is used by every
	 * encrypt or decrypt call given no profile.
	 */
	private static String DEFAULT_PROFILE = "common-default-profile";
	/**
	 * The MIME encoder breaks output into 76-character lines separated by CRLF, and the MIME
	 * decoder skips characters outside the Base64 alphabet, such as those line breaks.
	 */
	private Base64.Decoder decoder = Base64.getMimeDecoder();
	private Base64.Encoder encoder = Base64.getMimeEncoder();

	private CryptoUtils()
	{
	}


	public void initialize()
	{
		// Catching Throwable lets even errors such as a missing class leave a delegate in place,
		// so later calls fail with CryptoException rather than NullPointerException.
		try
		{
			// Create the configuration based on the providers loaded
			setUtils(new CommonCryptoUtilsImpl(new CommonCryptoConfigProvider()));
		}
		catch (Throwable t)
		{
			// This is potentially a disastrous exception so log it
			new FatalEvent("tuf", 0, this.getClass().getName(), "initialize", "Exception initializing crypto utils.", t);

			// Fall back to the null utils implementation
			setUtils(new NullCryptoUtils());
		}
	}


	public static CryptoUtils getInstance()
	{
		return INSTANCE;
	}


	public byte[] encrypt(byte[] clearData, String profileName)
	{
		return getUtils().encrypt(clearData, profileName);
	}


	public byte[] encrypt(byte[] clearData)
	{
		return getUtils().encrypt(clearData, DEFAULT_PROFILE);
	}


	public byte[] decrypt(byte[] encryptedData)
	{
		return getUtils().decrypt(encryptedData, DEFAULT_PROFILE);
	}


	public byte[] decrypt(byte[] encryptedData, String profileName)
	{
		return getUtils().decrypt(encryptedData, profileName);
	}


	private ICryptoUtils getUtils()
	{
		return this.utils;
	}


	private void setUtils(ICryptoUtils utils)
	{
		this.utils = utils;
	}


	public void registerProvider(CipherProvider cipherProvider)
	{
		getUtils().registerProvider(cipherProvider);
	}


	/**
	 * Base64 work uses the MIME encoder and the lenient MIME decoder held by this singleton.
	 */
	public String encode(byte[] data)
	{
		return getEncoder().encodeToString(data);
	}


	public byte[] decode(String data)
		throws IOException
	{
		// Malformed input surfaces as IllegalArgumentException from the decoder.
		return getDecoder().decode(data);
	}


	private Base64.Decoder getDecoder()
	{
		return decoder;
	}


	private Base64.Encoder getEncoder()
	{
		return encoder;
	}
}
