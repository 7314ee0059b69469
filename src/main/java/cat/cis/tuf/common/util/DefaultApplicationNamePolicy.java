/*
 * Reads the application name from the tuf.appFiles.appName system property on each call; the
 * result is null when the property is unset.
 */
package cat.cis.tuf.common.util;

public class DefaultApplicationNamePolicy implements ApplicationNamePolicy {
  private static final String TUF_APP_NAME_KEY         = "tuf.appFiles.appName";
  
  protected DefaultApplicationNamePolicy(){}
  
  public String getApplicationName() {
      return System.getProperty(TUF_APP_NAME_KEY);
  }
}
