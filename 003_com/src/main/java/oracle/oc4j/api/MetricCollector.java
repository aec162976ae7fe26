package oracle.oc4j.api;

import java.util.Map;

/**
 * A plug-in (metric-collector in server.xml) that reports how loaded this server is, for the
 * process manager's load balancing: a non-negative number, larger meaning busier.
 */
public interface MetricCollector {
    /** Whether collected metrics are printed (system property oc4j.metric.debug). */
    boolean DEBUG = Boolean.getBoolean("oc4j.metric.debug");

    /** The parameters configured for the collector. */
    void setParameters(Map parameters);

    /**
     * Switches collection on or off as the collector's configuration says.
     */
    void setEnabled(boolean enabled);

    /** The current metric, or -1 when none can be given. */
    int getMetric();
}
