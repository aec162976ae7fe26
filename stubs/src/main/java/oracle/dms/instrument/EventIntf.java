// Stand-in for the monitoring service's event contract: counts occurrences.
package oracle.dms.instrument;

public interface EventIntf extends SensorIntf {
    void occurred();

    /** The count, for metric Sensor.value. */
    long getValue(int metric);
}
