package oracle.oc4j.admin.jmx.ejb;

import javax.management.NotificationListener;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;

/**
 * <code> ServerSideJMXEventConcentrator </code> is responsible for receiving
 * remote notifications locally and distributing them on the serverside to all
 * interested parties. 
 * 
 */

public interface ServerSideJMXEventConcentrator
{
    /**
     * <p><code> register </code> creates a new listener unique to every remote
     * user registered for notifications</p>
     *
     * @param rid the internal listener ID of the remote user 
     * @param nl the underlying listener
     */
    public void register(RemoteListenerId rid, NotificationListener nl);

    /**
     * <p><code> reportEvent </code> reports event received on the serverside
     * down to NotificationListeners serversided.</p>
     *
     * @param sjmxe an event to be reported on the serverside
     */
    public void reportEvent(ServerSideJMXEvent sjmxe);
}
