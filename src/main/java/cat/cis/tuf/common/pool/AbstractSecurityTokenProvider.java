package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.TUFSecurityException;

import java.util.Properties;

/**
 * Holds the credentials from initialize and caches one token, replacing it when it is missing or
 * no longer valid.
 */
public abstract class AbstractSecurityTokenProvider implements PoolSecurityTokenProvider {
  private static final String USER_PROPERTY = "user";	
  private static final String PASSWORD_PROPERTY = "password";	
  private static final String HOST_PROPERTY = "host";

  
	//security token creation information
    private String userid = null;
  private String password = null;
  private String host = null;

  //the current token
  private volatile SecurityToken token = null;

  protected AbstractSecurityTokenProvider() {
    super();
  }

  /**
   * Obtain a Security Token
   */
  protected abstract SecurityToken createToken(String userid, String password) throws TUFSecurityException;

  /**
   * Get the password
   * @return a String the password
   */
  public String getPassword() {
    return password;
  }

  /**
	 * Get the Security Token, creating a new one if none exists or it is no longer valid
	 */
	public SecurityToken getToken() throws TUFSecurityException {
		// A token that fails isValid is replaced by a new one, not refreshed.
		if(token == null || !token.isValid()) {
      synchronized(this) {
        // If createToken throws, the previous token stays cached and the exception propagates.
        if(token == null || !token.isValid()) {
          token = createToken(getUserID(), getPassword());
        }
      }
		}
		return token;
	}

  /**
   * Get the user id
   * @return a String the userid to get the token for
   */
  public String getUserID() {
    return userid;
  }

  /**
   * This method is called after instantiating this class
   * Sets our internal properties according to what was passed
   * @param a Properties containing our initialization information
   */
	public void initialize(Properties p) {
		//Clear the requested security token
    token = null;
    // The cleared token forces the next getToken to create one with these credentials. A missing
    // property leaves its field null, and createToken then receives null.
    setUserID(p.getProperty(USER_PROPERTY));
    setPassword(p.getProperty(PASSWORD_PROPERTY));
    setHost(p.getProperty(HOST_PROPERTY));
	}

  /**
   * Set the user id
   * @param a String containing the user id
   */
  protected void setUserID(String userid) {
    // Subclasses can change the user id. Password and host are set only through initialize.
    this.userid = userid;
  }

  /**
   * Set the password
   * @param a String containing the password
   */
  private void setPassword(String password) {
    this.password = password;
  }

  /**
   * Get the host
   * @return a String containing the host
   */
  protected String getHost() {
    return host;
  }

  /**
   * Set the host
   * @param a String containing the host
   */
  private void setHost(String host) {
    this.host = host;
  }

}
