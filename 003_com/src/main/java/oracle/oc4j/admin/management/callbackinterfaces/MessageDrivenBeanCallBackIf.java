/*
 * Declares what a message-driven bean's management object calls; through StateManageable it also
 * carries state operations, besides its own start and stop. Reads cover the message source
 * (resource adapter, destination, connection factory), activation settings, sensors and instance
 * counts, while setResourceAdapter, setActivationConfigProperties and setEnabled change settings.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.management.mbeans.StateManageable;

import java.util.List;
import java.util.Map;
import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.PhaseEventIntf;

/**
 * Management callback for a message-driven bean: its message source and activation settings, delivery sensors, instance counts and state.
 */
public interface MessageDrivenBeanCallBackIf extends StateManageable {
    public String getName();
    public int getCreateCount();
    public int getRemoveCount();
    public String getTransactionType();
    public String getTransactionAttribute();
    public boolean getRAEnabled();
    public String getResourceAdapter();
    public String getDestination();
    public String getConnectionFactory();
    public String getMessagingType();
    public String getDestinationType();
    public String getSubscriptionName();
    public int getListenerThreads();
    public int getTransactionTimeout();
    public String getMessageSelector();
    public String getAcknowledgeMode();
    public String getSubscriptionDurability();
    /**
     * Read as a List but written through setActivationConfigProperties as a Map, with no element
     * types declared for either.
     */
    public List getActivationConfigProperties();
    public void setResourceAdapter(String raName);
    public void setActivationConfigProperties(Map params);
    public void stop();
    public void start();
    public void persistConfigChange();
    /**
     * The delivery count is a phase event, while the successful and failed delivery counts are
     * plain events.
     */
    public PhaseEventIntf getMsgDeliveryCountPhaseEvent();
    public EventIntf getSucMsgDeliveryCountEvent();
    public EventIntf getFailedDeliveryCountEvent();
    public int getActiveInstancesHighWaterMark();
    public int getActiveInstances();
    public boolean getEnabled();
    public void setEnabled(boolean enabled);
    public int getPooledCount();
}
