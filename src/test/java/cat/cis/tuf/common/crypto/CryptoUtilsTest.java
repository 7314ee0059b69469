/*
 * Points the TUFUtils file root at a temporary folder holding a JCEKS keystore, then checks
 * encryption by profile and the encoding round trip. setUp has to run its steps in order: set the
 * root, write the keystore under it, then initialize CryptoUtils once both are in place. tearDown
 * puts back the root that was in effect before.
 */
package cat.cis.tuf.common.crypto;

import static org.junit.Assert.*;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.util.TempDirRootPolicy;
import cat.cis.tuf.sys.common.crypto.CryptoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoUtilsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static String previousRoot;

	/** Points TUFUtils' file root at the folder. */
	public static void useRoot(String root) {
		// Keeps the root ending in exactly one separator, whether or not the caller supplied one.
		final String dir = root.endsWith(File.separator) ? root : root + File.separator;
		TUFUtils.getInstance().setTempDirRootPolicy(new TempDirRootPolicy() {
			public String getTempDirRoot() {
				return dir;
			}
		});
	}

	/** Writes the JCEKS keystore the test profiles name, with a new AES key, under root/properties. */
	public static void writeKeyStore(File root) throws Exception {
		KeyStore ks = KeyStore.getInstance("JCEKS");
		ks.load(null, null);
		ks.setKeyEntry("tuf-key", KeyGenerator.getInstance("AES").generateKey(), "keypass".toCharArray(), null);
		File dir = new File(root, "properties");
		dir.mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, "tuf-test-keystore.jck"));
		ks.store(out, "storepass".toCharArray());
		out.close();
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// Saved so tearDown can restore the root held by the shared TUFUtils instance for other
		// test classes.
		previousRoot = TUFUtils.getInstance().getTempDirRoot();
		useRoot(folder.getRoot().getPath());
		writeKeyStore(folder.getRoot());
		CryptoUtils.getInstance().initialize();
	}

	@AfterClass
	public static void tearDown() {
		useRoot(previousRoot);
	}

	@Test
	public void encryptsAndDecryptsByProfileAndEncodesLeniently() throws Exception {
		CryptoUtils utils = CryptoUtils.getInstance();
		byte[] clear = "a secret password".getBytes();
		byte[] encrypted = utils.encrypt(clear, "pool-profile");
		// Encrypting under a profile must change the bytes, and decrypting under the same profile
		// must restore them; the overloads that take no profile must also round-trip on their own.
		assertFalse(Arrays.equals(clear, encrypted));
		assertArrayEquals(clear, utils.decrypt(encrypted, "pool-profile"));
		assertArrayEquals(clear, utils.decrypt(utils.encrypt(clear)));

		byte[] data = new byte[100];
		Arrays.fill(data, (byte) 7);
		String encoded = utils.encode(data);
		// 100 bytes are expected to encode over more than one line, and decode must accept the
		// line breaks; indexOf > 0 requires at least one character before the first break.
		assertTrue(encoded.indexOf('\n') > 0);
		assertArrayEquals(data, utils.decode(encoded));
	}

	@Test(expected = CryptoException.class)
	public void unknownProfileIsRefused() {
		// A profile the keystore setup does not know must raise CryptoException rather than fall
		// back to some default.
		CryptoUtils.getInstance().encrypt("x".getBytes(), "no-such-profile");
	}
}
