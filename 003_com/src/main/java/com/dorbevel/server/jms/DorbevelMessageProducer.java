/*
 * Serves as queue sender and topic publisher for one session, with an optional fixed destination.
 * Every send and publish overload ends in send(Destination, Message, int, int, long). That method
 * stamps destination, delivery mode, priority, time stamp, expiration and a new id on the caller's
 * message, then hands it to the session. A message of another provider is first copied into this
 * provider's own class. Setters fail once the producer is closed and check mode and priority;
 * getters never check. Because the headers are set before the copy is made, the copy carries them
 * too.
 */
package com.dorbevel.server.jms;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

/**
 * Sends messages of a session. A message not of this provider is copied into one of its own
 * first; the sent message gets its id, destination, delivery mode, priority, time stamp and
 * expiration set.
 */
public class DorbevelMessageProducer implements QueueSender, TopicPublisher {
    private final DorbevelSession session;
    private final Destination dest;
    /**
     * Defaults are persistent delivery, the JMS default priority, and a time to live of 0, which
     * gives no expiration.
     */
    private int deliveryMode = DeliveryMode.PERSISTENT;
    private int priority = Message.DEFAULT_PRIORITY;
    private long timeToLive;
    private boolean disableID;
    private boolean disableTimestamp;
    private boolean closed;

    DorbevelMessageProducer(DorbevelSession session, Destination dest) {
        this.session = session;
        this.dest = dest;
    }

    private void check() throws JMSException {
        if (closed) throw new IllegalStateException("The producer is closed");
    }

    public void setDisableMessageID(boolean value) throws JMSException { check(); disableID = value; }

    public boolean getDisableMessageID() { return disableID; }

    public void setDisableMessageTimestamp(boolean value) throws JMSException { check(); disableTimestamp = value; }

    public boolean getDisableMessageTimestamp() { return disableTimestamp; }

    public void setDeliveryMode(int mode) throws JMSException {
        check();
        // Only the two JMS delivery modes are accepted.
        if (mode != DeliveryMode.PERSISTENT && mode != DeliveryMode.NON_PERSISTENT) throw new JMSException("Bad delivery mode " + mode);
        deliveryMode = mode;
    }

    public int getDeliveryMode() { return deliveryMode; }

    public void setPriority(int priority) throws JMSException {
        check();
        // Priority must lie in 0..9, the JMS range; for example, 10 throws.
        if (priority < 0 || priority > 9) throw new JMSException("Bad priority " + priority);
        this.priority = priority;
    }

    public int getPriority() { return priority; }

    public void setTimeToLive(long ttl) throws JMSException { check(); timeToLive = ttl; }

    public long getTimeToLive() { return timeToLive; }

    public Destination getDestination() { return dest; }

    public Queue getQueue() { return (Queue) dest; }

    public Topic getTopic() { return (Topic) dest; }

    /**
     * Only marks the producer closed and leaves the session's endpoint list; no server call is
     * made.
     */
    public void close() {
        closed = true;
        session.removeEndpoint(this);
    }

    public void send(Message m) throws JMSException { send(dest, m, deliveryMode, priority, timeToLive); }

    public void send(Message m, int mode, int priority, long ttl) throws JMSException { send(dest, m, mode, priority, ttl); }

    public void send(Destination d, Message m) throws JMSException { send(d, m, deliveryMode, priority, timeToLive); }

    public void send(Queue q, Message m) throws JMSException { send((Destination) q, m); }

    public void send(Queue q, Message m, int mode, int priority, long ttl) throws JMSException { send((Destination) q, m, mode, priority, ttl); }

    public void publish(Message m) throws JMSException { send(m); }

    public void publish(Message m, int mode, int priority, long ttl) throws JMSException { send(m, mode, priority, ttl); }

    public void publish(Topic t, Message m) throws JMSException { send(t, m); }

    public void publish(Topic t, Message m, int mode, int priority, long ttl) throws JMSException { send(t, m, mode, priority, ttl); }

