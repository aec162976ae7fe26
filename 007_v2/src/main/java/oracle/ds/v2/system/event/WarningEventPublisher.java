package oracle.ds.v2.system.event;

/**
 * The <code>WarningEventPublisher</code> interface allows a listener to
 * receive Warning notifications from the Data Service Engine.
 *
 */
public interface WarningEventPublisher extends EventPublisher {
}
