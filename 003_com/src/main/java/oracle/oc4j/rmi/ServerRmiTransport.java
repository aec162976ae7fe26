package oracle.oc4j.rmi;

import com.dorbevel.net.NetworkConnection;
import com.dorbevel.server.rmi.RMIConnection;
import com.dorbevel.server.rmi.RMILoginFailedException;
import com.dorbevel.server.rmi.RMIProtocol;

import java.io.DataInputStream;
import java.io.IOException;

import javax.servlet.http.HttpSession;

/**
 * The server end of an RMI connection: reads the client's protocol type (a plain RMI client or
 * a peer asking for the servers of a clustered application), then takes the client's handshake
 * and login.
 */
public class ServerRmiTransport extends RmiTransport
{
  private final HttpSession session;
  private final boolean special;
  /**
   * -1 marks the type as not yet read, so it is read from the stream only once.
   */
  private int protocolType = -1;
  private String clusteredApplicationName;

  private ServerRmiTransport(HttpSession session, boolean special)
  {
    this.session = session;
    this.special = special;
  }

  /**
   * A transport for an accepted connection; one reached through an HTTP session, or a special one,
   * sends its objects without stream headers.
   */
  public static ServerRmiTransport createRmiTransport(NetworkConnection connection, HttpSession session, boolean special)
  {
    return new ServerRmiTransport(session, special);
  }

  public void openConnection(NetworkConnection connection, RMIProtocol protocol) throws IOException
  {
    open(connection);
  }

  /** Whether object streams go without stream headers. */
  public boolean isHeaderless()
  {
    // Whether headers are written decides the stream format, so the client has to expect the same.
    return special || session != null;
  }

  /**
   * The protocol type the client opened with, read once; for a peer identification request the
   * name of the clustered application follows and is kept.
   */
  public int getProtocolType(RMIProtocol protocol) throws IOException
  {
    if (protocolType < 0)
    {
      protocolType = protocol.readProtocolType(getInputStream());
      // The application name follows the type on the raw stream as modified UTF-8, with a two-byte
      // length first.
      if (protocolType == RMIProtocol.PEER_IDENTIFICATION)
        clusteredApplicationName = new DataInputStream(getInputStream()).readUTF();
    }
    return protocolType;
  }

  /** The application a peer identification request asked about. */
  public String getClusteredApplicationName()
  {
    return clusteredApplicationName;
  }

  /** Takes the rest of the client's header, answers with ours and logs the client in. */
  public void acceptClientHandshake(RMIProtocol protocol, Authenticatable authenticatable, RMIConnection connection)
    throws IOException, RMILoginFailedException
  {
    // The protocol reads and writes directly on this transport's streams.
    protocol.acceptClientHandshake(this, authenticatable, connection);
  }

  public String getConnectionType()
  {
    // A tunnelled connection is named "http-" followed by its session id.
    return session == null ? super.getConnectionType() : "http-" + session.getId();
  }
}
