/*
 * Implements all four JMS session kinds over one connection and creates the producers, consumers
 * and browsers. It tracks them as endpoints so that close() can close them. Each server call goes
 * through server(), which fails once the session is closed. Sends and dequeues use sessionID():
 * the current XA branch while one is started, otherwise a local id made once from the connection
 * id. keepState and keepSends decide whether the server holds that work as pending. commit,
 * rollback, acknowledge and recover then settle it through the local id, and the XA resource
 * settles branches through ids built from their Xids.
 */
package com.dorbevel.server.jms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.TransactionInProgressException;
import javax.jms.XAQueueSession;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * A session of a connection. Its sends and receives belong to one server-side session id: a
 * transacted session (and a client-acknowledge one, for its receives) keeps them pending until
 * commit (acknowledge) or rollback (recover); an XA session uses the id of the transaction branch
 * it is associated with. Messages handed in by a connection consumer are delivered by run() to the
 * session's listener.
 */
public class DorbevelSession implements QueueSession, TopicSession, XAQueueSession, XATopicSession {
    private final DorbevelConnection conn;
    private final boolean transacted;
    private final int ackMode;
    private final boolean xa;
    /**
     * Made once per session; it names this session's work that is not part of an XA branch.
     */
    private final SessionID localID;
    /**
     * Set by Resource.start and cleared by end; guarded by the session's monitor.
     */
    private SessionID branch;
    /**
     * Open producers, consumers and browsers; each one leaves the list through removeEndpoint when
     * it closes.
     */
    private final List endpoints = new ArrayList();
    /**
     * Messages queued by load() for run() to deliver, in arrival order.
     */
    private final LinkedList loaded = new LinkedList();
    private MessageListener listener;
    private boolean closed;

    DorbevelSession(DorbevelConnection conn, boolean transacted, int ackMode, boolean xa) {
        this.conn = conn;
        // An XA session is never locally transacted: transacted true with xa true gives false, and
        // the acknowledge mode passed in is kept.
        this.transacted = transacted && !xa;
        // A transacted session reports SESSION_TRANSACTED, whatever mode was asked for.
        this.ackMode = this.transacted ? Session.SESSION_TRANSACTED : ackMode;
        this.xa = xa;
        // The local id's global part comes from a new id based on the connection id; its branch
        // part is empty.
        byte[] gid = JMSUtils.newID(conn.getID() + "-Session").getBytes();
        localID = new SessionID(SessionID.LOCAL_FORMAT, gid, new byte[0]);
    }

    DorbevelConnection getConnection() { return conn; }

    JMSCommands server() throws JMSException {
        // Every server call made by the session or its endpoints passes this check, so none can be
        // made after close().
        if (closed) throw new IllegalStateException("The session is closed");
        return conn.server();
    }

    /**
     * While a branch is active, all sends and dequeues go under its id instead of the local one.
     */
    synchronized SessionID sessionID() { return branch != null ? branch : localID; }

    synchronized boolean inXA() { return branch != null; }

    /** Whether receives stay pending on the server until commit or acknowledge. */
    boolean keepState() { return transacted || inXA() || ackMode == Session.CLIENT_ACKNOWLEDGE; }

    /** Whether sends stay pending until commit. */
    boolean keepSends() { return transacted || inXA(); }

    /** A received message made ready for the application. */
    DorbevelMessage received(DorbevelMessage m) {
        if (m != null) {
            // Made read-only and bound to this session before the application sees it.
            m.setReadOnly();
            m.session = this;
        }
        return m;
    }

    void send(Destination d, DorbevelMessage m) throws JMSException {
        if (d == null) throw new InvalidDestinationException("No destination to send to");
        // With keepSends true, the server holds the message as pending under the session id until
        // it is settled.
        server().enqMessage(JMSUtils.getName(d), sessionID(), keepSends(), m, inXA());
    }

    // ---- messages ---------------------------------------------------------------------------------

    public BytesMessage createBytesMessage() { return new DorbevelBytesMessage(); }

    public MapMessage createMapMessage() { return new DorbevelMapMessage(); }

    public Message createMessage() { return new DorbevelMessage(); }

    public ObjectMessage createObjectMessage() { return new DorbevelObjectMessage(); }

