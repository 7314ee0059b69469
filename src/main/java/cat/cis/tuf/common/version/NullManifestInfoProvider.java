package cat.cis.tuf.common.version;

/**
 * This is a manifest information provider that does nothing other than return a constant
 * version information responses; it exists in place of an actual provider when the actual
 * provider cannot be created
 *<p><code><i>
 * This class is NOT and API.  It is not intended for direct use
 * outside its package.
 * </i></code>
 *
 */
public class NullManifestInfoProvider implements ManifestInfoProvider {
    /**
     * Creates a provider
     */
    protected NullManifestInfoProvider() {
    }

    /**
     * Returns a constant string: "Null jar file name".
     *
     * @return string representation "Null jar file name"
     */
    public String getImplJarName() {
        // These constants stand in for the manifest entries when the manifest could not be read.
        // They are never null, so callers need no null checks.
        return "Null jar file name";
    }

    /**
     * Returns a constant string: "Null release timestamp".
     *
     * @return string representation "Null release timestamp"
     */
    public String getImplReleaseTimestamp() {
        return "Null release timestamp";
    }

    /**
     * Returns a constant string: "Null implementation title".
     *
     * @return string representation "Null implementation title"
     */
    public String getImplTitle() {
        return "Null implementation title";
    }

    /**
     * Returns a constant string: "Null implementation vendor".
     *
     * @return string representation "Null implementation vendor"
     */
    public String getImplVendor() {
        return "Null implementation vendor";
    }

    /**
     * Returns a constant string: "Null implementation version"
     *
     * @return a constant string: "Null implementation version"
     */
    public String getImplVersion() {
        return "Null implementation version";
    }

    /**
     * Returns a constant string: "TUF Version Unknown"
     *
     * @return a constant string: "TUF Version Unknown"
     */
    public String getVersionInfo() {
        // Unlike the manifest-based provider, this does not join the other constants; callers get
        // this one fixed string.
        return "TUF Version Unknown";
    }
}
