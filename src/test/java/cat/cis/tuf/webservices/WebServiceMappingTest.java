package cat.cis.tuf.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.connector.ldap.TestLdap;
import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.GroupSchema;
import cat.cis.tuf.common.directory.MappingException;
import cat.cis.tuf.common.directory.TestSite;
import cat.cis.tuf.common.directory.WebServiceLDAPMapper;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;
import cat.cis.tuf.common.pool.ldap.LDAPPoolSecurityTokenProvider;
import cat.cis.tuf.webservices.group.client.GroupWebServiceClient;
import cat.cis.tuf.webservices.group.client.MappedGroupWebService;
import cat.cis.tuf.webservices.group.client.MappedPooledCachedGroupWebServiceProvider;
import cat.cis.tuf.webservices.group.client.MappedPooledGroupWebService;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

/**
 * WebServiceLDAPMapper as DirectoryWebServicesMappingService sets it up from tuf-security-public,
 * and the pooled secure stubs built on the URLs it maps.
 */
public class WebServiceMappingTest {

	@Test
	public void theMappedHostGetsPooledStubsThatSendTheSSOHeader() throws Exception {
		// Starts the shared site on first use; the p9 entries go into the in-memory directory that
		// all tests share.
		String url = TestSoapSite.url();
		TestSite.ldap().add("dn: cn=p9-mapped,ou=Groups,dc=cat,dc=com", "objectClass: groupOfUniqueNames", "cn: p9-mapped");
		TestSite.ldap().add("dn: uid=p9dan,ou=People,dc=cat,dc=com", "objectClass: inetOrgPerson", "uid: p9dan",
			"cn: Dan", "sn: Dan", "catCUPID: P9DAN001");
		assertEquals(url, WebServiceLDAPMapper.getInstance().mapHostToServiceURL("127.0.0.1"));

		// Stubs come from the named locator class and are pooled under the name "p9-group".
		PooledWebServiceProvider provider = new MappedPooledCachedGroupWebServiceProvider("p9-group",
			"cat.cis.tuf.webservices.group.soap.MappedSecureGroupWebServiceServiceLocator");
		// The pool "cws" has an application account, so LDAPPool registered its token provider.
		PoolSecurityTokenProvider app = SecurityTokenProviderRegistry.getInstance().getProvider("cws");
		assertTrue(app instanceof LDAPPoolSecurityTokenProvider);
		assertEquals("tufapp", app.getUserID());
		Object stub = provider.getService("127.0.0.1", app.getToken());
		try {
			assertTrue(stub instanceof MappedPooledGroupWebService);
			// The pool name is the host, the provider name and "-webservices" joined by dashes,
			// and its url property is the mapped base URL plus /services/group.
			Hashtable pool = PoolManager.getCurrent().getPoolWrapper("127.0.0.1-p9-group-webservices").getProperties();
			assertEquals(url + "/services/group", pool.get("url"));
			((MappedGroupWebService) stub).addMemberMapped("p9-mapped", "P9DAN001");
			assertTrue(TestSite.ldap().getEntry("cn=p9-mapped,ou=Groups,dc=cat,dc=com")
				.hasAttributeValue("uniquemember", "uid=p9dan,ou=People,dc=cat,dc=com"));

			((SecureSoapBindingStub) stub).setCredential(null);
			((MappedGroupWebService) stub).removeMemberMapped("p9-mapped", "P9DAN001");
			fail();
		} catch (RemoteException withoutHeader) {
			assertTrue(withoutHeader.getMessage().indexOf("error.cws.group.modify.disallowed") >= 0);
		} finally {
			// The stub goes back to the pool whether the test passes or not.
			provider.freeService(stub);
		}
	}

	@Test
	public void aHostWithoutMappingGivesMappingException() throws Exception {
		TestSoapSite.url();
		Properties unmapped = TestLdap.pool(TestSite.ldap());
		// The host is replaced with one that has no web-service mapping.
		unmapped.setProperty("host", "unmapped-ldap");
		PoolManager.getCurrent().addPool("p9-unmapped", unmapped);
		try {
			// The schema only names the pool, so the client must look up the unmapped host. The
			// expected chain is DirectoryException, then WebServiceNotFoundException, then
			// MappingException.
			new GroupWebServiceClient().getMembers(new GroupSchema("p9-unmapped") {}, "p9-mapped");
			fail();
		} catch (DirectoryException e) {
			Throwable notFound = e.getTargetException();
			assertTrue(notFound instanceof WebServiceNotFoundException);
			assertTrue(((WebServiceNotFoundException) notFound).getTargetException() instanceof MappingException);
		} finally {
			// The pool is removed so it does not stay in the shared PoolManager.
			PoolManager.getCurrent().removePool("p9-unmapped");
		}
	}

	@Test
	public void aFreedStubNoLongerSendsTheTokenItWasGiven() throws Exception {
		TestSoapSite.url();
		TestSite.ldap().add("dn: cn=p9-freed,ou=Groups,dc=cat,dc=com", "objectClass: groupOfUniqueNames", "cn: p9-freed");
		PooledWebServiceProvider provider = new MappedPooledCachedGroupWebServiceProvider("p9-freed",
			"cat.cis.tuf.webservices.group.soap.MappedSecureGroupWebServiceServiceLocator");
		// The stub is handed a token and freed at once.
		provider.freeService(provider.getService("127.0.0.1",
			SecurityTokenProviderRegistry.getInstance().getProvider("cws").getToken()));
		// Allocating straight from the pool bypasses getService, so the stub carries only what
		// freeService left on it.
		Object stub = PoolManager.getCurrent().allocate("127.0.0.1-p9-freed-webservices", -1);
		try {
			((MappedGroupWebService) stub).addMemberMapped("p9-freed", "P9DAN001");
			fail();
		} catch (RemoteException withoutHeader) {
			// The refusal shows that freeing the stub dropped the token it had been given.
			assertTrue(withoutHeader.getMessage().indexOf("error.cws.group.modify.disallowed") >= 0);
		} finally {
			provider.freeService(stub);
		}
	}
}
