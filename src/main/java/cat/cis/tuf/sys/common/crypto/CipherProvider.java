package cat.cis.tuf.sys.common.crypto;

/**
 * Holds the ciphers of one or more profiles, built by initialize().
 */
public interface CipherProvider
{
	public void initialize();

	/**
	 * Returns the cipher of the profile, or null when this provider does not hold it.
	 */
	public ProfileCipher getCipher(String profileName);
}
