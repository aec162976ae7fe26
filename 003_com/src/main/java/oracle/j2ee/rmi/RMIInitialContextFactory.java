/*
 * getInitialContext takes the shared client's context for the environment and returns it directly
 * when no provider URL is set. Otherwise, if that context has no connection yet, it opens one
 * through createTransport, which reads the scheme, host and port from the URL. createTransport
 * turns a bad scheme, port or host into a ConfigurationException.
 */
package oracle.j2ee.rmi;

import com.dorbevel.server.rmi.RMIClient;
import com.dorbevel.server.rmi.RMIContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import oracle.oc4j.rmi.ClientRmiTransport;

/**
 * Initial contexts of ORMI clients. With a provider URL (ormi://host[:port][/domain], ormis:
 * for SSL) the context is connected to that server, logging in with the security principal and
 * credentials; without one it is the process's default context.
 */
public class RMIInitialContextFactory implements InitialContextFactory
{
  /**
   * Used when the URL names no port.
   */
  public static final int DEFAULT_PORT = 23791;

  public Context getInitialContext(Hashtable environment) throws NamingException
  {
    RMIClient client = RMIClient.getInstance();
    RMIContext context = client.getContext(environment);
    Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
    if (url == null)
      return context;
    synchronized (context)
    {
      // The check and the add happen under the context's lock, so concurrent callers sharing a
      // context open one connection, not several.
      if (!client.hasConnection(context))
        client.addNewConnection(createTransport(url.toString()),
                                (String) environment.get(Context.SECURITY_PRINCIPAL),
                                (String) environment.get(Context.SECURITY_CREDENTIALS),
                                context);
    }
    return context;
  }

  static ClientRmiTransport createTransport(String url) throws NamingException
  {
    boolean secure = url.startsWith("ormis://");
    if (!secure && !url.startsWith("ormi://"))
      throw new ConfigurationException("Not an ORMI URL: " + url);
    String rest = url.substring(url.indexOf("://") + 3);
    int slash = rest.indexOf('/');
    // Everything from the first slash on is dropped, so only host and port reach the transport.
    String hostPort = slash < 0 ? rest : rest.substring(0, slash);
    // lastIndexOf makes only the text after the final colon count as the port.
    int colon = hostPort.lastIndexOf(':');
    try
    {
      int port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(hostPort.substring(colon + 1));
      String host = colon < 0 ? hostPort : hostPort.substring(0, colon);
      return ClientRmiTransport.createDirectTransport(InetAddress.getByName(host), port, secure);
    }
    catch (NumberFormatException e)
    {
      throw new ConfigurationException("Bad port in " + url);
    }
    catch (UnknownHostException e)
    {
      throw new ConfigurationException("Unknown host in " + url);
    }
  }
}
