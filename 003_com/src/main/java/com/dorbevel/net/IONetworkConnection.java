package com.dorbevel.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * A network connection over a given pair of streams (e.g. tunnelled through HTTP), for a peer
 * known by address and port.
 */
public class IONetworkConnection implements NetworkConnection
{
  private final InputStream in;
  private final OutputStream out;
  private final InetAddress address;
  private final int port;

  public IONetworkConnection(InputStream in, OutputStream out, InetAddress address, int port)
  {
    this.in = in;
    this.out = out;
    this.address = address;
    this.port = port;
  }

  public InputStream getInputStream() { return in; }
  public OutputStream getOutputStream() { return out; }
  public InetAddress getInetAddress() { return address; }
  public int getPort() { return port; }
  public String getTypeDescription() { return "tunnel"; }

  /**
   * Only reported back by getTimeout.
   */
  private int timeout;

  /**
   * Recorded only: the tunnel's streams are fed by HTTP requests, whose sockets carry the read
   * timeouts.
   */
  public void setTimeout(int millis) throws IOException
  {
    timeout = millis;
  }

  public int getTimeout()
  {
    return timeout;
  }

  /**
   * The input is closed even when closing the output throws. An exception from in.close then
   * replaces the first.
   */
  public void close() throws IOException
  {
    try
    {
      out.close();
    }
    finally
    {
      in.close();
    }
  }
}
