package cat.cis.tuf.common.proxy;

/**
 * Provider returning the same configuration for every method.
 */
public class DefaultInterruptibleMethodCnfgProvider implements InterruptibleMethodCnfgProvider {
	/**
	 * One shared instance is returned for every method, so setters on it change the settings of
	 * all calls.
	 */
	private InterruptibleMethodCnfg cnfg = new DefaultInterruptibleMethodCnfg(3, 10000, 1000);

public DefaultInterruptibleMethodCnfgProvider() {
	super();
}
/**
 * @see InterruptibleMethodCnfgProvider#getConfig(String, Object, Object[])
 */
public InterruptibleMethodCnfg getConfig(String methodName, java.lang.Object proxiedObject, java.lang.Object[] params) {
	return getCnfg();
}
/**
 * @return InterruptibleMethodCnfg
 */
private InterruptibleMethodCnfg getCnfg() {
	return cnfg;
}
/**
 * @param newCnfg InterruptibleMethodCnfg
 */
public void setCnfg(InterruptibleMethodCnfg newCnfg) {
	cnfg = newCnfg;
}
}
