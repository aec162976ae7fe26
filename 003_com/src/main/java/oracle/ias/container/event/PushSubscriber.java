package oracle.ias.container.event;

/** A subscriber the event service pushes matching events to. */
public interface PushSubscriber {
    EventService getEventService();

    /**
     * Called on the publisher's thread; an exception here skips the subscribers after it.
     */
    void inform(Event event);
}
