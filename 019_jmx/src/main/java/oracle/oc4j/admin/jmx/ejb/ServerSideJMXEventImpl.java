/*
 * Immutable record of one caught notification. The constructor sets all three fields once, and the
 * ServerSideJMXEvent getters return them unchanged.
 */
package oracle.oc4j.admin.jmx.ejb;

import javax.management.Notification;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;

/** A notification together with the remote listener and handback it was delivered for. */
public class ServerSideJMXEventImpl implements ServerSideJMXEvent
{
    private final Notification notification_;
    private final RemoteListenerId listenerId_;
    private final Object handback_;

    /**
     * No argument is checked. For the event to be serialized, the handback must be serializable
     * too.
     */
    public ServerSideJMXEventImpl(Notification notification, RemoteListenerId listenerId,
                                  Object handback)
    {
        notification_ = notification;
        listenerId_ = listenerId;
        handback_ = handback;
    }

    public Notification getNotification()
    {
        return notification_;
    }

    public RemoteListenerId getRemoteListenerId()
    {
        return listenerId_;
    }

    public Object getHandback()
    {
        return handback_;
    }
}
