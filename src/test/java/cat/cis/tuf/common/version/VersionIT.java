/*
 * Integration checks of the version and verifier code against the built jar. The first test reads
 * version text that comes from that jar's manifest. The second copies the jar into a folder whose
 * name holds a space and loads it in a separate class loader. It then drives Verifier only through
 * reflection, and dynamic proxies stand in for VerificationProvider and IVerification. The third
 * builds a jar with one class file and no manifest, and expects the fallback version text.
 */
package cat.cis.tuf.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * Runs against the built jar, which Failsafe puts on the class path.
 */
public class VersionIT {

	@Test
	public void versionComesFromTheJarManifest() {
		String info = Version.getVersionInfo();
		// The expected form is "TUF 1.0.0 (yyyy-MM-dd HH:mm) tuf-1.0.0.jar". Passing info as the
		// message shows the actual text when the match fails.
		assertTrue(info, info.matches("TUF 1\\.0\\.0 \\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\) tuf-1\\.0\\.0\\.jar"));
		assertEquals("1.0.0", Version.getVersion());
	}

	@Test
	public void jarLengthAndCrcAreVerifiedForAJarInAFolderWithASpace() throws Exception {
		// The code source of Version is the built jar on the class path.
		File built = new File(Version.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The space in "jar check" is the case under test; File.toURI encodes it as %20 in the
		// jar's URL.
		File dir = Files.createTempDirectory("jar check").toFile();
		File jar = new File(dir, built.getName());
		Files.copy(built.toPath(), jar.toPath());
		byte[] bytes = Files.readAllBytes(jar.toPath());
		CRC32 crc = new CRC32();
		// The CRC32 of the copy's full contents is the check data that CRC32Verifier must match.
		crc.update(bytes);

		// The parent is the platform loader rather than the application loader, so Verifier and
		// Version are defined from the copy; an application-loader parent would serve them from
		// the test class path instead.
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
		Class verifierClass = loader.loadClass("cat.cis.tuf.common.verifier.Verifier");
		Class iv = loader.loadClass("cat.cis.tuf.common.verifier.IVerification");
		final Collection checks = new ArrayList();
		checks.add(verification(iv, "JarLengthVerifier", String.valueOf(jar.length())));
		checks.add(verification(iv, "CRC32Verifier", String.valueOf(crc.getValue())));
		// The length "1" cannot equal the jar's length, so this third check must fail; the first
		// two hold the copy's true length and CRC.
		checks.add(verification(iv, "JarLengthVerifier", "1"));
		Class providerClass = loader.loadClass("cat.cis.tuf.common.verifier.VerificationProvider");
		// Every method of the proxy provider answers with the same checks collection.
		Object provider = Proxy.newProxyInstance(loader, new Class[] {providerClass}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return checks;
			}
		});
		// getCurrent is static, so it is invoked on null.
		Object verifier = verifierClass.getMethod("getCurrent").invoke(null);
		verifierClass.getMethod("setProvider", new Class[] {providerClass}).invoke(verifier, new Object[] {provider});

		Collection results = (Collection) verifierClass.getMethod("validateTUFVersion").invoke(verifier);
		StringBuffer verified = new StringBuffer();
		for (Iterator i = results.iterator(); i.hasNext();) {
			Object result = i.next();
			verified.append(result.getClass().getMethod("isVerified").invoke(result)).append(' ');
		}
		// One isVerified result per check, in the order the checks were added.
		assertEquals("true true false ", verified.toString());
		// Version loaded from the copy, not from the test class path, must still report 1.0.0.
		String version = (String) loader.loadClass("cat.cis.tuf.common.version.Version").getMethod("getVersion").invoke(null);
		assertEquals("1.0.0", version);
	}

	@Test
	public void aJarWithoutAManifestGivesTheFallbackVersion() throws Exception {
		// This is the only entry written, so the jar has no META-INF/MANIFEST.MF.
		String entry = "cat/cis/tuf/common/version/ManifestInfoProvider.class";
		File jar = File.createTempFile("nomanifest", ".jar");
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(jar));
		out.putNextEntry(new java.util.zip.ZipEntry(entry));
		// The class bytes come from the test's own class path.
		out.write(getClass().getClassLoader().getResourceAsStream(entry).readAllBytes());
		out.close();
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
		Class marker = loader.loadClass("cat.cis.tuf.common.version.ManifestInfoProvider");
		// Given a class from a jar with no manifest, the provider returns the fallback text.
		assertEquals("TUF Version Unknown", new VersionInfoProviderImpl(marker).getVersionInfo());
	}

	/**
	 * Builds an IVerification proxy: getJarTufClass names Version, getVerificationType prefixes
	 * type with the jarfile verifier package, getCheckData returns data, and any other method
	 * returns null.
	 */
	private static Object verification(Class iv, final String type, final String data) {
		return Proxy.newProxyInstance(iv.getClassLoader(), new Class[] {iv}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("getJarTufClass")) {
					return "cat.cis.tuf.common.version.Version";
				}
				if (method.getName().equals("getVerificationType")) {
					return "cat.cis.tuf.common.verifier.jarfile." + type;
				}
				return method.getName().equals("getCheckData") ? data : null;
			}
		});
	}
}
