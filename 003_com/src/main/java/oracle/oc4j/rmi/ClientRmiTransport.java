package oracle.oc4j.rmi;

import com.dorbevel.net.SocketNetworkConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/** The client end of an RMI connection: a socket to a server, opened on first use. */
public class ClientRmiTransport extends RmiTransport
{
  private final InetAddress address;
  private final int port;
  private final boolean secure;

  private ClientRmiTransport(InetAddress address, int port, boolean secure)
  {
    this.address = address;
    this.port = port;
    this.secure = secure;
  }

  /** A transport straight to the server's RMI port, over SSL when secure. */
  public static ClientRmiTransport createDirectTransport(InetAddress address, int port, boolean secure)
  {
    return new ClientRmiTransport(address, port, secure);
  }

  /** Opens the socket unless it is open already. */
  public synchronized void connect() throws IOException
  {
    // Repeated calls reuse the open socket. The method is synchronized, so two threads cannot both
    // open one.
    if (isOpen())
      return;
    // SSL uses the JVM's default SSL socket factory and the key and trust stores configured for
    // it.
    Socket socket = secure ? SSLSocketFactory.getDefault().createSocket(address, port) : new Socket(address, port);
    // Turns off Nagle's algorithm, so small messages go out at once instead of waiting to be
    // batched.
    socket.setTcpNoDelay(true);
    open(new SocketNetworkConnection(socket));
  }

  public InetAddress getServerAddress() { return address; }

  public int getServerPort() { return port; }

  public boolean isSecure() { return secure; }
}
