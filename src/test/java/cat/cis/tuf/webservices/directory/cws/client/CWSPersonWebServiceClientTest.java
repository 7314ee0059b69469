package cat.cis.tuf.webservices.directory.cws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.CWS;
import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.security.TUFSecurityException;
import cat.cis.tuf.common.security.cws.CWSCookieUtils;
import cat.cis.tuf.common.security.cws.CWSSecurityToken;
import cat.cis.tuf.common.security.cws.CWSSecurityTokenContext;
import cat.cis.tuf.webservices.TestSoapSite;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import java.util.Vector;

import javax.naming.NoPermissionException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CWSPerson insert, update and delete, which CWSPersonWebServiceClient sends to the "cws" stand-in.
 */
public class CWSPersonWebServiceClientTest {

	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void site() throws Exception {
		TestSoapSite.url();
		ldap = TestSite.ldap();
		person("p9joined", "catCUPID: P9JOIN01", "userPassword: p9joined-pw");
		person("p9unjoined", "l: Aurora", "st: IL");
		person("p9ecust", "cataffiliation: E-Customer", "catsso: N");
		person("p9staff", "cataffiliation: Employee", "catsso: Y");
	}

	/**
	 * Takes exactly two extra LDIF attribute lines after the fixed objectClass, uid, cn and sn.
	 */
	private static void person(String uid, String first, String second) throws Exception {
		ldap.add("dn: uid=" + uid + ",ou=People,dc=cat,dc=com", "objectClass: inetOrgPerson", "uid: " + uid,
			"cn: " + uid, "sn: " + uid, first, second);
	}

	private static Entry entry(String uid) throws Exception {
		return ldap.getEntry("uid=" + uid + ",ou=People,dc=cat,dc=com");
	}

	/**
	 * Builds a new person with cn "New <uid>", sn uid, and one optional extra property; a null
	 * attribute skips that property.
	 */
	private static CWSPerson newPerson(String uid, Attribute attribute, String value) {
		CWSPerson p = new CWSPerson();
		p.setLogonId(uid);
		p.setProperty(CWS.COMMON_NAME, "New " + uid);
		p.setProperty(CWS.LAST_NAME, uid);
		if (attribute != null) {
			p.setProperty(attribute, value);
		}
		return p;
	}

	@Test
	public void insertCreatesSSOAndECustomerAccountsOnly() throws Exception {
		// Only catsso Y or the E-Customer affiliation lets an insert through; a person with
		// neither is refused, and no entry is left behind.
		newPerson("p9sso", CWS.CATSSO, "Y").save();
		newPerson("p9newcust", CWS.AFFILIATION, "E-Customer").save();
		assertEquals("Y", entry("p9sso").getAttributeValue("catsso"));
		assertEquals("New p9sso", entry("p9sso").getAttributeValue("cn"));
		assertEquals("E-Customer", entry("p9newcust").getAttributeValue("cataffiliation"));

		try {
			newPerson("p9plain", null, null).save();
			fail();
		} catch (PersistenceException e) {
			assertNull(entry("p9plain"));
		}
	}

	@Test
	public void updateModifiesSelfWithTheUserTokenAndUnjoinedAccountsWithThePoolToken() throws Exception {
		CWSPerson joined = new CWSPerson("p9joined");
		joined.setProperty(CWS.MAIL, "new@cat.com");
		try {
			joined.save();
			fail();
		} catch (PersistenceException noUserToken) {
			// Saving a person who has a CUPID without a user token fails with a
			// TUFSecurityException two causes deep.
			assertTrue(((DirectoryException) noUserToken.getTargetException()).getTargetException() instanceof TUFSecurityException);
		}
		// The user token comes from signing in with the person's own password. removeCurrent in
		// finally keeps it off the thread after the save.
		CWSSecurityTokenContext.getCurrent().setToken(new CWSSecurityToken(
			CWSCookieUtils.getInstance().getSSOToken("p9joined", "p9joined-pw")));
		try {
			joined.save();
		} finally {
			CWSSecurityTokenContext.removeCurrent();
		}
		assertEquals("new@cat.com", entry("p9joined").getAttributeValue("mail"));

		CWSPerson unjoined = new CWSPerson("p9unjoined");
		unjoined.setProperty(CWS.CITY_OR_LOCALITY, "Peoria");
		// The unjoined person saves with the pool token and no user token; an empty Vector for
		// STATE removes the st attribute.
		unjoined.setProperty(CWS.STATE, new Vector());
		unjoined.save();
		assertEquals("Peoria", entry("p9unjoined").getAttributeValue("l"));
		assertFalse(entry("p9unjoined").hasAttribute("st"));
	}

	@Test
	public void deleteRemovesECustomerAccountsAndOthersAreRefused() throws Exception {
		// E-Customer accounts may be deleted; the employee's delete is refused with
		// NoPermissionException, and the entry stays.
		new CWSPerson("p9ecust").delete();
		assertNull(entry("p9ecust"));

		try {
			new CWSPerson("p9staff").delete();
			fail();
		} catch (PersistenceException e) {
			assertTrue(((DirectoryException) e.getTargetException()).getTargetException() instanceof NoPermissionException);
		}
		assertTrue(entry("p9staff") != null);
	}
}
