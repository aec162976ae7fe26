/*
 * Holds the TCP port number the RPC server listens on.
 */
package com.dorbevel.server.sep.demo;

public class RPCServerConfig
{
  private int port;
  
  public RPCServerConfig(int port)
  {
    this.port = port;
  }
  
  public int getPort()
  {
    return port;
  }
}
