package cat.cis.tuf.webservices;

import cat.cis.tuf.common.directory.DirectoryWebServicesMappingService;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.registry.Registry;
import cat.cis.tuf.webservices.standin.AuthenticatorStandIn;
import cat.cis.tuf.webservices.standin.StandInSite;

import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * The SOAP site the web-service and security tests share, one per JVM: Axis's SimpleAxisServer on
 * 127.0.0.1 hosting the stand-in services of stubs/soap, deployed from TestSoapSite.wsdd and working
 * on TestSite's directory. tuf-security-public maps TestSite's LDAP host (ldap.servers=site) to the
 * web services ws1 at this server, and DirectoryWebServicesMappingService is added to the Registry
 * and initialized, as an application does; WebServiceLDAPMapper and the security code read their
 * settings only once, so every test that maps hosts or uses tokens starts here. The sign-in
 * stand-in signs with a key made here, whose public half and the token version VERSION the module
 * entries of CWSCookieUtils and WebServiceAuthCookieUtils publish. cws.properties sets the person
 * caches' lifetime and refresh period to one second.
 */
public final class TestSoapSite {

	/** The version of the site's tokens. */
	public static final String VERSION = "2";

	private static String url;

	private TestSoapSite() {
	}

	/** Starts the site on first use and returns the base URL that TestSite's LDAP host maps to. */
	public static synchronized String url() throws Exception {
		if (url == null) {
			StandInSite.setDirectory(TestSite.ldap());
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair keys = generator.generateKeyPair();
			AuthenticatorStandIn.setKeys(keys, VERSION);
			String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n";
			String[] modules = {"TUF Module People", "TUF Module Apps"};
			for (int i = 0; i < modules.length; i++) {
				TestSite.ldap().add(new Entry("cn=" + modules[i] + ",ou=AppConfig,dc=cat,dc=com",
					new Attribute("objectClass", "applicationProcess"), new Attribute("cn", modules[i]),
					new Attribute("cookieversion", VERSION), new Attribute("cookiepublickey", pem)));
			}
			SimpleAxisServer server = new SimpleAxisServer();
			server.setMyConfig(new FileProvider(TestSoapSite.class.getResourceAsStream("TestSoapSite.wsdd")));
			server.setServerSocket(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
			server.start(true);
			String host = "127.0.0.1:" + server.getServerSocket().getLocalPort();
			TestSite.writeProperties("cws", "cws.std.attributes=uid;cn;o;catCUPID;catAffiliation;catAffiliationCode;"
				+ "catAffiliatedOrgCode\ncws.groupRefreshRate=1000\n");
			TestSite.writeProperties("tuf-security-public",
				"tuf.security.provider=cat.cis.tuf.security.pub.util.CWSSecurityProviderImpl\n"
				+ "tuf.security.TokenProducer=ws-producer\n"
				+ "tuf.security.TokenConsumer=local-consumer\n"
				+ "ldap.servers=site,siteport\nsite.host=127.0.0.1\nsite.ws.auth=ws1\n"
				+ "siteport.host=127.0.0.1:" + TestSite.ldap().getListenPort() + "\nsiteport.ws.auth=ws1\n"
				+ "ws1.host=" + host + "\nws1.protocol=http\nws1.uri=axis\n");
			Registry.getDefault().addService(new DirectoryWebServicesMappingService());
			Registry.getDefault().initialize(null);
			url = "http://" + host + "/axis";
		}
		TestSite.ldap();
		return url;
	}
}
