/*
 * Reads groups from the site directory: nested membership, a cycle of nested groups, a group big
 * enough to need ranged reads, groups listed on a person, an ADAM pool, and a group with no entry.
 * ENTRIES is added once before the tests and removed after them. p8staff holds p8gina and the
 * group p8leads, which in turn holds p8gus. p8loopa and p8loopb each hold the other.
 */
package cat.cis.tuf.common.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.connector.ldap.TestLdap;
import cat.cis.tuf.common.pool.PoolManager;

import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GroupTest {

	/** Two slices of ranged reads: 0-4999 and 5000-*. */
	private static final int BIG = 5002;

	private static final String[][] ENTRIES = {
		SiteEntries.person("p8gina", "Gina Green", "gina@example.com", new String[0]),
		SiteEntries.person("p8gus", "Gus Gray", "gus@example.com", new String[0]),
		{"cn=p8staff" + SiteEntries.GROUPS, "objectClass: groupOfUniqueNames", "cn: p8staff",
			"uniquemember: uid=p8gina" + SiteEntries.PEOPLE, "uniquemember: cn=p8leads" + SiteEntries.GROUPS},
		{"cn=p8leads" + SiteEntries.GROUPS, "objectClass: groupOfUniqueNames", "cn: p8leads",
			"uniquemember: uid=p8gus" + SiteEntries.PEOPLE},
		{"cn=p8loopa" + SiteEntries.GROUPS, "objectClass: groupOfUniqueNames", "cn: p8loopa",
			"uniquemember: cn=p8loopb" + SiteEntries.GROUPS},
		{"cn=p8loopb" + SiteEntries.GROUPS, "objectClass: groupOfUniqueNames", "cn: p8loopb",
			"uniquemember: cn=p8loopa" + SiteEntries.GROUPS},
		{"catrecid=p8r1" + SiteEntries.PEOPLE, "objectClass: inetOrgPerson", "uid: p8dee", "catrecid: p8r1",
			"catcn: Dee Dunn", "uniqueMemberOf: cn=p8admins" + SiteEntries.GROUPS},
		big()};

	/**
	 * Builds one group whose BIG uniquemember values run from uid=p8m0 to uid=p8m5001; no person
	 * entries are added for these members here.
	 */
	private static String[] big() {
		// The three lines before the members are the DN, the objectClass and the cn.
		String[] entry = new String[3 + BIG];
		entry[0] = "cn=p8big" + SiteEntries.GROUPS;
		entry[1] = "objectClass: groupOfUniqueNames";
		entry[2] = "cn: p8big";
		for (int i = 0; i < BIG; i++) {
			entry[3 + i] = "uniquemember: uid=p8m" + i + SiteEntries.PEOPLE;
		}
		return entry;
	}

	@BeforeClass
	public static void addGroups() throws Exception {
		SiteEntries.add(ENTRIES);
	}

	@AfterClass
	public static void removeGroups() throws Exception {
		SiteEntries.remove(ENTRIES);
	}

	/**
	 * Joins the logon ids in the collection's order with single spaces and trims the trailing one;
	 * an empty collection gives "".
	 */
	private static String logonIds(Collection people) {
		StringBuffer sb = new StringBuffer();
		Object[] p = people.toArray();
		for (int i = 0; i < p.length; i++) {
			sb.append(((Person) p[i]).getLogonId()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void membersIncludeThoseOfNestedGroups() throws Exception {
		Group staff = new Group("p8staff");
		// The members of nested groups are flattened into the result: p8gus comes in through
		// p8leads.
		assertEquals("p8gina p8gus", logonIds(staff.getMembers()));
		assertTrue(staff.hasMember(new CWSPerson("p8gus")));
		// Membership does not flow upward: p8leads does not hold p8gina.
		assertFalse(new Group("p8leads").hasMember(new CWSPerson("p8gina")));
		assertEquals("p8gus", logonIds(PersonFactory.getInstance().getGroupMembers("p8leads")));
	}

	@Test
	public void aCycleOfNestedGroupsIsReported() throws Exception {
		try {
			new Group("p8loopa").getMembers();
			fail("p8loopa holds itself through p8loopb");
		} catch (RecursiveHierarchyException expected) {
			// indexOf > 0 requires the group name somewhere after the first character of the
			// message.
			assertTrue(expected.getMessage().indexOf("p8loopa") > 0);
		}
	}

	@Test
	public void aLargeGroupIsReadInRanges() throws Exception {
		Vector members = new Group("p8big").getMembers();
		// The client reads the group in two slices, 0-4999 and then 5000-*, so all 5002 members
		// only arrive if the second slice is followed; the last member, p8m5001, comes from that
		// second slice.
		assertEquals(BIG, members.size());
		assertEquals("p8m" + (BIG - 1), ((Person) members.lastElement()).getLogonId());
	}

	@Test
	public void aPersonKnowsTheGroupsThatHoldIt() throws Exception {
		// Only the group that names p8gus directly is listed, not p8staff, which holds him only
		// through p8leads.
		assertEquals("[p8leads]", new CWSPerson("p8gus").getGroupMemberships().toString());
	}

	@Test
	public void anAdamPoolReadsAdamNamesAndGroupsFromThePerson() throws Exception {
		// The ADAM pool points at the same server under the name p8adam and is removed in finally,
		// so a failed assertion does not leave it registered.
		Properties adam = TestLdap.pool(TestSite.ldap());
		adam.setProperty("pool", "cat.cis.tuf.common.connector.ldap.adam.LDAPPoolADAM");
		PoolManager.getCurrent().addPool("p8adam", adam);
		try {
			DirectorySearch ds = new DirectorySearch();
			ds.setSchema(new CWS("p8adam"));
			ds.addCriteria(CWS.UID, "p8dee");
			CWSPerson dee = (CWSPerson) PersonFactory.getInstance().getPerson(ds);
			assertEquals("Dee Dunn", dee.getName());
			// The DN is based on catrecid, and the groups come from the person's own
			// uniqueMemberOf; no p8admins group entry is added.
			assertEquals("catrecid=p8r1" + SiteEntries.PEOPLE, dee.getDN());
			assertEquals("[p8admins]", dee.getGroupMemberships().toString());
		} finally {
			PoolManager.getCurrent().removePool("p8adam");
		}
	}

	@Test
	public void aGroupMissingFromTheDirectoryHasNoMembers() throws Exception {
		// The group is named by setting its common name rather than through the constructor; with
		// no p8gone entry, its members come back empty rather than as an error.
		Group gone = new Group();
		gone.setProperty(GroupSchema.COMMON_NAME, "p8gone");
		assertTrue(gone.getMembers().isEmpty());
	}
}
