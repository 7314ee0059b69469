package cat.cis.tuf.common.util;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.version.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Utility access wrapper for TUF.  This is a singleton instance that provides access to a multitude of utilities 
 * used in common application.
 */
public class TUFUtils {
	/**
	 * INSTANCE is built before the non-constant static fields below are assigned, so the
	 * constructor must not read DEVELOPMENT through TUF_VERSION or ORDERED_ENVIRONS. They are
	 * still null at that point.
	 */
	private static final TUFUtils INSTANCE = new TUFUtils();
	private static final int MILLIS_PER_SECOND = 1000;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	private static final String DEFAULT_DELIMITER = "\n";
	private static final String ENVIRONMENT_KEY = "tuf.environment";
	public static final String DEVELOPMENT = TUFEnvironmentType.DEVELOPMENT.getValue();
	public static final String TEST = TUFEnvironmentType.TEST.getValue();
	public static final String QA = TUFEnvironmentType.QA.getValue();
	public static final String STAGING = TUFEnvironmentType.STAGING.getValue();
	public static final String PRODUCTION = TUFEnvironmentType.PRODUCTION.getValue();
	/**
	 * The order matters: getEnvProperty falls back from the current environment only toward later
	 * entries in this array.
	 */
	private static final String[] ORDERED_ENVIRONS = {DEVELOPMENT, TEST, QA, STAGING, PRODUCTION};
	private static final String TUF_VERSION = Version.getVersionInfo();
	private Calendar upSince;
	/**
	* We support the ability to cache property files to speed up ability to retrieve items.
	* Hashtable: {String fileName, Properties props}
	*/
	private Hashtable cache;
	/**
	* Names of property files that were loaded without being cached.
	* HashSet: containing fileName strings
	*/
	private HashSet loaded;
	private TempDirRootPolicy rootPolicy;
	private ApplicationNamePolicy appNamePolicy;

	private TUFUtils() {
		super();
		// This is set once, when the singleton is created during class initialization.
		this.upSince = Calendar.getInstance();
		this.cache = new Hashtable();
		this.loaded = new HashSet();
		this.rootPolicy = new DefaultTempDirRootPolicy();
		this.appNamePolicy = new DefaultApplicationNamePolicy();
	}

	/**
	 * Generate backtrace by given exception, using the default delimiter
	 *
	 * @param i_Except
	 *            Throwable the exception
	 * @return String containing the backtrace
	 */
	public String generateExceptionDetails(Throwable i_Except) {
		return generateExceptionDetails(i_Except, DEFAULT_DELIMITER);
	}

	/**
	 * Generate backtrace by given exception
	 *
	 * @param i_Except
	 *            Throwable the exception
	 * @return String containing the backtrace
	 */
	public String generateExceptionDetails(Throwable i_Except, String i_Delimiter) {
		// Each line gets the delimiter before it, not after. The result therefore starts with the
		// delimiter, e.g. "|" gives "|java.lang.X: msg|\tat ...".
		try {
			StringWriter l_swStringWriter = new StringWriter();
			i_Except.printStackTrace(new PrintWriter(l_swStringWriter));
			String l_strLine = null;
			BufferedReader l_brErrors = new BufferedReader(new StringReader(l_swStringWriter.toString()));
			StringBuffer l_sbDetails = new StringBuffer();
			for (l_strLine = l_brErrors.readLine(); (l_strLine != null); l_strLine = l_brErrors.readLine()) {
				l_sbDetails.append(i_Delimiter);
				l_sbDetails.append(l_strLine);
			}
			return l_sbDetails.toString();
		} catch (Exception e) {
			new WarningEvent("tuf", 0, "TUFUtils",
					"generateExceptionDetails",
					"Exception occurred trying to build backtrace, expection = " + e);
		}
		// Null is returned only when building the trace failed, after the warning is logged.
		return null;
	}

	/**
	 * Get a list of currently cached properties
	 *
	 * @return Enumeration
	 */
	public Enumeration getCachedPropertyFileNames() {
		return this.cache.keys();
	}

