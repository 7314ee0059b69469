/*
 * Adds a user with a password to the site's test directory. It then checks that LDAPAuthenticator
 * accepts the right password both by uid and by a distinguished name, and refuses a wrong one.
 */
package cat.cis.tuf.common.connector.ldap;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.webservices.TestSoapSite;

import org.junit.Test;

/**
 * LDAPAuthenticator signing users in through the site's authenticator web service.
 */
public class LDAPAuthenticatorTest {

	@Test
	public void aUserWithTheRightPasswordIsAuthenticatedAndAWrongPasswordIsRefused() throws Exception {
		TestSoapSite.url();
		TestSite.ldap().add("dn: uid=p10dee,ou=People,dc=cat,dc=com", "objectClass: inetOrgPerson", "uid: p10dee",
			"cn: Dee", "sn: Dee", "userPassword: p10dee-pw");
		LDAPAuthenticator authenticator = new LDAPAuthenticator("127.0.0.1", TestSite.ldap().getListenPort());
		assertTrue(authenticator.authenticateUser("p10dee", "p10dee-pw"));
		assertTrue(authenticator.authenticate("cn=Dee,uid=p10dee,ou=People,dc=cat,dc=com", "p10dee-pw"));
		// A refusal is signalled by LDAPAuthenticationException. fail() raises an AssertionError,
		// which this catch does not take, so a wrong password that returns normally fails the
		// test.
		try {
			authenticator.authenticateUser("p10dee", "wrong-pw");
			fail();
		} catch (LDAPAuthenticationException refused) {
		}
	}
}
