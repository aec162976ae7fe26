/*
 * Binds one HTTP or HTTPS listening endpoint for a site configuration and keeps the ordered array
 * of virtual sites served on it. The constructor builds an NIO server-socket driver and wires an
 * inner accept handler with connection limits, thread pools and optional SSL. It then registers
 * with the internal dispatcher and connects; run() hands the calling thread to the driver's loop.
 * The accept handler waits in waitForAlive until a site exists, creates an HttpRequestHandler for
 * reads, and answers delayed connections with a redirect reply or a fixed 503 page. destroy()
 * clears the shared alive flag that ends that wait.
 */
package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

import oracle.dms.console.DMSConsole;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.network.NIOServerSocketDriver;
import oracle.oc4j.network.ServerSocketAcceptHandler;
import oracle.oc4j.network.ServerSocketReadHandler;
import oracle.oc4j.security.OC4JSSLSocketFactory;
import oracle.oc4j.server.InternalDispatcher;

public class HttpConnectionListener
  implements Runnable, InternalDispatcher.InternalListener
{
  private static BoundedBuffer handlerBuffer = null;
  private static int maxFreeHandlers = 10;

  public Object statLock = new Object();
  private boolean httpUseNonBlockingAccept = Boolean.getBoolean("http.useNonBlockingAccept");

  /**
   * Raw HTTP bytes written straight to a socket: a status line and a blank line with no headers,
   * then the HTML body, encoded with the platform default charset.
   */
  private static final byte[] SERVER_BUSY_MESSAGE = "HTTP/1.1 503 Service Unavailable\r\n\r\n<HTML><HEAD><TITLE>503 Server too busy</TITLE></HEAD><BODY><H1>503 Server too busy</H1></BODY></HTML>".getBytes();

  protected NIOServerSocketDriver nioDriver;
  protected ServerSocketAcceptHandler httpNIOAcceptHandler;

  /**
   * Overridable factory called from initHandlers; the cast requires the endpoint to be an
   * InetSocketAddress.
   */
  protected ServerSocketAcceptHandler getAcceptHandler(NIOServerSocketDriver _nioDriver, SocketAddress _endpoint, int backlog)
  {
    return new HttpNIOAcceptHandler(_nioDriver, (InetSocketAddress) _endpoint, backlog);
  }

  HttpServer server;
  HttpSiteConfig config;
  ServerSocket socket;
  HttpSite[] sites;
  InetAddress address;
  int port;
  boolean secure;
  boolean alive = true;
  int listeningHandlers;
  public static final int DEFAULT_BACKLOG = 30;
  private static Logger m_traceLogger = TraceLogger.getLogger(HttpConnectionListener.class);

  public HttpConnectionListener(HttpServer server, InetAddress address, HttpSiteConfig config)
    throws IOException, InstantiationException
  {
    this.server = server;
    this.config = config;
    this.address = address;
    // The port comes through the overridable getPort(config), and initHandlers reads this.port, so
    // this assignment must come before it.
    this.port = getPort(config);
    this.secure = config.isSecure();

    this.nioDriver = new NIOServerSocketDriver();
    initHandlers(config.getSSLConfig());
    InternalDispatcher.addListener(String.valueOf(config.getPort()), this);

    DMSConsole.getConsole().setProcessID(this.port);
    this.nioDriver.connect();

    // Port 0 requests an ephemeral port, so after connect the bound port is read back from the
    // accept handler and written into the config; getPort() then returns the real number.
    if (this.port == 0) {
      this.port = this.httpNIOAcceptHandler.getLocalPort();
      config.setPort(this.port);
    }
  }

  private void initHandlers(SSLConfig sslConfig) throws IOException, InstantiationException {
    // Constructing the accept handler also queues its housekeeping task on the server task
    // manager; the backlog comes from the server config, not the site config.
    this.httpNIOAcceptHandler = getAcceptHandler(this.nioDriver, new InetSocketAddress(this.address, this.port), this.server.getConfig().getSocketBacklog());
    this.httpNIOAcceptHandler.setMaxConnection(this.server.maxConnections);

    // Any failure while building the SSL factory is wrapped as an IOException with the original as
    // its cause, so the missing ssl-config InstantiationException reaches callers as an
    // IOException.
    if (this.secure) try {
        if (null == sslConfig) {
          throw new InstantiationException("web-site with secure=\"true\" must define a ssl-config");
        }
        this.httpNIOAcceptHandler.setSSLSocketFactory((SSLSocketFactory)OC4JSSLSocketFactory.createSSLSocketFactory(sslConfig));
      }
      catch (Throwable t)
      {
        IOException e = new IOException("SSL setup failure");
        e.initCause(t);
        throw e;
      }
    long _maxWait;
    // no positive timeout configured: wait practically without limit
   if ((_maxWait = this.server.getConfig().getConnectionLimitWaitTimeout()) <= 0L) {
      _maxWait = 4611686018427387L;
    }
    this.httpNIOAcceptHandler.setMaxWaitingTimeSeconds(_maxWait);

    // Requests run on the request thread pool, and the general server pool is given as the
    // emergency pool.
    this.httpNIOAcceptHandler.setThreadPool(ApplicationServer.getInstance().getRequestThreadPool());
    this.httpNIOAcceptHandler.setEmergencyThreadPool(ApplicationServer.getInstance().getThreadPool());

    // Accept is blocking unless the system property http.useNonBlockingAccept is set to true.
    if (this.httpUseNonBlockingAccept)
      this.httpNIOAcceptHandler.setBlockingAccept(false);
    else this.httpNIOAcceptHandler.setBlockingAccept(true);

    // Pool options are set before the handler is added to the driver; subclasses change them by
    // overriding setRequestHandlerPool.
    setRequestHandlerPool();
    this.nioDriver.addAcceptHandler(this.httpNIOAcceptHandler);
  }


  protected void setRequestHandlerPool() {
    this.httpNIOAcceptHandler.setPoolOptions(true, "HTTP_AND_HTTPS", 0, 30);
  }

  public boolean isSecure()
  {
    return (this.secure);
  }

  /**
   * Sorts a copy of the collection by HttpSite natural ordering, so every element must be mutually
   * Comparable, then replaces the whole array in one assignment.
   */
  public void setSites(Collection siteCollection) {
    List siteList = new ArrayList(siteCollection);
    Collections.sort(siteList);
    HttpSite[] sites = (HttpSite[])siteList.toArray(new HttpSite[siteList.size()]);
    this.sites = sites;
  }

  public synchronized void destroy()
  {
    // Clearing alive lets waitForAlive return false on its next 250 ms poll, and the driver is
    // told to stop as well.
    this.alive = false;
    this.nioDriver.setAlive(false);

    if (this.socket != null)
      try {
        // Close errors are swallowed so the dispatcher listener is still removed.
        this.socket.close(); } catch (IOException e) {
      }
    InternalDispatcher.removeListener(String.valueOf(this.port));
  }

  public void run() {
    this.nioDriver.run();
  }

  public void internalDispatch(Socket internalSocket)
  {
    // This listener takes its connections through the NIO driver, so this dispatcher callback logs
    // at FINEST and throws.
    IllegalStateException _ie = new IllegalStateException("THIS CALL SHOULD NOT BE INVOKED");
    m_traceLogger.log(Level.FINEST, "Exception: ", _ie);
    throw _ie;
  }

  public void remove(HttpSite site) {
    // Compares by identity and builds an array one shorter; for example, with three sites and a
    // match at i = 1, index 0 is copied, then index 2 goes into slot 1.
    for (int i = 0; i < this.sites.length; i++) {
      if (this.sites[i] != site) continue;
      HttpSite[] newSites = new HttpSite[this.sites.length - 1];
      System.arraycopy(this.sites, 0, newSites, 0, i);
      System.arraycopy(this.sites, i + 1, newSites, i, newSites.length - i);

      this.sites = newSites;
    }
  }

  public void remove(HttpSiteConfig siteConfig)
  {
    // Same removal as above, but it matches on config equality and does nothing when no sites are
    // set.
    for (int i = 0; (this.sites != null) && (i < this.sites.length); i++) {
      if (!this.sites[i].getConfig().equals(siteConfig)) continue;
      HttpSite[] newSites = new HttpSite[this.sites.length - 1];
      System.arraycopy(this.sites, 0, newSites, 0, i);
      System.arraycopy(this.sites, i + 1, newSites, i, newSites.length - i);

      this.sites = newSites;
    }
  }

  protected void addFirst(HttpSite site)
  {
    HttpSite[] newSites;

    // A fresh array is filled completely before it replaces this.sites, so code holding the old
    // array keeps an unchanged copy.
    if (this.sites == null)
      newSites = new HttpSite[1];
    else {
      newSites = new HttpSite[this.sites.length + 1];
      System.arraycopy(this.sites, 0, newSites, 1, this.sites.length);
    }

    newSites[0] = site;
    this.sites = newSites;
  }

  protected void addLast(HttpSite site) {
    HttpSite[] newSites;
    if (this.sites == null)
      newSites = new HttpSite[1];
    else {
      newSites = new HttpSite[this.sites.length + 1];
      System.arraycopy(this.sites, 0, newSites, 0, this.sites.length);
    }

    // Appends after the existing sites, which keep their positions.
    newSites[(newSites.length - 1)] = site;
    this.sites = newSites;
  }

  public void add(HttpSite site)
  {
    // Sites with a host-name header go to the front. A site bound to a particular address also
    // goes first when the current first site has no host header; any other site is appended.
    // Example: with [A (no header)], adding address-bound B gives [B, A], then adding plain C
    // gives [B, A, C].
    if (site.hostNameHeader != null)
      addFirst(site);
    else if ((site.particularAddress != null) && (this.sites != null) && (this.sites.length > 0) && (this.sites[0].hostNameHeader == null))
      addFirst(site);
    else
      addLast(site);
  }

  public static void releaseHandler(HttpRequestHandler handler)
  {
  }

  public int getPort(HttpSiteConfig config) {
    return config.getPort();
  }

  public ServerSocket getSocket() {
    return this.socket;
  }

  public HttpSiteConfig getConfig() {
    return this.config;
  }

  public InetAddress getInetAddress() {
    return this.address;
  }

  public int getPort() {
    // Reads the config rather than the port field; after an ephemeral bind the constructor has
    // written the real port back, so both agree.
    return this.config.getPort();
  }

  public class HttpNIOAcceptHandler extends ServerSocketAcceptHandler
  {
    public HttpNIOAcceptHandler(NIOServerSocketDriver nioDriver, InetSocketAddress address, int backlog)
    {
      super(nioDriver, address, backlog);
      // Each handler schedules an AcceptHandlerTask that calls housekeeping() through the
      // enclosing server's task manager.
      HttpConnectionListener.this.server.getTaskManager().addTask(new AcceptHandlerTask());
    }

    // blocks until at least one site is registered or the listener is shut down
    public boolean waitForAlive()
    {
      try {
        // Polls every 250 ms. It returns true once a site is registered while alive, and false if
        // the listener is destroyed or the thread is interrupted.
        while (HttpConnectionListener.this.alive && ((HttpConnectionListener.this.sites == null) || (HttpConnectionListener.this.sites.length < 1))) {
          Thread.yield();
          Thread.sleep(250L);
        }
        if (HttpConnectionListener.this.alive)
          return true;
        return false;
      } catch (InterruptedException e) {
        return false;
      }
    }

    protected ServerSocketReadHandler getReadHandler() {
      // A new handler for each call, bound to the enclosing server.
      return new HttpRequestHandler(HttpConnectionListener.this.server);
    }

    public class AcceptHandlerTask implements Runnable
    {
      public void run() {
        HttpNIOAcceptHandler.this.housekeeping();
      }
    }

    HttpConnectionListener getListener() {
      return HttpConnectionListener.this;
    }

    public long getIdleSocketTimeout() {
      // The timeout is read from HTTPProperties on every call rather than cached.
      return HTTPProperties.getHttpSocketTimeout();
    }

    protected boolean overwriteHandleDelayedAccepted() {
      return true;
    }

    protected void handleDelayedAccepted(OutputStream os)
    {
      try {
        // A configured redirect reply takes precedence over the fixed 503 page; write failures are
        // logged at FINEST and not rethrown.
        if (HttpConnectionListener.this.server.maxConnectionsRedirectReply != null) {
          os.write(HttpConnectionListener.this.server.maxConnectionsRedirectReply);
        } else {
          HttpConnectionListener listener = HttpConnectionListener.this;
          os.write(HttpConnectionListener.SERVER_BUSY_MESSAGE);
        }
      } catch (Throwable t) {
        HttpConnectionListener.m_traceLogger.log(Level.FINEST, "Exception: ", t);
      }
    }
  }
}