	/**
	 * Return the exact copyright notice
	 *
	 * @return String the copyright.
	 */
	public String getCopyright() {
		return "Copyright (c) 2000-" + getCurrentYear() + " Example Corp.  All Rights Reserved.";
	}

	/**
	 * Get an instance of the TUFUtils object
	 *
	 * @return TUFUtils instance
	 */
	public static TUFUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Retrieve property file from cache or the classloader
	 *
	 * @param i_strPropertyFileName
	 *            String
	 * @return Properties
	 * @exception MissingResourceException
	 *                Resource could not be found
	 */
	public Properties getProperties(String i_strRequestedPropertyFileName) throws MissingResourceException {
		// The sources are tried in a fixed order and the first hit wins: the cache, the temp dir
		// root, the filesystem, the class loader, the context class loader, then a ResourceBundle.
		// A null name fails at the first Hashtable lookup, because Hashtable rejects null keys.
		Properties l_oProperties = null;
		// Look for cached version of the properties file; if that fails, read it off the disk.
		l_oProperties = (Properties) this.cache.get(i_strRequestedPropertyFileName);
		if (l_oProperties != null) {
			return l_oProperties;
		}
		// see if the property resource is located in tempDirRoot/properties
		l_oProperties = getPropertiesFromTempDirRoot(i_strRequestedPropertyFileName);
		if (l_oProperties != null) {
			// The cache key is the name exactly as requested. "a" and "/a" are cached separately
			// even when they resolve to the same file.
			this.cache.put(i_strRequestedPropertyFileName, l_oProperties);
			logPropertyLoad(i_strRequestedPropertyFileName, "getPropertiesFromTempDirRoot");
			return l_oProperties;
		}
		// if we are using a relative path, and it failed to load, try it again as if it were an absolute path.
		if (i_strRequestedPropertyFileName != null && !i_strRequestedPropertyFileName.startsWith("/")) {
			// For a relative name, the leading-slash form is tried before the name as given. The
			// class loader step below does the same.
			l_oProperties = getPropertiesFromFilesystem("/" + i_strRequestedPropertyFileName);
			if (l_oProperties != null) {
				this.cache.put(i_strRequestedPropertyFileName, l_oProperties);
				logPropertyLoad(i_strRequestedPropertyFileName,
						"by absolute path with getPropertiesFromFilesystem");
				return l_oProperties;
			}
		}
		// try and read from the filesystem, as specified
		l_oProperties = getPropertiesFromFilesystem(i_strRequestedPropertyFileName);
		if (l_oProperties != null) {
			this.cache.put(i_strRequestedPropertyFileName, l_oProperties);
			logPropertyLoad(i_strRequestedPropertyFileName, "getPropertiesFromFilesystem");
			return l_oProperties;
		}
		// if we are using a relative path, and it failed to load, try it again as if it were an absolute path.
		if (i_strRequestedPropertyFileName != null && !i_strRequestedPropertyFileName.startsWith("/")) {
			l_oProperties = getPropertiesFromClassLoader("/" + i_strRequestedPropertyFileName);
			if (l_oProperties != null) {
				this.cache.put(i_strRequestedPropertyFileName, l_oProperties);
				logPropertyLoad("/" + i_strRequestedPropertyFileName,
						"by absolute path with getPropertiesFromClassLoader");
				return l_oProperties;
			}
		}
		// wasn't found in the filesystem, let's try and load from the classloader as is intended/specified
		// (ie path/filename included!)
		l_oProperties = getPropertiesFromClassLoader(i_strRequestedPropertyFileName);
		if (l_oProperties != null) {
			this.cache.put(i_strRequestedPropertyFileName, l_oProperties);
			logPropertyLoad(i_strRequestedPropertyFileName, "getPropertiesFromClassLoader");
			return l_oProperties;
		}
		// try the thread's context class loader, then a resource bundle; these results are not cached
		if (l_oProperties == null) {
			// These two sources are recorded in loaded, not cache. Every later call for such a
			// name repeats all earlier lookups and loads it again.
			l_oProperties = getPropertiesFromThread(i_strRequestedPropertyFileName);
			if (l_oProperties != null) {
				this.loaded.add(i_strRequestedPropertyFileName);
				logPropertyLoad(i_strRequestedPropertyFileName, "getPropertiesFromThread");
				return l_oProperties;
			}
		}
		if (l_oProperties == null) {
			l_oProperties = getPropertiesFromResourceBundle(i_strRequestedPropertyFileName);
			if (l_oProperties != null) {
				this.loaded.add(i_strRequestedPropertyFileName);
				logPropertyLoad(i_strRequestedPropertyFileName, "getPropertiesFromResourceBundle");
				return l_oProperties;
			}
		}
		// nothing found anywhere
		throw new MissingResourceException(
				"Could not locate the requested properties file: " + i_strRequestedPropertyFileName, this.getClass()
						.getName(), i_strRequestedPropertyFileName);
	}