    public ObjectMessage createObjectMessage(Serializable object) throws JMSException {
        DorbevelObjectMessage m = new DorbevelObjectMessage();
        m.setObject(object);
        return m;
    }

    public StreamMessage createStreamMessage() { return new DorbevelStreamMessage(); }

    public TextMessage createTextMessage() { return new DorbevelTextMessage(); }

    public TextMessage createTextMessage(String text) throws JMSException {
        DorbevelTextMessage m = new DorbevelTextMessage();
        m.setText(text);
        return m;
    }

    /**
     * Sends a copy of a received message, wrapped as an object message, to the server's exception
     * queue with the given extra properties, within this session's transaction.
     */
    public void sendToExceptionQueue(Message msg, Map props) throws JMSException {
        // msg must be this provider's message, or the cast throws ClassCastException.
        DorbevelMessage orig = (DorbevelMessage) msg;
        // The original message becomes the object body of the new one.
        DorbevelObjectMessage m = new DorbevelObjectMessage(orig);
        DorbevelMessage.copyExceptionHeaders(m, orig);
        // Set before the caller's properties, so an entry in props with the same name replaces it.
        m.setIntProperty("JMSXState", 3);
        for (Iterator i = props.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            m.setObjectProperty((String) e.getKey(), e.getValue());
        }
        m.setJMSMessageID("ID:" + JMSUtils.newID(conn.getID()));
        m.setJMSTimestamp(System.currentTimeMillis());
        // Goes through send(), so it uses this session's id and keepSends and becomes part of the
        // same pending work as the session's other sends.
        send(new DorbevelQueue("jms/Oc4jJmsExceptionQueue", "jms/Oc4jJmsExceptionQueue", null), m);
    }

    // ---- transactions -----------------------------------------------------------------------------

    public boolean getTransacted() { return transacted; }

    public int getAcknowledgeMode() { return ackMode; }

    public void commit() throws JMSException {
        // An XA session gets TransactionInProgressException, any other session that is not
        // transacted gets IllegalStateException.
        if (!transacted) throw xa ? new TransactionInProgressException("An XA session commits through its transaction")
                : new IllegalStateException("The session is not transacted");
        // Settles all the work held under the local id, both sends and receives.
        server().commit(localID);
    }

    public void rollback() throws JMSException {
        if (!transacted) throw xa ? new TransactionInProgressException("An XA session rolls back through its transaction")
                : new IllegalStateException("The session is not transacted");
        server().rollback(localID);
    }

    /** Acknowledges every message this client-acknowledge session has received so far. */
    void acknowledge() throws JMSException {
        // Does nothing in auto or dups-ok mode, or inside an XA branch. In client mode it commits
        // the local id, which settles every pending receive at once.
        if (ackMode == Session.CLIENT_ACKNOWLEDGE && !inXA()) server().commit(localID);
    }

    /** Redelivers the unacknowledged messages. */
    public void recover() throws JMSException {
        // A transacted session must call rollback() instead.
        if (transacted) throw new IllegalStateException("A transacted session rolls back instead of recovering");
        // Rolling back the local id gives the pending receives back to the server; as with
        // acknowledge, it does nothing outside client mode or inside a branch.
        if (ackMode == Session.CLIENT_ACKNOWLEDGE && !inXA()) server().rollback(localID);
    }

    public Session getSession() { return this; }

    public QueueSession getQueueSession() { return this; }

    public TopicSession getTopicSession() { return this; }

    public XAResource getXAResource() {
        // Each call returns a new resource, and all of them share this session's branch field.
        return new Resource();
    }

    /** The transaction branches of this session: each one is a server-side session id. */
    private class Resource implements XAResource {
        private int timeout;

        public void start(Xid xid, int flags) throws XAException {
            synchronized (DorbevelSession.this) {
                // A second start while a branch is active is accepted only with TMJOIN or
                // TMRESUME, and the new Xid then replaces the branch.
                if (branch != null && flags != TMJOIN && flags != TMRESUME) throw new XAException(XAException.XAER_PROTO);
                branch = new SessionID(xid);
            }
        }

        public void end(Xid xid, int flags) {
            synchronized (DorbevelSession.this) {
                // Ends the association whatever the flags are, so later sends and receives use the
                // local id again.
                branch = null;
            }
        }

        /**
         * Wraps the JMS error as the cause of an XAException carrying the given code.
         */
        private XAException fail(JMSException e, int code) {
            XAException ex = new XAException(code);
            ex.initCause(e);
            return ex;
        }