    public void send(Destination d, Message m, int mode, int priority, long ttl) throws JMSException {
        check();
        // A producer made with a destination sends only there, whether the same object or an equal
        // one. A producer made with null accepts any destination that is not null.
        if (dest != null && d != dest && !dest.equals(d)) throw new UnsupportedOperationException("The producer sends to " + dest + " only");
        if (d == null) throw new InvalidDestinationException("No destination to send to");
        long now = System.currentTimeMillis();
        m.setJMSDestination(d);
        m.setJMSDeliveryMode(mode);
        m.setJMSPriority(priority);
        // The time stamp is 0 when time stamps are disabled.
        m.setJMSTimestamp(disableTimestamp ? 0 : now);
        // Expiration is absolute: now 1000 with ttl 500 gives 1500, and a ttl of 0 or less gives
        // 0, which JMS treats as never expiring.
        m.setJMSExpiration(ttl > 0 ? now + ttl : 0);
        // The id is built from the connection's id.
        m.setJMSMessageID("ID:" + JMSUtils.newID(session.getConnection().getID()));
        // The caller's own message keeps the headers set above; a foreign message is copied so the
        // session always receives a DorbevelMessage.
        session.send(d, m instanceof DorbevelMessage ? (DorbevelMessage) m : copy(m));
    }

    /** A message of another provider as one of this provider's, headers and properties alike. */
    private static DorbevelMessage copy(Message m) throws JMSException {
        // The body type follows the first JMS message interface that matches; a message matching
        // none of them becomes a plain message carrying headers and properties only.
        DorbevelMessage c;
        if (m instanceof javax.jms.TextMessage) {
            c = new DorbevelTextMessage();
            ((DorbevelTextMessage) c).setText(((javax.jms.TextMessage) m).getText());
        } else if (m instanceof javax.jms.ObjectMessage) {
            c = new DorbevelObjectMessage();
            ((DorbevelObjectMessage) c).setObject(((javax.jms.ObjectMessage) m).getObject());
        } else if (m instanceof javax.jms.MapMessage) {
            DorbevelMapMessage mm = new DorbevelMapMessage();
            javax.jms.MapMessage from = (javax.jms.MapMessage) m;
            // Map entries are copied by name as objects, so each keeps its type.
            for (java.util.Enumeration e = from.getMapNames(); e.hasMoreElements();) {
                String n = (String) e.nextElement();
                mm.setObject(n, from.getObject(n));
            }
            c = mm;
        } else if (m instanceof javax.jms.BytesMessage) {
            DorbevelBytesMessage bm = new DorbevelBytesMessage();
            javax.jms.BytesMessage from = (javax.jms.BytesMessage) m;
            // reset() puts the source in read mode at its start, so the whole body is copied even
            // if it had been partly read.
            from.reset();
            byte[] buf = new byte[4096];
            // Copies the bytes in 4096-byte chunks; readBytes returns -1 at the end, and that ends
            // the loop.
            for (int n; (n = from.readBytes(buf)) > 0;) bm.writeBytes(buf, 0, n);
            c = bm;
        } else if (m instanceof javax.jms.StreamMessage) {
            DorbevelStreamMessage sm = new DorbevelStreamMessage();
            javax.jms.StreamMessage from = (javax.jms.StreamMessage) m;
            // The stream is reset the same way, then copied value by value until
            // MessageEOFException marks its end.
            from.reset();
            try {
                while (true) sm.writeObject(from.readObject());
            } catch (javax.jms.MessageEOFException end) {
                // all values copied
            }
            c = sm;
        } else {
            c = new DorbevelMessage();
        }
        // Properties are copied by name as objects, keeping their types.
        for (java.util.Enumeration e = m.getPropertyNames(); e.hasMoreElements();) {
            String n = (String) e.nextElement();
            c.setObjectProperty(n, m.getObjectProperty(n));
        }
        // Headers are copied after the body; since send() stamped the source first, the copy
        // carries the new id, destination, mode, priority, time stamp and expiration.
        c.setJMSMessageID(m.getJMSMessageID());
        c.setJMSDestination(m.getJMSDestination());
        c.setJMSDeliveryMode(m.getJMSDeliveryMode());
        c.setJMSPriority(m.getJMSPriority());
        c.setJMSTimestamp(m.getJMSTimestamp());
        c.setJMSExpiration(m.getJMSExpiration());
        c.setJMSCorrelationID(m.getJMSCorrelationID());
        c.setJMSReplyTo(m.getJMSReplyTo());
        c.setJMSType(m.getJMSType());
        return c;
    }
}