	/**
	 * Log the property load
	 *
	 * @param i_strFileName
	 *            String
	 * @param i_strLoadDescription
	 *            String
	 * @return void
	 */
	private void logPropertyLoad(String i_strFileName, String i_strLoadDescription) {
		new DebugEvent("tuf", 0, getClass().getName(), "getProperties",
				"Properties file '" + i_strFileName + "' loaded successfully by " + i_strLoadDescription);
	}

	/**
	 * Remove any surrounding spaces on the property values
	 *
	 * @param i_oProps
	 * @return new remove white spaces
	 */
	private Properties removeWhitespace(Properties i_oProps) {
		// This returns a new object with trimmed values and leaves the input untouched. Null in
		// gives null out, so callers can still treat null as "not found".
		Properties l_oProps = null;
		if (i_oProps != null) {
			l_oProps = new Properties();
			String l_strKey = null;
			Enumeration e = i_oProps.keys();
			while (e.hasMoreElements()) {
				l_strKey = (String) e.nextElement();
				l_oProps.put(l_strKey, i_oProps.getProperty(l_strKey).trim());
			}
			return l_oProps;
		}
		return l_oProps;
	}

	/**
	 * Given a resource name, and appends .properties to the resource name if it does not contain a "."
	 * character.
	 *
	 * @param String
	 *            name of the resource
	 * @return fixed up resource name
	 */
	private String getFixedUpResourceName(String i_strName) {
		// A dot only counts past the first character: "app" becomes "app.properties", ".app"
		// becomes ".app.properties", and "app.cfg" stays as is. A null name throws
		// NullPointerException.
		String l_strName = null;
		if (i_strName.indexOf('.') > 0) {
			l_strName = i_strName;
		} else {
			l_strName = i_strName + ".properties";
		}
		return l_strName;
	}

	/**
	 * Attempts to get the properties file from the properties directory under the temp dir root.
	 *
	 * @param i_strPropertyFileName
	 *            name of the properties file
	 * @return Properties or null if unable to load
	 */
	private Properties getPropertiesFromTempDirRoot(String i_strPropertyFileName) {
		String l_strFixedUpResourceName = getFixedUpResourceName(i_strPropertyFileName);
		File l_f = null;
		Properties l_oProperties = null;
		// The file looked for is <tempDirRoot>/properties/<fixed-up name>. An external file here
		// takes precedence over every other source except the cache.
		l_f = new File(getTempDirRoot(), "properties" + File.separator + l_strFixedUpResourceName);
		if (l_f.exists()) {
			try {
				// read properties from the file and return them
				InputStream l_fis = new FileInputStream(l_f);
				Properties l_properties = new Properties();
				// remember to close streams when finished
				try {
					l_properties.load(l_fis);
				} finally {
					l_fis.close();
				}
				l_oProperties = removeWhitespace(l_properties);
			} catch (IOException ioe) {
				// A file that exists but cannot be read only produces a warning. Null is returned,
				// so getProperties goes on to the next source.
				new WarningEvent("tuf", 0, "TUFUtils",
						"getPropertiesFromTempDirRoot", "Could not read file " + l_f.getName()
								+ " , Exception = " + ioe);
			}
		}
		return l_oProperties;
	}

	/**
	 * Attempts to get the properties file from the Classloader.
	 *
	 * @param i_strPropertyFileName
	 *            name of the properties file
	 * @return Properties or null if unable to load
	 */

