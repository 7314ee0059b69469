package cat.cis.tuf.security.pub.directory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a utility for mapping old module names to new module
 * names.
 */
public class ModuleNameMapper {

	private static final String OLD_APPS_MODULE = "TUF Web Services Module";
	private static final String NEW_APPS_MODULE = "TUF Module Apps";
	private static final String OLD_PERSON_MODULE = "CWS Module";
	private static final String NEW_PERSON_MODULE = "TUF Module People";

	private static final ModuleNameMapper INSTANCE = new ModuleNameMapper();

	private static HashMap moduleMapping = null;

	static {
		// The map is filled once at class load and only read afterwards.
		moduleMapping = new HashMap();
		moduleMapping.put(OLD_PERSON_MODULE, NEW_PERSON_MODULE);
		moduleMapping.put(OLD_APPS_MODULE, NEW_APPS_MODULE);
	}

	/**
	 * Class constructor.
	 */
	private ModuleNameMapper() {
	}

	/**
	 * Gets the singleton instance of this class.
	 * 
	 * @return The singleton instance of this class.
	 */
	public static ModuleNameMapper getInstance() {
		return INSTANCE;
	}

	private Map getMapping() {
		return moduleMapping;
	}

	/**
	 * Maps old module names to new module names.
	 * 
	 * @param moduleName
	 *            The name of the module
	 * 
	 * @return The mapped module name if a mapping exists, otherwise the same
	 *         module name.
	 */
	public String map(String moduleName) {
		// The lookup is exact and case-sensitive. A null name or a name with no mapping is
		// returned unchanged.
		String mappedName = (String) getMapping().get(moduleName);
		if (mappedName != null) {
			return mappedName;
		} else {
			return moduleName;
		}
	}
}