        public int prepare(Xid xid) throws XAException {
            try {
                server().prepareX(new SessionID(xid));
                return XA_OK;
            } catch (JMSException e) {
                // A prepare that fails is reported as rolled back.
                throw fail(e, XAException.XA_RBROLLBACK);
            }
        }

        public void commit(Xid xid, boolean onePhase) throws XAException {
            try {
                server().commit(new SessionID(xid));
            } catch (JMSException e) {
                throw fail(e, XAException.XAER_RMERR);
            }
        }

        public void rollback(Xid xid) throws XAException {
            try {
                server().rollback(new SessionID(xid));
            } catch (JMSException e) {
                throw fail(e, XAException.XAER_RMERR);
            }
        }

        public void forget(Xid xid) throws XAException {
            // forget rolls the branch back on the server.
            rollback(xid);
        }

        public Xid[] recover(int flag) throws XAException {
            try {
                // Only a call with TMSTARTRSCAN asks the server; any other flags return an empty
                // array.
                return (flag & TMSTARTRSCAN) != 0 ? server().recoverX() : new Xid[0];
            } catch (JMSException e) {
                throw fail(e, XAException.XAER_RMERR);
            }
        }

        public boolean isSameRM(XAResource other) {
            // Two resources count as the same manager when their sessions share one connection.
            return other instanceof Resource && ((Resource) other).session().conn == conn;
        }

        private DorbevelSession session() { return DorbevelSession.this; }

        public int getTransactionTimeout() { return timeout; }

        public boolean setTransactionTimeout(int seconds) {
            // Only stored for getTransactionTimeout; every value is accepted.
            timeout = seconds;
            return true;
        }
    }

    // ---- listener and connection consumers --------------------------------------------------------

    public synchronized MessageListener getMessageListener() { return listener; }

    public synchronized void setMessageListener(MessageListener listener) { this.listener = listener; }

    /** A message a connection consumer hands to this session for run() to deliver. */
    synchronized void load(DorbevelMessage m) { loaded.add(received(m)); }

    /**
     * Takes each message under the lock but calls the listener outside it, so load() can add
     * messages while a listener runs; returns once the queue is empty or the session is closed.
     */
    public void run() {
        while (true) {
            DorbevelMessage m;
            MessageListener l;
            synchronized (this) {
                if (loaded.isEmpty() || closed) return;
                m = (DorbevelMessage) loaded.removeFirst();
                l = listener;
            }
            // A RuntimeException from onMessage leaves run() and leaves the rest of the queue in
            // place.
            if (l != null) l.onMessage(m);
        }
    }

    // ---- endpoints --------------------------------------------------------------------------------

    synchronized void removeEndpoint(Object e) { endpoints.remove(e); }

    /**
     * Registers the endpoint so close() will close it, and returns it so the create methods can
     * cast and return it.
     */
    private synchronized Object add(Object e) {
        endpoints.add(e);
        return e;
    }

    public MessageProducer createProducer(Destination d) throws JMSException {
        // Called only for its closed check.
        server();
        return (MessageProducer) add(new DorbevelMessageProducer(this, d));
    }

    public QueueSender createSender(Queue q) throws JMSException { return (QueueSender) createProducer(q); }

    public TopicPublisher createPublisher(Topic t) throws JMSException { return (TopicPublisher) createProducer(t); }

    /**
     * Consumers and durable subscribers all pass through here. The consumer registers with the
     * server in its constructor before add, so a failure there leaves nothing in the endpoint
     * list.
     */
    private DorbevelMessageConsumer consumer(Destination d, String name, String selector, boolean noLocal) throws JMSException {
        if (d == null) throw new InvalidDestinationException("No destination to consume from");
        return (DorbevelMessageConsumer) add(new DorbevelMessageConsumer(this, d, name, selector, noLocal));
    }

    public MessageConsumer createConsumer(Destination d) throws JMSException { return consumer(d, null, null, false); }

    public MessageConsumer createConsumer(Destination d, String selector) throws JMSException { return consumer(d, null, selector, false); }

    public MessageConsumer createConsumer(Destination d, String selector, boolean noLocal) throws JMSException {
        return consumer(d, null, selector, noLocal);
    }

