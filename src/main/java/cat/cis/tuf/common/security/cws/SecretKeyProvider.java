/*
 * Supplies secret keys: every key as an Enumeration, or the primary one.
 */
package cat.cis.tuf.common.security.cws;

import java.util.Enumeration;

public interface SecretKeyProvider
{
	public Enumeration getAllSecretKeys() throws Exception;
	public String getPrimarySecretKey() throws Exception;
}
