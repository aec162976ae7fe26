package com.dorbevel.server.rmi;

import com.dorbevel.server.ExecutionContext;
import com.dorbevel.util.ThreadPool;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;

/**
 * The RMI side shared by clients and by the server ({@link RMIServer} extends it): the
 * interceptors, the naming contexts and their bindings, the thread pools and the configuration.
 * A process holds one instance, kept in {@link #instance}; a server replaces the plain client.
 *
 * Not here yet: the client connections to remote servers (addNewConnection, getContext for a
 * provider URL) and disconnectRMIConnections, which need RMIConnection and ClientRmiTransport.
 */
public class RMIClient
{
  private static final Logger logger = TraceLogger.getLogger(RMIClient.class);

  /** The one instance of the process, a plain client or an {@link RMIServer}. Guarded by the RMIClient class. */
  protected static RMIClient instance;

  private final RMIInterceptor[] interceptors;
  private RMIServerConfig config;
  private RMIContext defaultContext;
  private ThreadPool threadPool;
  private ThreadPool connectionThreadPool;
  private boolean destroyed;

  public RMIClient()
  {
    this(new RMIInterceptor[0]);
  }

  protected RMIClient(RMIInterceptor[] interceptors)
  {
    this.interceptors = interceptors == null ? new RMIInterceptor[0] : interceptors;
  }

  /** The instance of the process, creating a plain client if there is none. */
  public static RMIClient getInstance()
  {
    synchronized (RMIClient.class)
    {
      if (instance == null)
        instance = new RMIClient();
      return instance;
    }
  }

  public RMIInterceptor[] getInterceptors()
  {
    return (RMIInterceptor[]) interceptors.clone();
  }

  public void log(String message, Throwable t)
  {
    logger.log(Level.SEVERE, message, t);
  }

  // ---------------------------------------------------------------------------------------------
  // Configuration

  public void setConfig(RMIServerConfig config) throws InstantiationException
  {
    this.config = config;
  }

  /** The configuration, null for a client that was never configured. */
  public RMIServerConfig getConfig()
  {
    return config;
  }

  protected String getVersion()
  {
    return com.dorbevel.server.Server.version;
  }

  boolean isClientInstance()
  {
    return true;
  }

  // ---------------------------------------------------------------------------------------------
  // Contexts and bindings

  public RMIContext getDefaultContext()
  {
    synchronized (this)
    {
      if (defaultContext == null)
        defaultContext = new RMIContext(this, null, null);
      return defaultContext;
    }
  }

  /** A client runs no applications: no execution context. */
  ExecutionContext getExecutionContext(RMIContext context) throws InstantiationException
  {
    return null;
  }

  RMIBinding newBinding(Object obj, int distribution)
  {
    return new RMIBinding(obj, distribution);
  }

  void rebind(RMIContext rmiContext, String key, RMIBinding binding) throws RemoteException, NamingException
  {
    rmiContext.putBinding(key, binding);
  }

  void unbind(RMIContext rmiContext, String key, int distribution) throws IOException, NamingException
  {
    rmiContext.removeBinding(key);
  }

  void rename(RMIContext rmiContext, String fromName, String toName, RMIBinding binding, boolean setToLocal)
    throws IOException, NamingException
  {
    rmiContext.removeBinding(fromName);
    rmiContext.putBinding(toName, binding);
  }

  /** Closes the context: it can no longer be looked up or changed through. */
  public void closeContext(RMIContext context, String reason)
  {
    if (context == null)
      return;
    context.closed();
    synchronized (this)
    {
      if (context == defaultContext)
        defaultContext = null;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Threads

  /** The pool running requests, created on first use with daemon threads. */
  ThreadPool getThreadPool()
  {
    synchronized (this)
    {
      if (threadPool == null)
      {
        threadPool = new ThreadPool(new ThreadGroup("RMI"), true);
        threadPool.init();
      }
      return threadPool;
    }
  }

  /** The pool reading connections, created on first use with daemon threads. */
  ThreadPool getConnectionThreadPool()
  {
    synchronized (this)
    {
      if (connectionThreadPool == null)
      {
        connectionThreadPool = new ThreadPool(new ThreadGroup("RMI connections"), true);
        connectionThreadPool.init();
      }
      return connectionThreadPool;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Life cycle

  public boolean isDestroyed()
  {
    return destroyed;
  }

  /** Closes the default context and stops the pools this client created; the instance slot is freed. */
  public void destroy(String reason)
  {
    RMIContext context;
    ThreadPool pool;
    ThreadPool connectionPool;
    synchronized (this)
    {
      destroyed = true;
      context = defaultContext;
      pool = threadPool;
      connectionPool = connectionThreadPool;
      threadPool = null;
      connectionThreadPool = null;
    }
    closeContext(context, reason);
    if (pool != null)
      pool.destroy();
    if (connectionPool != null)
      connectionPool.destroy();
    synchronized (RMIClient.class)
    {
      if (instance == this)
        instance = null;
    }
  }
}
