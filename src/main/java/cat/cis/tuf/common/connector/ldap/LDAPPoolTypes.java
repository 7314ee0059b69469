/*
 * Resolves a named pool to one of the LDAPPoolType constants through one shared instance:
 * getPoolType asks the current PoolManager for the pool's wrapper and looks up its wrapped type
 * name in a map filled once by the constructor.
 */
package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;

import java.util.HashMap;

public class LDAPPoolTypes {

	public static LDAPPoolTypes getInstance() {
		return INSTANCE;
	}

	public LDAPPoolType getPoolType(String poolName) {
		LDAPPoolType pt = null;

		try {
			PoolWrapper wrapper =
				PoolManager.getCurrent().getPoolWrapper(poolName);
			// A wrapped type name that is not in the map yields null.
			pt = (LDAPPoolType) types.get(wrapper.getWrapperedType());
		} catch (Throwable t) {
			// Every Throwable is only logged at debug level, so callers get null and must treat it
			// as an unknown type.
			new DebugEvent(
				"tuf",
				0,
				"LDAPPoolType",
				"getPoolType",
				"Unable to determine pool type for pool='" + poolName + "'.",
				t);
		}

		return pt;
	}

	private static final LDAPPoolTypes INSTANCE = new LDAPPoolTypes();

	private HashMap types = new HashMap();

	private LDAPPoolTypes() {
		types.put(LDAPPoolType.ADAM.getType(), LDAPPoolType.ADAM);
		types.put(LDAPPoolType.SUNV2.getType(), LDAPPoolType.SUNV2);
		types.put(LDAPPoolType.SUN.getType(), LDAPPoolType.SUN);
	}

}
