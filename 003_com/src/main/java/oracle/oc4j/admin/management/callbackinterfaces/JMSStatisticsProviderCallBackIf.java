package oracle.oc4j.admin.management.callbackinterfaces;

import javax.management.j2ee.statistics.Stats;

/**
 * A JMS server object that keeps statistics: its JSR-77 statistics and the path of its sensors in
 * the monitoring tree.
 */
public interface JMSStatisticsProviderCallBackIf {
    public Stats getJSR77Stats();

    /**
     * Locates the sensors behind the object's statistics.
     */
    public String getMetricPath();
}
