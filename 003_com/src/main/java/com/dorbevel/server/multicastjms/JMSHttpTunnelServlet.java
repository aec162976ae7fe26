/*
 * HTTP tunnel servlet whose init takes the JMS server of the application stored under the
 * "orion.application" context attribute; connect then passes each network connection it receives
 * to that server with false, so init must have run before connect is called.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.net.NetworkConnection;
import com.dorbevel.server.Application;
import com.dorbevel.server.http.HttpTunnelServlet;

import java.io.IOException;

public class JMSHttpTunnelServlet extends HttpTunnelServlet
{
  private Object server;
  
  public void init()
  {
    Application application = (Application) getServletContext().
                                              getAttribute("orion.application");
    server = application.getServer().getJMSServer();
  }

  protected void connect(NetworkConnection nc) throws IOException
  {
    ((JMSServer) server).connect(nc, false);
  }
}
