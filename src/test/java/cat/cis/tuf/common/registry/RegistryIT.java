/*
 * Registers every framework service in the default Registry and initializes them. It then checks
 * that each service lists only ConfigurationItem and Verifier objects, destroys the registry and
 * scans today's log for start-up failures. TestSoapSite.url() runs before any service is created.
 * The log check reads logs/tuf/<yyyyMMdd>.log under TestSite.root(), where the services log.
 */
package cat.cis.tuf.common.registry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.connector.ldap.LDAPConnectorService;
import cat.cis.tuf.common.crypto.CryptoService;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.email.EMailService;
import cat.cis.tuf.common.excel.ExcelService;
import cat.cis.tuf.common.logging.LoggingService;
import cat.cis.tuf.common.outboundssl.SunOutboundSSLService;
import cat.cis.tuf.common.pdf.PDFService;
import cat.cis.tuf.common.pool.PoolingService;
import cat.cis.tuf.common.pool.config.PoolingConfigurationService;
import cat.cis.tuf.common.scheduler.BatchSchedulerService;
import cat.cis.tuf.common.scheduler.DefaultPersistentTaskProvider;
import cat.cis.tuf.common.security.cws.CWSCookieUtilsService;
import cat.cis.tuf.common.service.ServiceLocatorService;
import cat.cis.tuf.common.util.CommonUtilService;
import cat.cis.tuf.webservices.TestSoapSite;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtilsService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.junit.Test;

/**
 * Every service of the framework registered as an application registers them, in a JVM of its own
 * (Failsafe), since the services start and stop the shared singletons.
 */
public class RegistryIT {

	@Test
	public void everyServiceStartsListsItsItemsAndStops() throws Exception {
		TestSoapSite.url();
		Registry registry = Registry.getDefault();
		Service[] services = {new LoggingService(), new CommonUtilService(), new ServiceLocatorService(),
			new PoolingService(), new PoolingConfigurationService(), new CryptoService(),
			new BatchSchedulerService(new DefaultPersistentTaskProvider()), new EMailService(), new ExcelService(),
			new PDFService(), new SunOutboundSSLService(), new LDAPConnectorService(), new CWSCookieUtilsService(),
			new WebServiceAuthCookieUtilsService()};
		for (int i = 0; i < services.length; i++) {
			registry.addService(services[i]);
		}
		// The services start here, after all of them have been added.
		registry.initialize(null);

		int items = 0;
		for (Enumeration e = registry.getServices(); e.hasMoreElements();) {
			Service s = (Service) e.nextElement();
			// items counts configuration entries across all services, and the verifiers are only
			// type-checked.
			for (Enumeration c = s.getConfiguration(); c.hasMoreElements(); items++) {
				assertTrue(c.nextElement() instanceof ConfigurationItem);
			}
			for (Enumeration v = s.getVerifier(); v.hasMoreElements();) {
				assertTrue(v.nextElement() instanceof Verifier);
			}
		}
		// More than ten items in total shows that the services published configuration rather than
		// returning empty enumerations.
		assertTrue(items > 10);
		// Destroying the registry stops every service, logging included, before the log file is
		// read.
		registry.destroy();

		// The file name is today's date formatted as yyyyMMdd, the same pattern the log path uses.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String log = new String(Files.readAllBytes(new File(TestSite.root(), "logs/tuf/" + day + ".log").toPath()));
		// A service that cannot start says so: "FAILED ..." (Registry and most services) or
		// "Exception initializing ..." (the cookie utils services).
		assertFalse(log, log.indexOf("FAILED") >= 0 || log.indexOf("Exception initializing") >= 0);
	}
}
