/*
 * Exposes the common utilities as a registry service. The optional constructor installs
 * temp-directory and application-name policies on the shared TUFUtils instance. getConfiguration
 * reports that instance's version, environment flags and local host details as name/value items.
 * initialize prepares TUFUtils before the adaptor's own setup.
 */
package cat.cis.tuf.common.util;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;

import java.util.Enumeration;
import java.util.Vector;

public class CommonUtilService extends ServiceAdaptor {

    public CommonUtilService() {
    }
    
    /**
     * The policies go onto the shared singleton, so they affect every caller of
     * TUFUtils.getInstance(), not only this service.
     */
    public CommonUtilService(TempDirRootPolicy dirRootPolicy, ApplicationNamePolicy appNamePolicy) {
        TUFUtils.getInstance().setTempDirRootPolicy(dirRootPolicy);
        TUFUtils.getInstance().setAppNamePolicy(appNamePolicy);
    }

    public String getDescription() {
        return "Common Utilities";
    }

    public Enumeration getConfiguration() {
        // The items are built fresh on each call, in this fixed order; the five environment flags
        // are boxed as Boolean.
        Vector v = new Vector();

        TUFUtils utils = TUFUtils.getInstance();
        v.add(new ConfigurationItem("TUF Version", utils.getTUFVersion()));
        v.add(new ConfigurationItem("Copyright", utils.getCopyright()));
        v.add(new ConfigurationItem("TempDirRoot", utils.getTempDirRoot()));
        v.add(new ConfigurationItem("TUF Environment", utils.getEnvironment().getValue()));
        v.add(new ConfigurationItem("isDevelopment", new Boolean(utils.isDevelopment())));
        v.add(new ConfigurationItem("isTest", new Boolean(utils.isTest())));
        v.add(new ConfigurationItem("isQA", new Boolean(utils.isQA())));
        v.add(new ConfigurationItem("isStaging", new Boolean(utils.isStaging())));
        v.add(new ConfigurationItem("isProduction", new Boolean(utils.isProduction())));
        v.add(new ConfigurationItem("Localhost IP Address", utils.getLocalHostAddress()));
        v.add(new ConfigurationItem("Localhost IP HostName", utils.getLocalHostName()));

        return v.elements();
    }
    
    /**
     * Initializes the common utilities before the service adaptor itself;
     * a failure is logged as a warning.
     */
    public void initialize(Object obj) {
      try {

        // If this throws, super.initialize is skipped and the catch logs a warning, so initialize
        // itself never throws.
        TUFUtils.getInstance().initialize();

        new InformationalEvent(TUFConstants.LOGGER, 0, getClass().getName(), "initialize", "TUF Common Utility Service initialized.");
        super.initialize(obj);
      } 
      catch (Throwable t) {
        new WarningEvent(TUFConstants.LOGGER, 0, "CommonUtilService", "initialize", "TUF Common Utility Service FAILED TO INITIALIZE.  Exception = " + t);
      }
    }


}
