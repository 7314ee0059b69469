package cat.cis.tuf.sys.common.crypto;

import java.util.Hashtable;

/**
 * Keeps the ciphers a subclass adds in initialize(), by profile name.
 */
public abstract class AbstractCipherProvider implements CipherProvider
{
	private Hashtable ciphers = new Hashtable();

	protected void addCipher(String profileName, ProfileCipher cipher)
	{
		ciphers.put(profileName, cipher);
	}


	public ProfileCipher getCipher(String profileName)
	{
		return (ProfileCipher) ciphers.get(profileName);
	}
}
