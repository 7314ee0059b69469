/*
 * Drives PoolManager over a pools.properties file in a temporary root with its own key store,
 * covering allocation limits and timeouts, resetPool, the reaper, and release followed by
 * initialize. setUp sets the root and initializes CryptoUtils before writing the file, because the
 * secured pool's {XOR} password is encrypted with that key store. The manager is then released and
 * initialized so that it reads the new file. tearDown releases the pools, stops the batch
 * scheduler, drops the cached pools properties and restores the previous root.
 */
package cat.cis.tuf.common.pool;

import static org.junit.Assert.*;

import cat.cis.tuf.common.crypto.CryptoUtils;
import cat.cis.tuf.common.crypto.CryptoUtilsTest;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PoolManagerTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static String previousRoot;
	private static File root;

	@BeforeClass
	public static void setUp() throws Exception {
		previousRoot = TUFUtils.getInstance().getTempDirRoot();
		root = folder.getRoot();
		CryptoUtilsTest.useRoot(root.getPath());
		CryptoUtilsTest.writeKeyStore(root);
		CryptoUtils.getInstance().initialize();
		// managed allows one object, waits 100 ms to allocate and lets an object live 100 ms,
		// which is short enough for the timeout and reaper checks below.
		PoolTest.write(root, "pools.properties", PoolTest.objectPool("managed") + "managed.maxconn=1\nmanaged.initconn=1\n"
				+ "managed.allocTimeout=100\nmanaged.maxObjectLife=100\n" + PoolTest.objectPool("secured") + "secured.password={XOR}"
				+ CryptoUtils.getInstance().encode(CryptoUtils.getInstance().encrypt("secret".getBytes(), "pool-profile")) + "\n");
		PoolManager.getCurrent().release();
		PoolManager.getCurrent().initialize();
	}

	@AfterClass
	public static void tearDown() {
		PoolManager.getCurrent().release();
		BatchScheduler.getInstance().destroy();
		TUFUtils.getInstance().resetPropertyFile("pools");
		CryptoUtilsTest.useRoot(previousRoot);
	}

	@Test
	public void managesConfiguredPoolsThroughResetReapAndRelease() throws Exception {
		PoolManager manager = PoolManager.getCurrent();
		PooledObject object = manager.allocate("managed", 1);
		try {
			manager.allocate("managed", 2);
			fail("allocated past maxconn");
		} catch (AllocationTimeoutPoolException e) {
		}
		object.free();
		PoolWrapper wrapper = manager.getPoolWrapper("managed");
		assertEquals(1, wrapper.getIdleObjectCount());
		// The refused second allocation is counted as one timeout.
		assertEquals(1.0, wrapper.getPoolStats().getTimeouts(), 0.0);

		// Reset rebuilds the pool from the configuration, so the wrapper is fetched again. The
		// size limit stays 1, initconn gives one idle object again, and the statistics start from
		// zero.
		manager.resetPool("managed");
		wrapper = manager.getPoolWrapper("managed");
		assertEquals(1, wrapper.getMaxPoolSize());
		assertEquals(1, wrapper.getIdleObjectCount());
		assertEquals(0.0, wrapper.getPoolStats().getTimeouts(), 0.0);

		// Sleeping past the 100 ms maxObjectLife lets the reaper remove the idle object.
		Thread.sleep(150);
		new PoolReaper().run();
		assertEquals(0, wrapper.getIdleObjectCount());

		manager.release();
		assertNull(manager.getPoolWrapper("managed"));
		manager.initialize();
		assertNotNull(manager.allocate("managed", 3));
	}

	@Test
	public void resetDropsAPoolThatCanNoLongerBeCreated() throws Exception {
		PoolManager manager = PoolManager.getCurrent();
		assertNotNull(manager.getPoolWrapper("secured"));
		// A newly written key store leaves the secured pool impossible to rebuild, so resetPool
		// drops it instead of keeping the old pool.
		CryptoUtilsTest.writeKeyStore(root);
		CryptoUtils.getInstance().initialize();
		manager.resetPool("secured");
		assertNull(manager.getPoolWrapper("secured"));
	}
}
