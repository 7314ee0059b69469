package cat.cis.tuf.common.directory;

/**
 * Exception to be thrown for any error pertaining to a
 * WebServiceMapping.
 */

public class MappingException extends Exception 
{

    public MappingException(String msg)
    {
	super(msg);
    }

}
