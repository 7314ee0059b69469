package cat.cis.tuf.common.version;

import java.util.jar.Manifest;

/**
 * This is an internal class that wraps the details of the
 * manifest file extracted from the specified jar file.  Its
 * intent is to hide the details of the manifest contents from
 * the callers of this class
 *<p><code><i>
 * This class is NOT and API.  It is not intended for direct use
 * outside its package.
 * </i></code>
 *
 */
public class DefaultManifestInfoProvider implements ManifestInfoProvider {
    /**
     * the manifest object wrapped by this provider
     */
    private Manifest manifest = null;

    /**
     * Creates a provider wrapping the specified manifest.
     *
     * @param manifest to be wrapped by this provider
     */
    protected DefaultManifestInfoProvider(Manifest manifest) {
        // The manifest must not be null. Every getter reads it directly and would throw
        // NullPointerException on a null manifest.
        setManifest(manifest);
    }

    /**
     * Gets the implementation jar name stored in the wrapped manifest
     *
     * @return the jar name stored as the "Implementation-Jar-Name" entry in the wrapped manifest
     */
    public String getImplJarName() {
        // Returns null when the manifest's main section has no such entry, and the same holds for
        // the other single-entry getters.
        return getManifest().getMainAttributes().getValue("Implementation-Jar-Name");
    }

    /**
     * Gets the implementation jar release time stored in the wrapped manifest
     *
     * @return the jar release time stored jas the "Implementation-ReleaseTime" entry in the wrapped manifest
     */
    public String getImplReleaseTimestamp() {
        // The release time is wrapped in parentheses, so a value "x" becomes "(x)", and a missing
        // entry becomes "(null)".
        return new StringBuffer()
        .append('(')
        .append(getManifest().getMainAttributes().getValue("Implementation-ReleaseTime"))
        .append(')')
        .toString();
    }

    /**
     * Gets the implementation jar title stored in the wrapped manifest
     *
     * @return the jar title stored as the "Implementation-Title" entry in the wrapped manifest
     */
    public String getImplTitle() {
        return getManifest().getMainAttributes().getValue("Implementation-Title");
    }

    /**
     * Gets the implementation jar vendor stored in the wrapped manifest
     *
     * @return the jar vendor stored as the "Implementation-Vendor" entry in the wrapped manifest
     */
    public String getImplVendor() {
        return getManifest().getMainAttributes().getValue("Implementation-Vendor");
    }

    /**
     * Gets the implementation jar version stored in the wrapped manifest
     *
     * @return the jar version string stored as the "Implementation-Version" entry in the wrapped manifest
     */
    public String getImplVersion() {
        return getManifest().getMainAttributes().getValue("Implementation-Version");
    }

    /**
     * Gets a standardized string representation of implementation-related information as stored in the wrapped manifest
     *
     * @return the implementation-related version information
     */
     public String getVersionInfo() {
        StringBuffer version = new StringBuffer();

        // The result has the form "Title Version (ReleaseTime) JarName", joined by single spaces.
        // Any missing entry appears as the text "null" rather than being skipped.
        version.append(getImplTitle())
        .append(' ')
        .append(getImplVersion())
        .append(' ')
        .append(getImplReleaseTimestamp())
        .append(' ')
        .append(getImplJarName());
        
        return version.toString();
    }

    /**
     * Gets the manifest wrapped by this class
     *
     * @return the manifest wrapped by this class
     */
    private Manifest getManifest() {
        return this.manifest;
    }

    /**
     * Sets the manifest wrapped by this class
     *
     * @param manifest the manifest to be wrapped by this class
     */
    private void setManifest(Manifest manifest) {
        this.manifest = manifest;
    }
}
