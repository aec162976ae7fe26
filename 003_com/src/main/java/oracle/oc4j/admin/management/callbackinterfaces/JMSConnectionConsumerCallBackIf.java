package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a JMS connection consumer.
 */
public interface JMSConnectionConsumerCallBackIf {
    /**
     * The number of messages that have gone through the consumer.
     */
    public int getTotalMessages();
}
