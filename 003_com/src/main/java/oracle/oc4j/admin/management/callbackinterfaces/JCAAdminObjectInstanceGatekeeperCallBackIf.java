package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.Map;

import javax.management.InstanceNotFoundException;

/**
 * Management callback of a resource adapter that adds and removes administered object instances
 * at run time.
 */
public interface JCAAdminObjectInstanceGatekeeperCallBackIf {
    /**
     * The JNDI location names the new instance; removeAdminObjectInstance takes the same location.
     */
    public void generateAdminObjectInstance(String jndiLocation, String adminObjectClass, Map configurationProperties)
            throws InstantiationException;

    /**
     * No instance at the location is reported by InstanceNotFoundException.
     */
    public void removeAdminObjectInstance(String jndiLocation) throws InstanceNotFoundException, InstantiationException;
}
