package cat.cis.tuf.common.verifier.jarfile;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.util.URLEncodingFacade;
import cat.cis.tuf.common.verifier.IVerification;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.common.verifier.VerificationResult;
import cat.cis.tuf.common.verifier.VerificationStrategy;

import java.io.File;
import java.net.URL;

/**
 * AbstractJarFileVerifier
 * 
 * Base class for verifications performed on the jar file containing a given class.
 */

public abstract class AbstractJarFileVerifier implements VerificationStrategy {
	
	/* (non-Javadoc)
	 * @see VerificationStrategy#verify(IVerification)
	 */
	public VerificationResult verify(IVerification verification) throws VerificationException {
		// The jar is resolved first, so a lookup failure throws before the subclass check runs.
		return 
			verify(
					verification, 
					getJarFile(verification)
		);
	}

	/**
	 * Every JarFileVerification must have this method.
	 * 
	 * verify
	 * 
	 * @param verification iverification
	 * @param jarFile File the jar file to check.
	 * 
	 * @return VerificationResult - the status of the verification
	 * 
	 * @throws VerificationException
	 */
	protected abstract VerificationResult verify(IVerification verification, File jarFile) throws VerificationException;
	

	/**
	 * getJarFileEntry
	 * 
	 * returns a class by determining the classloader via the name, this method
	 * can only be used by classes contained inside a jar file...
	 * 
	 * @param iv IVerification 
	 * 
	 * @return Class - the class for which the calling classloader loaded the classfile
	 */
	public Class getJarFileEntry(IVerification iv) throws ClassNotFoundException {
		
		String tufClass = iv.getJarTufClass();
		// The name must be fully qualified. forName loads and initializes the class through this
		// class's loader.
		Class cl = Class.forName(tufClass);
		return cl;
	}

	/**
	 * getJarFile
	 * 
	 * acquires the unique jar file (must be unique) which has been loaded by
	 * the classloader and has the given class contained within the jar filr
	 * 
	 * @param iv IVerification containing the name of the class we are looking for inside the jar.
	 * 
	 * @return File containing the jar file
	 * 
	 * @throws VerificationException
	 */
	public File getJarFile(IVerification iv)
		throws VerificationException {

		String jar = null;
		File jarFile = null;

		jar = getJarFileName(iv);

		// A relative path would be resolved against the current working directory.
		jarFile = new File(jar).getAbsoluteFile();
		return jarFile;
	}

	/**
	 * getJarFileName
	 * 
	 * returns the path of the jar file containing the class we are interested in checking
	 * 
	 * @param iv IVerifcation
	 * 
	 * @return String the path of the jar file
	 * 
	 * @throws VerificationException
	 */
	public String getJarFileName(IVerification iv)
		throws VerificationException {
		String jar = null;

		try {
			// get the resource from the classloader
			String name =
				new StringBuffer(getJarFileEntry(iv).getName().replace('.', '/'))
					.append(".class")
					.toString();
			// get the value of the url
			URL url = getJarFileEntry(iv).getClassLoader().getResource(name);
			// For a class in a jar, the URL is "jar:file:/p/x.jar!/a/b/C.class", and getFile
			// returns "file:/p/x.jar!/a/b/C.class".
			jar = url.getFile();

			// extract the jar name we are interested in

			jar = URLEncodingFacade.decode(jar.substring("file:".length(), jar.indexOf('!')));

		} catch (Exception e) {
			// Every lookup failure ends here: an unknown class, a null resource, or a path that is
			// not a jar. Each is logged and rethrown as VerificationException.
			new FatalEvent(
				"tuf",
				0,
				"VersionChecker",
				"initializeVerifications",
				"An unhandled exception has occurred.  " + "Exception = " + e,
				e);
			throw new VerificationException(
				e,
				"Error initializing the verifications from the DB");
		}

		return jar;
	}
}
