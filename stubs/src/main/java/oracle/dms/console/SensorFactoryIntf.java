// Stand-in for the monitoring service's sensor factory contract (held, not called, by the server).
package oracle.dms.console;

public interface SensorFactoryIntf {
}
