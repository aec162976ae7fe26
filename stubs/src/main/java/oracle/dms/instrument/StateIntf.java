// Stand-in for the monitoring service's state contract: a value that is set or incremented.
package oracle.dms.instrument;

public interface StateIntf extends SensorIntf {
    void update(int value);

    void update(long value);

    void update(Object value);

    void increment(int delta);

    void increment(long delta);

    Object getValue();

    /** The derived metric of the given code (Sensor.value, minValue, maxValue). */
    StateIntf getMetric(int metric);

    void setRefresh(GroupRefresh refresher);
}
