package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

/**
 * This service is responsible for initializing the directory libs wrt web services mapping. 
 *
 */
public class DirectoryWebServicesMappingService extends ServiceAdaptor {

  /*
  * (non-Javadoc)
  * @see cat.cis.tuf.common.util.Serviceable#getDescription()
  */
  public String getDescription() {
    return "Directory Web Services Mapping Service";
  }

  /*
  * (non-Javadoc)
  * @see cat.cis.tuf.common.util.Serviceable#initialize(java.lang.Object)
  */
  public void initialize(Object obj) {
    // The base service is initialized first. The mapper setup that follows runs only once per
    // process, because the initializer guards against repeats.
    super.initialize(obj);
    DirectoryWebServicesInitializer.getInstance().initialize();
    addVerifier(new Verifier("/servlet/cat.cis.tuf.server.tools.WebServicesClientServlet", "Web Services Client Verifier"));
  }
}
