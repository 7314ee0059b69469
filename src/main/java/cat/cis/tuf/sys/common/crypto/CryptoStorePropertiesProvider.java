package cat.cis.tuf.sys.common.crypto;

/**
 * The settings of a profile whose key lies in a keystore.
 */
public interface CryptoStorePropertiesProvider extends CryptoPropertiesProvider
{
	public String getStoreFilename();

	public String getStorePwd();

	public String getKeyAlias();

	public String getKeyPwd();
}
