/*
 * Runs a daemon thread that feeds JMS messages to the server sessions of a ServerSessionPool. Each
 * pass waits for the connection to be started, takes one server session from the pool and dequeues
 * up to maxMsgs messages from this object's own server-side consumer into that session. It then
 * starts the session. The count of loaded messages is shared with readers through the object's
 * lock, and the volatile closed flag lets close() stop the thread, which checks it before every
 * pass and before every dequeue.
 */
package com.dorbevel.server.jms;

import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;

/**
 * Feeds the sessions of a server session pool (for message-driven beans): a thread takes a server
 * session, loads it with up to maxMsgs messages of its own server-side consumer and starts it,
 * while the connection is started.
 */
public class DorbevelConnectionConsumer implements ConnectionConsumer, Runnable {
    /**
     * Milliseconds to wait for the connection to start, and to pause after an empty pass or a
     * failure, so the thread never spins.
     */
    private static final long POLL = 100;

    private final DorbevelConnection conn;
    private final ServerSessionPool pool;
    private final int maxMsgs;
    private final int consID;
    private final String id;
    private final DummyStats stats;
    private int total;
    private volatile boolean closed;

    DorbevelConnectionConsumer(DorbevelConnection conn, Destination dest, String name, String selector, ServerSessionPool pool,
            int maxMsgs) throws JMSException {
        this.conn = conn;
        this.pool = pool;
        // A zero or negative batch size becomes 1, so each pass can still load a message; for
        // example, 0 becomes 1.
        this.maxMsgs = Math.max(1, maxMsgs);
        // Called before the server consumer is created, so if it throws, the constructor fails
        // before anything exists on the server.
        MessageSelector.getSelector(selector);
        String dName = JMSUtils.getName(dest);
        consID = conn.server().createConsumer(dName, JMSUtils.fold(name), JMSUtils.fold(selector), false);
        // Example: connection id C1 and consumer 7 give "C1-ConnectionConsumer-7", which also
        // names the statistics entry and the thread.
        id = conn.getID() + "-ConnectionConsumer-" + consID;
        JMSServerProxy proxy = JMSServerProxy.getProxy();
        stats = proxy.createStats("/JMS", id, "JMSConnectionConsumer");
        proxy.setJMSConnectionConsumerMBean(stats, this, conn, dName, name, selector, maxMsgs);
        // The thread is started last, after consID, id and stats are all set, because run() and
        // deq() use them.
        Thread t = new Thread(this, id);
        t.setDaemon(true);
        t.start();
    }

    public String getID() { return id; }

    /**
     * Synchronized like the update in run(), so a reader on another thread sees the latest count.
     */
    public synchronized int getTotalMessages() { return total; }

    public ServerSessionPool getServerSessionPool() { return pool; }

    public void run() {
        while (!closed && !conn.isClosed()) {
            // If the connection is not started within POLL, the loop goes back and checks closed
            // and the connection state first.
            if (!conn.awaitStarted(POLL)) continue;
            try {
                ServerSession ss = pool.getServerSession();
                Session s = ss.getSession();
                // The session is cast below to load messages into it, so a pool built for another
                // provider is reported as a failure.
                if (!(s instanceof DorbevelSession))
                    throw new JMSException("The server session pool's session is not a session of this provider: " + s);
                DorbevelSession ds = (DorbevelSession) s;
                int n = 0;
                try {
                    // Stops at maxMsgs or when deq returns null; with maxMsgs 3 and five waiting
                    // messages, this pass loads 3 and the next loads 2.
                    for (DorbevelMessage m; n < maxMsgs && (m = deq(ds)) != null; n++) ds.load(m);
                } finally {
                    // In the finally block, so messages already loaded still count even if a later
                    // dequeue throws.
                    synchronized (this) { total += n; }
                    // started even when empty, so the server session goes back to its pool
                    ss.start();
                }
                // Nothing was waiting, so the thread pauses instead of taking a session again at
                // once.
                if (n == 0) JMSUtils.sleep(POLL);
            } catch (JMSException e) {
                // Failures after close() are not reported to the connection; the pause keeps a
                // persistent fault from looping tightly.
                if (!closed) conn.failed(e);
                JMSUtils.sleep(POLL);
            }
        }
    }

    /** The next message, within the session's transaction. */
    private DorbevelMessage deq(DorbevelSession s) throws JMSException {
        // Lets close() end a batch that is still loading.
        if (closed) return null;
        SessionID sid = s.sessionID();
        boolean keep = s.keepState();
        // The session id string is passed only when the session keeps state, together with that
        // flag and whether the session is in an XA transaction.
        return conn.server().deqMessage(consID, sid, keep ? sid.toString() : "", keep, s.inXA());
    }

    public void close() throws JMSException {
        // A second close() does nothing, so the server consumer and statistics are closed once.
        if (closed) return;
        closed = true;
        // Skipped when the connection is already closed.
        if (!conn.isClosed()) conn.server().closeConsumer(consID);
        stats.close();
    }
}