    public QueueReceiver createReceiver(Queue q) throws JMSException { return consumer(q, null, null, false); }

    public QueueReceiver createReceiver(Queue q, String selector) throws JMSException { return consumer(q, null, selector, false); }

    public TopicSubscriber createSubscriber(Topic t) throws JMSException { return consumer(t, null, null, false); }

    public TopicSubscriber createSubscriber(Topic t, String selector, boolean noLocal) throws JMSException {
        return consumer(t, null, selector, noLocal);
    }

    public TopicSubscriber createDurableSubscriber(Topic t, String name) throws JMSException { return consumer(t, name, null, false); }

    public TopicSubscriber createDurableSubscriber(Topic t, String name, String selector, boolean noLocal) throws JMSException {
        if (JMSUtils.isNull(name)) throw new JMSException("A durable subscription needs a name");
        return consumer(t, name, selector, noLocal);
    }

    /** A browser of a queue, or of a topic through the durable subscription called name. */
    public DorbevelMessageBrowser makeBrowser(Destination d, String name, String selector) throws JMSException {
        if (d == null) throw new InvalidDestinationException("No destination to browse");
        // Checks that the session is open; the browser's constructor also checks the selector
        // before add.
        server();
        return (DorbevelMessageBrowser) add(new DorbevelMessageBrowser(this, d, name, selector));
    }

    public QueueBrowser createBrowser(Queue q) throws JMSException { return makeBrowser(q, null, null); }

    public QueueBrowser createBrowser(Queue q, String selector) throws JMSException { return makeBrowser(q, null, selector); }

    // ---- destinations -----------------------------------------------------------------------------

    public Queue createQueue(String name) throws JMSException {
        // Only checks that the session is open; the queue object is made locally, with the name
        // used as both name and location.
        server();
        return new DorbevelQueue(name, name, null);
    }

    public Topic createTopic(String name) throws JMSException {
        server();
        return new DorbevelTopic(name, name, null);
    }

    public TemporaryQueue createTemporaryQueue() throws JMSException {
        // The temporary's name is a new id; the server creates it in the connection's domain, with
        // true marking a queue.
        String name = JMSUtils.newID("TemporaryQueue");
        server().createTemporary(name, true, conn.getDomain());
        // The name is recorded on the connection, not on the session.
        conn.addTemporary(name);
        return new DorbevelTemporaryQueue(name, conn.getID(), conn.getDomain());
    }

    public TemporaryTopic createTemporaryTopic() throws JMSException {
        String name = JMSUtils.newID("TemporaryTopic");
        server().createTemporary(name, false, conn.getDomain());
        conn.addTemporary(name);
        return new DorbevelTemporaryTopic(name, conn.getID(), conn.getDomain());
    }

    public void unsubscribe(String name) throws JMSException {
        server().unsubscribe(name);
    }

    // ---- closing ----------------------------------------------------------------------------------

    synchronized boolean isClosed() { return closed || conn.isClosed(); }

    /** Closes the endpoints, rolls back what is pending and leaves the connection. */
    public void close() throws JMSException {
        List all;
        // The endpoints are copied under the lock because each close calls removeEndpoint, which
        // changes the list while it is iterated.
        synchronized (this) {
            if (closed) return;
            all = new ArrayList(endpoints);
        }
        for (Iterator i = all.iterator(); i.hasNext();) {
            Object e = i.next();
            // Anything that is neither a consumer nor a producer is closed as a browser.
            if (e instanceof MessageConsumer) JMSUtils.closeIt((MessageConsumer) e);
            else if (e instanceof MessageProducer) JMSUtils.closeIt((MessageProducer) e);
            else JMSUtils.closeIt((QueueBrowser) e);
        }
        try {
            // Pending local work, in a transacted or client-acknowledge session, is rolled back;
            // this is skipped while an XA branch is active or the connection is closed.
            if (!conn.isClosed() && keepState() && !inXA()) server().rollback(localID);
        } finally {
            // This runs in finally, so a failed rollback still closes the session; closed is set
            // only now because server() refuses calls once it is set.
            synchronized (this) {
                closed = true;
                loaded.clear();
            }
            // The session then leaves its connection.
            conn.removeSession(this);
        }
    }

    public String toString() {
        return "DorbevelSession[" + localID + "," + conn.getID() + "]";
    }
}
