package oracle.oc4j.admin.jmx.ejb;

import java.io.Serializable;

import javax.management.Notification;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;

/**
 * A notification caught on the server for a remote listener, kept until the remote client
 * collects it.
 */
public interface ServerSideJMXEvent extends Serializable
{
    /**
     * Sent along with the event to the remote client.
     */
    public Notification getNotification();

    /** The remote listener the notification is meant for. */
    public RemoteListenerId getRemoteListenerId();

    /** The handback object the listener was registered with. */
    public Object getHandback();
}
