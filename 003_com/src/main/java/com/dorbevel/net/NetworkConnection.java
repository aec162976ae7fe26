package com.dorbevel.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * A two-way byte connection to a peer (a socket, or streams tunnelled through HTTP).
 */
public interface NetworkConnection extends AddressContainer
{
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
  InetAddress getInetAddress();
  /**
   * The peer's port, not the local one.
   */
  int getPort();
  /** A short description of the transport, e.g. "socket". */
  String getTypeDescription();
  /** Read timeout in milliseconds (0 waits for ever). */
  void setTimeout(int millis) throws IOException;
  /**
   * After close the streams must not be used.
   */
  void close() throws IOException;
}
