/*
 * Lets implementations decide how the thread that runs a given Runnable is created.
 */
package cat.cis.tuf.common.proxy;

public interface InterruptibleThreadProvider {
	public Thread getThread(Runnable interrupt);
}
