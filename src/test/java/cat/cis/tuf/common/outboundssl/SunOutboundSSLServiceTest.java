/*
 * Initializes SunOutboundSSLService, then checks that it adds a protocol handler package, replaces
 * the default hostname verifier, and reports configuration items that match the system property
 * and the provider SunSSLProviderFactory builds. Both JVM-wide settings are saved first and put
 * back in the finally block.
 */
package cat.cis.tuf.common.outboundssl;

import static org.junit.Assert.*;

import cat.cis.tuf.common.registry.ConfigurationItem;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class SunOutboundSSLServiceTest {
	@Test
	public void configuresHandlersProviderAndHostNameVerifierFromTufSsl() {
		String handlers = System.getProperty("java.protocol.handler.pkgs");
		HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		try {
			SunOutboundSSLService service = new SunOutboundSSLService();
			// initialize is called with null.
			service.initialize(null);

			assertTrue(System.getProperty("java.protocol.handler.pkgs").indexOf("cat.cis.tuf.test.handlers") >= 0);
			assertNotSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
			Hashtable items = new Hashtable();
			// Keys map to the string form of each value, so the checks below compare text.
			for (Enumeration e = service.getConfiguration(); e.hasMoreElements();) {
				ConfigurationItem item = (ConfigurationItem) e.nextElement();
				items.put(item.getKey(), String.valueOf(item.getValue()));
			}
			assertEquals(System.getProperty("java.protocol.handler.pkgs"), items.get("java.protocol.handler.pkgs"));
			// The provider is matched by its string form among all item values, since its key is
			// not checked.
			assertTrue(items.containsValue(String.valueOf(new SunSSLProviderFactory().buildProvider())));
		} finally {
			HttpsURLConnection.setDefaultHostnameVerifier(verifier);
			// A property that was unset before is cleared rather than set to null, which
			// System.setProperty rejects.
			if (handlers == null) {
				System.clearProperty("java.protocol.handler.pkgs");
			} else {
				System.setProperty("java.protocol.handler.pkgs", handlers);
			}
		}
	}
}
