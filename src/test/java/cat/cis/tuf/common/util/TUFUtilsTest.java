/*
 * Checks TUFUtils property loading, environment-specific lookups and environment validation, along
 * with ObjectCloner and TUFStringUtils. The tests share the TUFUtils singleton and the
 * tuf.environment system property, which resetEnvironment sets back to dev after each test.
 * Property files are cached by name, so a test calls resetPropertyFile before expecting a file to
 * come from a different source.
 */
package cat.cis.tuf.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class TUFUtilsTest {

	private final TUFUtils utils = TUFUtils.getInstance();

	@After
	public void resetEnvironment() {
		System.setProperty("tuf.environment", "dev");
	}

	@Test
	public void propertiesUnderTheRootDirectoryWinOverTheClasspath() throws Exception {
		final File root = Files.createTempDirectory("tuf-props").toFile();
		// Pointing the temp root at a new directory lets the test add a properties file there
		// without touching the classpath copy.
		utils.setTempDirRootPolicy(new TempDirRootPolicy() {
			public String getTempDirRoot() {
				return root.getAbsolutePath() + File.separator;
			}
		});
		assertEquals("classpath", utils.getProperties("tuf-test-props").getProperty("source"));
		// Removed from the cache so the next lookup searches again and finds the file written
		// below.
		utils.resetPropertyFile("tuf-test-props");

		new File(root, "properties").mkdirs();
		FileWriter w = new FileWriter(new File(root, "properties/tuf-test-props.properties"));
		// The value is written with trailing spaces, yet the assertion expects external without
		// them.
		w.write("source = external  \n");
		w.close();
		assertEquals("external", utils.getProperties("tuf-test-props").getProperty("source"));
		assertEquals(new File(root, "properties/tuf-test-props.properties").getAbsolutePath(),
			utils.locateResource("tuf-test-props"));
		utils.resetPropertyFile("tuf-test-props");
		new File(root, "properties/tuf-test-props.properties").delete();
	}

	@Test
	public void missingPropertiesAreReported() {
		try {
			utils.getProperties("no-such-file");
			fail();
		} catch (MissingResourceException expected) {
		}
		assertNull(utils.locateURL("no-such-file"));
	}

	@Test
	public void envPropertyFallsBackTowardProduction() {
		Properties p = new Properties();
		p.setProperty("host.dev", "d");
		p.setProperty("host.staging", "s");
		p.setProperty("host", "plain");

		// There is no host.qa, so qa falls back to host.staging. prod uses the plain key, and a
		// key with no entry at all returns the given default.
		System.setProperty("tuf.environment", "qa");
		assertEquals("s", utils.getEnvProperty(p, "host"));
		System.setProperty("tuf.environment", "dev");
		assertEquals("d", utils.getEnvProperty(p, "host"));
		// The overload taking a name looks up env.key in the tuf-test-props file for the current
		// environment.
		assertEquals("value", utils.getEnvProperty("tuf-test-props", "env.key"));
		System.setProperty("tuf.environment", "prod");
		assertEquals("plain", utils.getEnvProperty(p, "host"));
		assertEquals("x", utils.getEnvProperty(p, "port", "x"));
	}

	@Test
	public void initializeRejectsAnUnknownEnvironment() {
		// initialize refuses an environment name it does not know with IllegalArgumentException.
		// The @After method restores dev.
		System.setProperty("tuf.environment", "moon");
		try {
			utils.initialize();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void objectClonerCopiesDeeplyAndStringUtilsSplitLists() throws Exception {
		Vector inner = new Vector();
		inner.add(new char[5000]);
		Vector outer = new Vector();
		outer.add(inner);
		Vector copy = (Vector) ObjectCloner.clone(outer);
		// Changing inner after cloning must leave the copy unaffected, with its one element and
		// the 5000-length array.
		inner.add("b");
		assertEquals(1, ((Vector) copy.firstElement()).size());
		assertEquals(5000, ((char[]) ((Vector) copy.firstElement()).firstElement()).length);

		// Either , or ; splits the text, and the empty piece between the two commas is dropped.
		assertEquals("[a, b, c]", TUFStringUtils.getInstance().listToCollection("a,,b;c", ",;").toString());
	}
}
