package cat.cis.tuf.sys.common.crypto;

/**
 * Unchecked failure of a crypto operation or of the crypto setup.
 */
public class CryptoException extends RuntimeException
{
	public CryptoException(String message)
	{
		super(message);
	}


	public CryptoException(Throwable cause)
	{
		super(cause);
	}
}
