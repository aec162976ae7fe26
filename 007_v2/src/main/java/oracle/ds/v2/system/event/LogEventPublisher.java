package oracle.ds.v2.system.event;

/**
 * The <code>LogEventPublisher</code> interface allows a listener to
 * receive Logging notifications from the Data Service Engine processing.
 *
 */
public interface LogEventPublisher extends EventPublisher {

}
