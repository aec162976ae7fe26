// Stand-in for the monitoring service's noun contract: a named node that groups sensors.
package oracle.dms.instrument;

public interface NounIntf {
    String getName();

    void destroy();
}
