package cat.cis.tuf.webservices.group.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.directory.group.GroupService;
import cat.cis.tuf.common.directory.group.GroupServiceProvider;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.cws.CWSSecurityToken;
import cat.cis.tuf.webservices.TestSoapSite;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Properties;

import javax.naming.NoPermissionException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GroupService as the directory gets it: GroupWebServiceClient on the "group" stand-in.
 */
public class GroupWebServiceClientTest {

	private static final String GROUP = "cn=p9-readers,ou=Groups,dc=cat,dc=com";
	private static final String BOB = "uid=p9bob,ou=People,dc=cat,dc=com";
	private static final String CARL = "uid=p9carl,ou=People,dc=cat,dc=com";
	private static InMemoryDirectoryServer ldap;
	private static GroupService service;

	@BeforeClass
	public static void site() throws Exception {
		TestSoapSite.url();
		ldap = TestSite.ldap();
		ldap.add("dn: " + BOB, "objectClass: inetOrgPerson", "uid: p9bob", "cn: Bob", "sn: Bob",
			"mail: bob@cat.com", "catCUPID: P9BOB001");
		ldap.add("dn: " + CARL, "objectClass: inetOrgPerson", "uid: p9carl", "cn: Carl", "sn: Carl",
			"catCUPID: P9CARL01");
		// The group starts with Bob as its only member.
		ldap.add("dn: " + GROUP, "objectClass: groupOfUniqueNames", "cn: p9-readers", "uniquemember: " + BOB);
		service = GroupServiceProvider.getInstance().getService();
	}

	@Test
	public void membersAreReadAndModifiedWithEachFailedChangeReported() throws Exception {
		// Logon id, CUPID and mail are filled from Bob's directory entry.
		Person[] members = service.getMembers(Schema.CWS_GROUP, "p9-readers");
		assertEquals(1, members.length);
		assertEquals("p9bob", members[0].getLogonId());
		assertEquals("P9BOB001", members[0].getCUPID());
		assertEquals("bob@cat.com", members[0].getEmailId());

		CWSPerson nobody = new CWSPerson();
		nobody.setLogonId("p9nobody");
		nobody.setCUPID("P9NONE01");
		try {
			// Adds Carl and nobody and removes the current members (Bob). Nobody has no entry, so
			// the call throws a message that lists each failed CUPID with its fault code.
			service.modifyMembers(Schema.CWS_GROUP, "p9-readers", new Person[] {new CWSPerson("p9carl"), nobody}, members);
			fail();
		} catch (DirectoryException e) {
			assertEquals("Web service faults=[Some adds failed, details=[[CUPID=P9NONE01, "
				+ "faultCode=error.cws.person.notfound]]]", e.getMessage());
		}
		// The successful parts of the change are kept despite the exception: Carl is added and Bob
		// removed.
		assertTrue(ldap.getEntry(GROUP).hasAttributeValue("uniquemember", CARL));
		assertFalse(ldap.getEntry(GROUP).hasAttributeValue("uniquemember", BOB));
	}

	@Test
	public void aChangeWithATokenTheSiteDidNotIssueIsRefused() throws Exception {
		// The real provider is kept so the finally block can put it back.
		PoolSecurityTokenProvider app = SecurityTokenProviderRegistry.getInstance().getProvider("cws");
		SecurityTokenProviderRegistry.getInstance().register("cws", new PoolSecurityTokenProvider() {
			public SecurityToken getToken() {
				// A token the site did not issue, so a change made with it must be refused.
				return new CWSSecurityToken("not-signed-in");
			}

			public void initialize(Properties properties) {
			}

			public String getPassword() {
				return null;
			}

			public String getUserID() {
				return null;
			}
		}, 5000);
		try {
			service.addMember(Schema.CWS_GROUP, "p9-readers", new CWSPerson("p9bob"));
			fail();
		} catch (DirectoryException e) {
			// The refusal arrives as a DirectoryException that wraps NoPermissionException.
			assertTrue(e.getTargetException() instanceof NoPermissionException);
		} finally {
			// Restores the real provider so later calls on the "cws" pool get an issued token
			// again.
			SecurityTokenProviderRegistry.getInstance().register("cws", app, 5000);
		}
	}
}
