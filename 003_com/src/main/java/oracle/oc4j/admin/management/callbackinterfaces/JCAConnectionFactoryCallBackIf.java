package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.List;
import java.util.Map;

import com.dorbevel.server.connector.deployment.PrincipalMappingEntries;

/**
 * Management callback for a connection factory of a resource adapter: its classes, properties,
 * log, pool and EIS sign-on configuration (changes are stored, most take effect on restart) and
 * its monitoring sensors.
 */
public interface JCAConnectionFactoryCallBackIf {
    /**
     * The JNDI location identifies the factory, as in the gatekeeper's add and remove calls.
     */
    public String getJndiLocation();

    public String getConnectionFactoryInterface();

    public String getConnectionInterface();

    public String getManagedConnectionFactoryClass();

    /**
     * The factory's configuration properties (com.dorbevel.server.connector.deployment.ConfigurationProperty).
     */
    public List getConnectionFactoryConfigProperties();

    public void setConnectionFactoryConfigProperty(String name, String value) throws InstantiationException;

    public String getConnectionFactoryLogLocation();

    public void setConnectionFactoryLogLocation(String log);

    /**
     * Pool use is one of three: none, a private pool, or a shared pool named by getSharedPoolName.
     */
    public boolean isSharedConnectionPoolUsed();

    public String getSharedConnectionPoolName();

    public boolean isPrivateConnectionPoolDefined();

    /**
     * The name of the factory's private pool.
     */
    public String getPoolName();

    /**
     * Unlike addPrivateConnectionPool, this takes a pool name rather than pool properties.
     */
    public void useConnectionPool(String poolName);

    public void disableConnectionPooling();

    public void addPrivateConnectionPool(Map properties);

    public boolean isPrincipalMappingEntriesDefined();

    public PrincipalMappingEntries getPrincipalMappingEntries();

    /**
     * The factory's principal mapping entries, made empty first when there are none.
     */
    public PrincipalMappingEntries createPrincipalMappingEntries();

    public boolean isPrincipalMappingInterfaceDefined();

    public String getPrincipalMappingInterface();

    public void setPrincipalMappingInterfaceClass(String clazz);

    public boolean isJaasModuleDefined();

    public String getJaasModule();

    public void setJaasModule(String name);

    /**
     * The credentials (com.dorbevel.server.connector.deployment.PrincipalHolder) used to recreate
     * XA resources during recovery.
     */
    public List getXARecoveryCredentials();

    /**
     * Empties the list getXARecoveryCredentials returns; setXARecoveryCredential then sets one
     * credential by name and value.
     */
    public void clearXARecoveryCredentials();

    public void setXARecoveryCredential(String name, String value);

    public void setEISSignOnScheme(String scheme);

    /**
     * The shared pool sensors of the returned object are null unless a shared pool is used.
     */
    public JCAConnectionFactoryMetricCallBackIf getFactoryMetrics();

    public void persistConfigChange();
}
