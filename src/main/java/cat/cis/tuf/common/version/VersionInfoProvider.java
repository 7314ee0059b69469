package cat.cis.tuf.common.version;

/**
 * This interface abstracts all of the version information
 * to ensure that other classes who wish to get the manifest information
 * do not have to access the I/O classes directly.
 *
 */
public interface VersionInfoProvider {
    /**
     * Gets the implementation jar name.
     *
     * @return the implementation jar name.
     */
    public String getImplJarName();

    /**
     * Gets the implementation release timestamp.  This represents the time/date of this particular release
     * of the implementation.
     *
     * @return the implementation release timestamp.
     */
    public String getImplReleaseTimestamp();

    /**
     * Gets the implementation title.
     *
     * @return the implementation title.
     */
    public String getImplTitle();

    /**
     * Gets the implementation vendor.
     *
     * @return the implementation vendor.
     */
    public String getImplVendor();

    /**
     * Gets the implementation version.
     *
     * @return Gets the implementation version.
     */
    public String getImplVersion();

    /**
     * Gets a standardized string representation of the implementation-related information
     *
     * @return the implementation-related version information
     */
    public String getVersionInfo();
}
