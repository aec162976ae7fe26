/*
 * Adapts a Socket to NetworkConnection by passing each call straight to it, so the streams,
 * addresses, port and timeout are the socket's own.
 */
package com.dorbevel.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A network connection over a socket.
 */
public class SocketNetworkConnection implements NetworkConnection
{
  private final Socket socket;

  public SocketNetworkConnection(Socket socket)
  {
    this.socket = socket;
  }

  public Socket getSocket() { return socket; }
  public InputStream getInputStream() throws IOException { return socket.getInputStream(); }
  public OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }
  /**
   * The remote peer's address, null while the socket is unconnected.
   */
  public InetAddress getInetAddress() { return socket.getInetAddress(); }
  public InetAddress getLocalAddress() { return socket.getLocalAddress(); }
  public int getPort() { return socket.getPort(); }
  public String getTypeDescription() { return "socket"; }
  /**
   * Reads block at most millis and then throw SocketTimeoutException; 0 waits for ever.
   */
  public void setTimeout(int millis) throws IOException { socket.setSoTimeout(millis); }
  /**
   * Closing the socket also closes both of its streams.
   */
  public void close() throws IOException { socket.close(); }
  public String toString() { return "socket connection to " + socket.getInetAddress() + ":" + socket.getPort(); }
}
