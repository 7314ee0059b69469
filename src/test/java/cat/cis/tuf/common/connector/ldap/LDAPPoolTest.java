/*
 * Exercises LDAP connection pools against an in-memory directory started once for the class. The
 * tests cover anonymous and bound pools, a failed bind, validation of dead connections, referral
 * following and creation retries. Each test adds its own pool through allocate, which records the
 * name so the @After method can remove that pool even when the test fails. The referral tests
 * start extra servers and link them through referral entries on the main server. They delete those
 * entries afterwards so later tests see the original tree.
 */
package cat.cis.tuf.common.connector.ldap;

import static org.junit.Assert.*;

import cat.cis.tuf.common.pool.AllocationTimeoutPoolException;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DeleteRequest;
import com.unboundid.ldap.sdk.controls.ManageDsaITRequestControl;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPPoolTest {

	static final String BASE = "dc=example";
	private static InMemoryDirectoryServer server;
	/**
	 * Name of the pool the current test added through allocate, read by removePool after each
	 * test.
	 */
	private String pool;

	@BeforeClass
	public static void start() throws Exception {
		server = TestLdap.start(new String[] {BASE});
		server.add("dn: ou=applications," + BASE, "objectClass: organizationalUnit", "ou: applications");
		server.add("dn: uid=tufalive,ou=applications," + BASE, "objectClass: account", "uid: tufalive");
		// app carries the password secret that the bind tests use, and jdoe is the entry the
		// searches expect to find.
		server.add("dn: uid=app,ou=applications," + BASE, "objectClass: account", "uid: app", "userPassword: secret");
		server.add("dn: uid=jdoe," + BASE, "objectClass: person", "uid: jdoe", "cn: John Doe", "sn: Doe");
	}

	@AfterClass
	public static void stop() {
		server.shutDown(true);
	}

	@After
	public void removePool() {
		// addPool may throw after the name has been recorded, so the pool is removed only when it
		// is actually registered.
		if (pool != null && PoolManager.getCurrent().getPoolWrapper(pool) != null) {
			PoolManager.getCurrent().removePool(pool);
		}
	}

	/** Adds a pool on the server with the settings given as name, value pairs. */
	LDAPConnection allocate(String name, InMemoryDirectoryServer on, String[] settings) throws Exception {
		Properties p = TestLdap.pool(on);
		// Settings come in name, value pairs; for example {"user", dn, "password", "secret"} sets
		// two properties. An odd-length array would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		pool = name;
		PoolManager.getCurrent().addPool(name, p);
		return (LDAPConnection) PoolManager.getCurrent().allocate(name, 1);
	}

	static String cn(LDAPConnection conn, String filter) throws Exception {
		SearchControls sc = new SearchControls();
		sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
		// Fails unless the filter matches exactly one entry: it reads one result and then asserts
		// that none is left.
		NamingEnumeration e = conn.search(BASE, filter, sc);
		String cn = (String) ((SearchResult) e.next()).getAttributes().get("cn").get();
		assertFalse(e.hasMore());
		return cn;
	}

	@Test
	public void anonymousPoolSearchesFreesAndReallocates() throws Exception {
		LDAPConnection conn = allocate("p7-anonymous", server,
			new String[] {"validator", LDAPConnectionValidator.class.getName()});
		assertEquals("John Doe", cn(conn, "(uid=jdoe)"));
		conn.free();
		// The freed connection comes back as the very same object when it is allocated again.
		assertSame(conn, PoolManager.getCurrent().allocate(pool, 2));
		// Without a user and password, the pool registers no security token provider.
		assertNull(SecurityTokenProviderRegistry.getInstance().getProvider(pool));
	}

	@Test
	public void simpleBindPoolRegistersItsTokenProvider() throws Exception {
		LDAPConnection conn = allocate("p7-bind", server,
			new String[] {"user", "uid=app,ou=applications," + BASE, "password", "secret"});
		assertEquals("John Doe", cn(conn, "(sn=Doe)"));
		// Giving a user and password makes the pool register a token provider under its name.
		assertNotNull(SecurityTokenProviderRegistry.getInstance().getProvider(pool));
	}

	@Test
	public void wrongPasswordGivesNoConnection() throws Exception {
		try {
			// createRetryMax is 1 for this pool. The caught PoolException must not be an
			// AllocationTimeoutPoolException, so the bind failure itself has to surface rather
			// than a wait that runs out.
			allocate("p7-badbind", server, new String[] {"user", "uid=app,ou=applications," + BASE,
				"password", "wrong", "createRetryMax", "1"});
			fail("bound with a wrong password");
		} catch (PoolException e) {
			assertFalse(e instanceof AllocationTimeoutPoolException);
		}
	}

	@Test
	public void validatorReplacesDeadConnection() throws Exception {
		LDAPConnection conn = allocate("p7-validated", server,
			new String[] {"validator", LDAPConnectionValidator.class.getName()});
		conn.free();
		// Dropping every server-side connection kills the idle one. At the next allocation the
		// validator must detect this and hand out a new connection that works.
		server.closeAllConnections(false);
		LDAPConnection fresh = (LDAPConnection) PoolManager.getCurrent().allocate(pool, 2);
		assertNotSame(conn, fresh);
		assertEquals("John Doe", cn(fresh, "(uid=jdoe)"));
		// Zero idle objects afterwards shows that the dead connection was discarded and not kept
		// in the pool.
		assertEquals(0, PoolManager.getCurrent().getPoolWrapper(pool).getIdleObjectCount());
	}

	@Test
	public void referralIsFollowedToSecondServer() throws Exception {
		String remote = "ou=remote," + BASE;
		final InMemoryDirectoryServer second = TestLdap.start(new String[] {remote});
		try {
			second.add("dn: uid=far," + remote, "objectClass: person", "uid: far", "cn: Far Away", "sn: Away");
			// The referral lists an ldaps address with no port first, and the second server's
			// plain address after it.
			server.add("dn: " + remote, "objectClass: referral", "objectClass: extensibleObject", "ou: remote",
				"ref: ldaps://127.0.0.1/" + remote, "ref: ldap://127.0.0.1:" + second.getListenPort() + "/" + remote);
			LDAPConnection conn = allocate("p7-referral", server, new String[0]);
			// The pool's connection resolves a name below the referral through the second server.
			assertEquals("Far Away", conn.getAttributes("uid=far," + remote).get("cn").get());

			// An ssl pool follows the ldaps referral, on the default port of its host.
			final String[] followed = new String[1];
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort());
			// The throw setting makes the first context raise referral exceptions for the proxy to
			// handle, instead of following them itself.
			env.put(Context.REFERRAL, "throw");
			DirContext first = new InitialDirContext(env);
			env.put(Context.SECURITY_PROTOCOL, "ssl");
			DirContextProvider provider = new DefaultContextProvider(0, 1) {
				// Records the URL the proxy derived, then swaps in the second server's plain
				// address without the ssl setting so the lookup can complete.
				protected DirContext createNewContext(Hashtable referred) throws NamingException {
					followed[0] = (String) referred.get(Context.PROVIDER_URL);
					Hashtable plain = new Hashtable(referred);
					plain.remove(Context.SECURITY_PROTOCOL);
					plain.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + second.getListenPort());
					return super.createNewContext(plain);
				}
			};
			DirContext ssl = (DirContext) new LDAPReferralProxy(env, provider, new DefaultLDAPURLFormatter())
				.newProxyInstance(getClass().getClassLoader(), new Class[] {DirContext.class}, first);
			assertEquals("Away", ssl.getAttributes("uid=far," + remote).get("sn").get());
			assertEquals("ldap://127.0.0.1:636", followed[0]);
		} finally {
			// ManageDsaIT makes the server delete the referral entry itself instead of answering
			// with a referral, so the entry does not stay behind for later tests.
			server.delete(new DeleteRequest(remote, new Control[] {new ManageDsaITRequestControl()}));
			second.shutDown(true);
		}
	}

	/**
	 * The timeout limits the test to ten seconds, so a retry that waited instead of running at
	 * once would fail it.
	 */
	@Test(timeout = 10000)
	public void aZeroRetryDelayRetriesAtOnce() throws Exception {
		final int[] attempts = new int[1];
		DirContextProvider provider = new DefaultContextProvider(0, 2) {
			protected DirContext createNewContext(Hashtable env) throws NamingException {
				// Only the first call throws. attempts counts every call, so a final value of 2
				// shows one failure and one successful retry within a single createContext.
				if (attempts[0]++ == 0) {
					throw new NamingException("first attempt");
				}
				return super.createNewContext(env);
			}
		};
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort());
		provider.createContext(env).close();
		assertEquals(2, attempts[0]);
	}

	@Test
	public void eachReferredNameGoesToItsOwnServer() throws Exception {
		String east = "ou=east," + BASE, west = "ou=west," + BASE;
		InMemoryDirectoryServer e = TestLdap.start(new String[] {east});
		InMemoryDirectoryServer w = TestLdap.start(new String[] {west});
		try {
			e.add("dn: uid=e," + east, "objectClass: person", "uid: e", "cn: East", "sn: E");
			w.add("dn: uid=w," + west, "objectClass: person", "uid: w", "cn: West", "sn: W");
			server.add("dn: " + east, "objectClass: referral", "objectClass: extensibleObject", "ou: east",
				"ref: ldap://127.0.0.1:" + e.getListenPort() + "/" + east);
			server.add("dn: " + west, "objectClass: referral", "objectClass: extensibleObject", "ou: west",
				"ref: ldap://127.0.0.1:" + w.getListenPort() + "/" + west);
			LDAPConnection conn = allocate("p7-referrals", server, new String[0]);
			// One connection reaches both subtrees, each through the server its own referral
			// names, so the referred targets are kept apart.
			assertEquals("East", conn.getAttributes("uid=e," + east).get("cn").get());
			assertEquals("West", conn.getAttributes("uid=w," + west).get("cn").get());
		} finally {
			server.delete(new DeleteRequest(east, new Control[] {new ManageDsaITRequestControl()}));
			server.delete(new DeleteRequest(west, new Control[] {new ManageDsaITRequestControl()}));
			e.shutDown(true);
			w.shutDown(true);
		}
	}
}
