package cat.cis.tuf.common.connector.ldap.v2;

import java.util.List;

/**
 * Interface ServerCache imposes operations over the server list cache.
 */
public interface ServerCache {
    Server getServer(String serverName);

    void addServer(Server server);

    /**
     * The order of this list is the base order that the balancer rotates.
     */
    List getServers();
}
