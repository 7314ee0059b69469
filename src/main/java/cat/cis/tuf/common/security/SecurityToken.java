package cat.cis.tuf.common.security;

/**
 * A transient object that represents the securty token of an authenticated user.
 * System administrators use the security token to manage and map authenticated principles.
 * The SecurityTokenContext is used to store the SecurityToken during a "user session".
 * <p>
 * The SecurityToken is intended to be convertable between string and binary data in order to be 
 * stored on the file system (or cookie). The format of the string and binary data is undefined at 
 * this time and is bundled with the underlying implementation.
 * <p>
 * The SecurityToken is generated from user credentials.
 */
public interface SecurityToken
{
   /*
    * Return the string representation of the token
    */
   public String getTokenValue();
   
   /*
    * Determines if the token is still valid.
    */
   public boolean isValid();
}
