package cat.cis.tuf.security.pub.local;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.io.IOException;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This class provides an abstract security token verifier that is based on a
 * common signature key caching and validation implementation that can be
 * extended by implementations that deal with encrypted signatures.
 * 
 * @see SecurityTokenVerifier
 */
public abstract class AbstractSecurityTokenVerifier implements
		SecurityTokenVerifier {

	/**
	 * Token text is turned into bytes as UTF-8, so the signer must have used the same encoding.
	 */
	private static final String ENCODING = "UTF8";

	private static final String KEY_CACHE_SIZE_PROPERTY = "verifier.key.cache.size";

	private static final String DEFAULT_KEY_CACHE_SIZE = "1024";

	private static final float CACHE_LOAD_FACTOR = 0.75f;

	/**
	 * Null until initialize is called. Verifying before that fails, and isValid reports the
	 * failure as a TUFSecurityException.
	 */
	private Map keyCache = null;

	private void addKeyToCache(String id, Object key) {
		getKeyCache().put(id, key);
	}

	private byte[] decodeBASE64(String text) throws IOException {
		return Base64.getMimeDecoder().decode(text);
	}

	/**
	 * Gets the algorithm used to verify the encrypted signature.
	 * 
	 * @return The algorithm used to verify the encrypted signature.
	 */
	protected abstract String getAlgorithm();

	/**
	 * Gets the unique key for the specified set of token attributes.
	 * 
	 * @param tokenAttributes
	 *            The attribute values for the token.
	 * 
	 * @return The unique key for the specified set of token attributes.
	 */
	protected abstract String getCacheID(Map tokenAttributes);

	private Map getKeyCache() {
		return keyCache;
	}

	/**
	 * The default size is used when the property is missing or is not a whole number.
	 */
	private int getKeyCacheSize(Properties props) {
		try {
			return Integer.parseInt(props.getProperty(KEY_CACHE_SIZE_PROPERTY,
					DEFAULT_KEY_CACHE_SIZE));
		} catch (NumberFormatException e) {
			return Integer.parseInt(DEFAULT_KEY_CACHE_SIZE);
		}
	}

	private Object getKeyFromCache(String id) {
		return getKeyCache().get(id);
	}

	/**
	 * Gets the collection of keys used to verify the encrypted signature.
	 * 
	 * @param config
	 *            The object containing any configuration information used by
	 *            verifier to retrieve the keys.
	 * 
	 * @return The collection of keys used to verify the encrypted signature.
	 */
	protected abstract Collection getKeys(Object config);

	/**
	 * Gets the text representation of the encrypted security token token
	 * signature.
	 * 
	 * @param tokenAttributes
	 *            The attributes of the security token
	 * 
	 * @return The text representation of the encrypted signature for the
	 *         specified token attribute values.
	 */
	protected abstract String getSignatureText(Map tokenAttributes);

	/**
	 * Gets the text representation of the security token.
	 * 
	 * @param tokenAttributes
	 *            The attributes of the security token.
	 * 
	 * @return The text representation of the security token.
	 */
	protected abstract String getTokenText(Map tokenAttributes);

	/**
	 * This verifier uses a local cache to store encryption keys so that they
	 * can be retrieved if needed without having to query for the key again.
	 * 
	 * @param props
	 *            the properties used to initialize the verifier.
	 * 
	 * @see cat.cis.tuf.security.pub.local.SecurityTokenVerifier#initialize(java.util.Properties)
	 */
	public void initialize(Properties props) {
		initializeKeyCache(props);
	}

	private void initializeKeyCache(Properties props) {
		// Declared final so that the anonymous map below can read it.
		final int CACHE_CAPACITY = getKeyCacheSize(props);

		// The third argument selects access order. Each get moves a key to the newest position,
		// and the eldest entry is evicted once the size exceeds the capacity. Example: with
		// capacity 2, put A, put B, get A, then put C evicts B.
		Map cache = new LinkedHashMap(CACHE_CAPACITY, CACHE_LOAD_FACTOR, true) {
			protected boolean removeEldestEntry(Map.Entry eldest) {
				if (size() > CACHE_CAPACITY) {
					return true;
				} else {
					return false;
				}
			}
		};

		// Even a get changes an access-ordered map, so every read and write must go through this
		// synchronized wrapper.
		setKeyCache(Collections.synchronizedMap(cache));
	}

	/**
	 * Verifies the signature for the token in the collection of the specified
	 * attribute values.
	 * 
	 * @param key
	 *            The key used to verify the signature.
	 * @param tokenData
	 *            The token data for which the signature is to be verified.
	 * @param signatureData
	 *            The signature data used to verify the token data.
	 * 
	 * @return The value true if the signature is valid; otherwise false.
	 * 
	 * @exception Exception
	 *                Thrown if an error occurs verifying the token signature.
	 */
	protected abstract boolean isSignatureValid(Object key, byte[] tokenData,
			byte[] signatureData) throws Exception;

	/**
	 * Checks the covered token and signature to determine if the signature is
	 * valid for the specified set of token attributes.
	 * 
	 * @param tokenAttributes
	 *            The collection of token attributes.
	 * @param config
	 *            Any additional configuration data needed for this validator to
	 *            execute.
	 * 
	 * @return The flag indicating whether the signature is valid or not.
	 * 
	 * @throws TUFSecurityException
	 *             if an error occurs verifying the signature of the security
	 *             token.
	 */
	public boolean isValid(Map tokenAttributes, Object config)
			throws TUFSecurityException {
		try {
			if (tokenAttributes == null) {
				return false;
			}

			String tokenText = getTokenText(tokenAttributes);
			String signatureText = getSignatureText(tokenAttributes);

			// Missing token text, signature or config counts as invalid, not as an error.
			if (tokenText == null || signatureText == null || config == null) {
				return false;
			}

			byte[] tokenData = tokenText.getBytes(ENCODING);
			byte[] signatureData = decodeBASE64(signatureText);

			// getKeys is evaluated before the cached key is tried, so its cost and any exception
			// apply even on a cache hit.
			return verifySignature(tokenAttributes, tokenData, signatureData,
					getKeys(config));
		} catch (Throwable t) {
			// Errors such as bad BASE64 or a failing getKeys are wrapped in this exception. A
			// signature that simply does not match returns false instead.
			throw new TUFSecurityException(t,
					"An error occurred verifying the security token signature.");
		}
	}

	private void removeKeyFromCache(String id) {
		getKeyCache().remove(id);
	}

	private void setKeyCache(Map cache) {
		keyCache = cache;
	}

	private boolean verifySignature(Map tokenAttributes, byte[] tokenData,
			byte[] signatureData, Collection keys) {
		boolean ok = false;

		// try to verify the signature with a previously cached key, if
		// possible...
		ok = verifyWithCachedKey(tokenAttributes, tokenData, signatureData);

		// The full key search runs only after a cache miss or a failed cached key. In the failure
		// case the cached entry has already been removed.
		if (!ok) { // use all of the keys available to and try to verify
					// the signature...
			ok = verifyWithAllKeys(tokenAttributes, tokenData, signatureData,
					keys);
		}

		return ok;
	}

	private boolean verifyWithAllKeys(Map tokenAttributes, byte[] tokenData,
			byte[] signatureData, Collection keys) {
		if (keys != null) {
			Iterator itr = keys.iterator();
			while (itr.hasNext()) {
				try {
					// A key that throws is logged and skipped, so one bad key does not stop the
					// remaining keys from being tried.
					Object key = itr.next();
					// use the next key in the list if validation
					// failed...
					if (isSignatureValid(key, tokenData, signatureData)) {
						// add the key to the cache if validation
						// succeeded...
						addKeyToCache(getCacheID(tokenAttributes), key);
						// The first key that verifies wins and replaces any earlier cache entry
						// for the same ID.
						return true;
					}
				} catch (Throwable t) {
					new DebugEvent("tuf", 0,
							getClass().getName(), "validateWithKeys",
							"The next security token key will be used because"
									+ " an error occurred verifying the"
									+ " security token signature.", t);
				}
			}

			// return false indicating that a verification key could not
			// be found for the
			// cryptographic context...
			return false;
		} else {
			// return false indicating that a verification key could not
			// be found for the
			// cryptographic context...
			return false;
		}
	}

	private boolean verifyWithCachedKey(Map tokenAttributes, byte[] data,
			byte[] signature) {
		String cacheID = getCacheID(tokenAttributes);
		// try to access the key from the cache...
		Object key = getKeyFromCache(cacheID);
		if (key != null) {
			// try to verify the signature with the appropriate key...
			try {
				if (isSignatureValid(key, data, signature)) {
					// return true indicating that the signature is
					// valid...
					return true;
				}
			} catch (Throwable t) {
				new DebugEvent("tuf", 0,
						getClass().getName(), "validateWithCachedKey",
						"An error occurred verifying the security token "
								+ "attribute from the cached key.", t);
			}

			// the actual attribute could not be verified...
			new DebugEvent("tuf", 0,
					getClass().getName(), "validateWithCachedKey", "Unable "
							+ "to verify the token with the cached key value."
							+ "  Removing the key object from the cache.");
			// A cached key that fails or throws is evicted, so the full search can store whichever
			// key now verifies.
			removeKeyFromCache(cacheID);
		}

		// could not validate the attribute with the cached key...
		return false;
	}
}
