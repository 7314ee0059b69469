package cat.cis.tuf.sys.common.crypto;

import java.util.Properties;

/**
 * Supplies the crypto configuration: each value of the provider properties names a
 * CipherProvider class.
 */
public interface CryptoConfigProvider
{
	public Properties getProviderProperties();
}
