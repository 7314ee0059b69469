/*
 * Checks that LDAP filter objects render to the expected query strings and find the expected
 * entries on an in-memory directory. Two pools point at the same server, a default one and one
 * that uses LDAPPoolADAM, so the same filter can be rendered for each and the attribute names
 * compared. CN renders as cn in the default pool and as catcn in the ADAM pool. Every entry has
 * equal cn and catcn values, so searches through either pool return the same uids.
 */
package cat.cis.tuf.common.adhoc.ldap;

import static org.junit.Assert.*;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.connector.ldap.TestLdap;
import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.pool.PoolManager;

import cat.cis.tuf.common.connector.ldap.adam.LDAPPoolADAM;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPFilterTest {

	private static final String POOL = "p7-adhoc";
	/** An ADAM pool on the same server: its filters name attributes by their ADAM names. */
	private static final String ADAM = "p7-adhoc-adam";
	private static InMemoryDirectoryServer server;
	/**
	 * SN has one name for every pool, while CN also carries the ADAM name catcn.
	 */
	private static final Attribute SN = new Attribute("sn");
	private static final Attribute CN = new Attribute("cn", "catcn");

	@BeforeClass
	public static void start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(new String[] {"dc=example"});
		// The test server's root DSE returns this dnsHostName value.
		config.setCustomRootDSEAttributes(Arrays.asList(new com.unboundid.ldap.sdk.Attribute[] {
			new com.unboundid.ldap.sdk.Attribute("dnsHostName", "adam1.example")}));
		server = TestLdap.start(config);
		// Each row is uid, sn and cn. The second person, rroe, gets a description instead of mail,
		// so only jdoe and asmith match a mail presence filter.
		String[][] people = {{"jdoe", "Doe", "John Doe"}, {"rroe", "Roe", "Richard Roe"}, {"asmith", "Smith", "Anna Smith"}};
		for (int i = 0; i < people.length; i++) {
			server.add("dn: uid=" + people[i][0] + ",dc=example", "objectClass: person", "uid: " + people[i][0],
				"sn: " + people[i][1], "cn: " + people[i][2], "catcn: " + people[i][2],
				(i == 1 ? "description: no mail" : "mail: " + people[i][0] + "@example"));
		}
		PoolManager.getCurrent().addPool(POOL, TestLdap.pool(server));
		Properties adam = TestLdap.pool(server);
		// The connection settings are the same as the default pool's and only the pool class
		// changes, so both pools search the same entries.
		adam.setProperty("pool", LDAPPoolADAM.class.getName());
		PoolManager.getCurrent().addPool(ADAM, adam);
	}

	@AfterClass
	public static void stop() {
		PoolManager.getCurrent().removePool(POOL);
		PoolManager.getCurrent().removePool(ADAM);
		server.shutDown(true);
	}

	/** The uids of the entries the filter finds through a connection of the pool. */
	private static Set find(LDAPFilter filter, String pool) throws Exception {
		LDAPConnection conn = (LDAPConnection) PoolManager.getCurrent().allocate(pool, 1);
		try {
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// The filter is rendered for the given pool, so the search uses that pool's attribute
			// names.
			NamingEnumeration e = conn.search("dc=example", filter.getQueryString(pool), sc);
			// A TreeSet sorts the uids, which keeps the toString output stable, for example [jdoe,
			// rroe].
			Set uids = new TreeSet();
			while (e.hasMore()) {
				uids.add(((SearchResult) e.next()).getAttributes().get("uid").get());
			}
			return uids;
		} finally {
			// The connection is freed in finally, so a failed search still returns it to the pool.
			conn.free();
		}
	}

	@Test
	public void simpleFilterFindsTheEntry() throws Exception {
		SimpleLDAPFilter filter = new SimpleLDAPFilter(SN, "Doe");
		assertEquals("(sn=Doe)", filter.getQueryString());
		assertEquals("sn equals Doe", filter.getDescriptiveString());
		assertEquals("[jdoe]", find(filter, POOL).toString());
		// The presence operator ignores the empty value and renders as attribute=*.
		assertEquals("(mail=*)", new SimpleLDAPFilter(new Attribute("mail"), LDAPOperator.PRESENCE, "").getQueryString());
		// For the ADAM pool, the greater-or-equal filter on CN uses the name catcn.
		assertEquals("(catcn>=B)", new SimpleLDAPFilter(CN, LDAPOperator.GT_EQ, "B").getQueryString(ADAM));
	}

	@Test
	public void listFiltersJoinWithOrAndNot() throws Exception {
		LDAPListFilter or = new LDAPListFilter();
		or.setConjunctor(LDAPConjunctor.OR);
		or.addFilter(new SimpleLDAPFilter(SN, "Doe"));
		or.addFilter(new SimpleLDAPFilter(SN, LDAPOperator.EQUALS, "Roe"));
		assertEquals("(|(sn=Doe)(sn=Roe))", or.getQueryString(POOL));
		assertEquals("sn equals Doe or sn equals Roe", or.getDescriptiveString());
		assertEquals("[jdoe, rroe]", find(or, POOL).toString());

		LDAPListFilter not = new LDAPListFilter();
		not.setConjunctor(LDAPConjunctor.NOT);
		not.addFilter(new SimpleLDAPFilter(CN, "John Doe"));
		// No conjunctor is set on this list, and the rendered string shows that the default is
		// AND.
		LDAPListFilter and = new LDAPListFilter();
		and.addFilter(new LDAPStringFilter("(mail=*)"));
		and.addFilter(not);
		// mail=* drops rroe and the negated cn drops jdoe, which leaves asmith; the string filter
		// passes through unchanged.
		assertEquals("(&(mail=*)(!(cn=John Doe)))", and.getQueryString(POOL));
		assertEquals("[asmith]", find(and, POOL).toString());
		// Under ADAM only the nested SimpleLDAPFilter switches to catcn, and the literal (mail=*)
		// stays as written.
		assertEquals("(&(mail=*)(!(catcn=John Doe)))", and.getQueryString(ADAM));
		assertEquals("[asmith]", find(and, ADAM).toString());
	}

	@Test
	public void anLDAPFilterAddedAsAFilterKeepsThePoolNames() throws Exception {
		LDAPListFilter and = new LDAPListFilter();
		// The cast selects the addFilter overload that takes a plain Filter. The rendered string
		// shows the ADAM name is still applied, and that a single child is still wrapped in
		// (&...).
		and.addFilter((cat.cis.tuf.common.adhoc.Filter) new SimpleLDAPFilter(CN, "John Doe"));
		assertEquals("(&(catcn=John Doe))", and.getQueryString(ADAM));
	}
}
