package cat.cis.tuf.sys.common.crypto;

/**
 * Base of the configuration providers; a subclass says where the provider properties come from.
 */
public abstract class DefaultCryptoConfigProvider implements CryptoConfigProvider
{
	protected DefaultCryptoConfigProvider()
	{
		super();
	}
}
