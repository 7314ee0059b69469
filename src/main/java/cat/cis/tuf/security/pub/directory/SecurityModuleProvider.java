package cat.cis.tuf.security.pub.directory;

/**
 * This class provides access to an implementation of a security module in the
 * identity directory.
 */
public class SecurityModuleProvider {

	private static final SecurityModuleProvider INSTANCE = new SecurityModuleProvider();
	private SecurityModule module = null;

	/**
	 * Class constructor.
	 */
	private SecurityModuleProvider() {
	}

	/**
	 * Gets the singleton instance of this class.
	 * 
	 * @return The singleton instance of this class.
	 */
	public static SecurityModuleProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * Gets the implementation of a security module, creating the default one
	 * if none has been set.
	 * 
	 * @return The implementation of a security module.
	 */
	public SecurityModule getModule() {
		// Only the default implementation can be installed, because setModule is private. It is
		// created on the first call and reused afterwards.
		if (module == null) {
			setModule(getDefaultModule());
		}
		return module;
	}

	private SecurityModule getDefaultModule() {
		return new SecurityModuleImpl();
	}

	private void setModule(SecurityModule newModule) {
		module = newModule;
	}
}
