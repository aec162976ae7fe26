/*
 * Receives messages for one consumer name from the database queue behind a destination, either
 * through receive calls that poll or on a daemon listener thread. take does the core work under
 * the session lock: it reads pending rows, filters them, removes the chosen row and registers the
 * message with the session, after which receiveOne or the listener calls workDone. A non-durable
 * topic subscription lasts from the constructor to localClose; a durable one is only deactivated
 * on close. wait and notifyAll on this object let a close or a new listener cut a sleep short.
 */
package oracle.jms;

import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import oracle.AQ.AQException;
import oracle.AQ.AQOracleQueue;

/**
 * A message consumer of a session: takes the messages of its consumer (subscriber) off the
 * database queue of the destination. A topic subscriber that is not durable is a subscriber of
 * the topic for as long as it is open.
 */
public class AQjmsConsumer extends AQjmsObject implements QueueReceiver, TopicSubscriber, Runnable
{
  private final AQjmsSession session;
  private final AQjmsDestination dest;
  private final String consumer;
  private final String rule;
  private final AQjmsParser selector;
  private final boolean noLocal;
  private final boolean durable;
  private final AQOracleQueue queue;
  private MessageListener listener;
  private Thread listenerThread;

  AQjmsConsumer(AQjmsSession session, AQjmsDestination dest, String consumer, String rule, boolean noLocal, boolean durable)
    throws JMSException
  {
    super("Consumer", session);
    this.session = session;
    this.dest = dest;
    this.consumer = consumer;
    this.rule = rule;
    this.noLocal = noLocal;
    this.durable = durable;
    this.queue = session.queue(dest);
    // Queue consumers filter in Java with the compiled selector; topic subscribers hand the rule
    // to addSubscriber instead, so take sees no selector for them.
    this.selector = dest.isTopic() ? null : AQjmsParser.compile(rule);
    if (dest.isTopic() && !durable) {
      try {
        queue.addSubscriber(consumer, rule);
        // The subscriber registration is committed at once instead of waiting for the session's
        // other work.
        session.localCommit();
      } catch (AQException e) {
        throw new AQjmsException(e);
      }
    }
    dest.addConsForTempDest();
  }

  private void checkOpen() throws JMSException
  {
    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
  }

  public String getMessageSelector() throws JMSException { checkOpen(); return rule; }
  public Queue getQueue() throws JMSException { checkOpen(); return dest; }
  public Topic getTopic() throws JMSException { checkOpen(); return dest; }
  public boolean getNoLocal() throws JMSException { checkOpen(); return noLocal; }
  public synchronized MessageListener getMessageListener() throws JMSException { checkOpen(); return listener; }

  /** Wakes a waiting receive or listener, so it looks again for messages. */
  synchronized void wake() { notifyAll(); }

