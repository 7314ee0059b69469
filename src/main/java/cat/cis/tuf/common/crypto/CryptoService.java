/*
 * Registry service whose initialize first runs the base setup, then sets up the shared CryptoUtils
 * singleton.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.common.registry.ServiceAdaptor;

public class CryptoService extends ServiceAdaptor
{
	public String getDescription()
	{
		return "Crypto Service";
	}


	public void initialize(Object obj)
	{
		super.initialize(obj);

		CryptoUtils.getInstance().initialize();
	}
}
