package oracle.ias.container.event;

/** A subscription names a class that is not an event type. */
public class InvalidEventTypeException extends Exception {
    /**
     * Thrown by EventService.subscribe for null or a class that is not an Event.
     */
    public InvalidEventTypeException(String message) { super(message); }
}
