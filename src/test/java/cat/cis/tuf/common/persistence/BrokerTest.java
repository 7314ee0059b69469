/*
 * Checks that Broker answers mapping queries for a PersistentObject class: pool, provider,
 * delegate, object classes, organizational unit, required fields and per-field type converters.
 * load() builds a private Broker over a temporary properties/persistence_mappings.xml. It points
 * the temp-dir root at the test folder only while the constructor runs, then restores the old
 * root. The shared instance from getInstance() keeps the shipped mappings, which the second test
 * reads for the directory classes.
 */
package cat.cis.tuf.common.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BrokerTest {

	/**
	 * It is mapped by its class name in HEAD, so an empty subclass is enough to have a mapping.
	 */
	public static class Item extends PersistentObject {
	}

	/**
	 * Upper-cases values on the way to persistence, so the mapped converter can be told apart from
	 * the default one, which returns "abc" unchanged.
	 */
	public static class Upper extends NullTypeConverter {
		public Object mapToPersistence(Object target) { return String.valueOf(target).toUpperCase(); }
	}

	/**
	 * The opening of a mapping document with one persistent-object-mapping for Item. Each test
	 * appends the body and closing tags, and the DOCTYPE names the DTD by a relative system id.
	 */
	private static final String HEAD = "<?xml version='1.0'?><!DOCTYPE persistence-mapping SYSTEM 'persistence_mappings.dtd'>"
			+ "<persistence-mapping><persistent-object-mapping name='" + Item.class.getName() + "'>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A Broker that reads the mappings from properties/persistence_mappings.xml under a temporary
	 * root, as an application's external file; the shared instance keeps the shipped mappings.
	 */
	private Broker load(String mappings) throws Exception {
		// Creates the shared instance first, while the root still points at the shipped
		// configuration, so the singleton keeps the shipped mappings.
		Broker.getInstance();
		Writer out = new FileWriter(new File(tmp.newFolder("properties"), "persistence_mappings.xml"));
		out.write(mappings);
		out.close();
		TUFUtils utils = TUFUtils.getInstance();
		String root = utils.getTempDirRoot();
		// The constructor reads the mappings relative to this root, and the finally block restores
		// the previous root even when construction throws.
		utils.setTempDirRootPolicy(() -> tmp.getRoot().getPath());
		try {
			// Reflection builds a second Broker beside the singleton, one that reads the file just
			// written.
			Constructor c = Broker.class.getDeclaredConstructor();
			c.setAccessible(true);
			return (Broker) c.newInstance();
		} finally {
			utils.setTempDirRootPolicy(() -> root);
		}
	}

	@Test
	public void brokerAnswersFromTheMappingsFile() throws Exception {
		Broker broker = load(HEAD + "<pool>items</pool><provider>my.Provider</provider>"
				+ "<object-class><object-class-mapping>top</object-class-mapping><object-class-mapping>item</object-class-mapping></object-class>"
				+ "<organizational-unit>Items</organizational-unit><required-fields><field>cn</field></required-fields>"
				+ "<type-converters><map name='note' value='" + Upper.class.getName() + "'/></type-converters>"
				+ "</persistent-object-mapping></persistence-mapping>");
		Item item = new Item();
		assertEquals("items", broker.getPool(item));
		assertEquals("my.Provider", broker.getProvider(item));
		// The mapping has no delegate element, which gives null.
		assertNull(broker.getDelegate(item));
		// Object classes keep the order of the document.
		assertEquals(Arrays.asList("top", "item"), broker.getObjectClassAttributes(item));
		assertEquals("Items", broker.getOrganizationalUnit(item));
		assertEquals(Arrays.asList("cn"), broker.getRequiredFields(item));
		assertEquals("ABC", broker.getTypeConverter(item, "note").mapToPersistence("abc"));
		// A field with no map entry gets a pass-through converter, and the same instance is
		// returned on every lookup of that field.
		TypeConverter plain = broker.getTypeConverter(item, "other");
		assertEquals("abc", plain.mapToPersistence("abc"));
		assertSame(plain, broker.getTypeConverter(item, "other"));
		try {
			// An anonymous subclass has no mapping, so the lookup throws PersistenceException
			// instead of returning null.
			broker.getPool(new PersistentObject() {});
			fail("found a mapping for an unmapped class");
		} catch (PersistenceException expected) {
		}
	}

	@Test
	public void brokerAnswersForTheShippedDirectoryMappings() throws Exception {
		Broker broker = Broker.getInstance();
		assertEquals("cws", broker.getPool(directory("CWSPerson")));
		assertEquals("cgds", broker.getPool(directory("CGDSPerson")));
		Persistent group = directory("Group");
		assertEquals("cws", broker.getPool(group));
		assertEquals("Groups", broker.getOrganizationalUnit(group));
		assertEquals(Arrays.asList("top", "groupOfUniqueNames"), broker.getObjectClassAttributes(group));
		assertTrue(broker.getTypeConverter(group, "uniquemember").getClass().getName().endsWith(".GroupUniqueMemberTypeConverter"));
	}

	private static Persistent directory(String name) throws Exception {
		return (Persistent) Class.forName("cat.cis.tuf.common.directory." + name).getDeclaredConstructor().newInstance();
	}
}
