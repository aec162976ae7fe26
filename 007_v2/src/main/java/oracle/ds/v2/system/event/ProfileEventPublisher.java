package oracle.ds.v2.system.event;

/**
 * The <code>ProfileEventPublisher</code> interface allows a listener to
 * receive Profiling notifications from the Data Service Engine.
 *
 */
public interface ProfileEventPublisher extends EventPublisher {
}
