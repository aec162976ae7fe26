package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a stateless session bean: its pool, transaction timeout and instance counts; changes are written back with persistChanges.
 */
public interface StatelessSessionBeanCallBackIf {
    /**
     * Writes back the changes made through the setters below.
     */
    public void persistChanges();
    public int getTransactionTimeout();
    /**
     * The timeout is given in seconds.
     */
    public void setTransactionTimeout(int seconds);
    public void setMaxInstances(int newMax);
    public int getMaxInstances();
    public void setMinInstances(int newMin);
    public int getMinInstances();
    public int getActiveInstancesHighWaterMark();
    public int getActiveInstances();
}
