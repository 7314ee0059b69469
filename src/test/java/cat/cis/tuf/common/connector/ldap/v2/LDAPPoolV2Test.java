/*
 * Runs LDAPPoolV2 and LDAPPoolADAM pools against one in-memory server and checks what their
 * wrappers record in their histograms. For the V2 pool, the tests expect a new connection to
 * report the sn of uid=servername,ou=local as its detail, so a test rewrites that sn between
 * allocations to tell connections apart. An interceptor can hold searches based at SLOW to push
 * them past the operation timeout, and slowSearches sets how many it holds. Each test registers a
 * single pool through addPool, which records its name so removePool can drop it afterwards.
 */
package cat.cis.tuf.common.connector.ldap.v2;

import static org.junit.Assert.*;

import cat.cis.tuf.common.connector.ldap.LDAPPoolType;
import cat.cis.tuf.common.connector.ldap.LDAPPoolTypes;
import cat.cis.tuf.common.connector.ldap.TestLdap;
import cat.cis.tuf.common.connector.ldap.v2.histo.Histogram;
import cat.cis.tuf.common.connector.ldap.v2.histo.HistogramBin;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowHistogram;
import cat.cis.tuf.common.connector.ldap.v2.histo.ValueHistogramBin;
import cat.cis.tuf.common.pool.PoolManager;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.naming.InterruptedNamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPPoolV2Test {

	private static final String SLOW = "ou=slow,dc=example";
	/** The number of searches on SLOW still to be held past the operation timeout. */
	private static volatile int slowSearches;
	private static InMemoryDirectoryServer server;
	private String pool;

	@BeforeClass
	public static void start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(new String[] {"dc=example", "ou=local"});
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
				// The count drops inside the condition, so each held search uses up one; a search
				// that finds the count at zero runs at once.
				if (SLOW.equals(request.getRequest().getBaseDN()) && slowSearches-- > 0) {
					synchronized (SLOW) {
						try {
							// Waits up to 1500 ms, past the 500 ms operationTimeout of the retry
							// test; stop() wakes any search still waiting.
							SLOW.wait(1500);
						} catch (InterruptedException e) {
						}
					}
				}
			}
		});
		// The ADAM test expects this dnsHostName as its connection's detail.
		config.setCustomRootDSEAttributes(Arrays.asList(new Attribute[] {new Attribute("dnsHostName", "adam1.example")}));
		server = TestLdap.start(config);
		// sn starts as "alpha", the detail the first V2 connection is expected to report.
		server.add("dn: uid=servername,ou=local", "objectClass: person", "uid: servername", "sn: alpha");
		server.add("dn: " + SLOW, "objectClass: organizationalUnit", "ou: slow");
	}

	@AfterClass
	public static void stop() {
		synchronized (SLOW) {
			SLOW.notifyAll();
		}
		server.shutDown(true);
	}

	@After
	public void removePool() {
		// Guarded so the teardown does nothing when no pool of that name is registered.
		if (PoolManager.getCurrent().getPoolWrapper(pool) != null) {
			PoolManager.getCurrent().removePool(pool);
		}
	}

	private LDAPPoolWrapper addPool(String name, Class type, String[] settings) throws Exception {
		Properties p = TestLdap.pool(server);
		p.setProperty("pool", type.getName());
		// settings holds name/value pairs, so its length must be even.
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		pool = name;
		PoolManager.getCurrent().addPool(name, p);
		return (LDAPPoolWrapper) PoolManager.getCurrent().getPoolWrapper(name);
	}

	private LDAPConnectionV2 allocate() throws Exception {
		return (LDAPConnectionV2) PoolManager.getCurrent().allocate(pool, 1);
	}

	/** The histogram of the key (toString of the key), or null. */
	private static Histogram row(MultiRowHistogram histo, String key) {
		for (Iterator i = histo.getHistograms().iterator(); i.hasNext();) {
			Histogram h = (Histogram) i.next();
			// Rows are matched on the toString of their type, for example "alpha" for allocations
			// or "alpha:search(...)" for calls.
			if (h.getType().toString().equals(key)) {
				return h;
			}
		}
		return null;
	}

	private static void searchOu(DirContext conn) throws Exception {
		SearchControls sc = new SearchControls();
		sc.setSearchScope(SearchControls.OBJECT_SCOPE);
		assertTrue(conn.search(SLOW, "(objectClass=*)", sc).hasMore());
	}

	@Test
	public void connectionsKnowTheirServerAndAreHandedOutRoundRobin() throws Exception {
		LDAPPoolWrapper wrapper = addPool("p7-v2", LDAPPoolV2.class, new String[0]);
		LDAPConnectionV2 alpha = allocate();
		server.modify("dn: uid=servername,ou=local", "changetype: modify", "replace: sn", "sn: beta");
		LDAPConnectionV2 beta = allocate();
		server.modify("dn: uid=servername,ou=local", "changetype: modify", "replace: sn", "sn: alpha");
		assertEquals("alpha", alpha.getDetail());
		assertEquals("beta", beta.getDetail());
		alpha.free();
		beta.free();
		// Once both connections are freed, the pool is expected to hand them out in turn, starting
		// with alpha.
		LDAPConnectionV2[] order = {alpha, beta, alpha};
		for (int i = 0; i < order.length; i++) {
			LDAPConnectionV2 conn = allocate();
			assertSame(order[i], conn);
			searchOu(conn);
			conn.free();
		}
		// alpha is allocated once before the loop and twice inside it, which makes 3; beta is
		// allocated once before and once inside, which makes 2, all in its first bin.
		assertEquals(3, row(wrapper.getAllocHisto(), "alpha").getTotal());
		HistogramBin tenMinutes = (HistogramBin) row(wrapper.getAllocHisto(), "beta").getBins().iterator().next();
		assertEquals(2, tenMinutes.getValue());
		// Only the two searches in the loop run on alpha, so both the row total and the sum of its
		// bins are 2.
		Histogram perf = row(wrapper.getPerfHisto(), "alpha:search(java.lang.String,java.lang.String,"
			+ "javax.naming.directory.SearchControls)");
		assertEquals(2, perf.getTotal());
		long binned = 0;
		for (Iterator i = perf.getBins().iterator(); i.hasNext();) {
			binned += ((ValueHistogramBin) i.next()).getValue();
		}
		assertEquals(2, binned);
		assertSame(LDAPPoolType.SUNV2, LDAPPoolTypes.getInstance().getPoolType(pool));
	}

	@Test
	public void timedOutOperationIsRetriedOnANewContextThenFails() throws Exception {
		LDAPPoolWrapper wrapper = addPool("p7-v2-retry", LDAPPoolV2.class,
			new String[] {"operationTimeout", "500", "operationRetryMax", "1", "operationRetryDelay", "0"});
		String key = "alpha:search(java.lang.String,java.lang.String,javax.naming.directory.SearchControls)";
		LDAPConnectionV2 conn = allocate();
		// With one held search, the first attempt times out at 500 ms and the one allowed retry
		// succeeds, leaving one retry, one interrupt and one InterruptedNamingException recorded.
		slowSearches = 1;
		searchOu(conn);
		assertEquals(1, row(wrapper.getRetryHisto(), key).getTotal());
		assertEquals(1, row(wrapper.getInterruptHisto(), key).getTotal());
		assertEquals(1, row(wrapper.getExceptionHisto(), "alpha:search:" + InterruptedNamingException.class.getName()).getTotal());

		// Two held searches use up both the first attempt and the single retry, so the call fails.
		slowSearches = 2;
		try {
			searchOu(conn);
			fail("not interrupted");
		} catch (InterruptedNamingException e) {
		}
		assertEquals(1, row(wrapper.getFailureHisto(), key).getTotal());
		// After the failure the wrapper is expected to hold no connection, active or idle.
		assertEquals(0, wrapper.getActiveObjectCount() + wrapper.getIdleObjectCount());
	}

	@Test
	public void adamPoolNamesServersByDnsHostName() throws Exception {
		addPool("p7-adam", cat.cis.tuf.common.connector.ldap.adam.LDAPPoolADAM.class, new String[0]);
		LDAPConnectionV2 conn = allocate();
		assertEquals("adam1.example", conn.getDetail());
		searchOu(conn);
		conn.free();
		assertSame(LDAPPoolType.ADAM, LDAPPoolTypes.getInstance().getPoolType(pool));
	}

	@Test
	public void aSearchWithoutControlsIsCounted() throws Exception {
		LDAPPoolWrapper wrapper = addPool("p7-v2-nullarg", LDAPPoolV2.class, new String[0]);
		LDAPConnectionV2 conn = allocate();
		// A null SearchControls is recorded under a signature whose third argument reads "null".
		assertTrue(conn.search("dc=example", "(ou=slow)", (SearchControls) null).hasMore());
		conn.free();
		assertEquals(1, row(wrapper.getPerfHisto(), "alpha:search(java.lang.String,java.lang.String,null)").getTotal());
	}
}
