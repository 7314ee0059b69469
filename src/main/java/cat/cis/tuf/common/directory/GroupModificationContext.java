package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.logging.FatalEvent;

import java.net.InetAddress;

/**
 * Stores the user and ip information that started 
 * group modification.
 *
 */
public class GroupModificationContext {

  private String ipAddress = null;
  private String bindUID = null;

  /**
   * This setting is process-wide and, once set, is never turned off.
   */
  private static boolean serverMode = false;
  /**
   * Child threads started after a context exists inherit the same object, so changes made in one
   * thread are seen in the other.
   */
  private static InheritableThreadLocal Local;

  static {
    Local = new InheritableThreadLocal();
  }

  /**
   * Creates a new <code>GroupModificationContext</code>.
   */
  private GroupModificationContext() { }

  /**
   * Gets the current context (i.e. from the thread)
   */
  public static GroupModificationContext getCurrent() {
      // A context is created lazily for each thread. After removeCurrent, the next call creates a
      // fresh one.
      GroupModificationContext ctx = (GroupModificationContext) Local.get();
      if (ctx == null) {
          ctx = new GroupModificationContext();
          Local.set(ctx);
      }
      return ctx;
  }

  /**
   * Returns the bindUID.
   * @return String
   */
  public String getBindUID() {
    return bindUID;
  }

  /**
   * Returns the ipAddress.
   * @return String
   */
  public String getIPAddress() {
    // In server mode the client IP must have been set beforehand; a missing IP logs a fatal event
    // and throws. Outside server mode the stored IP is ignored.
    if (serverMode) {
      if (ipAddress == null) {
        String message = "Client ip required for group modification event logging is null."
          + "  Make sure GroupModificationEventFilter is configured in application deployment descriptor.";
        new FatalEvent("tuf", 0, getClass().getName(), "getIPAddress", message);
        throw new RuntimeException(message);
      }
      return ipAddress;
    }
    return getLocalIPAddress();  
  }

  /**
   * Sets the bindUID.
   * @param newBindIUD The bindUID to set
   */
  public void setBindUID(String newBindIUD) {
    this.bindUID = newBindIUD;
  }

  /**
   * Sets the ipAddress.
   * @param newIPAddress The ipAddress to set
   */
  public void setIPAddress(String newIPAddress) {
    this.ipAddress = newIPAddress;
  }

  /**
   * @return String the local ip address
   */
  private String getLocalIPAddress() {
    String s = null;

    try {
      s = InetAddress.getLocalHost().getHostAddress();
    } catch (Exception e) {
      // Any failure to resolve the local host yields "n/a".
      s = "n/a";
    }
    return s;
  }

  /**
   * Informs ldap event persistence to expect the ip address to be available from servlet filters
   */
  public static void setServerMode() {
    serverMode = true;
  }

  /**
   * Method removeCurrent.
   */
  public static void removeCurrent() {
    // getCurrent treats null as absent, so the next call creates a new context.
    Local.set(null);
  }
}
