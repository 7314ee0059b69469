/*
 * Exercises PersonFactory and the person classes against the site directory: lookup by logon id
 * and by unique identifier, sorted searches, LDAPIterator, attributes fetched when asked, and a
 * CGDSPerson's insert, update and delete. Ann Able and Bob Baker, both in department p8dept, are
 * added before the tests and removed after. Tests that change Ann's sn put it back to "Able" in
 * finally, so later tests see the original value.
 */
package cat.cis.tuf.common.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.persistence.PersistenceException;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PersonFactoryTest {

	private static final String[][] PEOPLE = {
		SiteEntries.person("p8ann", "Ann Able", "ann@example.com",
			new String[] {"sn: Able", "catCUPID: p8-100", "catDeptNo: p8dept", "cataffiliation: employee"}),
		SiteEntries.person("p8bob", "Bob Baker", "bob@example.com",
			new String[] {"sn: Baker", "catCUPID: p8-101", "catDeptNo: p8dept"})};

	@BeforeClass
	public static void addPeople() throws Exception {
		SiteEntries.add(PEOPLE);
	}

	@AfterClass
	public static void removePeople() throws Exception {
		SiteEntries.remove(PEOPLE);
	}

	private static DirectorySearch department() {
		DirectorySearch ds = new DirectorySearch();
		ds.addCriteria(CGDS.DEPARTMENT_NUMBER, "p8dept");
		return ds;
	}

	@Test
	public void findsAPersonByLogonIdOrUniqueIdentifier() throws Exception {
		// Found through the factory, Ann comes back as a CGDSPerson.
		Person ann = PersonFactory.getInstance().getPersonByLogonId("p8ann");
		assertTrue(ann instanceof CGDSPerson);
		assertEquals("Ann Able", ann.getName());
		assertEquals("ann@example.com", ann.getEmailId());
		assertEquals("uid=p8ann" + SiteEntries.PEOPLE, ann.getDN());
		// catCUPID serves as the unique identifier; p8-101 belongs to Bob.
		assertEquals("p8bob", PersonFactory.getInstance().getPersonByUniqueIdentifier("p8-101").getLogonId());
		try {
			PersonFactory.getInstance().getPersonByLogonId("p8nobody");
			fail("no such person");
		} catch (DirectoryException expected) {
		}
	}

	@Test
	public void searchesPeopleSortedAndIteratesOverThem() throws Exception {
		DirectorySearch ds = department();
		// With false, the common names sort descending, so "Bob Baker" comes before "Ann Able".
		ds.addSort(PersonSchema.COMMON_NAME, false);
		Vector people = PersonFactory.getInstance().getPeople(ds);
		assertEquals("p8bob", ((Person) people.elementAt(0)).getLogonId());
		assertEquals("p8ann", ((Person) people.elementAt(1)).getLogonId());
		// A sort that heeds case puts "Baker" before "able".
		TestSite.ldap().modify("uid=p8ann" + SiteEntries.PEOPLE, new Modification(ModificationType.REPLACE, "sn", "able"));
		try {
			ds = department();
			// With the third argument false, Bob leads, as in the case-heeding order.
			ds.addSort(PersonSchema.LAST_NAME, true, false);
			assertEquals("p8bob", ((Person) PersonFactory.getInstance().getPeople(ds).elementAt(0)).getLogonId());
			// The sort is added again to the same search, now with true, and Ann leads.
			ds.addSort(PersonSchema.LAST_NAME, true, true);
			assertEquals("p8ann", ((Person) PersonFactory.getInstance().getPeople(ds).elementAt(0)).getLogonId());
		} finally {
			TestSite.ldap().modify("uid=p8ann" + SiteEntries.PEOPLE, new Modification(ModificationType.REPLACE, "sn", "Able"));
		}

		// The iterator must yield both people; only membership is asserted, not order.
		LDAPIterator it = new LDAPIterator(department());
		Vector ids = new Vector();
		while (it.hasNext()) {
			ids.add(((CGDSPerson) it.next()).getLogonId());
		}
		assertEquals(2, ids.size());
		assertTrue(ids.contains("p8ann") && ids.contains("p8bob"));
		try {
			// getPerson needs exactly one match, so two matches raise DirectoryException.
			PersonFactory.getInstance().getPerson(department());
			fail("two people match");
		} catch (DirectoryException expected) {
		}
	}

	@Test
	public void peopleLoadByLogonIdAndFetchOtherAttributesWhenAsked() throws Exception {
		CWSPerson ann = new CWSPerson("p8ann");
		// sn is changed on the server after ann is built, yet LAST_NAME reads the new value, so it
		// is fetched when asked rather than taken from the first load.
		assertEquals("employee", ann.getProperty(CWS.AFFILIATION));
		TestSite.ldap().modify("uid=p8ann" + SiteEntries.PEOPLE, new Modification(ModificationType.REPLACE, "sn", "Able-Cole"));
		try {
			assertEquals("Able-Cole", ann.getProperty(PersonSchema.LAST_NAME));
		} finally {
			TestSite.ldap().modify("uid=p8ann" + SiteEntries.PEOPLE, new Modification(ModificationType.REPLACE, "sn", "Able"));
		}
		// An attribute the entry lacks reads as "" rather than null.
		assertEquals("", ann.getProperty(PersonSchema.JOB_TITLE));
		assertEquals("p8dept", new CGDSPerson("p8bob").getDepartment());
	}

	@Test
	public void cgdsPersonIsInsertedUpdatedAndDeleted() throws Exception {
		CGDSPerson cy = new CGDSPerson();
		cy.setLogonId("p8cy");
		cy.setName("Cy Cole");
		cy.setDepartment("p8new");
		try {
			// This save lacks a last name and is expected to fail with PersistenceException.
			cy.save();
			fail("sn is required");
		} catch (PersistenceException expected) {
		}
		cy.setProperty(PersonSchema.LAST_NAME, "Cole");
		cy.save();
		// The new entry's DN is built from catLoginID under ou=people, unlike the uid-based DNs of
		// the seeded people.
		String dn = "catLoginID=p8cy,ou=people," + TestSite.BASE;
		assertEquals(dn, cy.getDN());

		CGDSPerson found = (CGDSPerson) PersonFactory.getInstance().getPersonByLogonId("p8cy");
		assertEquals("Cy Cole", found.getName());
		found.setDepartment("p8moved");
		found.save();
		// The update changes catDeptNo and must keep the sn written at insert.
		assertEquals("p8moved", TestSite.ldap().getEntry(dn).getAttributeValue("catDeptNo"));
		assertEquals("Cole", TestSite.ldap().getEntry(dn).getAttributeValue("sn"));

		// Once the entry is deleted, a lookup by the same logon id must fail.
		found.delete();
		assertNull(TestSite.ldap().getEntry(dn));
		try {
			PersonFactory.getInstance().getPersonByLogonId("p8cy");
			fail("deleted");
		} catch (DirectoryException expected) {
		}
	}
}
