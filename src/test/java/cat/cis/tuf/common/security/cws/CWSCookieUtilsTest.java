/*
 * Runs CWSCookieUtils against a local SOAP test site and an in-memory LDAP directory holding four
 * users. Each user has the password uid-pw and a cn starting with Old. Tokens come either from
 * getSSOToken sign-in or from AuthenticatorStandIn, which signs an LDAP entry for an IP address
 * with an expiry in epoch seconds and a version. The tests cover validation by address, expiry,
 * signature and version, the web-service fallback for another version, cached subjects, the person
 * behind a token, and the cache refresher each utils service schedules on the BatchScheduler.
 */
package cat.cis.tuf.common.security.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.connector.ldap.LDAPAuthenticationException;
import cat.cis.tuf.common.directory.CWS;
import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.security.pub.local.UnsupportedSecurityTokenException;
import cat.cis.tuf.security.pub.local.cws.LocalCWSTokenConsumer;
import cat.cis.tuf.sys.common.security.CWSSubjectCache;
import cat.cis.tuf.sys.common.util.TUFSysUtils;
import cat.cis.tuf.webservices.TestSoapSite;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtils;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtilsService;
import cat.cis.tuf.webservices.standin.AuthenticatorStandIn;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Base64;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Signing in through the authenticator stand-in, validating tokens with the local consumer, the
 * surrogate's web-service fallback and the subject cache, the user of a token, and the person cache
 * with its refresher.
 */
public class CWSCookieUtilsTest {

	private static final String IP = "10.20.30.40";
	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void site() throws Exception {
		TestSoapSite.url();
		ldap = TestSite.ldap();
		// Each user gets a distinct CUPID and the password uid-pw that sign-in uses. The cn starts
		// with Old so that the refresher test can see it change to New.
		String[] users = {"p10amy", "p10bob", "p10cal", "p10dan"};
		for (int i = 0; i < users.length; i++) {
			ldap.add("dn: " + dn(users[i]), "objectClass: inetOrgPerson", "uid: " + users[i], "cn: Old " + users[i],
				"sn: " + users[i], "userPassword: " + users[i] + "-pw", "catCUPID: CUPID-" + users[i],
				"catAffiliation: Employee", "o: Caterpillar");
		}
	}

	private static String dn(String uid) {
		return "uid=" + uid + ",ou=People,dc=cat,dc=com";
	}

	/** A token the site signs for the user at IP, valid for the seconds given. */
	private static String token(String uid, long seconds, String version) throws Exception {
		// The expiry is in epoch seconds, so a negative seconds value produces a token that has
		// already expired.
		return AuthenticatorStandIn.token(ldap.getEntry(dn(uid)), IP, System.currentTimeMillis() / 1000 + seconds, version);
	}

	@Test
	public void signInGivesATokenForTheLoginAddressAndAWrongPasswordIsRefused() throws Exception {
		CWSCookieUtils utils = CWSCookieUtils.getInstance();
		// The four-argument sign-in binds the token to IP. It validates for IP and without an
		// address, but not for another address.
		String token = utils.getSSOToken("p10amy", "p10amy-pw", "127.0.0.1", IP);
		assertTrue(utils.validate(token, IP));
		assertTrue(utils.validate(token));
		assertFalse(utils.validate(token, "10.9.9.9"));
		assertTrue(utils.validate(utils.getSSOToken("p10amy", "p10amy-pw")));
		try {
			// A wrong password fails sign-in with LDAPAuthenticationException rather than
			// returning a token.
			utils.getSSOToken("p10amy", "wrong-pw");
			fail();
		} catch (LDAPAuthenticationException refused) {
		}
	}

	@Test
	public void theLocalConsumerRefusesAnotherVersionAddressExpiryOrSignatureAndTheSurrogateAsksTheSite()
			throws Exception {
		CWSCookieUtils utils = CWSCookieUtils.getInstance();
		// Tokens of the site's current version are checked locally. The right address passes,
		// while another address or an expiry one second in the past fails.
		assertTrue(utils.validate(token("p10amy", 600, TestSoapSite.VERSION), IP));
		assertFalse(utils.validate(token("p10amy", 600, TestSoapSite.VERSION), "10.9.9.9"));
		assertFalse(utils.validate(token("p10amy", -1, TestSoapSite.VERSION), IP));
		// Decodes the Base64 token as pipe-separated text and replaces the cn field, so the
		// content no longer matches what was signed.
		String text = new String(Base64.getDecoder().decode(token("p10amy", 600, TestSoapSite.VERSION)), "UTF-8");
		String forged = Base64.getEncoder().encodeToString(text.replaceFirst("\\|Old p10amy\\|", "|Eve|").getBytes("UTF-8"));
		assertFalse(utils.validate(forged, IP));

		// A consumer built directly from the tuf-security-public properties parses tokens of the
		// current version and returns the uid among the principals.
		LocalCWSTokenConsumer local = new LocalCWSTokenConsumer();
		local.initialize(TUFSysUtils.getInstance().getProperties("tuf-security-public"));
		// The site's tokens hold empty fields (idleInc), which must keep their places.
		assertEquals("p10amy", local.parseToken(token("p10amy", 600, TestSoapSite.VERSION), "127.0.0.1", IP,
			utils.getLdapModuleName(), null).getPrinciples().getValue("uid"));
		// The local consumer rejects version 1 with UnsupportedSecurityTokenException, yet
		// validate still accepts it.
		String older = token("p10amy", 600, "1");
		try {
			local.parseToken(older, "127.0.0.1", IP, utils.getLdapModuleName(), null);
			fail();
		} catch (UnsupportedSecurityTokenException e) {
		}
		// The surrogate hands a token of another version to the authenticator web service.
		assertTrue(utils.validate(older, IP));
	}

