package cat.cis.tuf.common.util;

/**
 * Interface to support pluggable policies for applications to choose a temp directory for their needs.
 */
public interface TempDirRootPolicy {
	/**
	 * Gets the temp dir root path
	 *
	 * @return the temp directory path
	 */
	String getTempDirRoot();
}