	private Properties getPropertiesFromClassLoader(String i_strPropertyFileName) {
		Properties l_oProperties = null;
		l_oProperties = DefaultPlatformUtilityImpl.getInstance().getPropertiesFromClassLoader(
				getFixedUpResourceName(i_strPropertyFileName));
		l_oProperties = removeWhitespace(l_oProperties);
		return l_oProperties;
	}

	/**
	 * Retrieve a ResourceBundle by the resource name.
	 *
	 * @param String
	 *            name of the resource bundle including the relative path omitting ".properties"
	 * @return properties
	 * @exception MissingResourceException
	 *                Resource could not be found
	 */
	public Properties getResourceBundleProperties(String i_strResourceBundleName) throws MissingResourceException {
		String l_strKey = null;
		// The name is used as a bundle base name without the ".properties" suffix and without
		// getFixedUpResourceName. getBundle throws MissingResourceException when nothing matches.
		ResourceBundle l_srResouceBundle = ResourceBundle.getBundle(i_strResourceBundleName);
		Enumeration e = l_srResouceBundle.getKeys();
		Properties l_Prop = new Properties();
		while (e.hasMoreElements()) {
			l_strKey = (String) e.nextElement();
			// Values are trimmed the same way removeWhitespace trims them for the other sources.
			l_Prop.put(l_strKey, l_srResouceBundle.getString(l_strKey).trim());
		}
		return l_Prop;
	}

	/**
	 * Attempts to get the properties file from the ResourceBundle.
	 *
	 * @param i_strPropertyFileName
	 *            name of the properties file
	 * @return Properties or null if unable to load
	 */
	private Properties getPropertiesFromResourceBundle(String i_strPropertyFileName) {
		Properties l_oProperties = null;
		try {
			// A missing bundle becomes null, so getProperties can throw its own
			// MissingResourceException naming the requested file.
			l_oProperties = getResourceBundleProperties(i_strPropertyFileName);
		} catch (MissingResourceException mre) {
			// not available as a bundle; the caller decides what to do with null
			new DebugEvent("tuf", 0, "TUFUtils", "getProperties",
					"Can't read properties file \"" + i_strPropertyFileName
							+ "\" as a ResourceBundle.  Exception:  " + mre);
		}
		return l_oProperties;
	}

	/**
	 * Attempts to get the properties file using the Thread.currentThread().getContextClassLoader()
	 * for getResourceAsStream
	 *
	 * @param i_strPropertyFileName
	 *            name of the properties file
	 * @return Properties or null if unable to load
	 */
	private Properties getPropertiesFromThread(String i_strPropertyFileName) {
		Properties l_oProperties = null;
		try {
			Properties l_Prop = new Properties();
			// The name is used as given, without the ".properties" fix-up. A missing resource
			// gives a null stream, load then fails, and the catch below turns that into null.
			InputStream l_is = getResourceAsStream(i_strPropertyFileName);
			try {
				l_Prop.load(l_is);
			} finally {
				if (l_is != null) {
					l_is.close();
				}
			}
			l_oProperties = removeWhitespace(l_Prop);
		}
		// Im sorry I am just ignoring the exceptions but either way we will be returning null
		// and the caller will decide
		catch (Throwable t) {
		}
		return l_oProperties;
	}

	/**
	 * Attempts to get the properties file from the filesystem.
	 *
	 * @param i_strPropertyFileName
	 *            name of the properties file
	 * @return Properties or null if unable to load
	 */

	private Properties getPropertiesFromFilesystem(String i_strPropertyFileName) {
		Properties l_oProperties = null;
		l_oProperties = DefaultPlatformUtilityImpl.getInstance().getPropertiesFromFilesystem(
				getFixedUpResourceName(i_strPropertyFileName));
		l_oProperties = removeWhitespace(l_oProperties);
		return l_oProperties;
	}

	/**
	 * Return the TUF version
	 *
	 * @return String containing the TUF version
	 */
	public String getTUFVersion() {
		return TUF_VERSION;
	}

	/**
	 * Get a list of the property files loaded without being cached
	 *
	 * @return Enumeration
	 */
	public Enumeration getUncachedPropertyFileNames() {
		return this.loaded.elements();
	}

