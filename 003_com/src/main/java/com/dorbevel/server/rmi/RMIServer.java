/*
 * Runs the server side of the RMI layer. setConfig() binds a plain and an SSL server socket from
 * an RMIServerConfig and starts one Listener task per socket on the connection thread pool. Each
 * Listener hands accepted sockets to connect(), which checks the access region set and starts an
 * RMIServerConnection. Listeners only accept once ready() has marked the server initialized, and
 * destroy() clears the alive flag to end them. Naming contexts are cached per application domain,
 * and rebind, unbind and rename are also forwarded to a cluster replication service when a
 * binding's distribution asks for it.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.io.IOUtils;
import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.NetUtils;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.net.SocketNetworkConnection;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ExecutionContext;
import com.dorbevel.server.SubjectPropagationInterceptor;
import com.dorbevel.server.SubordinateXAResource;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.administration.ApplicationClientConnector;
import com.dorbevel.server.administration.ApplicationServerAdministrator;
import com.dorbevel.server.administration.DefaultApplicationAdministrator;
import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.administration.ResourceFinder;
import com.dorbevel.server.cluster.ServerIdentification;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.RMIProperties;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.ThreadPool;
import com.oracle.bricks.SessionManagerFactory;
import com.oracle.bricks.j2ee.SessionManager;
import com.oracle.naming.LookupFactory;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.servlet.http.HttpSession;

import oracle.j2ee.rmi.RMIMessages;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.rmi.ClientRmiTransport;
import oracle.oc4j.rmi.OracleRemoteException;
import oracle.oc4j.security.OC4JSecurity;
import oracle.oc4j.transaction.TransactionInterceptor;

public class RMIServer
  extends RMIClient
{
  /**
   * Backlog passed to every plain and SSL server socket this class creates.
   */
  static final int DEFAULT_SOCKET_BACKLOG = 30;

  public final static int IDLE_TIMEOUT = 0;
  /**
   * Static, so it is shared by every RMIServer instance; it counts calls to setConfig() that got
   * past socket creation and shows up in listener thread names.
   */
  private static int configCount_ = 0;

  /**
   * Resolves the logger's class through the lazily filled rmiServerClass cache, loading it with
   * classForName() on first use.
   */
  private static Logger m_logger = TraceLogger.getLogger(RMIServer.rmiServerClass == null ? (rmiServerClass = RMIServer.classForName("com.dorbevel.server.rmi.RMIServer")) : RMIServer.rmiServerClass);

  public final static InetAddress LOCAL_ADDRESS = getLocalAddress();

  private final ApplicationServer m_appServer;

  /**
   * Accept loop run as a task on the connection thread pool; the ListenerConfig decides which
   * socket and port it serves.
   */
  protected static final class Listener implements Runnable
  {
    private RMIServer m_rmiServer;
    private ListenerConfig m_listenerConfig;

    public Listener(RMIServer rmiServer, ListenerConfig listenerConfig)
    {
        m_rmiServer = rmiServer;
        m_listenerConfig = listenerConfig;
    }

    public void run()
    {
      try
      {
        if (RMIProperties.getRmiDebug())
        {
            m_logger.log(Level.ALL, "RMIServer.DEBUG: launching thread: " + m_listenerConfig.getName());
        }
        // The outer loop survives a reconfiguration: setConfig() resets initialized to false, the
        // inner loop ends, and the thread renames itself and waits for ready() again instead of
        // exiting.
        while(m_rmiServer.isLiving())
        {
          renameThread();
          // Throws InitializationAborted when interrupted or when the application server is no
          // longer alive; the catch below the loops then ends the thread.
          m_rmiServer.waitForInitializationComplete();

          while(m_rmiServer.isLiving() && m_rmiServer.isInitialized())
            acceptNewConnection();
        }
      } catch (InitializationAborted e) {}

      if (RMIProperties.getRmiDebug())
      {
          m_logger.log(Level.ALL, "RMIServer.DEBUG: stopping thread: " + m_listenerConfig.getName());
      }
    }


    /**
     * Blocks in accept() on the current socket; every failure is logged rather than thrown, so
     * run() simply goes round for the next accept.
     */
    private void acceptNewConnection()
    {
      try
      {
        Socket clientSocket = m_listenerConfig.getServerSocket().accept();
        // Disables Nagle's algorithm so small RMI messages are sent without delay.
        clientSocket.setTcpNoDelay(true);
        SocketNetworkConnection connection = new SocketNetworkConnection(clientSocket);

        // Connections accepted here are asynchronous, attempt a token reply, carry no HTTP session
        // and do not trust forwarding.
        m_rmiServer.connect(connection, true, true, null, false);
      } catch(SSLException e) {
          // Only a certificate-related failure is treated as fatal;
          // handleCreateServerSocketException() exits the process unless getRunningInIAS() is set,
          // in which case it throws and the exception is dropped here.
          if (isUnrecoverableSSLException(e)) {
            // Exits unless running under IAS.
            try {
              m_rmiServer.handleCreateServerSocketException(e, m_listenerConfig.getPort());
            } catch (Exception ex) {
              // ignore the InstantiationException thrown under IAS
            }
          } else
            m_rmiServer.logError("acceptNewConnection()", e);
      } catch(IOException e) {
          m_rmiServer.logError("acceptNewConnection()", e);
      } catch (NamingException e) {
          m_rmiServer.logError("acceptNewConnection()", e);
      }
    }


    /**
     * A null message counts as recoverable; only a message starting with "No available
     * certificate" counts as unrecoverable.
     */
    static boolean isUnrecoverableSSLException(SSLException e) {
        String msg = e.getMessage();
        if (null != msg &&
            msg.startsWith("No available certificate"))
          return true;
        return false;
    }


    private void renameThread()
    {
      String threadName = "RMIServer [" + getLocationString() + "] count:" + configCount_;

      Thread.currentThread().setName(threadName);

      if (RMIProperties.getRmiDebug())
      {
          m_logger.log(Level.ALL, "RMIServer.DEBUG: RMIServer thread named: " + threadName);
      }
    }


    String getLocationString()
    {
        return m_rmiServer.getAddress() + ":" + m_listenerConfig.getPort();
    }
  }


  /**
   * Checked signal whose only job is to unwind a listener thread out of its waiting loop.
   */
  static class InitializationAborted extends Exception
  {
  }


  /**
   * Lets one Listener class serve both sockets; the anonymous implementations below read the
   * server's fields on each call, so a socket replaced by setConfig() is picked up on the next
   * accept.
   */
  protected static abstract class ListenerConfig
  {
      abstract int getPort();
      abstract ServerSocket getServerSocket();
      abstract String getName();
  }


  /**
   * Installs the transaction interceptor and then the subject propagation interceptor, in array
   * order.
   */
  public RMIServer(ApplicationServer server)
  {
    this(server, new RMIInterceptor[]
                  {
                      new TransactionInterceptor(),
                      new SubjectPropagationInterceptor()
                  }
                 );
  }

  protected RMIServer(ApplicationServer server, RMIInterceptor[] interceptors)
  {
    super(interceptors);
    m_appServer = server;
  }


  /**
   * Singleton shared with RMIClient: it locks on the RMIClient class object, refuses an existing
   * instance that is only an RMIClient, and otherwise creates the RMIServer on first call.
   */
  public static RMIServer getInstance(ApplicationServer appServer)
  {
    OC4JSecurity.assertIsSafe();
    Class c = rmiClientClass == null ? (rmiClientClass = RMIServer.classForName("com.dorbevel.server.rmi.RMIClient")) : rmiClientClass;
    synchronized (c)
    {
      if ((instance != null) && !(instance instanceof RMIServer))
        throw new IllegalStateException("Singleton instance " + instance + " is not an RMIServer");
      if (instance == null)
        instance = new RMIServer(appServer);
      return (RMIServer)instance;
    }
  }


  /**
   * Binds the resource finder twice, directly and under an internal name as a lookup binding that
   * points back to java:comp/ResourceFinder, then the client connector; each rebind uses
   * distribution 0.
   */
  public void publishRemoteServers(RMIContext rmiContext,
                                   ResourceFinder myResourceFinder,
                                   ApplicationClientConnector clientConnector)
    throws NamingException
  {
    rmiContext.rebind("java:comp/ResourceFinder", myResourceFinder, 0);

    rmiContext.rebind("oc4j:internal/ResourceFinder",
                      LookupFactory.createBinding(resourceFinderClass == null ? (resourceFinderClass = RMIServer.classForName("com.dorbevel.server.administration.ResourceFinder")) : resourceFinderClass,
                      "java:comp/ResourceFinder"), 0);
    rmiContext.rebind("java:comp/ApplicationClientConnector", clientConnector, 0);
    // the application's own administrator, which the admin client's application commands look up
    if (clientConnector instanceof Application)
      rmiContext.rebind("java:comp/Administrator", new DefaultApplicationAdministrator((Application) clientConnector), 0);
  }


  /**
   * Unlike getInstance(), the new server is not stored as the singleton; local=true makes
   * determineBindAddress() bind to loopback.
   */
  public static RMIServer newLocalServer(ApplicationServer appServer)
  {
    OC4JSecurity.assertIsSafe();
    RMIServer rmi = new RMIServer(appServer);
    rmi.local = true;
    return rmi;
  }


  protected void publishRemoteServers(
          ApplicationServerAdministrator server,
          SubordinateXAResource xa)
    throws NamingException
  {
    this.getDefaultContext().rebind("java:comp/ServerAdministrator", server, 0);
    this.getDefaultContext().rebind("oc4j:internal/serverXAResource", xa, 0);
  }


  /**
   * Wraps the application server in a default administrator; a NamingException is only logged, so
   * startup continues without these bindings.
   */
  public void publishRemoteServers(ApplicationServer server, SubordinateXAResource xa)
  {
    try
    {
      this.publishRemoteServers(new DefaultApplicationServerAdministrator(server), xa);
    } catch(NamingException ex)
    {
      super.log("Severe error: unable to register remote servers", ex);
    }
  }


  /**
   * Order matters: the config must be stored before the sockets are created, because
   * determineBindAddress() reads the config field; peer connections are opened before sockets are
   * bound.
   */
  public void setConfig(RMIServerConfig cnf) throws InstantiationException
  {
    try
    {
      super.setConfig(cnf);

      initialized = false;

      this.config = cnf;

      // port starts at -1, so the location is taken from the config on the first call only, after
      // which later configs do not move it.
      if(this.port == -1)
        setLocation(cnf.getAddress(), cnf.getPort(), cnf.getSslPort());

      List nodes = cnf.getNodes();
      for(int i=0;i<nodes.size();i++)
      {
        RMIServerInfo nodeInfo = (RMIServerInfo) nodes.get(i);

        // Skips the node entry that describes this server itself (same address and one of its
        // ports), so the server never connects to itself.
        if( !isAtLocation(nodeInfo.address, nodeInfo.port) )
        {
          Hashtable env = new Hashtable();

          // The peer context is built against the node's ORMI URL.
          env.put("java.naming.provider.url", nodeInfo.getOrmiUrl());
          addNewConnection(ClientRmiTransport.createDirectTransport(nodeInfo.address, nodeInfo.port, nodeInfo.secure),
                           nodeInfo.username,
                           nodeInfo.password,
                           getContext(env));
        }
      }

      createNonSecureSocket(cnf);
      createSecureSocket(cnf);

      // Incremented before listeners start, so the first listener thread is named with count:1.
      configCount_++;

      // The first call starts the listeners but does not call ready(), so they wait until ready()
      // is called elsewhere; later calls release the already running listeners through ready().
      if ( notLaunched_ )
      {
          // Make sure the RMIServer threads are launched only once.
          if (RMIProperties.getRmiDebug())
          {
              m_logger.log(Level.ALL, "RMIServer.DEBUG: Launching RMIServer threads");
          }
          launchNonSecureListener();
          launchSecureServerListener();
          notLaunched_ = false;
      } else {
          ready();
      }
    } catch(NamingException ex)
    {
      // Only the exception's text survives; the NamingException is not attached as a cause.
      throw new InstantiationException(ex.toString());
    }
  }


  /**
   * New connections are closed at once by connect() and existing ones are disconnected, but the
   * sockets and listener threads keep running; destroy() is what ends those.
   */
  public void stop(String reason)
  {
    m_stopped = true;

    disconnectRMIConnections(serverConnections, reason);
  }


  /* package */ AccessRegionSet getAccessRegionSet() {
      // A missing config yields null, which connect() treats as allowing every client address.
      if (null == getConfig()) {
          return null;
      }
      return getConfig().getAccessRegionSet();
  }


  /**
   * Private contexts are left alone; otherwise the cached context is dropped and the name is
   * unbound from the default context, unless the removed entry is the default context itself.
   */
  public synchronized void unsetContext(String contextName, boolean privateContext) throws NamingException
  {
    if ( !privateContext )
    {
        RMIContext ctx = (RMIContext)contexts.remove(contextName);
        if (defaultContext != ctx)
            defaultContext.unbind(contextName);
    }
  }


  public void closeContext(RMIContext context, String reason)
  {
    super.closeContext(context, reason);

    // Held on the list itself, the same lock addHandler() and removeHandler() use, so no
    // connection is added or removed while the close is propagated.
    synchronized(serverConnections)
    {
      Iterator it = serverConnections.iterator();
      while(it.hasNext())
      {
        RMIServerConnection con = (RMIServerConnection) it.next();
        con.closeContext(context, reason);
      }
    }
  }


  private Listener nonSecureListener;
  private Listener secureListener;


  /**
   * Runs only when createNonSecureSocket() produced a socket, i.e. the configured port was not
   * negative.
   */
  private void launchNonSecureListener()
  {
      if (null != getSocket())
      {
          nonSecureListener = new Listener
                                  (
                                      this,
                                      new ListenerConfig() {
                                          public int getPort() { return RMIServer.this.getPort(); }
                                          public ServerSocket getServerSocket() { return RMIServer.this.getSocket(); }
                                          public String getName() { return "ormi listener"; }
                                      }
                                  );
          getConnectionThreadPool().launch(nonSecureListener);
      }
  }

  /**
   * Runs only when createSecureSocket() produced a socket, which needs a non-negative SSL port and
   * an SSL config.
   */
  private void launchSecureServerListener()
  {
      if (null != getSslSocket())
      {
          secureListener = new Listener
                                (
                                    this,
                                    new ListenerConfig() {
                                        public int getPort() { return RMIServer.this.getSslPort(); }
                                        public ServerSocket getServerSocket() { return RMIServer.this.getSslSocket(); }
                                        public String getName() { return "ormis listener"; }
                                    }
                                );

          getConnectionThreadPool().launch(secureListener);
      }
  }


  /**
   * A negative port disables the plain listener. An existing socket is kept across
   * reconfigurations unless it is not at the current location, the server is local, and it is not
   * bound to loopback, all at once.
   */
  private void createNonSecureSocket(RMIServerConfig cnf) throws InstantiationException
  {
    if(cnf.getPort() < 0)
      return;

    if( socket != null &&
        !isAtLocation(socket.getInetAddress(), socket.getLocalPort()) &&
        this.local &&
        !LOCAL_ADDRESS.equals(socket.getInetAddress()) )
    {
      closeSocket( socket );
      socket = null;
    }
    try
    {
      if( socket == null )
      {
        socket = createServerSocket(cnf);
        // Port 0 asks the system for a free port; the chosen one is written back, e.g. a
        // system-assigned 54321 ends up in both the port field and the config.
        if ( cnf.getPort() == 0 )
        {
            port = socket.getLocalPort();
            cnf.setPort ( port );
        }
      }
    } catch(IOException ex) {
      // This either terminates the process or throws InstantiationException, so a failed bind
      // never returns normally.
      handleCreateServerSocketException(ex, cnf.getPort());
    }

  }


  /**
   * Same keep-or-rebuild rule as the plain socket, but the bound SSL port is always copied back
   * into the field and the config.
   */
  private void createSecureSocket(RMIServerConfig cnf) throws InstantiationException
  {
    if(cnf.getSslPort() < 0 ||
       null == cnf.getSslConfig())
      return;

    if( sslSocket != null &&
        !isAtLocation(sslSocket.getInetAddress(), sslSocket.getLocalPort()) &&
        this.local && !LOCAL_ADDRESS.equals(sslSocket.getInetAddress()))
    {
      closeSocket( sslSocket );
      sslSocket = null;
    }
    try
    {
      if( sslSocket == null )
      {
        sslSocket = (SSLServerSocket) createSslServerSocket(cnf);
        sslPort = sslSocket.getLocalPort();
        cnf.setSslPort ( sslPort );
      }
    } catch(IOException ex) {
      handleCreateServerSocketException(ex, cnf.getSslPort());
    }
  }


  /**
   * Null is tolerated and close failures are only printed, so destroy() still goes on to close the
   * other socket.
   */
  private void closeSocket(ServerSocket socket)
  {
    if ( null == socket )
        return;
    else {
        try
        {
            m_logger.log(Level.FINE, "RMIServer.DEBUG: closing local RMIServer's socket " + socket);
            socket.close();
        } catch(IOException ioe)
        {
            ioe.printStackTrace();
            System.err.println("Error closing socket: " + ioe.getMessage());
        }
    }
  }


  /**
   * Records the exception for getLastCaughtException() and logs it with the host name, falling
   * back to "localhost" when the lookup fails; then exits with status 7 or, when getRunningInIAS()
   * is set, throws InstantiationException carrying host, port and message.
   */
  private void handleCreateServerSocketException(Exception exception, int port) throws InstantiationException
  {
      lastCaughtException = exception;
      String hostname = "localhost";
      try {
          hostname = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException uhe) {
          // nop, keep the hostname as "localhost"
      }

      RMIMessages.severeUnableToCreateSocket(hostname, port, exception);

      if(!ServerProperties.getRunningInIAS())
          exit(7);
      else
          throw new InstantiationException(hostname + ":" + port + ", error: " + exception.getMessage());
  }


  /**
   * Terminates the whole JVM after the security assertion passes.
   */
  void exit(int statusCode)
  {
    OC4JSecurity.assertIsSafe();
    m_logger.log(Level.FINE, "RMIServer.DEBUG: exiting with code {0}", String.valueOf(statusCode));
    System.exit(statusCode);
  }


  /**
   * Binds to the config's plain port with the shared backlog on the address chosen by
   * determineBindAddress().
   */
  private ServerSocket createServerSocket(RMIServerConfig config) throws IOException
  {
      InetAddress address = determineBindAddress();

      if (RMIProperties.getRmiDebug())
      {
          m_logger.log(Level.ALL, "RMIServer.DEBUG: creating RMIServer ServerSocket for address: " + address + " port: " + config.getPort());
      }
      return new ServerSocket(config.getPort(), DEFAULT_SOCKET_BACKLOG, address);
  }


  private ServerSocket createSslServerSocket(RMIServerConfig config) throws IOException
  {
      SSLConfig sslConfig = config.getSslConfig();
      // Returns null when SSL is not configured or its port is negative.
      if(null == sslConfig ||
        config.getSslPort() < 0)
          return null;

      InetAddress address = determineBindAddress();

      if (RMIProperties.getRmiDebug())
      {
          m_logger.log(Level.ALL,
                       "RMIServer.DEBUG: creating RMIServer SSLServerSocket for address: "
                       + address + " port: " + config.getSslPort());
      }
      return createSslServerSocket(sslConfig, address, config.getSslPort(), DEFAULT_SOCKET_BACKLOG);
  }


  /* package */ ServerSocket createSslServerSocket(SSLConfig sslConfig, InetAddress address, int port, int backlog) throws IOException
  {
      // binds to the configured SSL port with the default backlog
      return  sslConfig.createServerSocket(getClassLoader(), address, config.getSslPort(), DEFAULT_SOCKET_BACKLOG);
  }


  /**
   * Non-local servers bind to the configured address, with the zero address replaced by the local
   * host address only when getRunningInIAS() is set; local servers always bind to loopback.
   */
  private InetAddress determineBindAddress() throws IOException
  {
      InetAddress address;
      if (! local ) {
          address = config.getAddress();
          if ( ServerProperties.getRunningInIAS() &&
               NetUtils.ZERO_ADDRESS.equals(address) ) {

              // Under IAS, use the local host address instead of the zero address
              if (RMIProperties.getRmiDebug())
              {
                  m_logger.log(Level.ALL, "RMIServer.DEBUG: using OPMN, address is ZERO_ADDRESS, use local address instead");
              }
              address = InetAddress.getLocalHost();
          }
      } else {
          address = LOCAL_ADDRESS;
      }
      return address;
  }


  /**
   * The default application's beans class loader is preferred so the SSL configuration is resolved
   * through it; without an application server or default application, this class's own loader is
   * used.
   */
  private ClassLoader getClassLoader() {
      if ( null != m_appServer &&
           null != m_appServer.getDefaultApplication() ) {
          return m_appServer.getDefaultApplication().getBeansClassLoader();
      }
      return getClass().getClassLoader();
  }


  /**
   * Writes a compressed count, then each peer, then this server's identification, and flushes; two
   * peers give a count of 3, and a null peer list gives a count of 1 with only the local entry.
   */
  void writePeerServerIdentifications(OutputStream o, String ctx)
    throws IOException
  {
      ServerIdentification[] peers  = getKnownPeers(ctx);
      // The count includes the local server identification written last
      IOUtils.writeCompressedInt(o, peers == null ? 1 : peers.length + 1);
      if ( peers != null ) {
          for ( int i = 0; i < peers.length; ++i) {
              peers[i].write(o);
          }
      }
      // The local entry is the local host's IP address paired with the configured plain port, not
      // the SSL port.
      new ServerIdentification(getLocalHostAddress().getHostAddress(), 
              getConfig().getPort()).write(o);
      o.flush();
  }


  protected static InetAddress getLocalHostAddress() throws UnknownHostException
  {
      return InetAddress.getLocalHost();
  }


  /**
   * Follows group name, then session manager, then non-secure peers; a null at either of the first
   * two steps yields null. Requires a non-null application server.
   */
  protected ServerIdentification[] getKnownPeers(String ctx) {
      SessionManager mgr           = null;
      ServerIdentification[] peers = null;
      String groupName             = m_appServer.getGroupName(ctx);
      if ( groupName != null ) {
          mgr = SessionManagerFactory.getManager(groupName);
          if ( mgr != null  ) {
              peers = mgr.getNonSecurePeers();
          }
      }
      return peers;
  }


  /**
   * Only non-null exceptions replace the stored one; the message itself is logged only in RMI
   * debug mode.
   */
  void logError(String method, Exception ex)
  {
    if(null != ex) {
        lastCaughtException = ex;
    }
    if (RMIProperties.getRmiDebug())
    {
        m_logger.log(Level.ALL, "RMIServer.DEBUG: RMIServer " + method + " exception: " + ex);
    }
  }


  Exception getLastCaughtException()
  {
    return lastCaughtException;
  }


  public boolean isLiving()
  {
    return alive;
  }


  public boolean isInitialized()
  {
    return initialized;
  }


  public InetAddress getAddress()
  {
      return address;
  }


  /**
   * Synchronized so wait() can release the monitor; woken by ready() or by destroy()'s
   * notifyAll(), and the application server's liveness is checked before each wait.
   */
  private synchronized void waitForInitializationComplete()
    throws InitializationAborted
  {
    try
    {
      while(!isInitialized() && isLiving())
      {
        // check if the ApplicationServer is alive.
        if (m_appServer != null) {
            if (!m_appServer.isAlive()) {
                throw new InitializationAborted();
            }
        }

        wait();
      }
    } catch(InterruptedException ex)
    {
      throw new InitializationAborted();
    }

    // ready() wakes only one waiter, so each thread that leaves passes the wake-up on; with both
    // the plain and SSL listeners waiting, the second would otherwise sleep on.
    notify();
  }


  public JndiNamespaceReplicationService getClusterManager()
  {
    return clusterManager;
  }


  public void setClusterManager(JndiNamespaceReplicationService clusterManager)
  {
    this.clusterManager = clusterManager;
  }


  /**
   * The local binding is made first; the cluster sees the update only after it succeeds.
   */
  void rebind(RMIContext rmiContext, String key, RMIBinding binding) throws RemoteException, NamingException
  {
    super.rebind(rmiContext, key, binding);

    if(binding.isDistributeToCluster())
      bindInCluster(rmiContext, key, binding);
  }


  /**
   * Without a cluster manager this does nothing; send failures surface as OracleRemoteException,
   * so the caller sees the local binding made but the cluster update failed.
   */
  private void bindInCluster(RMIContext rmiContext, String key, RMIBinding binding) throws NamingException, OracleRemoteException
  {
    if( clusterManager == null )
      return;
    try
    {
      clusterManager.sendContextValueUpdate( rmiContext.getName(), key, binding);
    } catch(IOException ex)
    {
      throw new OracleRemoteException("IO Error: Error sending to cluster: "+ex.getMessage(), ex);
    }
  }


  void unbind(RMIContext rmiContext, String key, int distribution) throws IOException, NamingException
  {
    super.unbind(rmiContext, key, distribution);

    if(RMIBinding.isDistributeToCluster(distribution))
      unbindFromCluster(rmiContext, key);
  }


  /**
   * Same contract as bindInCluster(): a no-op without a cluster manager, and IO failures rethrown
   * as OracleRemoteException.
   */
  private void unbindFromCluster(RMIContext rmiContext, String key) throws NamingException, OracleRemoteException
  {
    if( clusterManager == null )
      return;
    try
    {
      clusterManager.sendUnbind( rmiContext.getName(), key);
    } catch(IOException ex)
    {
      throw new OracleRemoteException("IO Error: Error sending to cluster: "+ex.getMessage(), ex);
    }
  }

  void rename(RMIContext rmiContext, String fromName, String toName, RMIBinding binding, boolean setToLocal)
    throws IOException, NamingException
  {
    // Renames that are only local never reach the cluster; for the rest the cluster is told before
    // the local rename, and cluster errors are only logged, so the local rename still happens.
    if(!setToLocal)
      if(binding.isDistributeToCluster())
        renameInCluster(rmiContext, fromName, toName);

    super.rename(rmiContext, fromName, toName, binding, setToLocal);
  }


  private void renameInCluster(RMIContext ctx, String fromName, String toName)
  {
    if(clusterManager == null)
      return;

    try
    {
      clusterManager.sendRename(ctx.getName(), fromName, toName);
    } catch (IOException e)
    {
      m_logger.log(Level.FINEST, "Error in sending Rename msg", e);
    } catch (NamingException e)
    {
      m_logger.log(Level.FINEST, "Error in sending Rename msg", e);
    }
  }


  /**
   * Lazily filled class caches, loaded through classForName() on first use.
   */
  static Class rmiServerClass;
  static Class rmiClientClass;
  static Class resourceFinderClass;
  /**
   * Guarded by this object's monitor in ready() and waitForInitializationComplete(); the listener
   * loops read it through isInitialized().
   */
  private boolean initialized = false;
  private RMIServerConfig config;
  private ServerSocket socket;

  private SSLServerSocket sslSocket;

  private InetAddress address;
  /**
   * -1 means no location set yet; setConfig() uses that to decide whether to take the address and
   * ports from the config.
   */
  private int port = -1;
  private int sslPort = -1;
  /**
   * Cleared only by destroy(); once false, listener threads stop.
   */
  private boolean alive = true;
  private boolean m_stopped = false;
  /**
   * Guarded by synchronizing on the list itself, not on this server.
   */
  private List serverConnections = new ArrayList();
  private boolean local = false;
  private RMIServerThreadMediator m_threadMediator = new RMIServerApplicationThreadMediator();
  private JndiNamespaceReplicationService clusterManager;
  /**
   * Ensures the listener tasks are launched only once, however often setConfig() runs.
   */
  private boolean notLaunched_ = true;
  private UserManager userManager = null;
  private Exception lastCaughtException ;

  private com.dorbevel.server.rmi.RMIContext defaultContext;
  private Map contexts = new HashMap();

  /**
   * The default context has a null domain and is created on first call; this method itself takes
   * no lock.
   */
  public RMIContext getDefaultContext()
    {
        if (defaultContext == null)
        {
            // Lazily instantiate
            defaultContext = new RMIServerContext(this, null);
        }
        return defaultContext;
    }


  /* package */ boolean isLocalhostAdmin()
    {
        // Requires a non-null application server.
        return m_appServer.getConfig().isLocalhostIsAdmin();
    }


  /**
   * A null user and the application server's own anonymous user both count as anonymous.
   */
  boolean isAnonymousUser(User user) {
      return user == null ||
          (m_appServer != null && user == m_appServer.getAnonymousUser());
  }


  /**
   * Check if the specified domain is for an undefined application.
   *
   * @param domain the domain to be checked
   * @return true if the application is not defined
   */
  protected boolean isUndefinedDomain( String domain )
    {
      // Without an application server no domain counts as undefined; a failure to instantiate the
      // application counts as undefined.
      if ( m_appServer == null )
        return false;
      try
      {
        return !m_appServer.applicationExists(domain);
      }
      catch (InstantiationException ex)
      {
        return true;
      }
    }


  /**
   * Get the default application domain name for this OC4J.
   * If none, use "" empty string.
   *
   * @return the default application domain name for this OC4J.
   *         or "" empty string if none.
   */
  protected String getDefaultApplicationDomain()
    {
      String defaultAppDomain = null;
      try
      {
        // Without an application server, or when reading the default application config fails, the
        // result is the empty string.
        defaultAppDomain  = (m_appServer == null)?"":
                m_appServer.getConfig().getDefaultApplicationConfig().getName();
      }
      catch (InstantiationException ex)
      {
        defaultAppDomain = "";
      }

      return defaultAppDomain;
    }


  /**
   * Returns the context for the given application domain. A null or empty
   * domain, or the default application's domain, maps to the default
   * context. Other contexts are cached once created.
   *
   * @param domain Name of the application to look up or instantiate
   * @param force create the context even if the application is not defined
   * @return the context, or null if the domain is undefined and force is false
   */
  public synchronized RMIServerContext getServerContext(String domain, boolean force)
  {
    try
    {
      // make sure default context exists
      getDefaultContext();

      // The default domain is matched ignoring case, so "MyApp" resolves to the default context
      // when the default application is named "myapp".
      if (domain == null || domain.equals("")
          || getDefaultApplicationDomain().equalsIgnoreCase(domain))
        return (RMIServerContext) getDefaultContext();

      RMIServerContext c = (RMIServerContext)contexts.get(domain);

      if (c != null)
        return c;

      // A newly created context is cached here and also offered to the application server's local
      // RMI server.
      if (force || !isUndefinedDomain(domain))
      {
        c = new RMIServerContext(this, domain);
        contexts.put(domain, c);
        onContextCreated(domain, c);
        return c;
      }
      else
        return null;
    }
    catch (NullPointerException ex)
    {
        // The exception is logged and printed, then rethrown unchanged.
        m_logger.warning("RMIServer.getServerContext.NullPointerException: " + ex.getMessage());
        ex.printStackTrace();
        throw ex;
    }
  }


  /**
   * Accepts a new connection unless the server is stopped or the client
   * address is not allowed by the access region set.
   *
   * @param connection NetworkConnection
   * @param async boolean
   */
  void connect(NetworkConnection connection, boolean async, boolean attemptTokenReply, HttpSession session, boolean trustForward) throws IOException, NamingException
  {
      // A stopped server closes the connection without a reply; otherwise the client address is
      // checked under the "ormi" key for both the plain and the SSL listener.
      AccessRegionSet set = getAccessRegionSet();
      if(m_stopped)
          connection.close();
      else if( null == set || set.allow("ormi", connection.getInetAddress()) ) {
          RMIServerConnection handler = new RMIServerConnection(this, connection, attemptTokenReply, session, trustForward);
          handler.startConnection(async);
      } else {
          // Access denied: reply with an error code and close the connection.
          OutputStream out = connection.getOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(out);
          // The denied client receives the integer 20 as its only message before the connection is
          // closed.
          oos.writeInt(20);
          oos.close();
          connection.close();
      }
  }


  public void addHandler(RMIServerConnection rmiServerConnection)
  {
    synchronized(serverConnections)
    {
      serverConnections.add(rmiServerConnection);
    }
  }


  /**
   * Wakes one waiting listener; waitForInitializationComplete() passes the wake-up on to the next.
   */
  public synchronized void ready()
  {
    initialized = true;
    notify();
  }


  /**
   * Marks the server dead and releases the singleton under the monitor, disconnects clients
   * outside it, then closes both sockets, which unblocks listeners stuck in accept(), and destroys
   * the client side.
   */
  public void destroy(String reason)
  {
    if (RMIProperties.getRmiDebug())
    {
        m_logger.log(Level.ALL, "RMIServer.DEBUG: in RMIServer.destroy(String reason) With reason: " + reason + " this: " + this);
    }
    synchronized(this)
    {
      // Clearing alive and notifying under the monitor makes the listener loops and
      // waitForInitializationComplete() exit, though a listener blocked in accept() only sees it
      // once its socket is closed below.
      alive = false;
      notifyAll();
      // Clearing the singleton lets a later getInstance() create a fresh server.
      if(instance == this)
        instance = null;
    }
    disconnectRMIConnections(serverConnections, reason);

    synchronized(this)
    {
      closeSocket( socket );
      socket = null;

      closeSocket( sslSocket );
      sslSocket = null;
    
      super.destroy(reason);
    }

  }


  int getPort() { return this.port; }

  int getSslPort() { return this.sslPort; }

  void setLocation(InetAddress a, int port, int sslPort) {
      this.port = port;
      this.sslPort = sslPort;
      this.address = a;
  }


  /**
   * The address must equal this server's and the port must be one it listens on; for example port
   * 23791 matches when getPort() returns 23791. The argument address must not be null.
   */
  boolean isAtLocation(InetAddress a, int port) {
      return a.equals(address) &&
          isListeningToPort(port);
  }


  boolean isListeningToPort(int port) {
      // Zero and negative ports never match, so the unconfigured value -1 is never taken for a
      // real port.
      return port > 0 &&
          (port == getPort() || port == getSslPort());
  }


  /**
   * Compares the calling thread's application name with the domain; both null or empty count as a
   * match, and a missing thread state, container or application, or a NamingException, gives
   * false.
   */
  boolean isMatchingApplication(String domain)
  {
    ThreadState state = ThreadState.getCurrentState();
    if ((state == null) || (state.getContextContainer() == null))
    {
        return false;
    }
    
    try
    {
      if (null == state.getContextContainer().getApplication()) 
      {
          return false;
      }
      String calledApp = state.getContextContainer().getApplication().getName();

      if (isDefaultApplicationName(calledApp) && isDefaultApplicationName(domain))
      {
          return true;
      }
      
      if ((null == calledApp) ||
          !calledApp.equals(domain))
        return false;

      return true;
    } catch (NamingException ex)
    {
      return false;
    }
  }


  public void setThreadMediator(RMIServerThreadMediator med)
  {
    m_threadMediator = med;
  }


  public RMIServerThreadMediator getThreadMediator()
  {
    return m_threadMediator;
  }


  /**
   * Check if the specified application name is null or empty.
   * @param appName String
   * @return boolean true if the specified application name is null or empty.
   */
  private boolean isDefaultApplicationName(String appName)
  {
    return (appName == null) || appName.length() == 0;
  }


  protected void removeHandler(RMIServerConnection con)
  {
    synchronized(serverConnections)
    {
      serverConnections.remove(con);
    }
  }


  public int getNumHandlers()
  {
    // Reads the size without taking the list's lock.
    return serverConnections.size();
  }


  /**
   * Cached from the default application's config on first call, without locking; requires an
   * application server with a default application.
   */
  UserManager getUserManager()
  {
    if (userManager == null) {
	userManager = getApplicationServer().getDefaultApplication().
	    getConfig().getUserManager();
    }
    return userManager;
  }


  ApplicationServer getApplicationServer()
  {
    return m_appServer;
  }

  boolean isClientInstance() {
      // Marks this as the server side rather than a client instance.
      return false;
  }


  public RMIServerConfig getConfig()
  {
    return config;
  }


  protected String getVersion()
  {
    return ApplicationServer.VERSION;
  }


  /**
   * Returns a snapshot copy taken under the list's lock, so callers may iterate it while
   * connections come and go.
   */
  public List getConnections()
  {
    synchronized(serverConnections)
    {
      return new ArrayList(serverConnections);
    }
  }


  public ServerSocket getSocket()
  {
    return socket;
  }


  public SSLServerSocket getSslSocket()
  {
    return sslSocket;
  }

  private static InetAddress getLocalAddress()
  {
      try {
          return InetAddress.getByName("127.0.0.1");
      } catch(UnknownHostException uhe) {
          return null;
      }
  }


  /**
   * The application server's pools are used when there is one; without it the inherited pools
   * serve, and the request pool falls back to the inherited general thread pool.
   */
  ThreadPool getThreadPool()
  {
      return m_appServer == null ?
              super.getThreadPool() :
              m_appServer.getThreadPool();
  }


  ThreadPool getRequestThreadPool()
  {
      return m_appServer == null ?
              super.getThreadPool() :
              m_appServer.getRequestThreadPool();
  }


  ThreadPool getConnectionThreadPool()
  {
        return m_appServer == null ?
              super.getConnectionThreadPool() :
              m_appServer.getConnectionThreadPool();
  }
  
  
  /**
   * An empty name means the anonymous user; otherwise the user is looked up in the named
   * application's user manager. Every failure, including instantiation errors, surfaces as
   * IOException. The name must not be null.
   */
  User getUserByName(String domain, String user) throws IOException {
      User u;
      if (user.equals("")) {
          u = m_appServer.getAnonymousUser();
          if (u == null) {
              throw new IOException("No anonymous user");
          }
      } else try {
          Application app = m_appServer.getApplication(domain);
          if (app == null) {
              throw new IOException("No such application: " + domain);
          } else {
              u = app.getUserManager().getUser(user);
          }
          if (u == null) {
              throw new IOException("No such user: " + user );
          }
      } catch (InstantiationException ex) {
          throw new IOException("Error instantiating application " + domain + ": " + ex.getMessage());
      }
      return u;
  }


  /**
   * The default context maps to the default application; any other context maps to the application
   * named by its domain.
   */
  ExecutionContext getExecutionContext(RMIContext context) throws InstantiationException {
      return context == defaultContext ? m_appServer.getDefaultApplication() : m_appServer.getApplication(context.domain);
  }

  /**
   * Only a server other than the application server's local RMI server registers its new contexts
   * with that local server.
   */
  private void onContextCreated(String domain, RMIContext context)
  {
    if (m_appServer != null)
    {
      RMIServer localRmiServer = m_appServer.getLocalRmiServer();
      if (this != localRmiServer && localRmiServer != null)
        localRmiServer.addContext(domain, context);
    }
  }


  private synchronized void addContext(String domain, RMIContext context)
  {
    // The first context registered for a domain is kept; later ones are ignored.
    if (contexts.get(domain) == null)
      contexts.put(domain, context);
  }


  RMIBinding newBinding(Object obj, int distribution)
  {
    return new RMIBinding(obj, distribution);
  }


  /**
   * The context passed in is skipped by equals(); null is returned when no other context yields a
   * non-null object.
   */
  Object lookupAcrossContexts(RMIContext thisContext, String name)
  {
    Object result = null;
    // Searches the other applications' contexts in HashMap order and returns the first match
    // found; naming errors in one context are skipped. The lookups run on a copy taken under the
    // monitor, since a context's lookup may ask another server for its parent context.
    Iterator i;
    synchronized(this) { i = new ArrayList(contexts.values()).iterator(); }
    while(i.hasNext())
    {
      RMIContext context = (RMIContext)i.next();
      if(context.equals(thisContext))
        continue;
      try
      {
        result = context.lookupLocalObject(name);
        if(result != null)
          break;
      } catch(NamingException ex)
      {
        result = null;
        continue; // try next application context
      }
    }
    return result;
  }


  /**
   * A missing class is rethrown as NoClassDefFoundError with the original exception as its cause.
   */
  static Class classForName(String name)
  {
      try
      {
          return Class.forName(name);
      } catch (ClassNotFoundException e)
      {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
  }
}
