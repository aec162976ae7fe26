// Stand-in for the monitoring service's phase event contract: times intervals. A token is the
// start time in milliseconds.
package oracle.dms.instrument;

public interface PhaseEventIntf extends SensorIntf {
    long start();

    void start(long token);

    void stop(long token);

    void stop(long startToken, long stopToken);

    void abort(long token);
}