	/**
	 * Return the version info from the TUF runtime
	 *
	 * @return String containing the version information
	 */
	public String getVersionInfo() {
		return getTUFVersion() + "  " + getCopyright();
	}

	/**
	 * Return the location of a given property file
	 *
	 * @param i_strPropertyFileName
	 *            String
	 * @return String
	 */
	public String locateResource(String i_strPropertyFileName) {
		String l_strLocation = null;
		String l_strFixedUpResourceName = getFixedUpResourceName(i_strPropertyFileName);
		// first, lets see if we have an external property resource
		File l_f = new File(getTempDirRoot(), "properties" + File.separator + l_strFixedUpResourceName);
		// Only the temp dir root and this class's loader are checked, with the fixed-up name. A
		// file that getProperties finds through the filesystem, a leading slash or the context
		// loader can still yield null here.
		if (l_f.exists()) {
			l_strLocation = l_f.getAbsolutePath();
		} else {
			URL fileURL = getClassLoader().getResource(l_strFixedUpResourceName);
			if (fileURL != null) {
				// The URL path is percent-encoded, so it is decoded to a usable file path, e.g.
				// "%20" becomes a space.
				l_strLocation = URLEncodingFacade.decode(fileURL.getFile());
			}
		}
		return l_strLocation;
	}

	private ClassLoader getClassLoader() {
		// getClassLoader returns null for a class loaded by the bootstrap loader, hence the
		// fallback.
		ClassLoader classLoader = getClass().getClassLoader();
		if (classLoader == null) {
			classLoader = ClassLoader.getSystemClassLoader();
		}
		return classLoader;
	}

	/**
	 * Return the URL of a given property file
	 *
	 * @param i_strPropertyFileName
	 *            String
	 * @return URL
	 */
	public URL locateURL(String i_strPropertyFileName) {
		String l_strFixedUpResourceName = getFixedUpResourceName(i_strPropertyFileName);
		// first, lets see if we have an external property resource
		File l_f = new File(getTempDirRoot(), "properties" + File.separator + l_strFixedUpResourceName);
		// The lookup order is the same as locateResource, but this returns a URL instead of a
		// decoded path.
		if (l_f.exists()) {
			try {
				return l_f.toURL();
			} catch (MalformedURLException mfue) {
				return null;
			}
		} else {
			// fall back to the class loader
			return getClassLoader().getResource(l_strFixedUpResourceName);
		}
	}

	/**
	 * Reset a property from the cache by using the property name to remove it from the cache.
	 *
	 * @param i_strPropertyFileName
	 *            String Property file name located in the cache
	 * @return void
	 * @exception UnsupportedOperationException
	 *                If the requested property could not be located in the cache
	 */
	public void resetPropertyFile(String i_strPropertyFileName) {
		// Only cached names can be reset. Names served by the context loader or a ResourceBundle
		// are never cached, so they throw here. After a reset, the next getProperties call reloads
		// the file from its sources.
		if (this.cache.containsKey(i_strPropertyFileName)) {
			this.cache.remove(i_strPropertyFileName);
		} else {
			throw new UnsupportedOperationException("Properties for " + i_strPropertyFileName
					+ " not found in the cache.");
		}
	}

