package cat.cis.tuf.webservices;

import cat.cis.tuf.common.directory.DirectoryWebServicesMappingService;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;
import cat.cis.tuf.common.registry.Registry;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.cws.CWSSecurityToken;
import cat.cis.tuf.webservices.standin.StandInSite;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * The SOAP site the web-service and security tests share, one per JVM: Axis's SimpleAxisServer on
 * 127.0.0.1 hosting the stand-in services of stubs/soap, deployed from TestSoapSite.wsdd and working
 * on TestSite's directory. tuf-security-public maps TestSite's LDAP host (ldap.servers=site) to the
 * web services ws1 at this server, and DirectoryWebServicesMappingService is added to the Registry
 * and initialized, as an application does; WebServiceLDAPMapper reads its settings only once, so
 * every test that maps hosts starts here. Every call hands the pool "cws" a security token
 * provider (the application's credential) that signs APP_UID in at the stand-in.
 */
public final class TestSoapSite {

	/** The application account of the pool "cws". */
	public static final String APP_UID = "tufapp";
	/** The security token provider every call registers for the pool "cws". */
	public static final PoolSecurityTokenProvider APP = new PoolSecurityTokenProvider() {
		public SecurityToken getToken() {
			return new CWSSecurityToken(StandInSite.signIn(APP_UID));
		}

		public void initialize(Properties properties) {
		}

		public String getPassword() {
			return "secret";
		}

		public String getUserID() {
			return APP_UID;
		}
	};

	private static String url;

	private TestSoapSite() {
	}

	/** Starts the site on first use and returns the base URL that TestSite's LDAP host maps to. */
	public static synchronized String url() throws Exception {
		if (url == null) {
			StandInSite.setDirectory(TestSite.ldap());
			SimpleAxisServer server = new SimpleAxisServer();
			server.setMyConfig(new FileProvider(TestSoapSite.class.getResourceAsStream("TestSoapSite.wsdd")));
			server.setServerSocket(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
			server.start(true);
			String host = "127.0.0.1:" + server.getServerSocket().getLocalPort();
			TestSite.writeProperties("tuf-security-public",
				"tuf.security.provider=cat.cis.tuf.security.pub.util.CWSSecurityProviderImpl\n"
				+ "tuf.security.TokenProducer=ws-producer\n"
				+ "tuf.security.TokenConsumer=local-consumer\n"
				+ "ldap.servers=site\nsite.host=127.0.0.1\nsite.ws.auth=ws1\n"
				+ "ws1.host=" + host + "\nws1.protocol=http\nws1.uri=axis\n");
			Registry.getDefault().addService(new DirectoryWebServicesMappingService());
			Registry.getDefault().initialize(null);
			url = "http://" + host + "/axis";
		}
		TestSite.ldap();
		SecurityTokenProviderRegistry.getInstance().register("cws", APP, 5000);
		return url;
	}
}
