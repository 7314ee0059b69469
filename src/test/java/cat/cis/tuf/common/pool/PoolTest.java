/*
 * Builds Pool instances straight from ConfigFactory, as PoolManager does, and checks allocation,
 * queueing, timeouts, reaping, encrypted passwords and per-environment XML configuration. setUp
 * writes pools.properties and a key store under an app root that every test shares. After each
 * test, useAppRoot puts that root back and clears tuf.environment, because the XML test changes
 * both. PoolManagerTest also uses write and objectPool to build its configuration.
 */
package cat.cis.tuf.common.pool;

import static org.junit.Assert.*;

import cat.cis.tuf.common.crypto.CryptoUtils;
import cat.cis.tuf.common.crypto.CryptoUtilsTest;
import cat.cis.tuf.common.pool.config.ConfigFactory;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pools built from the configuration the way PoolManager builds them.
 */
public class PoolTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static String previousRoot;
	private static File appRoot;

	/** The wrapper an application names for its ObjectPool. */
	public static class Wrapper extends PooledObject {
		/**
		 * Wraps the pooled StringBuffer, and the pool builds it from the class named in the
		 * .wrapper property.
		 */
		public Wrapper(Pool pool, Object subject, Long rti) {
			super(pool, subject, rti);
		}
	}

	static void write(File root, String name, String text) throws Exception {
		// Creates properties/ first, so the method works on an empty temporary folder.
		new File(root, "properties").mkdirs();
		Writer w = new FileWriter(new File(root, "properties/" + name));
		w.write(text);
		w.close();
	}

	/**
	 * The three lines name the pool class, the pooled type and the wrapper. The $ form is the
	 * binary name of the nested class, which Class.forName requires.
	 */
	static String objectPool(String name) {
		return name + ".pool=cat.cis.tuf.common.pool.ObjectPool\n" + name + ".type=java.lang.StringBuffer\n"
				+ name + ".wrapper=cat.cis.tuf.common.pool.PoolTest$Wrapper\n";
	}

	private static Pool create(String name) {
		ConfigFactory config = new ConfigFactory();
		return Pool.getInstance(name, config.adaptOldProperties(config.getPropertiesForPool(name)));
	}

	@BeforeClass
	public static void setUp() throws Exception {
		previousRoot = TUFUtils.getInstance().getTempDirRoot();
		appRoot = folder.newFolder("app");
		CryptoUtilsTest.useRoot(appRoot.getPath());
		CryptoUtilsTest.writeKeyStore(appRoot);
		CryptoUtils.getInstance().initialize();
		String password = "{XOR}" + CryptoUtils.getInstance().encode(CryptoUtils.getInstance().encrypt("secret".getBytes(), "pool-profile"));
		// basic holds one object and allows one queued caller. reaped starts with two idle objects
		// that expire after 100 ms.
		write(appRoot, "pools.properties", objectPool("basic") + "basic.maxPoolSize=1\nbasic.maxQueueSize=1\nbasic.user=app\nbasic.password="
				+ password + "\n" + objectPool("reaped") + "reaped.initPoolSize=2\nreaped.maxObjectLife=100\n");
	}

	@After
	public void useAppRoot() {
		CryptoUtilsTest.useRoot(appRoot.getPath());
		System.clearProperty("tuf.environment");
	}

	@AfterClass
	public static void tearDown() {
		TUFUtils.getInstance().resetPropertyFile("pools");
		CryptoUtilsTest.useRoot(previousRoot);
	}

	@Test
	public void allocatesFreesAndTimesOut() throws Exception {
		Pool pool = create("basic");
		PooledObject first = pool.allocate(1, 200);
		assertTrue(first.getSubject() instanceof StringBuffer);
		assertEquals(1, pool.getActiveObjectCount());

		long start = System.currentTimeMillis();
		try {
			// With the only object held, the second allocation waits the full 200 ms before
			// failing.
			pool.allocate(2, 200);
			fail("allocated past maxPoolSize");
		} catch (AllocationTimeoutPoolException e) {
			assertTrue(System.currentTimeMillis() - start >= 200);
		}

		first.free();
		assertEquals(1, pool.getIdleObjectCount());
		// The freed object is reused, so the stats show one idle allocation, one timeout and two
		// allocations, with the timed-out request not counted.
		assertSame(first, pool.allocate(3, 200));
		assertEquals(1.0, pool.getPoolStats().getTotalIdleAllocated(), 0.0);
		assertEquals(1.0, pool.getPoolStats().getTimeouts(), 0.0);
		assertEquals(2.0, pool.getPoolStats().getTotalAllocs(), 0.0);
	}

	@Test
	public void xorPasswordIsDecryptedWithTheKeyStore() {
		Pool pool = create("basic");
		assertEquals("app", pool.getUser());
		assertEquals("secret", pool.getPassword());
	}

	@Test
	public void queueLimitRejectsTheCallerPastIt() throws Exception {
		final Pool pool = create("basic");
		PooledObject held = pool.allocate(1, 200);
		final PooledObject[] got = new PooledObject[1];
		// The waiter takes the single queue slot and stays there until held is freed.
		Thread waiter = new Thread() {
			public void run() {
				try {
					got[0] = pool.allocate(2, 5000);
				} catch (PoolException e) {
				}
			}
		};
		waiter.start();
		// The loop waits until the waiter is actually queued before trying to exceed the limit.
		while (pool.getPoolStats().getCurrentQueued() < 1) {
			Thread.sleep(5);
		}
		try {
			// With one waiter the queue is full, so the third caller is refused at once instead of
			// waiting 5000 ms.
			pool.allocate(3, 5000);
			fail("queued past maxQueueSize");
		} catch (MaxQueueExceededException e) {
			assertEquals(1, pool.getPoolStats().getTotalQueueExceptions());
		}
		held.free();
		waiter.join(5000);
		// Freeing the object hands it straight to the queued waiter.
		assertSame(held, got[0]);
	}

	@Test
	public void reaperRemovesExpiredObjectsAndKeepsTheStats() throws Exception {
		Pool pool = create("reaped");
		assertEquals(2, pool.getIdleObjectCount());
		pool.allocate(1, 200).free();
		// Statistics recorded before reaping must survive it.
		double allocated = pool.getPoolStats().getTotalAllocatedTime();
		Thread.sleep(150);
		pool.reapExpiredObjects();
		// After 150 ms both objects are past maxObjectLife and are removed, and the allocation
		// after that shows the pool can still create objects.
		assertEquals(0, pool.getObjects().size());
		assertEquals(allocated, pool.getPoolStats().getTotalAllocatedTime(), 0.0);
		assertNotNull(pool.allocate(2, 200));
	}

	@Test
	public void xmlPoolIsReadThroughTheShippedDtdForTheEnvironment() throws Exception {
		File root = folder.newFolder("xml");
		// Each setting gives values per environment. With tuf.environment=test, maxPoolSize has no
		// test value and falls back to the prod value 2, while url takes its test value "x".
		write(root, "pools.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE pools SYSTEM \"pools.dtd\">\n<pools><poolname value=\"xmlpool\">"
				+ "<pool><prod value=\"cat.cis.tuf.common.pool.ObjectPool\"/></pool><type><prod value=\"java.lang.StringBuffer\"/></type>"
				+ "<wrapper><prod value=\"cat.cis.tuf.common.pool.PoolTest$Wrapper\"/></wrapper>"
				+ "<maxPoolSize><dev value=\"1\"/><prod value=\"2\"/></maxPoolSize>"
				+ "<property name=\"url\"><test value=\"x\"/></property></poolname></pools>\n");
		// Only pools.xml is written under this root, so the DTD named in the DOCTYPE has to come
		// from the shipped one.
		CryptoUtilsTest.useRoot(root.getPath());
		System.setProperty("tuf.environment", "test");
		Pool pool = create("xmlpool");
		assertEquals(2, pool.getMaxPoolSize());
		assertEquals("x", pool.getProperties().getProperty("url"));
		assertNotNull(pool.allocate(1, 200));
	}
}
