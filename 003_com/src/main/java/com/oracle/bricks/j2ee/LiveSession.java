/*
 * Keeps a session's attributes and times on the node that owns it and pushes them to replica
 * nodes. put and remove update the attributes map and record each change in changes, with null
 * marking a removal; get, keyList and the listener helpers read copies. flushMap and flush both go
 * through send, which copies either the changes or all attributes into a numbered ApplyDelta,
 * clears changes and sends it. When an ack timeout is set, send then blocks in waitForAcks until
 * acknowledgeUpdate has recorded that number for every replica. Each attribute access takes
 * stateChangeSync first and then the attributes lock.
 */
package com.oracle.bricks.j2ee;

import com.oracle.bricks.Local;
import com.oracle.bricks.LocalObject;
import com.oracle.bricks.Replica;
import com.oracle.jgroups.ChannelAdapter;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.Address;
import org.jgroups.ChannelException;

/**
 * The owner's copy of a replicated HTTP session. Attribute changes are kept until a flush sends
 * them ({@link #flushMap}) or the whole state ({@link #flush}) to the replicas; with an ack
 * timeout a flush waits that long for the replicas to confirm.
 */
public class LiveSession extends LocalObject implements Session
{
  private static Logger m_logger = ClusteringTraceLogger.getTraceLogger(LiveSession.class);

  /**
   * May be null, so it is checked before each callback; setSessionEventListener replaces it.
   */
  private SessionEventListener listener;
  private final int ip;
  private final long creationTime;
  /**
   * Volatile because setLastAccessed writes it without a lock while send reads it into the delta.
   */
  private volatile long lastAccessed;
  private int maxInactiveTime;
  private String user;
  private final Map attributes = new HashMap();
  /** Attributes changed since the last flush: the new value, or null when removed. */
  private final Map changes = new HashMap();
  /**
   * Milliseconds a flush waits for acknowledgements; zero or less makes send return without
   * waiting.
   */
  private long ackTimeout;
  /**
   * Numbers each sent update, the first flush sending 1; it only changes inside send's frozen
   * block.
   */
  private int seqNo;
  /** The highest update number each replica acknowledged. */
  private final Map acks = new HashMap();

  public LiveSession(Serializable id, SessionEventListener listener, int ip, long creationTime)
  {
    super(id);
    this.listener = listener;
    this.ip = ip;
    this.creationTime = creationTime;
    // Starts equal to the creation time, so a new session counts as accessed when it is made.
    this.lastAccessed = creationTime;
  }

  /** The session taken over from a replica; attributes whose classes are missing here are left out. */
  protected LiveSession(SessionReplica replica, ObjectMarshaller marshaller)
  {
    super(replica);
    ip = replica.ip;
    creationTime = replica.creationTime;
    lastAccessed = replica.lastAccessed;
    maxInactiveTime = replica.maxInactiveTime;
    user = replica.user;
    // Locked on the replica because the replica's apply and reap change its attributes while
    // holding its monitor.
    synchronized (replica)
    {
      for (Iterator i = replica.attributes.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        try
        {
          // The replica keeps values as bytes and each is turned back into an object here; one
          // that fails is logged and left out while the rest are kept.
          attributes.put(entry.getKey(), marshaller.bytesToSerializable((byte[]) entry.getValue()));
        }
        catch (Exception e)
        {
          m_logger.log(Level.WARNING, "Cannot restore attribute " + entry.getKey() + " of session " + id, e);
        }
      }
    }
  }

  void setAckTimeout(long ackTimeout)
  {
    this.ackTimeout = ackTimeout;
  }

  public Local getFacade()
  {
    return this;
  }

  protected Replica getReplica(Address owner) throws Exception
  {
    // Builds the replica state from a copy of the attributes, each value marshalled to bytes with
    // the adapter's marshaller.
    return new SessionReplica(this, adapter.getMarshaller());
  }

  /** A snapshot of the attributes, for the replica. */
  Map getAttributes()
  {
    synchronized (attributes)
    {
      // Copied under the lock so the caller can iterate it while put and remove go on.
      return new HashMap(attributes);
    }
  }

  public void dropped()
  {
    disconnect();
    if (listener != null)
      listener.sessionDropped(this);
  }

  protected void ownedBy(Address newOwner, ChannelAdapter adapter) throws ChannelException
  {
    // The listener hears of the migration only after the inherited ownership change completes; if
    // that throws, the listener is not called.
    super.ownedBy(newOwner, adapter);
    if (listener != null)
      listener.sessionMigrated(this);
  }

  // ---------------------------------------------------------------------------------------------
  // Times and owner data

  public int getIp() { return ip; }

  public long getCreationTime() { return creationTime; }

  public long getLastAccessed() { return lastAccessed; }

  public void setLastAccessed(long time) { lastAccessed = time; }

  public int getMaxInactiveTime() { return maxInactiveTime; }

  public void setMaxInactiveTime(int seconds) { maxInactiveTime = seconds; }

  public String getUser() { return user; }

  public void setUser(String user) { this.user = user; }

  public void setSessionEventListener(SessionEventListener listener)
  {
    this.listener = listener;
  }

  // ---------------------------------------------------------------------------------------------
  // Attributes

