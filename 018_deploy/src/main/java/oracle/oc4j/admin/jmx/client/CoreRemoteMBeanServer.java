/*
 * Forwards the standard management calls to a remote MBean server EJB session and turns the
 * server's InternalException into a RemoteException that keeps the cause. Notification listeners
 * stay on the client: each registration stores the listener and its handback in listeners_ under a
 * fresh RemoteListenerId, and only that id is registered on the server. A daemon poller thread
 * fetches the queued events with getEvents and calls the listener stored under each event's id. It
 * starts with the first registration and stops when the last listener is removed or the session is
 * removed.
 */
package oracle.oc4j.admin.jmx.client;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;

import oracle.oc4j.admin.jmx.ejb.MBeanServerEjb;
import oracle.oc4j.admin.jmx.ejb.ServerSideJMXEvent;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;
import oracle.oc4j.admin.management.mejb.ProprietaryManagement;

/**
 * The client's connection to the management EJB of a domain's server. Notification listeners are
 * registered on the server under a RemoteListenerId; the events the server keeps for them are
 * polled with getEvents and handed to the listeners here.
 */
public class CoreRemoteMBeanServer implements ProprietaryManagement
{
    /** How long the poller waits between two getEvents calls, in milliseconds. */
    private static final long POLL_INTERVAL = 200;

    private final Domain domain_;
    private final MBeanServerEjb mejb_;
    /** RemoteListenerId -> {ObjectName, NotificationListener, handback} */
    private final Map listeners_ = new Hashtable();
    /**
     * The running poller, or null. It is volatile because the poller thread reads it on each turn
     * to learn whether it is still the current one.
     */
    private volatile Thread poller_;

    public CoreRemoteMBeanServer(Domain domain, MBeanServerEjb mejb)
    {
        domain_ = domain;
        mejb_ = mejb;
    }

    /**
     * Keeps the original exception as the cause and its message as the message, so callers see one
     * checked exception type for server failures.
     */
    private static RemoteException remote(Exception e)
    {
        return new RemoteException(e.getMessage(), e);
    }

    public Domain getDomain()
    {
        return domain_;
    }

    /** The RMI port the connection goes to. */
    public int portInUse()
    {
        return domain_.getPort();
    }

