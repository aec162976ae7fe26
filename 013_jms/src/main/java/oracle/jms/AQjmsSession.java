/*
 * Ties one database connection to a JMS session. Outside XA, the constructor turns auto-commit
 * off, so the connection's transaction is the session's. Producers and consumers report through
 * workDone after each operation and through received for each dequeued message. localCommit and
 * localRollback then commit that work or roll it back and call retry on the received messages.
 * Destinations are looked up, or created in the database, by name. Durable subscriptions live both
 * as database subscribers and in the client subscriber map. markClosed and restartConsumers wake
 * consumers blocked in receive.
 */
package oracle.jms;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.Destination;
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

import oracle.AQ.AQException;
import oracle.AQ.AQOracleQueue;

/**
 * A JMS session: its own database connection, whose transaction is the session's transaction.
 * Messages are sent and received through the database's queues (see {@link AQOracleQueue}).
 */
public class AQjmsSession extends AQjmsObject implements QueueSession, TopicSession
{
  /** Payload type of the queues of JMS messages, and their data type. */
  static final int JMS_PLOAD = 1;
  /**
   * JMS_PLOAD and JMS_TYPE are used only when destination() has to create a new queue.
   */
  static final String JMS_TYPE = "SYS.AQ$_JMS_MESSAGE";

  final AQjmsConnection conn;
  /**
   * A transacted session always reports SESSION_TRANSACTED, whatever mode was asked for.
   */
  final int ack_mode;
  final boolean transacted;
  /** 10 queue session, 20 topic session, 30 session of both. */
  int sess_type;
  private final AQjmsGeneralDBConnection dbConn;
  /**
   * True when the database connection comes with an XA connection; then the session never commits
   * on its own and has no emulated handler.
   */
  private final boolean xa;
  /**
   * Set only outside XA; autoCommitWork treats null as no global transaction.
   */
  private EmulatedXAHandler xaHandler;
  /** How often (ms) a blocked receive looks whether the session is closed. */
  private long closeCheckInterval = 1000;
  /**
   * Volatile because markClosed may run on another thread while blocked receives read the flag
   * through isMarkedClosed.
   */
  private volatile boolean markedClosed;
  /** {queue, message id, consumer} of the messages received in the open transaction. */
  private final List received = new ArrayList();

  AQjmsSession(AQjmsConnection conn, int ackMode, boolean transacted, int type, AQjmsGeneralDBConnection dbConn)
    throws JMSException
  {
    super("Session", conn);
    this.conn = conn;
    this.ack_mode = transacted ? Session.SESSION_TRANSACTED : ackMode;
    this.transacted = transacted;
    this.sess_type = type;
    this.dbConn = dbConn;
    this.xa = dbConn.getXAConnection() != null;
    try {
      Connection c = dbConn.getDBConnection();
      AQOracleQueue.install(c);
      if (!xa) {
        // With auto-commit off, enqueues and dequeues collect until localCommit or localRollback.
        c.setAutoCommit(false);
        xaHandler = new EmulatedXAHandler(c);
      }
    } catch (SQLException e) {
      throw new AQjmsException(e);
    }
  }

  private void checkOpen() throws JMSException
  {
    // markedClosed fails this check too, so after markClosed every public method refuses work even
    // before the real close.
    if (isClosed() || markedClosed)
      AQjmsError.throwIllegalStateEx(114, null);
  }

  /** The database connection of the session. */
  public Connection getDBConnection() throws JMSException
  {
    checkOpen();
    return dbConn.getDBConnection();
  }

  /** How often (seconds) a blocked receive looks whether the session was closed. */
  public void setCloseCheckInterval(int seconds)
  {
    // Values below 1 become one second; for example 0 gives 1000 ms and 5 gives 5000 ms.
    closeCheckInterval = Math.max(1, seconds) * 1000L;
  }

  long getCloseCheckInterval() { return closeCheckInterval; }

  /** Marks the session closed at once, so blocked receives end, before it is really closed. */
  public void markClosed()
  {
    markedClosed = true;
    // The wake lets blocked receives see the flag without waiting out their check interval.
    restartConsumers();
  }

  boolean isMarkedClosed() { return markedClosed || isClosed(); }

