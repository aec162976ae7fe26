package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a JMS connection: its statistics and its exception listener.
 */
public interface JMSConnectionCallBackIf extends JMSStatisticsProviderCallBackIf {
    /**
     * The listener's description, or "" when there is none.
     */
    public String getExceptionListenerName();
}
