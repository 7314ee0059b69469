/*
 * Validation failure; being an XMLException, it is also caught by any handler for XMLException.
 */
package cat.cis.tuf.common.xml;

public class XMLValidationException extends XMLException
{
	public XMLValidationException(Exception e)
	{
		super(e);
	}

	public XMLValidationException(String msg)
	{
		super(msg);
	}

	public XMLValidationException(String msg,Exception cause)
	{
		super(msg,cause);
	}

}
