package cat.cis.tuf.security.pub.directory;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.TUFStringUtils;

import java.util.Iterator;
import java.util.Properties;

/**
 * This class represents a utility for mapping LDAP hosts to the
 * organizational units of their security modules based on the LDAP servers
 * defined in the TUF properties.
 */
public class SecurityModuleLDAPMapper {

	private static final String LDAP_SERVERS_PROPERTY = "ldap.servers";
	private static final String LDAP_SERVERS_DELIMITER = ",";
	private static final String HOST_SUFFIX = ".host";
	private static final String OU_SUFFIX = ".moduleOU";
	private static final String DEFAULT_PREFIX = "default";

	private static final SecurityModuleLDAPMapper INSTANCE = new SecurityModuleLDAPMapper();

	private Properties ouMapping = new Properties();

	/**
	 * Class constructor.
	 */
	private SecurityModuleLDAPMapper() {
	}

	private void addMappings(String ldapHostName, String shortName,
			Properties props) {
		// A server listed in ldap.servers without a "<name>.host" entry is skipped with a warning.
		if (ldapHostName != null) {
			addOUMapping(ldapHostName, shortName, props);
		} else {
			new WarningEvent("tuf", 0,
					getClass().getName(), "addMappings", "Unable to add module"
							+ " mapping for '" + shortName + "' due to missing"
							+ " host name.");
		}
	}

	private void addOUMapping(String ldapHostName, String shortName,
			Properties props) {
		// A server's own "<name>.moduleOU" overrides "default.moduleOU". If neither is set, the
		// host gets no mapping. Example: ldap.servers=a,b with a.host=h1, a.moduleOU=X, b.host=h2
		// and default.moduleOU=Y maps h1 to X and h2 to Y.
		String ou = props.getProperty(shortName + OU_SUFFIX, props
				.getProperty(DEFAULT_PREFIX + OU_SUFFIX));
		if (ou != null) {
			// Keyed by host name, so when two servers share a host the one listed later wins.
			getOUMapping().setProperty(ldapHostName, ou);
		}
	}

	/**
	 * Creates the mappings of OUs for each LDAP host defined in the specified
	 * TUF properties.
	 * 
	 * @param props
	 *            The properties defined for the TUF system.
	 */
	private void createMappings(Properties props) {
		String ldapHosts = props.getProperty(LDAP_SERVERS_PROPERTY);
		Iterator itr = TUFStringUtils.getInstance().listToCollection(ldapHosts,
				LDAP_SERVERS_DELIMITER).iterator();

		String shortName = null;
		String ldapHostName = null;
		while (itr.hasNext()) {
			shortName = (String) itr.next();
			ldapHostName = props.getProperty(shortName + HOST_SUFFIX);
			addMappings(ldapHostName, shortName, props);
		}
	}

	/**
	 * Gets the singleton instance of this class.
	 * 
	 * @return The singleton instance of this class.
	 */
	public static SecurityModuleLDAPMapper getInstance() {
		return INSTANCE;
	}

	/**
	 * Gets the organizational unit mapped to the specified LDAP host.
	 * 
	 * @param ldapHostName
	 *            The name of the LDAP host.
	 * 
	 * @return The organizational unit mapped to the specified LDAP host.
	 */
	public String getOrganizationalUnit(String ldapHostName) {
		if (ldapHostName != null) {
			// Returns null for unknown hosts and for every host before initialize is called.
			return getOUMapping().getProperty(ldapHostName);
		} else {
			return null;
		}
	}

	private Properties getOUMapping() {
		return ouMapping;
	}

	/**
	 * Initializes this mapper with the collection of OUs mapped to their
	 * corresponding LDAP hosts defined in the TUF properties.
	 * 
	 * @param props
	 *            The TUF properties.
	 */
	public void initialize(Properties props) {
		// Mappings are added to the existing ones and never cleared, so a second call keeps hosts
		// from the first.
		createMappings(props);
	}
}
