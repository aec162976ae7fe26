package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.List;

/**
 * Management callback for an administered object declared in a resource adapter's descriptor:
 * its interface, class and configuration properties.
 */
public interface JCAAdminObjectCallBackIf {
    /**
     * Only getters: the declaration is read, never changed, through this callback.
     */
    public String getAdminObjectInterface();

    public String getAdminObjectClass();

    /**
     * The declared configuration properties (com.dorbevel.server.connector.deployment.ConfigurationProperty).
     */
    public List getConfigurationProperties();
}
