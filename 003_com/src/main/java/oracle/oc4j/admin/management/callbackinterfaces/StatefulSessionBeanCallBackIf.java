package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Management callback for a stateful session bean: its pools, timeouts, replication policy and instance counts; changes are written back with persistChanges.
 */
public interface StatefulSessionBeanCallBackIf {
    public void persistChanges();
    public int getTransactionTimeout();
    public void setTransactionTimeout(int seconds);
    /**
     * Of these, only the passivation timeout can fail with JMXException, on both read and write.
     */
    public int getPassivationIdleTimeout() throws JMXException;
    public void setPassivationIdleTimeout(int _min) throws JMXException;
    public int getMaxInstances();
    public void setMaxInstances(int newMax);
    public int getMinInstances();
    public void setMinInstances(int newMin);
    public int getActiveInstancesHighWaterMark();
    public int getActiveInstances();
    public String getReplicationPolicyTrigger();
    public String getReplicationPolicyScope();
    /**
     * Only the trigger is set here; the scope can be read but not changed.
     */
    public void setReplicationPolicy(String triggerName);
}
