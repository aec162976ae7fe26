/*
 * Forwards each EJBSession method unchanged to the session it currently holds, returning that
 * session's result or throwing its exception. setSession can replace that session, so callers keep
 * one facade while the implementation behind it changes, for example to DeadSession's singleton,
 * whose every method throws IllegalStateException.
 */
package com.oracle.bricks.j2ee;

import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * What callers hold of a replicated bean session: hands every call to the live session, or to
 * the dead session once it was removed.
 */
public class EJBSessionFacade implements EJBSession
{
  /**
   * Volatile so that a replacement made by setSession on one thread is seen by the next forwarded
   * call on any other thread, without locking.
   */
  private volatile EJBSession session;

  public EJBSessionFacade(EJBSession session)
  {
    this.session = session;
  }

  /**
   * Package-private, so only code in this package can swap the target; a forwarded call already
   * running keeps the session it read.
   */
  void setSession(EJBSession session)
  {
    this.session = session;
  }

  public Serializable getId() { return session.getId(); }
  public void setContainer(EJBContainer container) { session.setContainer(container); }
  public void setEJBObject(StatefulSessionEJBObject sfsbObj) throws InterruptedException, NamingException { session.setEJBObject(sfsbObj); }
  public void unmarshall() throws NamingException { session.unmarshall(); }
  public void setContextAttribute(String name, Serializable value) throws InterruptedException { session.setContextAttribute(name, value); }
  public Serializable getContextAttribute(String name) { return session.getContextAttribute(name); }
  public void flush() throws InterruptedException { session.flush(); }
  public void flush(boolean gracefulShutDown) throws InterruptedException { session.flush(gracefulShutDown); }
  public long getLastAccessed() { return session.getLastAccessed(); }
  public int getMaxInactiveTime() { return session.getMaxInactiveTime(); }
  public String getUser() { return session.getUser(); }
  public long getCreationTime() { return session.getCreationTime(); }
  public String getLocation() { return session.getLocation(); }
  public long getSFSBId() { return session.getSFSBId(); }
  public long getChecksum() { return session.getChecksum(); }
}
