/*
 * site() adds Ann and two empty groups to the shared site directory once, before the tests run.
 * The first test goes through the group web service and checks the directory entry after each
 * save. The second test installs the V1 provider, sends GROUP log events to the file handler, and
 * then waits for an event that names p9-v1.
 */
package cat.cis.tuf.common.directory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LogFiles;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.webservices.TestSoapSite;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Group.addMember/removeMember and save(): through the "group" web service by default, straight to
 * the directory with GroupV1LDAPDirectoryProvider.
 */
public class GroupWriteTest {

	private static final String ANN = "uid=p9ann,ou=People,dc=cat,dc=com";
	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void site() throws Exception {
		// Its result is not used; the call is made before the directory setup and the web-service
		// test.
		TestSoapSite.url();
		ldap = TestSite.ldap();
		// ANN is the DN the group entries are expected to store as uniquemember.
		ldap.add("dn: " + ANN, "objectClass: inetOrgPerson", "uid: p9ann", "cn: Ann", "sn: Ann",
			"catCUPID: P9ANN001");
		ldap.add("dn: cn=p9-writers,ou=Groups,dc=cat,dc=com", "objectClass: groupOfUniqueNames", "cn: p9-writers");
		ldap.add("dn: cn=p9-v1,ou=Groups,dc=cat,dc=com", "objectClass: groupOfUniqueNames", "cn: p9-v1");
	}

	@Test
	public void addAndRemoveThenSaveChangeTheGroupThroughTheWebService() throws Exception {
		Group group = new Group("p9-writers");
		CWSPerson ann = new CWSPerson("p9ann");

		group.addMember(ann);
		group.save();
		assertTrue(ldap.getEntry("cn=p9-writers,ou=Groups,dc=cat,dc=com").hasAttributeValue("uniquemember", ANN));

		group.removeMember(ann);
		group.save();
		// Once the only member is removed, the uniquemember attribute is expected to be gone
		// entirely rather than left empty.
		assertFalse(ldap.getEntry("cn=p9-writers,ou=Groups,dc=cat,dc=com").hasAttribute("uniquemember"));
	}

	@Test
	public void v1ProviderWritesTheDirectoryAndLogsTheWriteEvent() throws Exception {
		// GroupWriteEvent posts GROUP events to its fixed host: write them to the log file instead.
		new GroupWriteEvent();
		// The handlers are swapped on the "tuf" configuration for the GROUP severity only.
		LoggerConfiguration tuf = EventDispatcher.getCurrent().getConfiguration("tuf");
		Severity severity = Severity.getSeverity("GROUP");
		tuf.removeHandlerFor("cat.cis.tuf.common.logging.HttpLogHandler", severity);
		tuf.addHandlerFor("cat.cis.tuf.common.logging.FileLogHandler", severity);

		Group group = new Group();
		// The provider is set before load, so load and save both go through the V1 provider.
		group.setProvider(new GroupV1LDAPDirectoryProvider());
		group.setProperty(GroupSchema.COMMON_NAME, "p9-v1");
		group.load();
		group.addMember(new CWSPerson("p9ann"));
		group.save();

		assertTrue(ldap.getEntry("cn=p9-v1,ou=Groups,dc=cat,dc=com").hasAttributeValue("uniquemember", ANN));
		// Waits until the GROUP event naming p9-v1 shows up in the file handler's log.
		LogFiles.await(LogFiles.fileHandler(tuf, severity), severity, "p9-v1");
	}
}
