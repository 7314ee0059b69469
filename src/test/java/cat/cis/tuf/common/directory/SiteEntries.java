package cat.cis.tuf.common.directory;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Entries a test class adds to the site's directory and removes when it is done. Each entry is its
 * DN followed by its "attribute: value" lines.
 */
final class SiteEntries {

	static final String PEOPLE = ",ou=People," + TestSite.BASE;
	static final String GROUPS = ",ou=Groups," + TestSite.BASE;

	private SiteEntries() {
	}

	/** A person of both the CWS (uid) and the CGDS (catLoginID) schema. */
	static String[] person(String logonId, String name, String mail, String[] more) {
		String[] entry = new String[6 + more.length];
		entry[0] = "uid=" + logonId + PEOPLE;
		entry[1] = "objectClass: inetOrgPerson";
		entry[2] = "uid: " + logonId;
		entry[3] = "catLoginID: " + logonId;
		entry[4] = "cn: " + name;
		entry[5] = "mail: " + mail;
		System.arraycopy(more, 0, entry, 6, more.length);
		return entry;
	}

	static void add(String[][] entries) throws Exception {
		InMemoryDirectoryServer ldap = TestSite.ldap();
		for (int i = 0; i < entries.length; i++) {
			String[] ldif = entries[i].clone();
			ldif[0] = "dn: " + ldif[0];
			ldap.add(ldif);
		}
	}

	static void remove(String[][] entries) throws Exception {
		for (int i = 0; i < entries.length; i++) {
			TestSite.ldap().delete(entries[i][0]);
		}
	}
}
