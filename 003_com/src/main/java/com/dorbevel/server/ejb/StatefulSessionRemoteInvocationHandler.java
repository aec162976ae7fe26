package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.ejb.EJBObject;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Behind a client proxy for a stateful session reached through another naming context: finds the
 * session (home location, id, checksum) in that context on first use and passes each call on.
 */
public class StatefulSessionRemoteInvocationHandler implements InvocationHandler, Serializable
{
  private final Hashtable environment;
  private final String homePath;
  private final long id;
  private final long checksum;
  /**
   * Transient, so a deserialized handler starts with null here and looks the session up again on
   * its next call.
   */
  private transient EJBObject session;

  public StatefulSessionRemoteInvocationHandler(Hashtable environment, String homePath, long id, long checksum)
  {
    this.environment = environment;
    this.homePath = homePath;
    this.id = id;
    this.checksum = checksum;
  }

  /** The environment of the naming context the session lives in. */
  public Hashtable getContextEnvironment() throws NamingException
  {
    if (environment == null)
      throw new NamingException("No naming environment for the session at " + homePath);
    // A clone, so changes made to the returned table do not reach the kept environment.
    return (Hashtable) environment.clone();
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    try {
      return method.invoke(getSession(), args);
    } catch (InvocationTargetException e) {
      // Rethrows what the session method threw rather than the reflection wrapper, so the proxy's
      // caller sees the bean's own exception.
      throw e.getTargetException();
    }
  }

  /**
   * Synchronized so that concurrent first calls make one lookup; the session found is kept for
   * every later call.
   */
  private synchronized EJBObject getSession() throws NamingException
  {
    if (session == null) {
      SessionContainer home = (SessionContainer) new InitialContext(getContextEnvironment()).lookup(homePath);
      session = home.getRemoteSession(id, checksum);
      if (session == null)
        throw new NamingException("The session " + id + " at " + homePath + " no longer exists");
    }
    return session;
  }
}
