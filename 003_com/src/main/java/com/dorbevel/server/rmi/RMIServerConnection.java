/*
 * Serves one accepted RMI network connection on the server side. The constructor wraps the raw
 * connection in a ServerRmiTransport and opens it. mayStartConnectionThread runs the initial
 * negotiation and registers the connection with the server, and listenForOrmiCommands unregisters
 * it when the command loop returns. authenticateConnection replaces the message handler with one
 * bound to the requested domain and then logs the client in. After that, each received command is
 * either handled as a protocol command or dispatched through the handler, with replies going to
 * the transport's output stream.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.net.SocketNetworkConnection;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.rmi.administration.RMIConnectionInfo;
import com.dorbevel.util.OC4JRuntimeProperties;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.ThreadPoolThread;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;

import javax.servlet.http.HttpSession;

import oracle.oc4j.common.CommonThreadState;
import oracle.oc4j.rmi.Authenticatable;
import oracle.oc4j.rmi.RmiCommandSource;
import oracle.oc4j.rmi.RmiTransport;
import oracle.oc4j.rmi.ServerRmiTransport;
import oracle.ons.ONS;

public class RMIServerConnection extends RMIConnection implements Authenticatable
{
  private RMIServer        server;
  /**
   * Set only when the connection is built on a servlet request thread with checkOverriding true.
   * It is copied onto the handler created in authenticateConnection and takes precedence over the
   * context's loader in getSelectedClassLoader.
   */
  private ClassLoader  overridingLoader = null;
  
  /**
   * Replaced each time createMessageHandler or authenticateConnection runs, and may be null before
   * either has run. resetState checks for null, while getConnectionInfo, closeContext and
   * processReceivedCommand need it to be set.
   */
  private ServerRmiMessageHandler m_handler;
  private ServerRmiTransport m_transport;
  
  RMIServerConnection(RMIServer server, NetworkConnection connection,
                      boolean checkOverriding, HttpSession hsession,
                      boolean special)
     throws java.io.IOException
  {
    super(server);
    this.server = server;
    // The servlet check must run on the constructing thread, because it reads that thread's state
    // and its context class loader.
    if(checkOverriding)
      checkServletCaller();
    // The timeout is applied to the raw connection before the transport is created, so it is
    // already in place when openConnection runs.
    setTimeout(server, connection);
    m_transport = ServerRmiTransport.createRmiTransport( connection,
        hsession, special);
    m_transport.openConnection(connection, getProtocol() );
  }

  private void checkServletCaller()
  {
    if(isServletThread()) {
      overridingLoader = Thread.currentThread().getContextClassLoader();
    }
  }

  private boolean isServletThread()
  {
    return CommonThreadState.getCurrent().isServletRequestThread();
  }
  
  private void setTimeout(RMIServer server, NetworkConnection connection)
    throws IOException
  {
    if(server.getConfig() != null) {
      // A null config or a value of zero or less leaves the connection's timeout untouched.
      // Otherwise the value is multiplied by 1000, so 30 is passed to setTimeout as 30000.
      if(server.getConfig().getServerConnectionTimeout() > 0)
        connection.setTimeout(1000 * server.getConfig().getServerConnectionTimeout());
    }
  }

  // //////////////////////////////////////////////////////////////////////////
  // Metadata
  // //////////////////////////////////////////////////////////////////////////

  public RMIConnectionInfo getConnectionInfo()
  {
    return m_handler.getConnectionInfo(m_transport);
  }

  // //////////////////////////////////////////////////////////////////////////
  // Implementation of Authenticatable
  // //////////////////////////////////////////////////////////////////////////
  
  public void authenticateConnection(String domainName, Credentials credentials)
  throws RMILoginFailedException
  {
    // The handler built here uses the server's request thread pool and replaces any handler
    // installed by createMessageHandler. The overriding loader is copied onto it before the user
    // is set.
    m_handler = ServerRmiMessageHandler.createMessageHandler(
        server,
        domainName,
        getProtocol(),
        server.getRequestThreadPool() );
    m_handler.setOverridingClassLoader(overridingLoader);        
    // When the local admin shortcut holds, the admin user is set directly and login is skipped.
    // Otherwise login may throw RMILoginFailedException, which this method passes on to its
    // caller.
    if(isOpmnLocalAdminConnection( credentials.getUsername(),
        credentials.getPassword() ))
    {
      m_handler.setUser(server.getUserManager().getAdminUser());
    }
    else
    {
      m_handler.login(credentials);
    }
    
  }

  // //////////////////////////////////////////////////////////////////////////
  // Context handling
  // //////////////////////////////////////////////////////////////////////////
  
  void closeContext(RMIContext context, String reason)
  {
    // Only a context equal to the handler's current context causes this connection to disconnect.
    if (context.equals(m_handler.getContext()))
        disconnect(reason, false);
  }

  // //////////////////////////////////////////////////////////////////////////
  // Creation of initial handler
  // //////////////////////////////////////////////////////////////////////////
  
  protected void createMessageHandler()
  throws InstantiationException
  {
    // The initial handler uses the server's default context, its thread mediator and the subject
    // propagation region set, and it has no domain-specific setup.
    m_handler = new ServerRmiMessageHandler(
        getProtocol(),
        server.getThreadMediator(),
        (RMIServerContext) server.getDefaultContext(),
        null,
        null,
        getSubjectPropagationAccessRegionSet() );
  }
  
  private AccessRegionSet getSubjectPropagationAccessRegionSet()
  {
    // Without a server config there is no region set, and null is passed on to the handler.
    if (null == server.getConfig())
      return null;
    return server.getConfig().getSubjectPropagationAccessRegionSet();
  }  
  
  // //////////////////////////////////////////////////////////////////////////
  // Messages
  // //////////////////////////////////////////////////////////////////////////

  void startConnection(boolean async)
  {
    // A synchronous start runs the command loop on the calling thread. An asynchronous start hands
    // this connection to the server's connection thread pool.
    if(!async)
      run();    
    else
      server.getConnectionThreadPool().launch(this);
  }   

  protected boolean mayStartConnectionThread()
      throws IOException
  {
    // The connection is registered with the server only after negotiation succeeds. Peer
    // identification requests and refused logins both disconnect and return false, so they are
    // never added.
    boolean protocolValid = makeProtocolChecks();
    if(protocolValid)
      server.addHandler(this);
    return protocolValid;
  }
  
  protected String getConnectionThreadName(Thread thread)
  {
    // The cast requires a ThreadPoolThread. A thread with id 7 gets the name
    // "RMIConnectionThread-7".
    StringBuffer sb = new StringBuffer().append("RMIConnectionThread-").
        append(((ThreadPoolThread)thread).getId());
    return sb.toString();
  }
  
  protected void initializeConnectionThread()
  {
    ThreadState state = ThreadState.getCurrentState();
    state.thread.setName("RMIConnectionThread"); 
  }  

  /**
   * @return handler for RMI requests
   */
  public
  ServerRmiMessageHandler getHandler() {
    return m_handler;  
  }
  
  public void processReceivedCommand(int command,
      ClassLoaderObjectInputStream in) throws IOException
  {
    // Protocol-level commands are handled by the inherited handleOrmiCommand. Every other command
    // is a request for the handler.
    if (isCommand(command))
    { 
      handleOrmiCommand(command,  in);
    }
    else
    {
      // The transport's object output stream is cast to RMIServerOutputStream, so the transport
      // must supply that type for dispatching to work.
      m_handler.dispatchRequest(in, 
          (RMIServerOutputStream) m_transport.getObjectOutputStream(),
          command, m_transport.getAddressContainer() );
    }
  }
  
  protected void receiveDomainSetting(String domain)
  {
    // Later requests on this connection run against the server context of the named domain.
    RMIServerContext context = server.getServerContext(domain, false);
    m_handler.setContext(context);
  }

  private ClassLoader getSelectedClassLoader(RMIServerContext context)
  {
    // A loader captured from a servlet thread takes precedence over the context's own loader.
    return (overridingLoader != null) ? overridingLoader :
                                        context.getClassLoader();
  }
  
  // //////////////////////////////////////////////////////////////////////////
  // Initial negotiation of RMI
  // //////////////////////////////////////////////////////////////////////////

  private boolean makeProtocolChecks()
      throws IOException, EOFException
  {
    try
    {
      // peer server identification request
      if(m_transport.getProtocolType(getProtocol()) == RMIProtocol.PEER_IDENTIFICATION )
      {
        server.writePeerServerIdentifications(m_transport.getOutputStream(), m_transport
            .getClusteredApplicationName());
        disconnect("Done", false);
        return false;
      }
      // This connection is passed twice, in two roles, to the client handshake.
      m_transport.acceptClientHandshake(getProtocol(), this, this);
      return true;
    }
    catch(RMILoginFailedException e)
    {
      // report the refused connection to the client
      IOUtils.writeCompressedInt(m_transport.getOutputStream(), RMIProtocol.LOGIN_REFUSED);
      // The refusal code and the failure message are written and flushed before disconnecting, so
      // the client can read why it was refused.
      IOUtils.writeUTF(m_transport.getOutputStream(), e.getMessage());
      m_transport.getOutputStream().flush();
      disconnect(e.getMessage(), false);
      return false;
    }
  }
  
  // Accepts a local connection as the admin user when running in IAS,
  // the connection comes from this host and the password matches the
  // OPMN formfactor entry for user "admin".
  protected boolean isOpmnLocalAdminConnection(String username, String password)
  {
    boolean specialConnection = false;
    // Missing credentials or a server that does not treat localhost as admin both give false at
    // once.
    if (username == null || password == null)
       return specialConnection;
    boolean localhostIsAdmin = server.isLocalhostAdmin();
    if (localhostIsAdmin == false)
       return specialConnection;
    try
    {
      InetAddress thisServer;
      InetAddress remoteEndOfThisConnection;
      try
      {
        // A socket connection supplies its own local address. Any other container type hits the
        // ClassCastException branch, which compares against the host's default local address
        // instead.
        SocketNetworkConnection con = 
           (SocketNetworkConnection) m_transport.getAddressContainer();
        thisServer = con.getLocalAddress();
        remoteEndOfThisConnection = con.getInetAddress();
      }
      catch (ClassCastException e)
      {
        remoteEndOfThisConnection =
           m_transport.getAddressContainer().getInetAddress();
        thisServer = InetAddress.getLocalHost();
      }
      if (thisServer.equals(remoteEndOfThisConnection) && 
          ServerProperties.getRunningInIAS())
      {
        // The first home property is tried, and the second is used only when the first is null.
        String home = OC4JRuntimeProperties.getOracleOc4jLocalhome();
        if (home == null)
          home = OC4JRuntimeProperties.getOracleOnsOraclehome();
        // The local address must also equal RMIServer.LOCAL_ADDRESS, in addition to matching the
        // remote end.
        if (home != null && thisServer.equals(RMIServer.LOCAL_ADDRESS))
        {
          // Only the user name "admin" qualifies, and its password must equal the form factor read
          // from the home directory.
          if (username.equals("admin") && password.equals(readFormFactor(home)))
          {
            specialConnection = true;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure here, including an IOException from readFormFactor, is printed to standard
      // error and the method returns false.
      e.printStackTrace(new PrintWriter(System.err));
    }
    return specialConnection;
  }

  private static String readFormFactor(String oraclehome) throws IOException
  {
    try
    {
      // The ONS library is tried first. If its class is unavailable, the NoClassDefFoundError is
      // swallowed and the file is read directly instead.
      return ONS.readFormFactor(oraclehome);
    }
    catch (NoClassDefFoundError err)
    {
    }
    catch (RuntimeException ex)
    {
      // The ONS exception is recognised by class name and turned into an IOException. Any other
      // runtime exception is rethrown unchanged.
      if (ex.getClass().getName().equals("oracle.ons.ONSException"))
        throw new IOException("ONS reports: "+ex.getMessage());
      throw ex;
    }
    // fall back on old-fashioned file I/O
    String formfactor = null;
    // The file is expected at <home>/opmn/conf/.formfactor, built with the platform's separator.
    String fname = oraclehome + File.separator + "opmn" +
       File.separator + "conf" + File.separator + ".formfactor";
    FileInputStream fis;
    try
    {
      fis = new FileInputStream(fname);
    }
    catch (Exception e)
    {
      // Any failure to open the file becomes an IOException that names the path.
      throw new IOException("Unable to open formfactor file " + fname);
    }
    int len = 0;
    try
    {
      // At most 48 bytes are read, in a single read call, and decoded with the platform default
      // charset. Any longer content is cut off.
      byte[] buffer = new byte[48];
      len = fis.read(buffer);
      if (len > 0)
        formfactor = new String(buffer, 0, len);
      fis.close();
    }
    catch (IOException e)
    {
      if (e.getMessage().equals("End of stream encountered"))
      {
        throw new IOException("No entry found in formfactor file " + fname);
      }
      else
      {
        throw new IOException("I/O error encountered reading formfactor file "
                              + fname);
      }
    }
    finally
    {
      try
      {
        // The stream is closed again here on every path, and errors from that close are ignored.
        fis.close();
      }
      catch (IOException e)
      {
      }
    }
    // An empty file makes read return -1, so the result is an IOException rather than a null
    // value.
    if (len <= 0)
      throw new IOException("No entry found in formfactor file " + fname);
    return formfactor;
  }

  protected void resetState(String disconnectMessage)
  {
    // The transport is reclaimed before the superclass reset. The handler is reset last, and only
    // if one exists.
    m_transport.reclaimResources();
    super.resetState(disconnectMessage);
    if (m_handler != null)
        m_handler.reset();
  }

  // //////////////////////////////////////////////////////////////////////////
  // Overridden methods
  // //////////////////////////////////////////////////////////////////////////

  protected boolean isDisconnectOnInterrupt()
  {
    return true;
  }

  protected RmiTransport getTransport()
  {
    return m_transport;
  }
  
  protected RmiCommandSource.MessageIn receiveInputMessage()
  throws IOException
  {
    return getProtocol().getMessageIn(this, getTransport());
  }

  protected void listenForOrmiCommands()
  {
    // Once the inherited command loop returns, the connection is removed from the server, matching
    // the addHandler call in mayStartConnectionThread.
    super.listenForOrmiCommands();
    server.removeHandler(this);
  }

}