	/**
	 * Calculate the time between two arbitrary times
	 *
	 * @param i_tFirst
	 *            Timestamp First Point in time
	 * @param i_tSecond
	 *            Timestamp Second point in time
	 * @return String Time between in string form
	 */
	public String timeBetween(java.sql.Timestamp i_tFirst, java.sql.Timestamp i_tSecond) {
		// The format is "days h:m:s" with no zero padding, and leftover milliseconds are dropped.
		// E.g. 90061000 ms gives "1 1:1:1". Long division truncates toward zero, so a second time
		// before the first gives negative fields: -3661000 ms gives "0 -1:-1:-1".
		long l_lMilliseconds = i_tSecond.getTime() - i_tFirst.getTime();
		long l_lOverallSeconds = l_lMilliseconds / MILLIS_PER_SECOND;
		StringBuffer l_sbTime = new StringBuffer();
		long l_lTemp = l_lOverallSeconds / SECONDS_PER_DAY;
		l_sbTime.append(l_lTemp);
		l_lOverallSeconds -= l_lTemp * SECONDS_PER_DAY;
		l_sbTime.append(" ");
		l_lTemp = l_lOverallSeconds / SECONDS_PER_HOUR;
		l_sbTime.append(l_lTemp);
		l_lOverallSeconds -= l_lTemp * SECONDS_PER_HOUR;
		l_sbTime.append(":");
		l_lTemp = l_lOverallSeconds / SECONDS_PER_MINUTE;
		l_sbTime.append(l_lTemp);
		l_lOverallSeconds -= l_lTemp * SECONDS_PER_MINUTE;
		l_sbTime.append(":");
		l_sbTime.append(l_lOverallSeconds);
		return l_sbTime.toString();
	}

	/**
	 * This is protected so a subclass can supply the environment from a source other than system
	 * properties.
	 */
	protected Properties getEnv() {
		return System.getProperties();
	}

	/**
	 * Retrieves a property depending on {@link #getEnv() tuf.environment} value. It will first look for the named
	 * property file, then select one of key name with the environment name appended to it.
	 *
	 * @param propertyFileName
	 *            the property file to lookup
	 * @param baseKey
	 *            the name of the base key. (e.g. env.host will attempt to use env.host.dev, env.host.test,
	 *            env.host.qa, then env.host.prod, in that order depending on environment).
	 * @return the value of the property or null if not found
	 */
	public String getEnvProperty(String propertyFileName, String baseKey) {
		Properties tufProps = getProperties(propertyFileName);
		return getEnvProperty(tufProps, baseKey);
	}

