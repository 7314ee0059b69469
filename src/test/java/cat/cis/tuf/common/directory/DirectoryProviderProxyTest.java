/*
 * Runs PersonFactory through a DirectoryProviderProxy that calls a DirectoryTunnelServer, so the
 * reads and writes in these tests reach the site directory over the tunnel. start adds two people
 * in department p8tunnel before pointing the factory at the proxy. stop reverses this in the
 * opposite order: it clears the factory's directory, stops the server and removes the entries.
 */
package cat.cis.tuf.common.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cat.cis.tuf.stubs.tunnel.DirectoryTunnelServer;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DirectoryProviderProxyTest {

	private static final String[][] PEOPLE = {
		SiteEntries.person("p8tia", "Tia Tunnel", "tia@example.com", new String[] {"sn: Tunnel", "catDeptNo: p8tunnel"}),
		SiteEntries.person("p8ted", "Ted Tunnel", "ted@example.com", new String[] {"sn: Tunnel", "catDeptNo: p8tunnel"})};

	private static DirectoryTunnelServer server;

	@BeforeClass
	public static void start() throws Exception {
		SiteEntries.add(PEOPLE);
		server = new DirectoryTunnelServer("/tuf/directory");
		PersonFactory.getInstance().setDirectory(new DirectoryProviderProxy(server.getURL()));
	}

	@AfterClass
	public static void stop() throws Exception {
		PersonFactory.getInstance().setDirectory(null);
		server.stop();
		SiteEntries.remove(PEOPLE);
	}

	@Test
	public void peopleAreReadAndWrittenThroughTheTunnel() throws Exception {
		PersonFactory factory = PersonFactory.getInstance();
		assertEquals("Tia Tunnel", factory.getPersonByLogonId("p8tia").getName());
		DirectorySearch ds = new DirectorySearch();
		ds.addCriteria(CGDS.DEPARTMENT_NUMBER, "p8tunnel");
		// Sorted ascending by common name, "Ted Tunnel" comes before "Tia Tunnel", so p8ted is
		// first.
		ds.addSort(PersonSchema.COMMON_NAME, true);
		Vector people = factory.getPeople(ds);
		assertEquals("p8ted", ((Person) people.elementAt(0)).getLogonId());
		assertEquals("p8tia", ((Person) people.elementAt(1)).getLogonId());
		// The attribute value prints as a one-element list, "[Tunnel]".
		assertEquals("[Tunnel]", factory.getAttributeValue(PersonSchema.LAST_NAME, "uid=p8tia" + SiteEntries.PEOPLE, Schema.CGDS).toString());
		assertEquals(PersonSchema.LAST_NAME, factory.getAttribute("LAST_NAME"));

		CGDSPerson tom = new CGDSPerson();
		// tom's DN is based on catLoginID, unlike the uid-based DNs from SiteEntries.person; the
		// delete at the end removes it again.
		tom.setDN("catLoginID=p8tom" + SiteEntries.PEOPLE);
		tom.setLogonId("p8tom");
		tom.setName("Tom Tunnel");
		tom.setProperty(PersonSchema.LAST_NAME, "Tunnel");
		factory.insert(tom);
		tom.beClean();
		tom.setDepartment("p8moved");
		factory.update(tom);
		assertEquals("p8moved", ((CGDSPerson) factory.getPersonByLogonId("p8tom")).getDepartment());
		factory.delete(tom);
		// Checked on the server directly rather than through the tunnel, so the assertion does not
		// depend on the proxy.
		assertNull(TestSite.ldap().getEntry(tom.getDN()));
	}

	@Test
	public void aFailedCallOnTheServerIsADirectoryException() throws Exception {
		try {
			// An unknown logon id fails on the server and must reach the client as a
			// DirectoryException.
			PersonFactory.getInstance().getPersonByLogonId("p8nobody");
			fail("no such person");
		} catch (DirectoryException expected) {
		}
	}
}
