package cat.cis.tuf.security.pub.webservices.cws;

/**
 * Exception to be thrown for any error pertaining to a
 * WebServiceMapping.
 */

public class MappingException extends Exception 
{

    /**
     * Distinct from the directory package's MappingException, which AuthServiceProvider catches.
     */
    public MappingException(String msg)
    {
	super(msg);
    }

}
