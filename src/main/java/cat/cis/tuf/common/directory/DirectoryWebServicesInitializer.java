package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.util.TUFUtils;

import java.util.Properties;

/**
 * This class is used to initialize the directory libs wrt to web services.
 *
 */
public class DirectoryWebServicesInitializer {

  /**
   * Created eagerly, so every caller shares the same initialized flag.
   */
  private static final DirectoryWebServicesInitializer INSTANCE = new DirectoryWebServicesInitializer();
  private boolean initialized = false;

  private DirectoryWebServicesInitializer() { }

  public static DirectoryWebServicesInitializer getInstance() {
    return INSTANCE;
  }

  /**
  * Initialize all required objects and classes.
  */
  public void initialize() {
    Properties props = TUFUtils.getInstance().getProperties("tuf-security-public");
    initialize(props);
  }

  /**
  * Initialize all required objects and classes.
  * @param props The Properties instance to use for initialization.
  */
  private void initialize(Properties props) {

    // The flag is set only after the mapper initializes. If the mapper throws, the next call tries
    // again.
    if (initialized) {
      return;
    }

    WebServiceLDAPMapper.getInstance().initialize(props);

    this.initialized = true;

  }


}
