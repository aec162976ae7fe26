package oracle.ias.container.event;

/** An event published through the EventService; subscribers choose events by class. */
public abstract class Event implements java.io.Serializable {
    /**
     * Set when the event is made, not when it is pushed.
     */
    private final long m_created = System.currentTimeMillis();

    /** When the event was made (milliseconds since the epoch). */
    public long getCreationTime() { return m_created; }
}
