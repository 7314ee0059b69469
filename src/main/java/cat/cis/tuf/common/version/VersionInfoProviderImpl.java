package cat.cis.tuf.common.version;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.URLEncodingFacade;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * This class implements <code>VersionInfoProvider</code>.  It does this by
 * creating a provider for the manifest file pulled from the jar file in which the
 * instance of this class resides and implements the defined interface entirely by
 * calling methods for that manifest-based provider
 *
 */
public class VersionInfoProviderImpl implements VersionInfoProvider {
    /**
     * the class use as the temporary marker class
     */
    private Class markerClass = null;

    /**
     * the manifest info provider
     */
    private ManifestInfoProvider manifestProvider = null;

    /**
     * Creates an instance of this class using the specified class as the marker class.  The marker class
     * is the class used to get access to a manifest.
     *
     * @param markerClass the marker class
     */
    public VersionInfoProviderImpl(Class markerClass) {
        // The marker class must be set first, because createManifestProvider locates the jar
        // through it.
        setMarkerClass(markerClass);
        setManifestProvider(createManifestProvider());
    }

    /**
     * Gets the implementation version
     *
     * @return the implementation version
     */
    public String getImplVersion() {
        return getManifestProvider().getImplVersion();
    }

    /**
     * Gets the implementation title
     *
     * @return the implementation title
     */
    public String getImplTitle() {
        return getManifestProvider().getImplTitle();
    }

    /**
     * Gets the implementation jar name
     *
     * @return the implementation jar name
     */
    public String getImplJarName() {
        return getManifestProvider().getImplJarName();
    }

    /**
     * Gets the implementation jar timestamp
     *
     * @return the implementation jar timestamp
     */
    public String getImplReleaseTimestamp() {
        return getManifestProvider().getImplReleaseTimestamp();
    }

    /**
     * Gets the implementation jar vendor
     *
     * @return the implementation jar vendor
     */
    public String getImplVendor() {
        return getManifestProvider().getImplVendor();
    }

    /**
     * Finds the name of the jar file being used to implement this class.
     *
     * @return the name of the jar file being used to implement this class.
     */
    private String getJarFileName() {
        String jarFileName = null;
        // A class named a.b.C maps to the resource "a/b/C.class".
        String resourceName = new StringBuffer().append(getMarkerClass().getName().replace('.', '/')).append(".class").toString();
        // getClassLoader returns null for classes from the bootstrap loader, and getResource
        // returns null when the resource is absent. Either failure is caught by
        // createManifestProvider.
        URL url = getMarkerClass().getClassLoader().getResource(resourceName);

        // For a class loaded from a jar, the URL file part reads "file:/dir/x.jar!/a/b/C.class".
        // Cutting from after "file:" up to the '!' leaves "/dir/x.jar". A class loaded from a
        // directory has no '!', so substring throws.
        jarFileName = url.getFile();
        // The path is decoded from its URL form before it is used as a file name.
        jarFileName = URLEncodingFacade.decode(jarFileName.substring("file:".length(), jarFileName.indexOf('!')));

        return jarFileName;
    }

    /**
     * Creates a manifest provider.  This uses the marker class to get access to a resouce that will
     * be assumed to be the manifest file and creates the contents of a provider from that.  A null provider
     * will be created if anything fails in the creation of the actual provider.  It is guaranteed that non-null
     * will be returned from this call.
     *
     * @return the manifest provider
     */
    private ManifestInfoProvider createManifestProvider() {
        // the manifest info provider
        ManifestInfoProvider infoProvider = null;
        JarFile jar = null;

        // Every Throwable is caught here, so this method always returns a non-null provider.
        try {
            File jarFile = new File(getJarFileName());
            jar = new JarFile(jarFile);
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                infoProvider = new DefaultManifestInfoProvider(manifest);
            } else {
                infoProvider = new NullManifestInfoProvider();
            }
        } catch(Throwable t) {
            // log it
            new WarningEvent("tuf", 0, getClass().getName(), "getVersionManifest", "Exception getting manifest details.", t);
            infoProvider = new NullManifestInfoProvider();
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // nothing more can be done here
                }
            }
        }

        return infoProvider;
    }

    /**
     * Gets the marker class used by this class.
     *
     * @return the marker class used by this class.
     */
    private Class getMarkerClass() {
        return this.markerClass;
    }

    /**
     * Sets the marker class used by this class.
     *
     * @param markerClass the marker class used by this class.
     */
    private void setMarkerClass(Class markerClass) {
        this.markerClass = markerClass;
    }

    /**
     * Gets a string representation of the version information from the contents of the manifest
     *
     * @return the standardized string representation.
     */
    public String getVersionInfo() {
        return getManifestProvider().getVersionInfo();
    }

    /**
     * Gets the info provider for the manifest in the jar file associated with the marker class used by this class
     *
     * @return the info provider for the manifest.
     */
    private ManifestInfoProvider getManifestProvider() {
        return this.manifestProvider;
    }

    /**
     * Sets the info provider for the manifest in the jar file associated with the marker class used by this class.
     * Note that this must not be null.
     *
     * @param manifestProvider
     */
    private void setManifestProvider(ManifestInfoProvider manifestProvider) {
        this.manifestProvider = manifestProvider;
    }
}
