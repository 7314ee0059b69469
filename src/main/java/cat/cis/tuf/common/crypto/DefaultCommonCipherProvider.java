/*
 * Names the common default profile and keystore files for CommonCipherProvider's setup.
 */
package cat.cis.tuf.common.crypto;

public class DefaultCommonCipherProvider extends CommonCipherProvider
{
	protected String getProfileFileName()
	{
		return "common-default-profile";
	}


	protected String getKeyStoreFileName()
	{
		return "common-default-keystore.jck";
	}
}