  /** Wakes the session's consumers, so they go on receiving (e.g. after a transaction branch ended). */
  public void restartConsumers()
  {
    // Only consumer children are woken; producers among the children are skipped.
    Object[] owned = children();
    for (int i = 0; i < owned.length; i++)
      if (owned[i] instanceof AQjmsConsumer)
        ((AQjmsConsumer) owned[i]).wake();
  }

  // ---- transactions

  /** Whether work is to be committed right after each operation (client acknowledge: unless received messages wait for acknowledge). */
  boolean autoCommitWork() throws JMSException
  {
    // && binds tighter than ||, so this returns false for a transacted session, for client
    // acknowledge with unacknowledged messages, or under XA. Client acknowledge with nothing
    // received yet still commits at once.
    if (transacted || ack_mode == Session.CLIENT_ACKNOWLEDGE && !received.isEmpty() || xa)
      return false;
    // Outside XA, an emulated global transaction in progress also holds the commit back.
    return xaHandler == null || !xaHandler.inGlobalTrans(true);
  }

  void workDone() throws JMSException
  {
    if (autoCommitWork())
      localCommit();
  }

  /**
   * Synchronized like localCommit and localRollback, so the list never changes while they iterate
   * or clear it.
   */
  synchronized void received(AQOracleQueue q, String id, String consumer)
  {
    received.add(new Object[] { q, id, consumer });
  }

  /** Commits the database transaction of the session. */
  synchronized void localCommit() throws JMSException
  {
    try {
      Connection c = dbConn.getDBConnection();
      // Commits only when auto-commit is off; the received list is cleared either way, since those
      // messages are settled.
      if (!c.getAutoCommit())
        c.commit();
      received.clear();
    } catch (SQLException e) {
      throw new AQjmsException(e);
    }
  }

  /** Rolls the database transaction back; the messages received in it count a failed delivery. */
  synchronized void localRollback() throws JMSException
  {
    try {
      Connection c = dbConn.getDBConnection();
      // In auto-commit mode there is nothing to roll back, and the received list is left
      // untouched.
      if (c.getAutoCommit())
        return;
      // The rollback first puts the dequeued messages back. retry then runs for each {queue, id,
      // consumer}, and the closing commit keeps what retry wrote, which a later rollback would
      // otherwise undo.
      c.rollback();
      for (int i = 0; i < received.size(); i++) {
        Object[] r = (Object[]) received.get(i);
        ((AQOracleQueue) r[0]).retry((String) r[1], (String) r[2]);
      }
      received.clear();
      c.commit();
    } catch (SQLException e) {
      throw new AQjmsException(e);
    } catch (AQException e) {
      throw new AQjmsException(e);
    }
  }

  public boolean getTransacted() throws JMSException
  {
    checkOpen();
    return transacted;
  }

  public int getAcknowledgeMode() throws JMSException
  {
    checkOpen();
    return ack_mode;
  }

  public synchronized void commit() throws JMSException
  {
    checkOpen();
    // Allowed only on transacted sessions; recover below is the non-transacted counterpart.
    if (!transacted)
      AQjmsError.throwIllegalStateEx(107, "a session that is not transacted");
    localCommit();
  }

  public synchronized void rollback() throws JMSException
  {
    checkOpen();
    if (!transacted)
      AQjmsError.throwIllegalStateEx(107, "a session that is not transacted");
    localRollback();
  }

  public synchronized void recover() throws JMSException
  {
    checkOpen();
    if (transacted)
      AQjmsError.throwIllegalStateEx(107, "a transacted session");
    // Uses the same rollback, so unacknowledged messages return with retry called on each of them.
    localRollback();
  }

  /** Acknowledges the messages received so far (client acknowledge). */
  void acknowledge() throws JMSException
  {
    checkOpen();
    // In other acknowledge modes this does nothing.
    if (ack_mode == Session.CLIENT_ACKNOWLEDGE)
      localCommit();
  }

  protected void localClose() throws JMSException
  {
    try {
      // Pending work is rolled back only for a session's own non-XA connection; the finally block
      // closes the connection even if the rollback throws.
      if (!xa && !dbConn.isExternal())
        localRollback();
    } finally {
      dbConn.close();
    }
  }

  // ---- listeners of the session (for application servers' connection consumers, not supported)

