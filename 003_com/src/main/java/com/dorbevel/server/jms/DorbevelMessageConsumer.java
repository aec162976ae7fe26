/*
 * Serves as both queue receiver and topic subscriber over one server-side consumer id, which it
 * obtains when it is built. A synchronous receive tries one dequeue at a time, and repeats every
 * POLL ms while nothing arrives or while the connection is stopped. A message listener instead
 * gets a daemon thread that dequeues under the session's monitor and calls the listener. The two
 * modes exclude each other, because receive throws once a listener is set. Each try asks the
 * session anew whether the dequeue must stay pending (keepState) and whether it runs inside an XA
 * branch.
 */
package com.dorbevel.server.jms;

import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * A consumer registered with the server (a durable subscription when it has a name). Receiving
 * asks the server for the next message and, while none is there, asks again every POLL ms until
 * the timeout; a listener is fed by its own thread while the connection is started.
 */
public class DorbevelMessageConsumer implements QueueReceiver, TopicSubscriber {
    /**
     * Interval in ms between empty dequeues, between checks of a stopped connection, and between
     * rounds of an idle listener thread.
     */
    private static final long POLL = 100;

    private final DorbevelSession session;
    private final Destination dest;
    private final String selector;
    private final boolean noLocal;
    private final int consID;
    private MessageListener listener;
    private Thread deliverer;
    /**
     * Volatile because the delivery thread and the receive loops read it while close() sets it
     * from another thread.
     */
    private volatile boolean closed;

    DorbevelMessageConsumer(DorbevelSession session, Destination dest, String name, String selector, boolean noLocal)
            throws JMSException {
        this.session = session;
        this.dest = dest;
        this.selector = selector;
        this.noLocal = noLocal;
        MessageSelector.getSelector(selector);
        // The server's consumer id; every later dequeue and the closeConsumer call use it.
        consID = session.server().createConsumer(JMSUtils.getName(dest), JMSUtils.fold(name), JMSUtils.fold(selector), noLocal);
    }

    public String getMessageSelector() { return selector; }

    public boolean getNoLocal() { return noLocal; }

    public Queue getQueue() { return (Queue) dest; }

    public Topic getTopic() { return (Topic) dest; }

    /** One try at the next message; null if there is none. */
    private Message next() throws JMSException {
        SessionID sid = session.sessionID();
        boolean keep = session.keepState();
        // When the session keeps state, the session id's string goes along as the extra key and
        // the server holds the dequeued message as pending.
        return session.received(session.server().deqMessage(consID, sid, keep ? sid.toString() : "", keep, session.inXA()));
    }

    /**
     * With wait true, timeout 0 means no limit. With wait false there is one try, and the result
     * is null at once if the connection is not started.
     */
    private Message receive(long timeout, boolean wait) throws JMSException {
        if (closed) throw new IllegalStateException("The consumer is closed");
        if (getMessageListener() != null) throw new IllegalStateException("The consumer has a message listener");
        long end = System.currentTimeMillis() + timeout;
        DorbevelConnection conn = session.getConnection();
        while (!closed && !conn.isClosed()) {
            long left = end - System.currentTimeMillis();
            // Only a positive timeout can expire. For example, with timeout 250 and 30 ms left,
            // the sleep below lasts at most 30 ms, and the next round returns null.
            if (timeout > 0 && left <= 0) return null;
            if (!conn.isStarted()) {
                if (!wait) return null;
                // With no timeout the wait runs in POLL slices so that a close is noticed. The
                // loop then checks again instead of dequeuing, because the connection may still be
                // stopped.
                conn.awaitStarted(timeout > 0 ? left : POLL);
                continue;
            }
            Message m = next();
            if (m != null || !wait) return m;
            // The sleep is capped by the time left: 40 ms left sleeps 40, while 500 left sleeps
            // POLL, which is 100.
            JMSUtils.sleep(timeout > 0 ? Math.max(1, Math.min(POLL, left)) : POLL);
        }
        return null;
    }

    public Message receive() throws JMSException { return receive(0, true); }

    public Message receive(long timeout) throws JMSException { return receive(timeout, true); }

    public Message receiveNoWait() throws JMSException { return receive(0, false); }

    public synchronized MessageListener getMessageListener() { return listener; }

    public synchronized void setMessageListener(MessageListener listener) throws JMSException {
        if (closed) throw new IllegalStateException("The consumer is closed");
        this.listener = listener;
        // Only one delivery thread is ever started. Later calls just swap the listener it reads
        // each round, and setting null leaves the thread idling.
        if (listener != null && deliverer == null) {
            deliverer = new Thread(new Runnable() {
                public void run() { deliver(); }
            }, "JMS listener " + consID);
            // A daemon thread, so an open consumer does not keep the JVM running.
            deliverer.setDaemon(true);
            deliverer.start();
        }
    }

    /** Feeds the listener, one message at a time under the session's lock, until closed. */
    private void deliver() {
        DorbevelConnection conn = session.getConnection();
        while (!closed && !session.isClosed()) {
            MessageListener l = getMessageListener();
            // A connection that is not started within POLL skips the round; with no listener set,
            // the thread sleeps instead.
            if (l == null || !conn.awaitStarted(POLL)) {
                if (l == null) JMSUtils.sleep(POLL);
                continue;
            }
            try {
                Message m;
                // Dequeue and onMessage run under the session's monitor, so they do not overlap
                // the session's other synchronized methods, such as XA start and end.
                synchronized (session) {
                    // closed is checked again under the lock because close() may have run while
                    // this thread waited for it.
                    m = closed ? null : next();
                    if (m != null) {
                        try {
                            l.onMessage(m);
                        } catch (RuntimeException e) {
                            // the listener's own failure does not stop delivery
                        }
                    }
                }
                if (m == null) JMSUtils.sleep(POLL);
            } catch (JMSException e) {
                // Errors reach the connection only while everything is still open, so shutting
                // down does not show up as a failure; the sleep keeps a lasting error from
                // spinning.
                if (!closed && !session.isClosed()) conn.failed(e);
                JMSUtils.sleep(POLL);
            }
        }
    }

    public void close() throws JMSException {
        synchronized (this) {
            // The first call closes; later calls return at once.
            if (closed) return;
            closed = true;
        }
        session.removeEndpoint(this);
        // The server is told only while the connection is still open.
        if (!session.getConnection().isClosed()) session.server().closeConsumer(consID);
    }

    public String toString() {
        return "DorbevelMessageConsumer[" + consID + "," + dest + "]";
    }
}
