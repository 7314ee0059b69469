/*
 * Checks InterruptibleProxy, which wraps a Service in a dynamic proxy that applies a per-method
 * retry count and timeout and reports to the registered event handlers. Flaky supplies controlled
 * failures and delays, Recorder counts retry, failure and interrupt events, and proxied() wires
 * both into the proxy. cleanUp releases what the proxy holds after every test.
 */
package cat.cis.tuf.common.proxy;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class InterruptibleProxyTest {
	public interface Service {
		String call(long sleep) throws Exception;
	}

	/** Fails until its call count reaches succeedAt (0 = never); sleeps as asked. */
	static class Flaky implements Service {
		int calls;
		int succeedAt;

		public String call(long sleep) throws Exception {
			calls++;
			Thread.sleep(sleep);
			// With succeedAt 3, the first two calls throw and the third returns "done 3".
			if (succeedAt == 0 || calls < succeedAt) {
				throw new IllegalStateException("failure " + calls);
			}
			return "done " + calls;
		}
	}

	static class Recorder extends DefaultInterruptibleEventHandler {
		int retries, failed, interrupts;

		public void prepareToRetry(Object o, String m, Object[] a, Throwable t, int retryNo) {
			retries++;
		}

		public void failed(Object o, String m, Object[] a, Throwable t) {
			failed++;
		}

		public void postInterrupt(Object o, String m, Object[] a, Throwable t) {
			interrupts++;
		}
	}

	private InterruptibleProxy proxy = new InterruptibleProxy();
	private Recorder recorder = new Recorder();
	private Flaky target = new Flaky();

	private Service proxied(int retries, long timeout) {
		DefaultInterruptibleMethodCnfgProvider provider = new DefaultInterruptibleMethodCnfgProvider();
		// retries counts the attempts after the first: 2 retries give 3 calls in
		// givesUpAfterTheLastRetry.
		provider.setCnfg(new DefaultInterruptibleMethodCnfg(retries, timeout, 0));
		proxy.setMethodCnfgProvider(provider);
		proxy.registerEventHandler(recorder);
		// Every call now goes through the proxy to the shared Flaky target.
		return (Service) proxy.newProxyInstance(Service.class.getClassLoader(), new Class[] { Service.class }, target);
	}

	@After
	public void cleanUp() {
		proxy.cleanUp();
	}

	@Test
	public void interruptsACallPastItsTimeout() throws Exception {
		target.succeedAt = 1;
		long start = System.currentTimeMillis();
		try {
			// The call would succeed, but the 10 s sleep outlasts the 100 ms timeout, so the
			// caller gets InterruptedException long before the sleep ends.
			proxied(0, 100).call(10000);
			fail("not interrupted");
		} catch (InterruptedException e) {
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
		// An interrupted call is reported both as an interrupt and as a failure.
		assertEquals(1, recorder.interrupts);
		assertEquals(1, recorder.failed);
	}

	@Test
	public void aCallFromAnotherThreadDoesNotLiftTheTimeoutOfOneRunning() throws Exception {
		target.succeedAt = 1;
		// A quick call on the same proxy finishes while the slow call runs in another thread, and
		// the slow call must still be interrupted at 300 ms.
		final Service service = proxied(0, 300);
		final Throwable[] slow = new Throwable[1];
		Thread thread = new Thread() {
			public void run() {
				try {
					service.call(3000);
				} catch (Throwable t) {
					slow[0] = t;
				}
			}
		};
		long start = System.currentTimeMillis();
		thread.start();
		Thread.sleep(100);
		assertTrue(service.call(0).startsWith("done"));
		thread.join();
		assertTrue(String.valueOf(slow[0]), slow[0] instanceof InterruptedException);
		// Finishing under 2 s shows the 3 s sleep was cut short.
		assertTrue(System.currentTimeMillis() - start < 2000);
	}

	@Test
	public void retriesUntilTheCallSucceeds() throws Exception {
		target.succeedAt = 3;
		assertEquals("done 3", proxied(3, 5000).call(0));
		// Three calls mean two retries, and a final success leaves failed at zero.
		assertEquals(2, recorder.retries);
		assertEquals(0, recorder.failed);
	}

	@Test
	public void givesUpAfterTheLastRetry() throws Exception {
		try {
			proxied(2, 5000).call(0);
			fail("no failure");
		} catch (IllegalStateException e) {
			// The last attempt's own exception reaches the caller, so its message names call 3.
			assertEquals("failure 3", e.getMessage());
		}
		assertEquals(3, target.calls);
		assertEquals(1, recorder.failed);
	}

	@Test
	public void aNonInterruptibleCallThrowsTheTargetsOwnException() throws Exception {
		DefaultInterruptibleMethodCnfgProvider provider = new DefaultInterruptibleMethodCnfgProvider();
		// With a non-interruptible configuration, the target's exception is thrown unchanged, as
		// the message "failure 1" shows.
		provider.setCnfg(new DefaultInterruptibleMethodCnfg(false));
		proxy.setMethodCnfgProvider(provider);
		Service service = (Service) proxy.newProxyInstance(Service.class.getClassLoader(), new Class[] { Service.class }, target);
		try {
			service.call(0);
			fail("no failure");
		} catch (IllegalStateException e) {
			assertEquals("failure 1", e.getMessage());
		}
	}
}