    public Set queryNames(ObjectName name, QueryExp query) throws RemoteException
    {
        try {
            return mejb_.queryNames(name, query);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public boolean isRegistered(ObjectName name) throws RemoteException
    {
        try {
            return mejb_.isRegistered(name);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public Integer getMBeanCount() throws RemoteException
    {
        try {
            return mejb_.getMBeanCount();
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public MBeanInfo getMBeanInfo(ObjectName name)
        throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException
    {
        try {
            return mejb_.getMBeanInfo(name);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public Object getAttribute(ObjectName name, String attribute)
        throws MBeanException, AttributeNotFoundException, InstanceNotFoundException,
               ReflectionException, RemoteException
    {
        try {
            return mejb_.getAttribute(name, attribute);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes)
        throws InstanceNotFoundException, ReflectionException, RemoteException
    {
        try {
            return mejb_.getAttributes(name, attributes);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public void setAttribute(ObjectName name, Attribute attribute)
        throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException,
               MBeanException, ReflectionException, RemoteException
    {
        try {
            mejb_.setAttribute(name, attribute);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes)
        throws InstanceNotFoundException, ReflectionException, RemoteException
    {
        try {
            return mejb_.setAttributes(name, attributes);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
        throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException
    {
        // A null params array is sent as an empty array. Each parameter must be Serializable to
        // cross the remote call. Any other object makes this cast throw ClassCastException before
        // the server is called.
        Serializable[] args = new Serializable[params == null ? 0 : params.length];
        for (int i = 0; i < args.length; i++)
            args[i] = (Serializable) params[i];
        try {
            return mejb_.invoke(name, operation, args, signature);
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public String getDefaultDomain() throws RemoteException
    {
        try {
            return mejb_.getDefaultDomain();
        } catch (InternalException e) {
            throw remote(e);
        }
    }

    public ListenerRegistration getListenerRegistry() throws RemoteException
    {
        // Each call returns a new Registry, but every Registry shares this connection's listeners_
        // map and poller.
        return new Registry();
    }

    public EJBHome getEJBHome() throws RemoteException
    {
        return mejb_.getEJBHome();
    }

    public Object getPrimaryKey() throws RemoteException
    {
        return mejb_.getPrimaryKey();
    }

    public void remove() throws RemoteException, RemoveException
    {
        // The poller is stopped before the session is removed, so it does not keep calling
        // getEvents on a removed session.
        stopPolling();
        mejb_.remove();
    }

    public Handle getHandle() throws RemoteException
    {
        return mejb_.getHandle();
    }

    public boolean isIdentical(EJBObject other) throws RemoteException
    {
        return mejb_.isIdentical(other);
    }

    public String toString()
    {
        return "management connection to " + domain_;
    }

    /** Hands every polled event to the listener registered under its id. */
    private void deliver(List events)
    {
        // Events are delivered on the poller thread, one at a time, in the order getEvents
        // returned them.
        for (Iterator it = events.iterator(); it.hasNext();) {
            ServerSideJMXEvent event = (ServerSideJMXEvent) it.next();
            Object[] entry = (Object[]) listeners_.get(event.getRemoteListenerId());
            // No entry means the listener was removed after the server queued the event, so the
            // event is dropped.
            if (entry == null)
                continue;
            try {
                ((NotificationListener) entry[1]).handleNotification(event.getNotification(), entry[2]);
            } catch (RuntimeException e) {
                // one failing listener does not keep the events from the others
            }
        }
    }

    private synchronized void startPolling()
    {
        // Called on every registration. A new thread is started only when no poller is running.
        if (poller_ != null)
            return;
        poller_ = new Thread("JMX events of " + domain_) {
            public void run()
            {
                // The loop runs only while this thread is still the current poller. stopPolling
                // clears poller_, so an old thread ends at its next check even when a new poller
                // has since been started.
                while (poller_ == this) {
                    try {
                        // With a POLL_INTERVAL of 200, the poller makes at most about five calls a
                        // second, and fewer when getEvents or the listeners are slow.
                        deliver(mejb_.getEvents());
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt during the pause ends the thread at once.
                        return;
                    } catch (Exception e) {
                        // A failed poll is tried again after the interval.
                        try {
                            Thread.sleep(POLL_INTERVAL);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        };
        // The thread is a daemon, so an open connection does not keep the JVM running.
        poller_.setDaemon(true);
        poller_.start();
    }

    private synchronized void stopPolling()
    {
        // The interrupt wakes the poller from its pause. Clearing the field makes its loop test
        // fail even if it is inside getEvents at that moment.
        if (poller_ != null)
            poller_.interrupt();
        poller_ = null;
    }

    /** Registers listeners on the server's MBeans for this connection. */
    private class Registry implements ListenerRegistration
    {
        public void addNotificationListener(ObjectName name, NotificationListener listener,
                                            NotificationFilter filter, Object handback)
            throws InstanceNotFoundException, RemoteException
        {
            // The listener object never goes to the server. It is stored here, and the server gets
            // only the id, with a null handback because the handback is kept in the entry.
            RemoteListenerId id = new RemoteListenerId();
            // The entry is stored before the server call, so an event polled right after
            // registration already finds its listener. If the server call fails, the entry is
            // removed again.
            listeners_.put(id, new Object[] {name, listener, handback});
            try {
                mejb_.addNotificationListener(name, id, filter, null);
            } catch (InternalException e) {
                listeners_.remove(id);
                throw remote(e);
            }
            startPolling();
        }

        public void removeNotificationListener(ObjectName name, NotificationListener listener)
            throws InstanceNotFoundException, ListenerNotFoundException, RemoteException
        {
            boolean found = false;
            // The keys are copied first so that entries can be removed during the loop. A listener
            // registered several times on the same name has several ids, and every one of them is
            // removed.
            Object[] ids = listeners_.keySet().toArray();
            for (int i = 0; i < ids.length; i++) {
                Object[] entry = (Object[]) listeners_.get(ids[i]);
                // The name is matched with equals and the listener by identity, so an equal but
                // distinct listener object is not removed.
                if (entry != null && entry[0].equals(name) && entry[1] == listener) {
                    found = true;
                    listeners_.remove(ids[i]);
                    try {
                        mejb_.removeNotificationListener(name, (RemoteListenerId) ids[i]);
                    } catch (InternalException e) {
                        throw remote(e);
                    }
                }
            }
            if (!found)
                throw new ListenerNotFoundException(listener + " is not registered on " + name);
            if (listeners_.isEmpty())
                stopPolling();
        }
    }
}
