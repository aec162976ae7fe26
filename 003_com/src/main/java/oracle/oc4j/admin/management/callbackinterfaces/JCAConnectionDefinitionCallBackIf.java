package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.List;

/**
 * Management callback for a connection definition of a resource adapter's descriptor: its
 * classes and interfaces and its configuration properties.
 */
public interface JCAConnectionDefinitionCallBackIf {
    /**
     * Only getters: the definition is read through this callback and cannot be changed here.
     */
    public String getManagedConnectionFactoryClass();

    public String getConnectionFactoryInterface();

    public String getConnectionFactoryImplementationClass();

    public String getConnectionInterface();

    public String getConnectionImplementationClass();

    /**
     * The definition's configuration properties (com.dorbevel.server.connector.deployment.ConfigurationProperty).
     */
    public List getConfigurationProperties();
}
