package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.Map;

import javax.management.InstanceNotFoundException;

/**
 * Management callback of a resource adapter that adds and removes connection factories at run
 * time.
 */
public interface JCAConnectionFactoryGatekeeperCallBackIf {
    /**
     * @param poolOption 0 for no pool, 1 for a private pool, 2 for the shared pool named sharedPoolName
     */
    public void addConnectionFactory(String jndiLocation, String connectionFactoryInterface, Map configurationProperties,
                                     int poolOption, String sharedPoolName) throws InstantiationException;

    /**
     * No factory at the location is reported by InstanceNotFoundException.
     */
    public void removeConnectionFactory(String jndiLocation) throws InstanceNotFoundException, InstantiationException;
}
