/*
 * Sends JMS messages by writing each one as a row into the destination's database queue. The
 * setters hold default delivery settings. Every send and publish overload funnels into the
 * five-argument send. That method stamps a fresh random id and timing fields on the message,
 * serialises it, and enqueues it once on a queue or once per matching subscriber on a topic. The
 * session then decides whether to commit at once. A message from another provider is copied first,
 * and its header values are written back onto the caller's object afterwards.
 */
package oracle.jms;

import java.security.SecureRandom;
import java.util.List;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

import oracle.AQ.AQException;
import oracle.AQ.AQOracleQueue;

/**
 * A message producer of a session: puts the messages into the database queue of the destination
 * (one row per subscriber whose rule the message satisfies, on a topic).
 */
public class AQjmsProducer extends AQjmsObject implements QueueSender, TopicPublisher
{
  /**
   * Shared by all producers; each send draws 16 random bytes from it, and those bytes become the
   * message id.
   */
  private static final SecureRandom IDS = new SecureRandom();
  private final AQjmsSession session;
  private final AQjmsDestination dest;
  /**
   * These three defaults are what the overloads without explicit mode, priority and time-to-live
   * pass on.
   */
  private int deliveryMode = DeliveryMode.PERSISTENT;
  private int priority = Message.DEFAULT_PRIORITY;
  private long timeToLive = Message.DEFAULT_TIME_TO_LIVE;
  private boolean disableId, disableTimestamp;

  /**
   * dest is null when createProducer got no destination; such a producer needs a destination on
   * every send.
   */
  AQjmsProducer(AQjmsSession session, AQjmsDestination dest)
  {
    super("Producer", session);
    this.session = session;
    this.dest = dest;
  }

  /**
   * Every public member calls this first, so a closed producer refuses all work with an
   * illegal-state error.
   */
  private void checkOpen() throws JMSException
  {
    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
  }

  public void setDisableMessageID(boolean b) throws JMSException { checkOpen(); disableId = b; }
  public boolean getDisableMessageID() throws JMSException { checkOpen(); return disableId; }
  public void setDisableMessageTimestamp(boolean b) throws JMSException { checkOpen(); disableTimestamp = b; }
  public boolean getDisableMessageTimestamp() throws JMSException { checkOpen(); return disableTimestamp; }
  public void setDeliveryMode(int m) throws JMSException { checkOpen(); deliveryMode = m; }
  public int getDeliveryMode() throws JMSException { checkOpen(); return deliveryMode; }
  public void setPriority(int p) throws JMSException { checkOpen(); priority = p; }
  public int getPriority() throws JMSException { checkOpen(); return priority; }
  public void setTimeToLive(long t) throws JMSException { checkOpen(); timeToLive = t; }
  public long getTimeToLive() throws JMSException { checkOpen(); return timeToLive; }
  public Destination getDestination() throws JMSException { checkOpen(); return dest; }
  public Queue getQueue() throws JMSException { checkOpen(); return dest; }
  public Topic getTopic() throws JMSException { checkOpen(); return dest; }

  /**
   * These overloads pass the producer's own dest, so on a producer made without a destination they
   * reach send with null and fail there.
   */
  public void send(Message m) throws JMSException { send(dest, m, deliveryMode, priority, timeToLive); }
  public void send(Message m, int mode, int prio, long ttl) throws JMSException { send(dest, m, mode, prio, ttl); }
  public void send(Destination d, Message m) throws JMSException { send(d, m, deliveryMode, priority, timeToLive); }
  public void send(Queue q, Message m) throws JMSException { send((Destination) q, m, deliveryMode, priority, timeToLive); }
  public void send(Queue q, Message m, int mode, int prio, long ttl) throws JMSException { send((Destination) q, m, mode, prio, ttl); }
  public void publish(Message m) throws JMSException { send(dest, m, deliveryMode, priority, timeToLive); }
  public void publish(Message m, int mode, int prio, long ttl) throws JMSException { send(dest, m, mode, prio, ttl); }
  public void publish(Topic t, Message m) throws JMSException { send((Destination) t, m, deliveryMode, priority, timeToLive); }
  public void publish(Topic t, Message m, int mode, int prio, long ttl) throws JMSException { send((Destination) t, m, mode, prio, ttl); }

  public void send(Destination d, Message msg, int mode, int prio, long ttl) throws JMSException
  {
    checkOpen();
    if (d == null)
      AQjmsError.throwEx(107, "a producer without a destination, with no destination given");
    // A bound producer accepts another destination only if it is the same object or prints the
    // same, so an equal destination from a second lookup still passes.
    if (dest != null && d != dest && !dest.toString().equals(d.toString()))
      throw new UnsupportedOperationException("The producer has its own destination " + dest);
    AQjmsDestination to = AQjmsSession.check(d);
    // Messages of other providers are copied into this provider's type; the original gets the
    // header values back once the enqueue succeeds.
    AQjmsMessage m = msg instanceof AQjmsMessage ? (AQjmsMessage) msg : AQjmsMessage.copyOf(msg);
    long now = System.currentTimeMillis();
    byte[] id = new byte[16];
    IDS.nextBytes(id);
    m.message_id = new AQjmsMessage.MessageId(id);
    m.enqueue_time = now;
    m.msg_dest = to;
    m.del_mode = mode;
    m.priority = prio;
    // A time-to-live of zero or less means no expiry, stored as 0; for example now=1000 and
    // ttl=500 give expiration 1500.
    m.expiration = ttl > 0 ? now + ttl : 0;
    m.conn_id = session.conn.getConnectionID();
    // Serialised only after the header fields are set, so the stored row carries them.
    byte[] body = m.toBytes();
    String mid = AQjmsMessage.ByteArraytoString(id);
    // msg_delay counts seconds, so a delay of 5 makes the row due at now+5000.
    long due = now + m.msg_delay * 1000L;
    try {
      AQOracleQueue q = session.queue(to);
      if (to.isTopic()) {
        // Each entry is {subscriber name, rule text}. With no subscribers, nothing is enqueued and
        // no error is raised.
        List subs = q.subscribers();
        for (int i = 0; i < subs.size(); i++) {
          String[] s = (String[]) subs.get(i);
          // A null compiled rule counts as matching every message, so the subscriber gets a row.
          AQjmsParser rule = AQjmsParser.compile(s[1]);
          if (rule == null || rule.matches(m))
            q.enqueue(mid, s[0], prio, m.corr_id, now, due, m.expiration, body);
        }
      } else {
        q.enqueue(mid, AQOracleQueue.SINGLE, prio, m.corr_id, now, due, m.expiration, body);
      }
    } catch (AQException e) {
      throw new AQjmsException(e);
    }
    // In a non-transacted session this commits the enqueue right away; a transacted session keeps
    // it until commit.
    session.workDone();
    if (m != msg) {
      msg.setJMSMessageID(m.getJMSMessageID());
      msg.setJMSTimestamp(now);
      msg.setJMSDestination(to);
      msg.setJMSDeliveryMode(mode);
      msg.setJMSPriority(prio);
      msg.setJMSExpiration(m.expiration);
    }
  }
}
