package oracle.oc4j.rmi.tunnelling;

import com.dorbevel.server.rmi.RMIClient;
import com.dorbevel.server.rmi.RMILoginFailedException;
import com.dorbevel.server.rmi.RMIProtocol;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.server.rmi.ServerRmiMessageHandler;

import java.io.Serializable;

/**
 * What a tunnelling HTTP session keeps of its message handler. The handler itself stays in this
 * server: a session moved to another server keeps the proxy without it, which tells the servlet
 * that a failover happened.
 */
public class TunnelledServerRmiMessageHandler implements Serializable
{
  /**
   * The domain survives serialisation along with the session.
   */
  private final String domain;
  /**
   * Transient: a deserialised copy has null here, which getHandler() reports as a failover.
   */
  private transient ServerRmiMessageHandler handler;

  private TunnelledServerRmiMessageHandler(String domain, ServerRmiMessageHandler handler)
  {
    this.domain = domain;
    this.handler = handler;
  }

  /**
   * A handler for the domain on the RMI server of this process; requests run in the calling
   * thread, since each HTTP reply is complete when the request returns.
   */
  public static TunnelledServerRmiMessageHandler createMessageHandler(String domain) throws RMILoginFailedException
  {
    RMIClient client = RMIClient.getInstance();
    // Only a process running an RMI server can serve tunnelled calls. Anywhere else it is refused
    // as a login failure.
    if (!(client instanceof RMIServer))
      throw new RMILoginFailedException("No RMI server runs in this process");
    RMIServer server = (RMIServer) client;
    return new TunnelledServerRmiMessageHandler(domain,
        ServerRmiMessageHandler.createMessageHandler(server, domain, new RMIProtocol(server), null));
  }

  /** The handler, null after the session came from another server. */
  public ServerRmiMessageHandler getHandler()
  {
    return handler;
  }

  public String getDomain()
  {
    return domain;
  }
}
