package com.dorbevel.server.rmi;

import com.dorbevel.server.ExecutionContext;
import com.dorbevel.util.ThreadPool;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.rmi.ClientRmiTransport;

/**
 * The RMI side shared by clients and by the server ({@link RMIServer} extends it): the
 * interceptors, the naming contexts and their bindings, the thread pools and the configuration.
 * A process holds one instance, kept in {@link #instance}; a server replaces the plain client.
 * Connections to remote servers ({@link #addNewConnection}) federate the server's names into a
 * context of this client ({@link #getContext(Hashtable)}).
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
  private final Map urlContexts = new HashMap();
  private final List clientConnections = new ArrayList();

  public RMIClient()
  {
    this(new RMIInterceptor[0]);
  }

  protected RMIClient(RMIInterceptor[] interceptors)
  {
    // A null array is replaced with an empty one, so the field is never null.
    this.interceptors = interceptors == null ? new RMIInterceptor[0] : interceptors;
  }

  /** The instance of the process, creating a plain client if there is none. */
  public static RMIClient getInstance()
  {
    // Same lock as destroy, so the slot is read and replaced atomically.
    synchronized (RMIClient.class)
    {
      if (instance == null)
        instance = new RMIClient();
      return instance;
    }
  }

  public RMIInterceptor[] getInterceptors()
  {
    // Returns a copy, so callers cannot replace the interceptors in this client's array.
    return interceptors.clone();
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
      // Created lazily, and again after closeContext clears the slot.
      if (defaultContext == null)
        defaultContext = new RMIContext(this, null, null);
      return defaultContext;
    }
  }

  /**
   * The context for a naming environment: one per provider URL (ormi://host:port/domain) and login
   * (principal and credentials), whose domain is the URL's path; the default context when the
   * environment names no URL.
   */
  public RMIContext getContext(Hashtable environment) throws NamingException
  {
    Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
    if (url == null)
      return getDefaultContext();
    // Keyed by URL, principal and credentials: the same URL with another login gets its own
    // context. Lists compare element by element, so equal values share an entry.
    Object key = Arrays.asList(url, environment.get(Context.SECURITY_PRINCIPAL), environment.get(Context.SECURITY_CREDENTIALS));
    synchronized (urlContexts)
    {
      RMIContext context = (RMIContext) urlContexts.get(key);
      // A cached context whose getManager is null is replaced with a new one.
      if (context == null || context.getManager() == null)
      {
        context = new RMIContext(this, getDomain(url.toString()), environment);
        urlContexts.put(key, context);
      }
      return context;
    }
  }

  /** The path of an ORMI URL without its slashes, null when it has none. */
  static String getDomain(String url)
  {
    int start = url.indexOf("://");
    int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
    if (slash < 0 || slash == url.length() - 1)
      return null;
    String domain = url.substring(slash + 1);
    // Only one trailing slash is removed: "a//" gives "a/".
    return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
  }

  /**
   * Connects to a server over the transport, logs in to the context's domain and federates the
   * server's names into the context.
   */
  public void addNewConnection(ClientRmiTransport transport, String username, String password, RMIContext context)
    throws NamingException
  {
    RMIClientConnection connection = new RMIClientConnection(this, transport, username, password, context);
    try
    {
      // Opened before it is listed, so a connection that fails to open is never kept.
      connection.open();
    }
    catch (IOException e)
    {
      // The IOException becomes a CommunicationException, with the original kept as root cause, to
      // fit the NamingException contract.
      NamingException ne = new CommunicationException("Unable to connect to " + transport + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
    synchronized (clientConnections)
    {
      clientConnections.add(connection);
    }
    // Federated last, only once the connection is open and tracked.
    context.addFederatedContext(connection.getRemoteContext());
  }

  /** Whether a live connection to a server federates its names into the context. */
  public boolean hasConnection(RMIContext context)
  {
    synchronized (clientConnections)
    {
      for (int i = 0; i < clientConnections.size(); i++)
      {
        RMIClientConnection connection = (RMIClientConnection) clientConnections.get(i);
        // Identity comparison: an equal but different context does not count.
        if (connection.getContext() == context && connection.isConnected())
          return true;
      }
    }
    return false;
  }

  /** Disconnects each connection of the list, telling its peer the reason. */
  protected void disconnectRMIConnections(List connections, String reason)
  {
    Object[] copy;
    synchronized (connections)
    {
      // A snapshot is disconnected, so the list's lock is not held while peers are told.
      copy = connections.toArray();
    }
    for (int i = 0; i < copy.length; i++)
      ((RMIConnection) copy[i]).disconnect(reason, true);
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
    // Removed before put, so renaming a name to itself keeps the binding.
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
      // Identity check: only the default context clears its slot.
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
        // Daemon threads do not keep the JVM running once all other threads end.
        threadPool = new ThreadPool(new ThreadGroup("RMI"), true);
        // Initialized before it is returned, under the same lock, so no caller gets an
        // uninitialized pool.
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
    // Fields are taken and cleared under the lock; closing and destroying run outside it, so slow
    // shutdowns do not block other callers.
    synchronized (this)
    {
      destroyed = true;
      context = defaultContext;
      pool = threadPool;
      connectionPool = connectionThreadPool;
      // Cleared so a later call creates a fresh pool rather than returning a destroyed one.
      threadPool = null;
      connectionThreadPool = null;
    }
    closeContext(context, reason);
    disconnectRMIConnections(clientConnections, reason);
    if (pool != null)
      pool.destroy();
    if (connectionPool != null)
      connectionPool.destroy();
    synchronized (RMIClient.class)
    {
      // The slot is freed only if it still holds this instance; a newer one stays.
      if (instance == this)
        instance = null;
    }
  }
}
