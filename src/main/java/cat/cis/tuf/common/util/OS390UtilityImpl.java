package cat.cis.tuf.common.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * OS390UtilityImpl
 *
 * Tasks associated with interacting with the operating system that are specific
 * to OS390.
 *
 */
public class OS390UtilityImpl extends DefaultPlatformUtilityImpl
{
	/**
	 * retrieves the contents of a file via a reader.
	 *
	 * @param filename - String
	 *
	 * @return Reader
	 *
	 * @throw IOException
	 */
	public Reader getReader(String filename) throws IOException
	{
		// The resource is loaded from the class path through the context class loader. It is
		// decoded as ISO-8859-1 rather than the platform default.
		return new InputStreamReader(
	    	    Thread.currentThread().getContextClassLoader().getResourceAsStream(filename), "8859_1");	   
	}
}
