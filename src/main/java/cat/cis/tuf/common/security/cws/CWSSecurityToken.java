package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.security.SecurityToken;

/**
 * A transient object that represents the securty token of an authenticated user.
 * System administrators use the security token to manage and map authenticated principles.
 * The SecurityTokenContext is used to store the SecurityToken during a "user session".
 * <p>
 * The SecurityToken is intended to be convertable between string and binary data in order to be 
 * stored on the file system. The format of the string and binary data is undefined at this time 
 * and is bundled with the underlying implementation.
 * <p>
 * The SecurityToken is generated from user credentials.
 */
public class CWSSecurityToken implements SecurityToken
{
  //
  // Cache the token value.
  //
  private String tokenValue = null;
  
  /**
   * The value is stored as given; a null or empty value makes isValid() return false.
   */
  public CWSSecurityToken(String tokenValue)
  {
	  setTokenValue(tokenValue);
  }
	
  /**
   * Return the string representation of the token.
   */
  public String getTokenValue()
  {
	  // Returns the stored value only; validity is checked separately by isValid().
	  return this.tokenValue;
  }
	
  /*
   * The tokenValue
   */
  private void setTokenValue(String tokenValue)
  {
	  this.tokenValue = tokenValue;
  }	
	
  /**
   * Determines if the token is still valid.
   * Uses the validate() method from AbstractCookieUtils
   */
  public boolean isValid()
  {
	  //
	  // Validate the cookie using CWS Direcotry
	  //
      return CWSCookieUtils.getInstance().validate(this.getTokenValue());
  }
}
