package oracle.oc4j.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.net.NetworkConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * The byte connection an RMI connection talks over: the raw streams used by the handshake and,
 * once the peer is logged in, the object streams the commands travel on.
 */
public abstract class RmiTransport
{
  /**
   * Counts the transports made in this process. Only the constructor touches it, under the class
   * lock.
   */
  private static int s_count;

  private final String id;
  private NetworkConnection connection;
  private InputStream in;
  private OutputStream out;
  private ObjectOutputStream objectOut;
  private ClassLoaderObjectInputStream objectIn;

  protected RmiTransport()
  {
    synchronized (RmiTransport.class)
    {
      // Numbers start at 1, so the first transport is named "unopened-1" until it is opened.
      id = String.valueOf(++s_count);
    }
  }

  /** Takes the streams of an opened connection. */
  protected void open(NetworkConnection connection) throws IOException
  {
    this.connection = connection;
    in = new BufferedInputStream(connection.getInputStream());
    out = new BufferedOutputStream(connection.getOutputStream());
  }

  public boolean isOpen()
  {
    // Open from open() until reclaimResources(); a client transport may connect again after that.
    return connection != null;
  }

  public InputStream getInputStream() { return in; }

  public OutputStream getOutputStream() { return out; }

  public ObjectOutputStream getObjectOutputStream() { return objectOut; }

  public ClassLoaderObjectInputStream getObjectInputStream() { return objectIn; }

  /** Sets the object streams, made over this transport's streams once the handshake is done. */
  public void setObjectStreams(ObjectOutputStream objectOut, ClassLoaderObjectInputStream objectIn)
  {
    this.objectOut = objectOut;
    this.objectIn = objectIn;
  }

  /**
   * The connection itself is the address container: null before open() and after
   * reclaimResources().
   */
  public AddressContainer getAddressContainer() { return connection; }

  /** The peer's address, null before the connection is open. */
  public InetAddress getAddress()
  {
    return connection == null ? null : connection.getInetAddress();
  }

  /** Names this connection: its kind and a number unique in the process. */
  public String getConnectionType()
  {
    // For example "unopened-3" before opening, then the connection's type description with the
    // same number.
    return (connection == null ? "unopened" : connection.getTypeDescription()) + "-" + id;
  }

  /** Closes the connection; the transport is unusable afterwards. */
  public void reclaimResources()
  {
    // The field is cleared before closing, so isOpen() is false at once and later calls never
    // reach the closed connection.
    NetworkConnection c = connection;
    connection = null;
    objectOut = null;
    objectIn = null;
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (IOException e)
      {
        // already closed by the peer: nothing more to free
      }
    }
  }

  public String toString()
  {
    return getClass().getName() + "[" + getConnectionType() + ", " + getAddress() + "]";
  }
}
