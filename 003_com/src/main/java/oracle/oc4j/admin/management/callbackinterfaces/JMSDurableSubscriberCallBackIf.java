package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a durable subscription of the JMS server.
 */
public interface JMSDurableSubscriberCallBackIf {
    /**
     * Whether a subscriber is open on the subscription.
     */
    public boolean isActive();
}
