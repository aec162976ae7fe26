package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for the JMS server: its statistics and the number of connections made to
 * it.
 */
public interface JMSCallBackIf extends JMSStatisticsProviderCallBackIf {
    /**
     * Kept apart from the statistics getJSR77Stats returns.
     */
    public int getNumConnections();
}