  public MessageListener getMessageListener() throws JMSException
  {
    // throwEx always throws; the return only satisfies the compiler.
    AQjmsError.throwEx(102);
    return null;
  }

  public void setMessageListener(MessageListener l) throws JMSException
  {
    AQjmsError.throwEx(102);
  }

  public void run()
  {
    throw new UnsupportedOperationException(AQjmsError.getMessage(102));
  }

  // ---- messages

  public Message createMessage() throws JMSException { checkOpen(); return new AQjmsMessage(false); }
  public BytesMessage createBytesMessage() throws JMSException { checkOpen(); return new AQjmsMessage.Bytes(); }
  public MapMessage createMapMessage() throws JMSException { checkOpen(); return new AQjmsMessage.MapMsg(); }
  public StreamMessage createStreamMessage() throws JMSException { checkOpen(); return new AQjmsMessage.Stream(); }
  public ObjectMessage createObjectMessage() throws JMSException { checkOpen(); return new AQjmsMessage.Obj(); }

  public ObjectMessage createObjectMessage(Serializable o) throws JMSException
  {
    ObjectMessage m = createObjectMessage();
    m.setObject(o);
    return m;
  }

  public TextMessage createTextMessage() throws JMSException { checkOpen(); return new AQjmsMessage.Text(); }

  public TextMessage createTextMessage(String s) throws JMSException
  {
    TextMessage m = createTextMessage();
    m.setText(s);
    return m;
  }

  // ---- destinations

  /** The queue object of the database for the destination, on this session's connection. */
  AQOracleQueue queue(AQjmsDestination d) throws JMSException
  {
    try {
      // A new queue object is built on every call, named by the topic name for topics and by the
      // queue name otherwise.
      return new AQOracleQueue(this, d.getQueueOwner(), d.isTopic() ? d.getTopicName() : d.getQueueName(),
                               d.getQueueTableName(), d.getProperty(), d.getPloadType(), d.getAdtType(), d.isSecure());
    } catch (AQException e) {
      throw new AQjmsException(e);
    }
  }

  /** The destination of the name (owner.name or name), made in the database if it is not there yet. */
  private AQjmsDestination destination(String qname, int type) throws JMSException
  {
    checkOpen();
    if (qname == null || qname.length() == 0)
      throw new InvalidDestinationException("No destination name");
    // The name splits at the first dot: "APP.ORDERS" gives owner APP and name ORDERS, "ORDERS"
    // gives a null owner and ORDERS, and "A.B.C" gives owner A and name B.C.
    int dot = qname.indexOf('.');
    String owner = dot < 0 ? null : qname.substring(0, dot), name = qname.substring(dot + 1);
    try {
      // Returns null when no such queue exists; otherwise d[1] is the topic flag and d[2], d[3],
      // d[0] fill the destination's fields.
      Object[] d = AQOracleQueue.describe(getDBConnection(), AQOracleQueue.fullName(owner, name));
      if (d != null) {
        // An existing queue of the other kind is rejected rather than reused; type 20 asks for a
        // topic.
        if (((Boolean) d[1]).booleanValue() != (type == 20))
          throw new InvalidDestinationException(qname + " is not a " + (type == 20 ? "topic" : "queue"));
        return new AQjmsDestination(owner, name, type, ((Integer) d[2]).intValue(), (String) d[3], (String) d[0], false);
      }
      // A missing destination is created with the JMS payload type, and its name is passed where
      // an existing one passes d[0].
      AQjmsDestination dest = new AQjmsDestination(owner, name, type, JMS_PLOAD, JMS_TYPE, name, false);
      AQOracleQueue q = queue(dest);
      q.create(type == 20);
      localCommit();   // making a queue commits, as the database's queue administration does
      return dest;
    } catch (SQLException e) {
      throw new AQjmsException(e);
    } catch (AQException e) {
      throw new AQjmsException(e);
    }
  }

  public Queue createQueue(String name) throws JMSException { return destination(name, 10); }
  public Topic createTopic(String name) throws JMSException { return destination(name, 20); }

