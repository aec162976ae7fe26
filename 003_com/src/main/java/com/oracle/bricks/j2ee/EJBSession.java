package com.oracle.bricks.j2ee;

import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.oracle.bricks.Local;

import java.io.Serializable;

import javax.naming.NamingException;

/** A replicated stateful session bean: the bean's state and context attributes. */
public interface EJBSession extends Local
{
  void setContainer(EJBContainer container);

  /** Attaches the bean instance the session replicates. */
  void setEJBObject(StatefulSessionEJBObject sfsbObj) throws InterruptedException, NamingException;

  /** Rebuilds the bean from the replicated bytes, in the container's home. */
  void unmarshall() throws NamingException;

  void setContextAttribute(String name, Serializable value) throws InterruptedException;

  Serializable getContextAttribute(String name);

  void flush() throws InterruptedException;

  /** Sends the bean's state; on a graceful shutdown the bean is passivated for it. */
  void flush(boolean gracefulShutDown) throws InterruptedException;

  /**
   * Milliseconds, as the replica's reap check compares it with a millisecond time.
   */
  long getLastAccessed();

  /**
   * Seconds. The replica copies it as its lifetime, and a value of zero or less is never reaped.
   */
  int getMaxInactiveTime();

  String getUser();

  long getCreationTime();

  String getLocation();

  long getSFSBId();

  long getChecksum();

  /** What a facade is switched to once its session was removed: every use fails. */
  public static final class DeadSession implements EJBSession
  {
    /**
     * One shared instance suffices, since a dead session holds no state.
     */
    private static final DeadSession SINGLETON = new DeadSession();

    private DeadSession()
    {
    }

    public static DeadSession getSingleton()
    {
      return SINGLETON;
    }

    private static IllegalStateException dead()
    {
      // A new exception per call, so each stack trace shows its own caller.
      return new IllegalStateException("The replicated session has been removed");
    }

    public Serializable getId() { throw dead(); }
    public void setContainer(EJBContainer container) { throw dead(); }
    public void setEJBObject(StatefulSessionEJBObject sfsbObj) { throw dead(); }
    public void unmarshall() { throw dead(); }
    public void setContextAttribute(String name, Serializable value) { throw dead(); }
    public Serializable getContextAttribute(String name) { throw dead(); }
    public void flush() { throw dead(); }
    public void flush(boolean gracefulShutDown) { throw dead(); }
    public long getLastAccessed() { throw dead(); }
    public int getMaxInactiveTime() { throw dead(); }
    public String getUser() { throw dead(); }
    public long getCreationTime() { throw dead(); }
    public String getLocation() { throw dead(); }
    public long getSFSBId() { throw dead(); }
    public long getChecksum() { throw dead(); }
  }
}
