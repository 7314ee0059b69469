package cat.cis.tuf.common.proxy;

/**
 * Called on every proxied invocation, before deciding whether the call runs under the interruptor.
 */
public interface InterruptibleMethodCnfgProvider {
	/**
	 * Returns the configuration to use for a method call.
	 * @return InterruptibleMethodCnfg
	 * @param methodName java.lang.String
	 * @param proxiedObject java.lang.Object
	 * @param params java.lang.Object[]
	 */
	public InterruptibleMethodCnfg getConfig(String methodName, java.lang.Object proxiedObject, java.lang.Object[] params);
}