	@Test
	public void aCachedSubjectExpiresWithItsToken() throws Exception {
		// Expires two seconds after the current epoch second.
		String token = token("p10amy", 2, TestSoapSite.VERSION);
		assertTrue(CWSCookieUtils.getInstance().validate(token, IP));
		// Sleeps until the token's expiry instant, whatever millisecond the test started in. For
		// example, starting 400 ms into a second gives a 1600 ms sleep, ending exactly at the
		// second the token expires.
		Thread.sleep(2000 - System.currentTimeMillis() % 1000);
		// The subject is still cached, so the false result below comes from the expiry check and
		// not from eviction.
		assertNotNull(CWSSubjectCache.getInstance().getCacheProvider().getValue(token));
		assertFalse(CWSCookieUtils.getInstance().validate(token, IP));
	}

	@Test
	public void getRemoteUserGivesThePersonOfATokenSignedInHereOrElsewhere() throws Exception {
		CWSCookieUtils utils = CWSCookieUtils.getInstance();
		// A token from sign-in here yields the person with the cn and affiliation from the
		// directory.
		CWSPerson amy = utils.getRemoteUser(utils.getSSOToken("p10amy", "p10amy-pw", "127.0.0.1", IP), IP);
		assertEquals("p10amy", amy.getLogonId());
		assertEquals("Old p10amy", amy.getName());
		assertEquals("Employee", amy.getProperty(CWS.AFFILIATION));

		// Bob signed in elsewhere: his person is loaded from the directory.
		CWSPerson bob = utils.getRemoteUser(token("p10bob", 600, TestSoapSite.VERSION), IP);
		assertEquals("p10bob", bob.getLogonId());
		assertEquals("CUPID-p10bob", bob.getCUPID());
		assertEquals("Caterpillar", bob.getProperty(CWS.ORGANIZATION));

		// An expired token yields null instead of a person.
		assertNull(utils.getRemoteUser(token("p10bob", -1, TestSoapSite.VERSION), IP));
	}

	@Test
	public void eachServiceSchedulesTheRefresherThatReloadsItsStalePeople() throws Exception {
		// Each utils class is paired with its service, the name of the refresher task that service
		// schedules, and a user that no other test modifies.
		refresherReloadsAStalePerson(CWSCookieUtils.getInstance(), new CWSCookieUtilsService(),
			"TUF CWS Person Cache Refresher", "p10cal");
		refresherReloadsAStalePerson(WebServiceAuthCookieUtils.getInstance(), new WebServiceAuthCookieUtilsService(),
			"TUF CWS ApplicationId Cache Refresher", "p10dan");
	}

	/**
	 * Signs the user in and starts the scheduler at a scan rate of 100 before initializing the
	 * service. It then finds the refresher by name and changes the user's cn in LDAP. Finally it
	 * polls getRemoteUser up to 50 times, 100 ms apart, until the name reads New uid.
	 */
	private static void refresherReloadsAStalePerson(AbstractCookieUtils utils, AbstractCookieUtilsService service,
		String taskName, String uid) throws Exception {
		String token = utils.getSSOToken(uid, uid + "-pw", "127.0.0.1", IP);
		BatchScheduler.getInstance().initialize();
		BatchScheduler.getInstance().setScanRate(100);
		service.initialize(null);
		Task refresher = null;
		for (Enumeration e = BatchScheduler.getInstance().getTasks(); e.hasMoreElements();) {
			Task task = (Task) e.nextElement();
			if (task.getName().equals(taskName)) {
				refresher = task;
			}
		}
		try {
			assertNotNull(refresher);
			ldap.modify("dn: " + dn(uid), "changetype: modify", "replace: cn", "cn: New " + uid);
			// The person stays in the cache, stale after its second and served until the refresher reloads it.
			String name = utils.getRemoteUser(token, IP).getName();
			for (int i = 0; i < 50 && name.startsWith("Old"); i++) {
				Thread.sleep(100);
				name = utils.getRemoteUser(token, IP).getName();
			}
			assertEquals("New " + uid, name);
		} finally {
			// Runs even when an assertion fails, so later tests do not inherit a running scheduler
			// with a fast scan rate.
			BatchScheduler.getInstance().destroy();
			BatchScheduler.getInstance().setScanRate(30000);
		}
	}
}
