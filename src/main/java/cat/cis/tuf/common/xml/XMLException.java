/*
 * Extends SAXException so it can be thrown from SAX callbacks; toString appends the message to the
 * standard text.
 */
package cat.cis.tuf.common.xml;

import org.xml.sax.SAXException;

public class XMLException extends SAXException
{
	public XMLException(Exception e)
	{
		super(e);
	}

	public XMLException(String msg)
	{
		super(msg);
	}

	public XMLException(String msg,Exception cause)
	{
		super(msg,cause);
	}

	public String toString()
	{
		return("Exception: "+super.toString()+" Message: "+getMessage());
	}
}