  public Serializable put(Serializable key, Serializable value) throws InterruptedException
  {
    Serializable old;
    // Acquired before the attributes lock, the same order every accessor here uses; the release is
    // in finally so a failure inside still frees it.
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        old = (Serializable) attributes.put(key, value);
        // The new value is recorded for the next flushMap even when it equals the old one.
        changes.put(key, value);
      }
    }
    finally
    {
      stateChangeSync.release();
    }
    // Callbacks run after both locks are released.
    if (listener != null)
    {
      if (old == null)
        listener.attributeAdded(key, value);
      else
        listener.attributeModified(key, value, old);
    }
    return old;
  }

  public Serializable get(Serializable key) throws InterruptedException
  {
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        return (Serializable) attributes.get(key);
      }
    }
    finally
    {
      stateChangeSync.release();
    }
  }

  public Serializable remove(Serializable key) throws InterruptedException
  {
    Serializable old;
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        old = (Serializable) attributes.remove(key);
        // Removing an absent key records no change and fires no callback, so no removal is sent
        // for it.
        if (old != null)
          changes.put(key, null);
      }
    }
    finally
    {
      stateChangeSync.release();
    }
    if (old != null && listener != null)
      listener.attributeRemoved(key, old);
    return old;
  }

  public List keyList() throws InterruptedException
  {
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        // A copy, so callers can walk the keys without holding any lock.
        return new ArrayList(attributes.keySet());
      }
    }
    finally
    {
      stateChangeSync.release();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Replication

  public void flushMap() throws InterruptedException
  {
    send(false);
  }

  public void flush() throws InterruptedException
  {
    send(true);
  }

  private void send(boolean whole) throws InterruptedException
  {
    int sent;
    // The delta is built, numbered and sent while stateChangeSync is frozen; thaw is in finally so
    // a failed send still thaws it.
    synchronized (stateChangeSync.freeze())
    {
      try
      {
        Map delta;
        synchronized (attributes)
        {
          // A whole flush copies every attribute; changes is cleared either way, since a whole
          // state includes them. E.g. after put(a), put(b), remove(a), flushMap sends {a=null,
          // b=value}.
          delta = new HashMap(whole ? attributes : changes);
          changes.clear();
        }
        // Pre-increment: the first flush sends 1, the next 2; the number is kept in sent for the
        // wait.
        sent = ++seqNo;
        send(new SessionReplica.ApplyDelta(id, delta, whole, lastAccessed, maxInactiveTime, user, sent));
      }
      finally
      {
        stateChangeSync.thaw();
      }
    }
    // The wait happens after the frozen block is left, not inside it.
    if (ackTimeout > 0)
      waitForAcks(sent);
  }

  /** Waits up to the ack timeout until every replica confirmed the update. */
  private void waitForAcks(int update) throws InterruptedException
  {
    // The deadline is fixed once; e.g. with a 500 ms timeout and one ack after 200 ms, the loop
    // rechecks and waits the remaining 300 ms. On timeout it only logs at FINE and returns, so the
    // flush does not fail.
    long deadline = System.currentTimeMillis() + ackTimeout;
    synchronized (acks)
    {
      // Rechecked after each wake-up, since notifyAll fires on every acknowledgement from any
      // replica.
      while (!allAcknowledged(update))
      {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0)
        {
          if (m_logger.isLoggable(Level.FINE))
            m_logger.fine("Update " + update + " of session " + id + " not acknowledged by all replicas in time");
          return;
        }
        acks.wait(left);
      }
    }
  }

  private boolean allAcknowledged(int update)
  {
    // Checked against the current replica list: a replica with no recorded ack keeps this false,
    // and with no replicas it is true at once.
    List replicas = getReplicas();
    for (int i = 0; i < replicas.size(); i++)
    {
      Integer acked = (Integer) acks.get(replicas.get(i));
      if (acked == null || acked.intValue() < update)
        return false;
    }
    return true;
  }

  protected void acknowledgeUpdate(int ackSeqNo, Address sender)
  {
    synchronized (acks)
    {
      Integer acked = (Integer) acks.get(sender);
      // Only raises the number, so a late ack of an older update cannot lower it: after 3, an ack
      // of 2 leaves 3.
      if (acked == null || acked.intValue() < ackSeqNo)
        acks.put(sender, Integer.valueOf(ackSeqNo));
      acks.notifyAll();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Servlet listeners of the attributes

  private List values() throws InterruptedException
  {
    // A snapshot, so the activation callbacks below run without holding stateChangeSync or the
    // attributes lock.
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        return new ArrayList(attributes.values());
      }
    }
    finally
    {
      stateChangeSync.release();
    }
  }

  public void doPassivate(HttpSessionEvent event) throws InterruptedException
  {
    for (Iterator i = values().iterator(); i.hasNext();)
    {
      Object value = i.next();
      if (value instanceof HttpSessionActivationListener)
        ((HttpSessionActivationListener) value).sessionWillPassivate(event);
    }
  }

  public void doActivate(HttpSessionEvent event) throws InterruptedException
  {
    for (Iterator i = values().iterator(); i.hasNext();)
    {
      Object value = i.next();
      if (value instanceof HttpSessionActivationListener)
        ((HttpSessionActivationListener) value).sessionDidActivate(event);
    }
  }

  public void destroy(HttpSession session) throws InterruptedException
  {
    Map snapshot;
    stateChangeSync.acquire();
    try
    {
      synchronized (attributes)
      {
        // The snapshot is taken under the locks; valueUnbound is then called on each binding
        // listener outside them, with the key's string form as the attribute name.
        snapshot = new HashMap(attributes);
      }
    }
    finally
    {
      stateChangeSync.release();
    }
    for (Iterator i = snapshot.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      if (entry.getValue() instanceof HttpSessionBindingListener)
        ((HttpSessionBindingListener) entry.getValue()).valueUnbound(
            new HttpSessionBindingEvent(session, String.valueOf(entry.getKey()), entry.getValue()));
    }
  }

  public String toString()
  {
    return "LiveSession[" + id + ", owner " + getOwner() + "]";
  }
}
