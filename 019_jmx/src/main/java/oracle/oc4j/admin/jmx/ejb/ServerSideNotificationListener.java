package oracle.oc4j.admin.jmx.ejb;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationListener;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;

/**
 * <p><code> ServerSideNotificationListener </code> listens for incoming
 * notifications locally, on the serverside, and delivers it to a central point
 * from where it gets broadcast to remote parties.</p>
 *
 */

public class ServerSideNotificationListener 
    implements NotificationListener, Serializable
{

    /**
     * the remote listener ID of the remote client end
     */
    private RemoteListenerId remoteListenerId_ = null;

    /**
     * concentrator
     */
    private ServerSideJMXEventConcentrator concentrator_ = null;

    /**
     * <code> ServerSideNotificationListener </code> creates a serverside
     * listener that simply forwards all notifications coming to it at a central
     * point
     *
     * @param concentrator the central point notifications are forwarded to
     * @param remoteListenerId the remote listener ID of the remote party
     */
    public ServerSideNotificationListener(
        ServerSideJMXEventConcentrator concentrator, 
        RemoteListenerId remoteListenerId)
    {
        // Both fields are set before register hands out this, so a concentrator that keeps or
        // calls back into the listener during registration already sees its ID and target.
        concentrator_ = concentrator;
        remoteListenerId_ = remoteListenerId;
        // link remote ID with listener
        concentrator_.register(remoteListenerId,this); 
    }

    /** 
     * <code> handleNotification </code> receives JMX notifications and
     * forwards it further to remote clients 
     *
     * @param notification a notification just arrived
     * @param handback handback passed in during registration
     */
    public void handleNotification(Notification notification, Object handback)
    {
        // first stage of the broadcast
        if (concentrator_ != null) {
            // The event carries the remote listener ID so the concentrator can route it to the
            // registering remote party; the handback is passed through unchanged.
            ServerSideJMXEvent e = 
                new ServerSideJMXEventImpl(notification, remoteListenerId_,
                                           handback); 
            concentrator_.reportEvent(e);
        }
    }
};
