package cat.cis.tuf.common.connector.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Properties;

/**
 * An in-memory LDAP server on 127.0.0.1 for the tests, without schema checks, so entries may
 * carry the site's own attributes. It answers Active Directory's ranged reads (RangedReads) and
 * names itself in its root entry as an ADAM server does.
 */
public final class TestLdap {

	private TestLdap() {
	}

	/**
	 * Starts a server holding the base entries (e.g. "dc=cat,dc=com") on a free port, answering
	 * ranged reads and naming itself in its root entry.
	 */
	public static InMemoryDirectoryServer start(String[] baseDNs) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDNs);
		config.addInMemoryOperationInterceptor(new RangedReads());
		// An ADAM server names itself in the root entry (LDAPPoolADAM reads it).
		config.setCustomRootDSEAttributes(Collections.singletonList(new Attribute("dnsHostName", "127.0.0.1")));
		return start(config);
	}

	/** Starts a server with the config (root DSE attributes, interceptors, ...) and its base entries. */
	public static InMemoryDirectoryServer start(InMemoryDirectoryServerConfig config) throws Exception {
		config.setSchema(null);
		config.setListenerConfigs(new InMemoryListenerConfig[] {
			InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null)});
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		DN[] baseDNs = config.getBaseDNs();
		for (int i = 0; i < baseDNs.length; i++) {
			String rdn = baseDNs[i].getRDNString();
			server.add("dn: " + baseDNs[i], "objectClass: top", "objectClass: domain",
				rdn.replace('=', ':').replaceFirst(":", ": "));
		}
		server.startListening();
		return server;
	}

	/** The settings of an LDAPPool on the server, to hand to PoolManager.addPool. */
	public static Properties pool(InMemoryDirectoryServer server) {
		Properties p = new Properties();
		p.setProperty("pool", "cat.cis.tuf.common.connector.ldap.LDAPPool");
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(server.getListenPort()));
		return p;
	}
}
