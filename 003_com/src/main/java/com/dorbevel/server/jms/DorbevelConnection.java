/*
 * Every command goes through server(), which rejects a closed connection, refreshes the thread's
 * ids for an in-process server and registers the connection once, so the client id can only be set
 * before the first command. The connection keeps its sessions and temporary destinations, closes
 * and deletes them in close(), and stays in a static table by id until then. start and close wake
 * the threads blocked in awaitStarted.
 */
package com.dorbevel.server.jms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;
import javax.management.j2ee.statistics.JMSConnectionStats;

import com.dorbevel.server.multicastjms.DorbevelConnectionMetaData;

/**
 * A connection to the JMS server. When the server runs in this process (and the factory does not
 * ask for the network) the commands go straight to it, with the connection's client and connection
 * ids set on the calling thread first; otherwise they go over a socket to the server's port.
 */
public class DorbevelConnection implements Connection, XAQueueConnection, XATopicConnection {
    /** The open connections of this process by id, so a temporary destination finds its owner. */
    private static final java.util.Map s_open = java.util.Collections.synchronizedMap(new java.util.HashMap());

    private final ConnectInfo info;
    private final String user;
    private final String id;
    private final JMSCommands server;
    /**
     * True when the constructor found an in-process server; for the connection's whole life it
     * decides whether server() must set thread state.
     */
    private final boolean isLocal;
    private final DummyStats stats;
    private final JMSConnectionStats connStats;
    /**
     * Sessions made here and not yet removed; close works from a copy.
     */
    private final List sessions = new ArrayList();
    /**
     * Names of the temporary destinations this connection made, which close tries to delete.
     */
    private final List temporaries = new ArrayList();
    private String clientID;
    /**
     * Set by the first server() call; after that setClientID is refused.
     */
    private boolean registered;
    private ExceptionListener listener;
    private boolean started;
    private boolean closed;

    DorbevelConnection(ConnectInfo info, String user, String password) throws JMSException {
        this.info = info;
        this.user = user;
        this.id = JMSUtils.newID("Connection");
        this.clientID = info.getClientID();
        JMSServerProxy proxy = JMSServerProxy.getProxy();
        // The in-process server is tried only when the info does not demand the network and the
        // proxy says it runs in a container; a null from getJMSServer also falls back to a remote
        // connection.
        JMSCommands local = (!info.isRemote() && proxy.inContainer())
                ? proxy.getJMSServer(info.getAddress(), info.getPort(), user, password) : null;
        isLocal = local != null;
        server = isLocal ? local : new JMSRemoteCommands(info.getAddress(), info.getPort(), user, password);
        stats = proxy.createStats("/JMS", "Connection." + id, "JMSConnection");
        connStats = proxy.getJMSConnectionStats(stats.getName());
        proxy.setJMSConnectionMBean(stats, this, System.currentTimeMillis(), isLocal, info.getAddress(), info.getPort());
        proxy.addConnection(connStats);
        // Listed last, after the stats are registered; find returns this connection from here
        // until close removes it.
        s_open.put(id, this);
    }

    /**
     * Returns null for an unknown id or for a connection already closed.
     */
    static DorbevelConnection find(String id) { return (DorbevelConnection) s_open.get(id); }

    /** Deletes a temporary destination this connection made. */
    void deleteTemporary(String name) throws JMSException {
        // The server delete comes first; if it throws, the name stays in the list and close tries
        // it again.
        server().deleteTemporary(name);
        removeTemporary(name);
    }

    /**
     * The server, with this connection's ids set on the calling thread for an in-process one. The
     * connection is registered at its first use, so a client id may be set until then.
     */
    synchronized JMSCommands server() throws JMSException {
        if (closed) throw new IllegalStateException("Connection " + id + " is closed");
        // Set on every call, not once, because the thread making this call may differ from the one
        // that made the last.
        if (isLocal) JMSServerProxy.getProxy().setState(JMSUtils.fold(clientID), id, true);
        if (!registered) {
            server.registerConnection(JMSUtils.fold(clientID), id, JMSUtils.fold(user));
            registered = true;
        }
        return server;
    }

    synchronized boolean isStarted() { return started; }

    public String getID() { return id; }

    public String getUser() { return user; }

    public int getDomain() { return info.getDomain(); }

    public boolean isXA() { return info.isXA(); }

    public DummyStats getJMSStats() { return stats; }

    public JMSConnectionStats getJMSConnectionStats() { return connStats; }

    public String getKnobs() throws JMSException { return server().getKnobs(); }

    public String getStats() throws JMSException { return server().getStats(); }

    public List listDestinations() throws JMSException { return server().getDestinations(true); }

    public List listDurables() throws JMSException { return server().getDurables(); }

    // ---- javax.jms.Connection ---------------------------------------------------------------------

    public synchronized String getClientID() { return clientID; }

    public synchronized void setClientID(String clientID) throws JMSException {
        // A client id from the ConnectInfo counts as set, and so does registration: once any
        // command has run, even start, the id is fixed.
        if (registered || this.clientID != null) throw new IllegalStateException("The client id of " + id + " is already set");
        this.clientID = clientID;
    }

