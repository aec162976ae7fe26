// Stand-in for the monitoring service's sensor contract: a named metric under a noun.
package oracle.dms.instrument;

public interface SensorIntf {
    /** Every derived metric (value, count, total, average, minimum, maximum, active...). */
    int all = 511;

    String getName();

    void deriveMetric(int metrics);
}
