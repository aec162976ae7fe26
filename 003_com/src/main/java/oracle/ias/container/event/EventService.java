package oracle.ias.container.event;

import java.util.ArrayList;
import java.util.List;

import oracle.ias.container.ContainerService;

/**
 * The container's event bus: subscribers register for an event class (with an optional filter
 * event: only events equal to it are delivered) and each pushed event is delivered at once to
 * every subscriber whose class it is an instance of.
 */
public class EventService extends ContainerService {
    private static final EventService INSTANCE = new EventService();

    private final List m_subscriptions = new ArrayList();

    private EventService() {
        super("EventService");
        // Delivery runs in push on the publisher's thread, so the service needs no thread of its
        // own.
        m_threaded = false;
    }

    public static EventService instance() { return INSTANCE; }

    public void subscribe(Class eventType, Object filter, PushSubscriber subscriber) throws InvalidEventTypeException {
        // Only Event and its subclasses are accepted; null is refused.
        if (eventType == null || !Event.class.isAssignableFrom(eventType))
            throw new InvalidEventTypeException(eventType + " is not an event type");
        synchronized (m_subscriptions) {
            // Kept as {type, filter, subscriber}; a subscriber subscribed twice gets a matching
            // event twice.
            m_subscriptions.add(new Object[] {eventType, filter, subscriber});
        }
    }

    public void unsubscribe(PushSubscriber subscriber) {
        synchronized (m_subscriptions) {
            // Backwards, so removing does not skip entries; every subscription of the subscriber
            // goes, matched by identity.
            for (int i = m_subscriptions.size() - 1; i >= 0; i--)
                if (((Object[]) m_subscriptions.get(i))[2] == subscriber) m_subscriptions.remove(i);
        }
    }

    /** Delivers event to its subscribers; true when at least one received it. */
    public boolean push(Event event) {
        Object[][] subs;
        synchronized (m_subscriptions) {
            // A snapshot: inform may subscribe or unsubscribe; the change counts from the next
            // push.
            subs = (Object[][]) m_subscriptions.toArray(new Object[m_subscriptions.size()][]);
        }
        boolean delivered = false;
        for (int i = 0; i < subs.length; i++) {
            if (!((Class) subs[i][0]).isInstance(event)) continue;
            // Event does not override equals, so a filter matches only the same event object
            // unless a subclass defines equals.
            if (subs[i][1] != null && !subs[i][1].equals(event)) continue;
            ((PushSubscriber) subs[i][2]).inform(event);
            delivered = true;
        }
        return delivered;
    }

    /** Events are delivered on the publisher's thread; the service loop only idles. */
    public void doRun() throws InterruptedException {
        sleep(_defaultInterval);
    }

    public void doStop() throws InterruptedException {
        synchronized (m_subscriptions) {
            // Stopping drops every subscription; subscribers must subscribe again.
            m_subscriptions.clear();
        }
    }

    public void doPause() throws InterruptedException {
        sleep(_defaultInterval);
    }
}
