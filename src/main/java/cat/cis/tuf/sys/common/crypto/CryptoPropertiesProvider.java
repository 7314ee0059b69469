package cat.cis.tuf.sys.common.crypto;

/**
 * The settings of one crypto profile.
 */
public interface CryptoPropertiesProvider
{
	public String getProfileName();
}
