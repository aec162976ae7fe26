package oracle.ds.v2.system.event;

import java.io.Serializable;

/**
 * The <code>EventPublisher</code> interface acts in place of
 * java.util.EventListener for event listeners.
 * It does nothing and can be used as a placeholder.
 *
 */
public interface EventPublisher extends Serializable {
}
