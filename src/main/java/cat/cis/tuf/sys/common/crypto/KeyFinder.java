package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

/**
 * Finds the key of a profile.
 */
public interface KeyFinder
{
	public Key getKey();
}
