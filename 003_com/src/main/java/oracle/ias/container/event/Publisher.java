package oracle.ias.container.event;

/** A source of events: publishes them through its event service. */
public interface Publisher {
    /**
     * EventService has one instance, so this returns EventService.instance() or null.
     */
    EventService getEventService();

    /** Publishes event; true when some subscriber took it. */
    boolean publish(Event event);
}