    public ConnectionMetaData getMetaData() { return new DorbevelConnectionMetaData(); }

    public synchronized ExceptionListener getExceptionListener() { return listener; }

    public synchronized void setExceptionListener(ExceptionListener listener) { this.listener = listener; }

    /** Tells the exception listener of a failure found outside a call (in a delivery thread). */
    void failed(JMSException ex) {
        // Read through the synchronized getter, then called without holding the connection's lock.
        ExceptionListener l = getExceptionListener();
        if (l != null) l.onException(ex);
    }

    public synchronized void start() throws JMSException {
        // Calling server() makes start throw on a closed connection, and registers the connection
        // if nothing else has.
        server();
        started = true;
        // Wakes the threads waiting in awaitStarted.
        notifyAll();
    }

    public synchronized void stop() throws JMSException {
        server();
        started = false;
    }

    /** Waits until the connection is started (or closed); false when closed. */
    synchronized boolean awaitStarted(long millis) {
        // For example, millis 500 and a wakeup after 200 ms leave 300 for the next wait; millis of
        // 0 or below waits with no limit.
        long end = System.currentTimeMillis() + millis;
        while (!started && !closed) {
            long left = end - System.currentTimeMillis();
            if (millis > 0 && left <= 0) break;
            // An interrupt ends the wait with false, whatever the state.
            try { wait(millis > 0 ? left : 0); } catch (InterruptedException e) { return false; }
        }
        return started && !closed;
    }

    public void close() throws JMSException {
        List all;
        synchronized (this) {
            if (closed) return;
            // Sessions are copied under the lock and closed outside it, so closing them can call
            // back into this connection without the list changing under the loop.
            all = new ArrayList(sessions);
        }
        for (Iterator i = all.iterator(); i.hasNext();) JMSUtils.closeIt((Session) i.next());
        for (Iterator i = new ArrayList(temporaries).iterator(); i.hasNext();) {
            // Failed deletes are ignored so that one lost temporary does not stop the close.
            try { server().deleteTemporary((String) i.next()); } catch (JMSException ignored) { /* gone with the connection */ }
        }
        // The server reference is fetched before closed is set, since server() throws once it is.
        JMSCommands srv = server();
        synchronized (this) {
            // Marking the connection closed and notifying lets awaitStarted callers return false.
            closed = true;
            started = false;
            notifyAll();
        }
        s_open.remove(id);
        srv.closeConnection();
        JMSServerProxy.getProxy().removeConnection(connStats);
        stats.close();
    }

    synchronized boolean isClosed() { return closed; }

    synchronized void addTemporary(String name) { temporaries.add(name); }

    synchronized void removeTemporary(String name) { temporaries.remove(name); }

    synchronized void removeSession(DorbevelSession s) { sessions.remove(s); }

    private synchronized DorbevelSession session(boolean transacted, int ackMode, boolean xa) throws JMSException {
        // Checks that the connection is open and registered before the session exists.
        server();
        DorbevelSession s = new DorbevelSession(this, transacted, ackMode, xa);
        sessions.add(s);
        return s;
    }

    public Session createSession(boolean transacted, int ackMode) throws JMSException { return session(transacted, ackMode, false); }

    public QueueSession createQueueSession(boolean transacted, int ackMode) throws JMSException { return session(transacted, ackMode, false); }

    public TopicSession createTopicSession(boolean transacted, int ackMode) throws JMSException { return session(transacted, ackMode, false); }

    /**
     * The XA forms pass transacted false, AUTO_ACKNOWLEDGE and xa true, whatever the caller wants.
     */
    public XASession createXASession() throws JMSException { return session(false, Session.AUTO_ACKNOWLEDGE, true); }

    public XAQueueSession createXAQueueSession() throws JMSException { return session(false, Session.AUTO_ACKNOWLEDGE, true); }

    public XATopicSession createXATopicSession() throws JMSException { return session(false, Session.AUTO_ACKNOWLEDGE, true); }

    public ConnectionConsumer createConnectionConsumer(Destination d, String selector, ServerSessionPool pool, int maxMsgs)
            throws JMSException {
        // A null subscription name marks a non-durable consumer; only the durable form passes one.
        return new DorbevelConnectionConsumer(this, d, null, selector, pool, maxMsgs);
    }

    public ConnectionConsumer createConnectionConsumer(Queue q, String selector, ServerSessionPool pool, int maxMsgs)
            throws JMSException {
        return new DorbevelConnectionConsumer(this, q, null, selector, pool, maxMsgs);
    }

    public ConnectionConsumer createConnectionConsumer(Topic t, String selector, ServerSessionPool pool, int maxMsgs)
            throws JMSException {
        return new DorbevelConnectionConsumer(this, t, null, selector, pool, maxMsgs);
    }

    public ConnectionConsumer createDurableConnectionConsumer(Topic t, String name, String selector, ServerSessionPool pool,
            int maxMsgs) throws JMSException {
        return new DorbevelConnectionConsumer(this, t, name, selector, pool, maxMsgs);
    }

    public String toString() {
        return "DorbevelConnection[" + id + (clientID == null ? "" : ",clientID=" + clientID) + "," + info + "]";
    }
}
