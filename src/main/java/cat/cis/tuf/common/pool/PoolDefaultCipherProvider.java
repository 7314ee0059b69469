/*
 * CommonCipherProvider for pools that points at fixed profile and keystore file names and logs a
 * warning each time initialize runs, before the parent initialization proceeds.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.crypto.CommonCipherProvider;
import cat.cis.tuf.common.logging.WarningEvent;

public class PoolDefaultCipherProvider extends CommonCipherProvider {
  protected String getProfileFileName() {
    return "tuf-pool-crypto.properties";
  }
	public void initialize() {
	  new WarningEvent("tuf", 0,  this.getClass().getName(), "initialize", "The application hasn't created the associated crypto profile configuration and keystore.");
      super.initialize();
	}
  protected String getKeyStoreFileName() {
    return "tuf-pool-crypto.jck";
  }
}
