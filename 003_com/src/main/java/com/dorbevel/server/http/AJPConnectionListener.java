package com.dorbevel.server.http;

import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import oracle.oc4j.network.NIOServerSocketDriver;
import oracle.oc4j.network.ServerSocketAcceptHandler;
import oracle.oc4j.network.ServerSocketReadHandler;

/**
 * Listener for AJP connections. It reuses the HTTP listener and plugs in AJP request handlers and
 * AJP-specific timeouts.
 */
public class AJPConnectionListener extends com.dorbevel.server.http.HttpConnectionListener
{  
  /*
   * An event handler for accept operations on this connection listener. State maintained here.
   */
  public class AJPNIOAcceptHandler extends com.dorbevel.server.http.HttpConnectionListener.HttpNIOAcceptHandler
  {
    public AJPNIOAcceptHandler(NIOServerSocketDriver nioDriver, InetSocketAddress address, int backlog)
    {
      super(nioDriver, address, backlog);
    }

    @Override
    protected ServerSocketReadHandler getReadHandler()
    {
      // Each accepted connection gets its own request handler, but all handlers share the
      // listener's sites array.
      AJPRequestHandler _readHandler = new AJPRequestHandler(AJPConnectionListener.this.server);
      _readHandler.site = AJPConnectionListener.this.sites;
      return _readHandler;
    }
    
    @Override
    public long getIdleSocketTimeout() { return HTTPProperties.getAjpSoTimeout(); }
  }

  public AJPConnectionListener(com.dorbevel.server.http.HttpServer server, InetAddress address, com.dorbevel.server.http.HttpSiteConfig config)
    throws IOException, InstantiationException
  {
    super(server, address, config);
    //Mark that the AJP listener is up.
    HTTPProperties.setAjpConnectionListenerState("up");
  }

  protected ServerSocketAcceptHandler getAcceptHandler(NIOServerSocketDriver _nioDriver, SocketAddress _endpoint, int backlog)
  { return new AJPNIOAcceptHandler(_nioDriver, (InetSocketAddress)_endpoint, backlog); }

  protected void setRequestHandlerPool()
  {
    // Pool options for the AJP request handlers
   httpNIOAcceptHandler.setPoolOptions(false, "AJP", -1, 30);
  }

  /**
   * To add AJP sites to the existing set.
   */
  @Override
  public void add(HttpSite site)
  {
    // A null site is ignored.
    if (site==null) return;
    // An already registered matching site is replaced in place
    if (sites != null)
    {
      for (int i = 0; i < sites.length; i++)
      {
        // Replacing the site in place keeps one entry for each AJP-equal site instead of appending
        // duplicates.
        if (site.equalsAjp(sites[i]))
        {
          sites[i] = site;
          return;
        }
      }
    }
    super.add(site);
  }
}
