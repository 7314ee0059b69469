package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.TestLdap;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.util.TempDirRootPolicy;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The site the directory, web-service and security tests share, one per JVM: a temporary root
 * for properties and logs, logging started, and the directory "dc=cat,dc=com" on an in-memory
 * LDAP server with the pools "cws" and "cgds" of persistence_mappings.xml pointed at it.
 * The pool "cws" binds as the application account APP_DN, so it registers a security token
 * provider for it. Every call puts back what other tests may have changed (the root, logging, the pools).
 */
public final class TestSite {

	public static final String BASE = "dc=cat,dc=com";
	/** The application account of the pool "cws". */
	public static final String APP_DN = "uid=tufapp,ou=Applications," + BASE;
	public static final String APP_PASSWORD = "tufapp-secret";

	private static File root;
	private static InMemoryDirectoryServer ldap;

	private TestSite() {
	}

	/** Starts the site on first use and returns its LDAP server. */
	public static synchronized InMemoryDirectoryServer ldap() throws Exception {
		if (ldap == null) {
			root = Files.createTempDirectory("tuf-site").toFile();
			new File(root, "properties").mkdirs();
			ldap = TestLdap.start(new String[] {BASE});
			String[] units = {"People", "Groups", "AppConfig", "Applications"};
			for (int i = 0; i < units.length; i++) {
				ldap.add("dn: ou=" + units[i] + "," + BASE, "objectClass: organizationalUnit", "ou: " + units[i]);
			}
			ldap.add("dn: " + APP_DN, "objectClass: inetOrgPerson", "uid: tufapp", "cn: TUF test application",
				"sn: tufapp", "userPassword: " + APP_PASSWORD);
		}
		System.setProperty("tuf.environment", "dev");
		TUFUtils.getInstance().setTempDirRootPolicy(new TempDirRootPolicy() {
			public String getTempDirRoot() {
				return root.getAbsolutePath() + File.separator;
			}
		});
		EventDispatcher.getCurrent().initialize();
		String[] pools = {"cws", "cgds"};
		for (int i = 0; i < pools.length; i++) {
			if (PoolManager.getCurrent().getPoolWrapper(pools[i]) == null) {
				Properties pool = TestLdap.pool(ldap);
				if (pools[i].equals("cws")) {
					pool.setProperty("user", APP_DN);
					pool.setProperty("password", APP_PASSWORD);
				}
				PoolManager.getCurrent().addPool(pools[i], pool);
			}
		}
		return ldap;
	}

	/** The site's root folder; properties/ under it wins over the classpath. */
	public static File root() throws Exception {
		ldap();
		return root;
	}

	/** Writes properties/<name>.properties under the root and drops any cached copy. */
	public static void writeProperties(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(root(), "properties/" + name + ".properties"));
		w.write(text);
		w.close();
		try {
			TUFUtils.getInstance().resetPropertyFile(name);
		} catch (UnsupportedOperationException notCached) {
		}
	}
}
