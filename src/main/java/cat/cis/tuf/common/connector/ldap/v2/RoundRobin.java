package cat.cis.tuf.common.connector.ldap.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Class RoundRobin load balances servers on a round robin basis.
 */
public class RoundRobin implements LoadBalancer {
	/**
	 * <b>nextIndex</b> notes the index of the next object that has to be
	 * selected in the algorithm.
	 */
	private int nextIndex = 0;

	/**
	 * Constructor protected.
	 */
	protected RoundRobin() {
		super();
	}

	/**
	 * @see LoadBalancer#getBalancedServers(List)
	 */
	public List getBalancedServers(List servers) {
		// The list is built before the index advances. With servers A, B and C, successive calls
		// give ABC, then BCA, then CAB, then ABC again.
		List balancedServers = this.getPriorityList(servers);
		this.incrementIndex(servers);
		return balancedServers;
	}

	private void incrementIndex(List servers) {
		// Wraps back to 0 after the last server; with an empty or single-entry list the index
		// stays 0.
		if (this.nextIndex + 1 < servers.size()) {
			this.nextIndex++;
		} else {
			this.nextIndex = 0;
		}
	}

	/**
	 * A new list is returned and the input is left unchanged.
	 */
	private List getPriorityList(List servers) {
		List result = new ArrayList();
		for (int index = this.nextIndex; index < servers.size(); index++) {
			result.add(servers.get(index));
		}
		for (int index = 0; index < this.nextIndex; index++) {
			result.add(servers.get(index));
		}

		return result;
	}
}
