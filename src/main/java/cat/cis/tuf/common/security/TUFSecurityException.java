package cat.cis.tuf.common.security;

import cat.cis.tuf.common.util.TUFException;

/**
 * The superclass takes the cause first and the message second, the reverse of the four-argument
 * constructor's parameter order.
 */
public class TUFSecurityException extends TUFException
{
  /**
   * Default constructor safe to use anytime. 
   */
  public TUFSecurityException()
  {
    super();
  }
  
  /**
   * Constructs a TUFSecurityException with a message String.
   */
  public TUFSecurityException( String str )
  {
    super( str );
  }
  
  /**
   * Constructs a TUFSecurityException encapsulating an mostly un-handleable Exception.
   */
  public TUFSecurityException( Exception e )
  {
    super( e );
  }

  /**
   * Constructs a TUFSecurityException encapsulating an mostly un-handleable Exception and
   * with a message String.
   */
  public TUFSecurityException( String str, Exception e )
  {
    // Arguments are swapped on purpose to match the superclass signature (Exception, String).
    super( e, str );
  }
}