	/**
	 * {@link #getEnvProperty(Properties, String)} with a default value
	 *
	 * @param props
	 * @param baseKey
	 * @param defaultValue
	 * @return
	 * @see #getEnvProperty(Properties, String)
	 */
	public String getEnvProperty(Properties props, String baseKey, String defaultValue) {
		String value = getEnvProperty(props, baseKey);
		if (null == value) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Retrieves a property form a Properties object depending on {@link #getEnv() tuf.environment} value.
	 *
	 * @param tufProps
	 * @param baseKey
	 *            the name of the base key. (e.g. env.host will attempt to use env.host.dev, env.host.test,
	 *            env.host.qa, then env.host.prod, in that order depending on environment).
	 * @return the value of the property or null if not found
	 */
	public String getEnvProperty(Properties tufProps, String baseKey) {
		// If tuf.environment is unset or matches no entry (case-insensitive), start stays past the
		// end. No suffixed key is then tried, only the bare baseKey.
		int start = ORDERED_ENVIRONS.length;
		for (int i = 0; i < ORDERED_ENVIRONS.length; i++) {
			if (getEnv().getProperty(ENVIRONMENT_KEY, "").equalsIgnoreCase(ORDERED_ENVIRONS[i])) {
				start = i;
				break;
			}
		}
		String value = null;
		// Lookup moves from the current environment toward PRODUCTION, never back. With QA the
		// keys tried are baseKey.QA, baseKey.STAGING and baseKey.PRODUCTION, then baseKey.
		for (int i = start; i < ORDERED_ENVIRONS.length; i++) {
			value = tufProps.getProperty(baseKey + "." + ORDERED_ENVIRONS[i]);
			if (null != value) {
				break;
			}
		}
		if (null == value) {
			// The bare key is the last resort whenever no suffixed key is present.
			value = tufProps.getProperty(baseKey);
		}
		return value;
	}

	public boolean isDevelopment() {
		return getEnvironment().equals(TUFEnvironmentType.DEVELOPMENT);
	}

	public boolean isProduction() {
		return getEnvironment().equals(TUFEnvironmentType.PRODUCTION);
	}

	public boolean isQA() {
		return getEnvironment().equals(TUFEnvironmentType.QA);
	}

	public boolean isTest() {
		return getEnvironment().equals(TUFEnvironmentType.TEST);
	}

	public boolean isStaging() {
		return getEnvironment().equals(TUFEnvironmentType.STAGING);
	}

	public TUFEnvironmentType getEnvironment() {
		// The value is lowercased before conversion. An unset property is passed in as "".
		return TUFEnvironmentType.fromString(getEnv().getProperty(ENVIRONMENT_KEY, "").toLowerCase());
	}

	public String getLocalHostAddress() {
		String address = null;
		try {
			address = java.net.InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			// This method never throws. On failure it logs a warning and returns the loopback
			// literal; getLocalHostName does the same with "localhost".
			address = "127.0.0.1";
			new WarningEvent("tuf", 0, "TUFUtils",
					"getLocalHostAddress", e.getMessage());
		}
		return address;
	}

	public String getLocalHostName() {
		String address = null;
		try {
			address = java.net.InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			address = "localhost";
			new WarningEvent("tuf", 0, "TUFUtils",
					"getLocalHostName", "Unable to deterine localhost name.", e);
		}
		return address;
	}

	public String getTempDirRoot() {
		// The policy must not be null. Changing it affects later lookups only; properties already
		// cached stay as they were.
		return rootPolicy.getTempDirRoot();
	}

	public void setTempDirRootPolicy(TempDirRootPolicy rootPolicy) {
		this.rootPolicy = rootPolicy;
	}

	public InputStream getResourceAsStream(String resource) {
		return java.lang.Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
	}

	private ApplicationNamePolicy getAppNamePolicy() {
		return appNamePolicy;
	}

	public void setAppNamePolicy(ApplicationNamePolicy newAppNamePolicy) {
		appNamePolicy = newAppNamePolicy;
	}

	public String getApplicationName() {
		return getAppNamePolicy().getApplicationName();
	}

	protected void initialize() throws IllegalArgumentException {
		validateEnvironment();
	}

	private void validateEnvironment() {
		// The default means this is never null. An empty value is rejected as "not configured",
		// and any other value must equal one of the five names after lowercasing.
		String env = getEnv().getProperty(ENVIRONMENT_KEY, "");
		if (null != env && 0 != env.length()) {
			env = env.toLowerCase();
			//@formatter:off
			if (!(env.equals(DEVELOPMENT) || env.equals(TEST)
					|| env.equals(QA) || env.equals(STAGING)
					|| env.equals(PRODUCTION))) {
				throw new IllegalArgumentException(
						"System property: "
								+ ENVIRONMENT_KEY
								+ " value: "
								+ env
								+ " is not one of: "
								+ DEVELOPMENT + ","
								+ TEST + ","
								+ QA + ","
								+ STAGING + ","
								+ PRODUCTION);
			}
			//@formatter:on
		} else {
			throw new IllegalArgumentException("System property: " + ENVIRONMENT_KEY
					+ " is not configured.");
		}
	}

	private int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public Calendar getUpSince() {
		// This returns the stored Calendar itself, not a copy.
		return this.upSince;
	}

	public Properties mergeProperties(Properties existingProps, Properties newProps) {
		return mergeProperties(existingProps, newProps, false);
	}

	public Properties mergeProperties(Properties existingProps, Properties newProps, boolean override) {
		// The result is always a new object, so existingProps is never modified. putAll copies
		// only the table entries, not the defaults of existingProps; likewise keys() below lists
		// only entries of newProps.
		Properties mergedProps = createNewProperties(existingProps);
		if (null == newProps || newProps.isEmpty()) {
			return mergedProps;
		}
		String key = null;
		Enumeration keys = newProps.keys();
		while (keys.hasMoreElements()) {
			key = ((String) keys.nextElement());
			// Without override, existing keys win. E.g. {a=1} merged with {a=2,b=3} gives
			// {a=1,b=3}, while with override it gives {a=2,b=3}.
			if ((mergedProps.containsKey(key)) && override == false) {
				continue;
			}
			mergedProps.setProperty(key, newProps.getProperty(key));
		}
		return mergedProps;
	}

	private Properties createNewProperties(Properties existingProps) {
		Properties newProps = new Properties();
		if (null != existingProps) {
			newProps.putAll(existingProps);
		}
		return newProps;
	}
}
