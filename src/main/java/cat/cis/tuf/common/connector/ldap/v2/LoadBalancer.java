package cat.cis.tuf.common.connector.ldap.v2;

import java.util.List;

/**
 * Interface LoadBalancer returns a list of balanced servers.
 */
public interface LoadBalancer {
    /**
     * The returned order is the order in which servers are searched for an idle connection.
     */
    public List getBalancedServers(List servers);
}
