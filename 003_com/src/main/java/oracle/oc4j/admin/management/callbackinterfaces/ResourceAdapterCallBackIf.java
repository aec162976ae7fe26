/*
 * Declares callbacks for a resource adapter. They read its descriptor data, get and set runtime
 * configuration properties by name, add and remove shared connection pools, start and stop it,
 * report its state and start time, and persist changes.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ResourceAdapterCallBackIf {
    public java.lang.String getDisplayName();

    public java.lang.String getVendor();

    public java.lang.String getVersion();

    public java.lang.String getSpecificationVersion();

    public boolean isLicenseRequired();

    public java.lang.String getEISType();

    public List getConfigurationProperties();

    /**
     * Runtime properties are read and written as Strings keyed by name.
     */
    public java.lang.String getRuntimeConfigurationProperty(String name);

    public void setRuntimeConfigurationProperty(String name, String value);

    public java.lang.String getResourceAdapterClass();

    public Set getMessageListenerTypes();

    /**
     * The key is a message listener type, as from getMessageListenerTypes.
     */
    public java.lang.String getActivationSpecClass(java.lang.String messageListenerType);


    public List getRequiredConfigProperties(java.lang.String messageListenerType);


    public List getManagedConnectionFactoryClasses();

    public List getAdminObjectClasses();

    public java.lang.String getDescription();

    public java.lang.String getTxnSupport();

    public List getAuthMechanisms();

    public boolean getReauthSupport();

    /**
     * Pool settings come as a raw Map; removal needs only the pool name.
     */
    public void addSharedConnectionPool(String name, Map properties) 
      throws Exception;

    public void removeSharedConnectionPool(String name) throws Exception;

    public void start() throws java.lang.Exception;

    public void stop() throws java.lang.Exception;

    /**
     * The state is an int, and getStartTime returns a long.
     */
    public int getComponentState();

    public long getStartTime();

    public void persistUpdates();

    public void persistConfigChange();

}
