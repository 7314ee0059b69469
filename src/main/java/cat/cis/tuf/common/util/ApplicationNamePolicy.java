package cat.cis.tuf.common.util;

/**
 * Source of the application name that CommonUtilService can install into TUFUtils.
 */
public interface ApplicationNamePolicy {
  /**
   * Provides the name of the application.
   * 
   * @return the name of the application, or null if not available
   */
  String getApplicationName();
}
