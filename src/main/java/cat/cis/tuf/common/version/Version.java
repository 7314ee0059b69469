package cat.cis.tuf.common.version;

/**
 * This class provides the ability to retrieve version information about this
 * particular implementation, such as version number, release date
 * and jar file name.
 *
 */
public class Version {

    /**
     * the single instance of this class
     */
    private static final Version INSTANCE = new Version();

    /**
     * the actual provider of the version information
     */
    private VersionInfoProvider provider = new VersionInfoProviderImpl(getClass());

    /**
     * The provider reads the manifest of the jar that holds this class. This runs once, while
     * INSTANCE is initialized, and a failure falls back to constant strings instead of throwing.
     */
    private Version() {
        setProvider(new VersionInfoProviderImpl(getClass()));
    }

    /**
     * Gets the version
     *
     * @return the implementation version
     */
    public static String getVersion() {
        // The static accessors always go through the single instance, so every caller sees the
        // same provider.
        return INSTANCE.getProvider().getImplVersion();
    }

    /**
     * Returns the complete information about the version of the implementation
     *
     * @return the complete information about the version of the implementation
     */
    public static String getVersionInfo() {
        return INSTANCE.getProvider().getVersionInfo();
    }

     /**
     * Gets the version information provider for this object
     *
     * @return the version information provider
     */
    private VersionInfoProvider getProvider() {
        return this.provider;
    }

    /**
     * Sets the version information provider for this object
     *
     * @param provider the version information provider
     */
    private void setProvider(VersionInfoProvider provider) {
        this.provider = provider;
    }
}