  private synchronized void pause(long ms)
  {
    try {
      // wait(0) would block until notified, so a zero or negative time returns at once.
      if (ms > 0) wait(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** The next message for this consumer, or null if there is none now. */
  private Message take() throws JMSException
  {
    // Locking the session keeps take from interleaving with other consumers of the same session
    // and with the listener thread.
    synchronized (session) {
      if (session.isMarkedClosed() || isClosed() || !session.conn.isStarted())
        return null;
      try {
        List rows = queue.messages(consumer, System.currentTimeMillis());
        for (int i = 0; i < rows.size(); i++) {
          Object[] r = (Object[]) rows.get(i);
          AQjmsMessage m = AQjmsMessage.fromBytes((byte[]) r[2]);
          // A message is local only when noLocal is set and its connection id equals this
          // connection's; local messages skip the selector and are removed and committed, but
          // never delivered.
          boolean local = noLocal && m.conn_id != null && m.conn_id.equals(session.conn.getConnectionID());
          if (!local && selector != null && !selector.matches(m))
            continue;
          // When remove returns false, another consumer got the row first, so the next row is
          // tried.
          if (!queue.remove((String) r[0], consumer))
            continue;
          if (local) {
            session.workDone();
            continue;
          }
          // r[1] is the previous attempt count: 0 gives attempts 1 and redelivered false, and 2
          // gives attempts 3 and redelivered true.
          m.attempts = ((Integer) r[1]).intValue() + 1;
          m.redelivered = m.attempts > 1;
          m.recv_time = System.currentTimeMillis();
          m.msg_state = 2;
          m.session = session;
          m.makeReadOnly();
          session.received(queue, (String) r[0], consumer);
          return m;
        }
      } catch (AQException e) {
        throw new AQjmsException(e);
      }
      return null;
    }
  }

  /** Takes a message, committing it at once when the session acknowledges automatically. */
  private Message receiveOne() throws JMSException
  {
    Message m = take();
    if (m != null)
      session.workDone();
    return m;
  }

  public Message receive() throws JMSException { return receive(0); }
  public Message receiveNoWait() throws JMSException { checkOpen(); return receiveOne(); }

  public Message receive(long timeout) throws JMSException
  {
    checkOpen();
    // A timeout of zero or less waits until a message arrives or the consumer or session closes.
    long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
    long sleep = AQjmsConstants.getMinSleepTime();
    while (!isClosed() && !session.isMarkedClosed()) {
      Message m = receiveOne();
      if (m != null)
        return m;
      long left = end - System.currentTimeMillis();
      if (left <= 0)
        break;
      pause(Math.min(left, Math.min(sleep, session.getCloseCheckInterval())));
      // With the defaults the sleeps run 1000, 2000, 4000, 8000, then 15000 ms each, and each one
      // is also capped by the time left and the session's close check interval.
      sleep = Math.min(sleep * 2, AQjmsConstants.getMaxSleepTime());
    }
    return null;
  }

  public synchronized void setMessageListener(MessageListener l) throws JMSException
  {
    checkOpen();
    listener = l;
    // Only one listener thread is started; replacing the listener reuses it, and setting null lets
    // it exit at its next check, after which a new listener starts a fresh thread.
    if (l != null && listenerThread == null) {
      listenerThread = new Thread(this, "JMS listener of " + dest);
      listenerThread.setDaemon(true);
      listenerThread.start();
    }
    notifyAll();
  }

  /** The listener's loop: delivers the messages, sleeping as the scheduler tells when there are none. */
  public void run()
  {
    DispatchScheduler sched = new AQjmsSimpleScheduler(consumer);
    while (true) {
      MessageListener l;
      synchronized (this) {
        l = listener;
        if (l == null || isClosed() || session.isMarkedClosed()) {
          // The field is cleared under the same lock that setMessageListener takes, so a later
          // listener is sure to start a new thread.
          listenerThread = null;
          return;
        }
      }
      try {
        // The session lock spans take, onMessage and workDone, so a message is delivered and
        // completed before any other consumer of the session can take one.
        synchronized (session) {
          Message m = take();
          sched.feedData(m);
          if (m != null) {
            l.onMessage(m);
            session.workDone();
          }
        }
      } catch (JMSException e) {
        AQjmsOracleDebug.traceEx(1, "AQjmsConsumer.run", e);
        sched.feedException(0, e);
      } catch (RuntimeException e) {
        AQjmsOracleDebug.traceEx(1, "AQjmsConsumer.run: the listener failed", e);
        try {
          // When the listener throws, the session's work is rolled back instead of being completed
          // by workDone.
          session.localRollback();
        } catch (JMSException e2) {
          AQjmsOracleDebug.traceEx(1, "AQjmsConsumer.run", e2);
        }
        sched.feedException(0, e);
      }
      pause(sched.getNextSleepTime());
    }
  }

  protected void localClose() throws JMSException
  {
    synchronized (this) {
      listener = null;
      notifyAll();
    }
    dest.removeConsForTempDest();
    // A durable subscription outlives the consumer and is only deactivated; a non-durable topic
    // subscriber is removed and committed, which is skipped once the session is closed.
    if (durable) {
      AQjmsClientSubscriberMap.deactivateClientSubscriber(session.conn.getClientIDForce(), consumer);
    } else if (dest.isTopic() && !session.isClosed()) {
      try {
        queue.removeSubscriber(consumer);
        session.localCommit();
      } catch (AQException e) {
        throw new AQjmsException(e);
      }
    }
  }
}
