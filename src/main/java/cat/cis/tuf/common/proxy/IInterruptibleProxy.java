package cat.cis.tuf.common.proxy;

import java.lang.reflect.InvocationHandler;

/**
 * Extends InvocationHandler so an implementation can serve as the handler of a
 * java.lang.reflect.Proxy.
 */
public interface IInterruptibleProxy extends InvocationHandler {

	/**
	 * Call to ensure that all worker threads exit successfully.  Once this
	 * is invoked on a proxy, the proxy is no longer usable.
	 */
	public void cleanUp();

	public java.lang.Object newProxyInstance(java.lang.ClassLoader loader, java.lang.Class[] interfaces, java.lang.Object object);

	public void registerEventHandler(InterruptibleProxyEventHandler eventHandler);

	public void setProxiedObject(java.lang.Object newProxiedObject);
}