  private AQjmsDestination temporary(int type) throws JMSException
  {
    checkOpen();
    String id = conn.getConnectionID();
    // The name is AQJMS_TMP_, up to 12 characters of the connection id, _ and a count; id
    // "ABCDEF0123456789" with count 3 gives AQJMS_TMP_ABCDEF012345_3. It has no dot, so the owner
    // stays null.
    AQjmsDestination d = destination("AQJMS_TMP_" + (id == null ? "" : id.substring(0, Math.min(12, id.length())))
                                     + "_" + conn.getTempCount(), type);
    conn.registerTemp(d);
    return d;
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException { return temporary(10); }
  public TemporaryTopic createTemporaryTopic() throws JMSException { return temporary(20); }

  static AQjmsDestination check(Destination d) throws JMSException
  {
    // Any destination not made by this provider fails with InvalidDestinationException.
    if (!(d instanceof AQjmsDestination))
      throw new InvalidDestinationException("Not a destination of this provider: " + d);
    return (AQjmsDestination) d;
  }

  // ---- producers

  public MessageProducer createProducer(Destination d) throws JMSException
  {
    checkOpen();
    // A null destination is allowed and makes a producer that takes its destination from each
    // send.
    return new AQjmsProducer(this, d == null ? null : check(d));
  }

  public QueueSender createSender(Queue q) throws JMSException { return (QueueSender) createProducer(q); }
  public TopicPublisher createPublisher(Topic t) throws JMSException { return (TopicPublisher) createProducer(t); }

  // ---- consumers

  public MessageConsumer createConsumer(Destination d) throws JMSException { return createConsumer(d, null, false); }
  public MessageConsumer createConsumer(Destination d, String sel) throws JMSException { return createConsumer(d, sel, false); }

  public MessageConsumer createConsumer(Destination d, String sel, boolean noLocal) throws JMSException
  {
    checkOpen();
    AQjmsDestination dest = check(d);
    if (dest.isTopic()) {
      // Every non-durable topic consumer gets a fresh upper-cased subscriber name built from the
      // connection id and the temp count.
      String sub = ("TSUB_" + conn.getConnectionID() + "_" + conn.getTempCount()).toUpperCase();
      return new AQjmsConsumer(this, dest, sub, rule(dest, sel), noLocal, false);
    }
    return new AQjmsConsumer(this, dest, AQOracleQueue.SINGLE, rule(dest, sel), noLocal, false);
  }

  /** The rule of the selector on the destination, or null for none. */
  String rule(AQjmsDestination d, String sel) throws JMSException
  {
    // A null or blank selector means no rule, so the consumer or browser takes every message.
    if (sel == null || sel.trim().length() == 0)
      return null;
    AQjmsSelector s = new AQjmsSelector(sel, d.isTopic() ? 20 : 10, d.getPloadType(), true, conn.getCompliant());
    // The rule text is preferred; the ADT rule is the fallback.
    return s.getRule() != null ? s.getRule() : s.getAdtRule();
  }

  public QueueReceiver createReceiver(Queue q) throws JMSException { return (QueueReceiver) createConsumer(q, null, false); }
  public QueueReceiver createReceiver(Queue q, String sel) throws JMSException { return (QueueReceiver) createConsumer(q, sel, false); }
  public TopicSubscriber createSubscriber(Topic t) throws JMSException { return (TopicSubscriber) createConsumer(t, null, false); }

  public TopicSubscriber createSubscriber(Topic t, String sel, boolean noLocal) throws JMSException
  {
    return (TopicSubscriber) createConsumer(t, sel, noLocal);
  }

  public TopicSubscriber createDurableSubscriber(Topic t, String name) throws JMSException
  {
    return createDurableSubscriber(t, name, null, false);
  }

  public TopicSubscriber createDurableSubscriber(Topic t, String name, String sel, boolean noLocal) throws JMSException
  {
    checkOpen();
    AQjmsDestination dest = check(t);
    String rule = rule(dest, sel);
    // The client map entry is made before the database subscriber; the AQException path below
    // removes it again, so the map never keeps a subscription the database lacks.
    AQjmsClientSubscriberMap.createClientSubscriber(conn.getClientIDForce(), name, t, sel, noLocal, conn.getConnectionID(), name);
    try {
      String[] old = find(dest, name);
      // String.valueOf makes two null rules compare equal; the database is changed and committed
      // only when the subscriber is missing or its rule differs.
      if (old == null || !String.valueOf(old[1]).equals(String.valueOf(rule))) {
        queue(dest).addSubscriber(name, rule);
        localCommit();
      }
      // The name is upper-cased here, while find matches names ignoring case.
      return new AQjmsConsumer(this, dest, name.toUpperCase(), rule, noLocal, true);
    } catch (AQException e) {
      AQjmsClientSubscriberMap.removeClientSubscriber(conn.getClientIDForce(), name);
      throw new AQjmsException(e);
    }
  }

  private String[] find(AQjmsDestination dest, String name) throws AQException, JMSException
  {
    // Linear scan that returns the first subscriber whose name matches ignoring case, or null.
    List subs = queue(dest).subscribers();
    for (int i = 0; i < subs.size(); i++)
      if (((String[]) subs.get(i))[0].equalsIgnoreCase(name))
        return (String[]) subs.get(i);
    return null;
  }

  /** A subscriber of an existing durable subscription, with the selector it was made with. */
  public TopicSubscriber getDurableSubscriber(Topic t, String name) throws JMSException
  {
    checkOpen();
    AQjmsDestination dest = check(t);
    try {
      String[] sub = find(dest, name);
      if (sub == null)
        throw new InvalidDestinationException("No durable subscription " + name + " on " + dest);
      // A null result means this client has no map entry yet; the entry is then made from the
      // stored rule, with noLocal false.
      AQjmsCliSubMapEntry e = AQjmsClientSubscriberMap.addClientSubscriber(conn.getClientIDForce(), name, t);
      if (e == null)
        AQjmsClientSubscriberMap.createClientSubscriber(conn.getClientIDForce(), name, t, sub[1], false, conn.getConnectionID(), name);
      return new AQjmsConsumer(this, dest, sub[0], sub[1], e != null && e.m_noLocal, true);
    } catch (AQException e) {
      throw new AQjmsException(e);
    }
  }

  public void unsubscribe(String name) throws JMSException
  {
    checkOpen();
    AQjmsCliSubMapEntry e;
    // Lookup and removal happen under the map lock, so two threads cannot both pass the check for
    // the same name; the database removal runs outside the lock.
    synchronized (AQjmsClientSubscriberMap.getMapLock()) {
      e = AQjmsClientSubscriberMap.getClientSubscriber(conn.getClientIDForce(), name);
      if (e == null)
        throw new InvalidDestinationException("No durable subscription " + name + " of this client");
      AQjmsClientSubscriberMap.unsubscribeClientSubscriber(conn.getClientIDForce(), name);
    }
    try {
      queue(check(e.m_topic)).removeSubscriber(name);
      localCommit();
    } catch (AQException ex) {
      throw new AQjmsException(ex);
    }
  }

  // ---- browsers

  public QueueBrowser createBrowser(Queue q) throws JMSException { return createBrowser(q, null); }

  public QueueBrowser createBrowser(final Queue q, final String sel) throws JMSException
  {
    checkOpen();
    final AQjmsDestination dest = check(q);
    // The selector is compiled once, when the browser is made; a null rule leaves p null, so every
    // message passes.
    final AQjmsParser p = AQjmsParser.compile(rule(dest, sel));
    return new QueueBrowser() {
      public Queue getQueue() { return q; }
      public String getMessageSelector() { return sel; }
      public Enumeration getEnumeration() throws JMSException
      {
        checkOpen();
        List l = new ArrayList();
        try {
          // Each call takes a new snapshot of the rows visible now; r[1] holds the attempt count
          // and r[2] the serialised message. The enumeration is a finished list, not a live
          // cursor.
          List rows = queue(dest).messages(AQOracleQueue.SINGLE, System.currentTimeMillis());
          for (int i = 0; i < rows.size(); i++) {
            Object[] r = (Object[]) rows.get(i);
            AQjmsMessage m = AQjmsMessage.fromBytes((byte[]) r[2]);
            m.attempts = ((Integer) r[1]).intValue();
            // Browsed messages are made read-only before the caller sees them.
            m.makeReadOnly();
            if (p == null || p.matches(m))
              l.add(m);
          }
        } catch (AQException e) {
          throw new AQjmsException(e);
        }
        return Collections.enumeration(l);
      }
      // Holds no resources, so close only writes a trace line.
      public void close() {
        AQjmsOracleDebug.trace(5, "AQjmsSession.QueueBrowser.close", "browser of " + dest + " closed");
      }
    };
  }
}
