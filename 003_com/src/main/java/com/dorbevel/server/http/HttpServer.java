/*
 * Manages the HTTP side of the application server: it turns site configurations into connection
 * listeners and HttpSite objects, and tears them down again. setConfig reads the connection limit
 * and optional redirect reply, then calls setSites. setSites compares the new site configs with
 * the previous ones, moves sites between wildcard-address and specific-address listeners, creates
 * or destroys listeners, and registers or removes a JMX MBean for each site. It then rebuilds the
 * flat sites list and replaces the session timeout task. The other methods serve the whole server:
 * shared servlets, application lookup and invalidation, refresh checks, and HTTP status text.
 */
package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.CountDown;

import com.dorbevel.net.NetUtils;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.Server;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.TaskManager;
import com.dorbevel.xml.XMLConfig;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.config.HttpServerConfig;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEAJPWebSiteCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEWebSiteCallBackIf;
import oracle.oc4j.admin.management.mbeans.J2EEAJPWebSite;
import oracle.oc4j.admin.management.mbeans.J2EEWebSite;

/**
 * As a Refreshable, hasChanged adds this server to the refresh list when the global web
 * application config is updated, and refresh reloads the web configs and invalidates the
 * applications of every site.
 */
public class HttpServer extends Server implements Refreshable {

  /**
   * Set by setConfig before setSites runs; setSites reads the site configs from it, so it must not
   * be null when setSites or updateSites is called.
   */
  protected HttpServerConfig config;

  protected Map sharedApplications;

  public static final int DEFAULT_HTTP_PORT = 80;

  public static final int DEFAULT_HTTPS_PORT = 443;

  public static final int MAJOR_SERVLET_VERSION = 2;

  public static final int MINOR_SERVLET_VERSION = 4;

  protected ApplicationServer server;

  /**
   * Replaced on every setSites call; the old task is removed from the task manager before the new
   * one is built over the new site list.
   */
  protected SessionTimeoutTask sessionTimeoutTask;

  // Maximum simultanious connections to accept from all sites
   int maxConnections = 1000000;

  /**
   * Full redirect response, status line, headers and HTML body, built once in setConfig; stays
   * null when no redirect URL is configured.
   */
  byte[] maxConnectionsRedirectReply;

  /**
   * Field initializers run in textual order, so the three timestamps below all copy the
   * construction time stored here.
   */
  public long hitsLastHourCleared = System.currentTimeMillis();

  public long hitsLastHourClearedPrevious = hitsLastHourCleared;

  public long hitsLastMinuteCleared = hitsLastHourCleared;

  public long hitsLastMinuteClearedPrevious = hitsLastHourCleared;

  int queueLength = 0;

   int waitingHandlers = 0;

   int runningHandlers = 0;

  // Lock shared among all threads guarding the handler counters
  public Object handlerLock = new Object();

  public Object dispatcherLock = new Object();

  /**
   * Fixed capacity of 1024 slots.
   */
  Socket[] queue = new Socket[1024];

  /**
   * Sized from queue.length so both arrays have the same number of entries.
   */
  HttpSite[][] queueSites = new HttpSite[queue.length][];

  int activeSockets = 0;

  ThreadGroup threadGroup;

  private TagLibraryStorage tagLibraryStorage;

  protected PrintWriter requestWriter;

  /**
   * Flattened from the listeners' site arrays at the end of setSites; getSite, hasChanged, destroy
   * and the invalidation methods read it.
   */
  List sites = new ArrayList(); // List<HttpSite>
  List sitesInProgress;

  /**
   * Holds the configs from the previous setSites call, so the next call can work out which sites
   * were added and which were removed.
   */
  List siteConfigs = new ArrayList();

  /**
   * Each entry owns one bound address and port, or is the AJP listener; getListener looks entries
   * up here and adds new ones.
   */
  List listeners = new ArrayList();

  /**
   * TreeMap without a comparator, so keys are ordered by their natural ordering; every access
   * locks the map itself rather than this server.
   */
  private final Map sharedServlets = new TreeMap();

  /**
   * Keeps the thread group of the thread that creates the server.
   */
  public HttpServer(ApplicationServer server) {
    this.server = server;
    threadGroup = Thread.currentThread().getThreadGroup();
  }

  /**
   * The base config is applied first, then the connection limit and redirect reply are read, and
   * setSites runs last because it needs this.config to be set.
   */
  public void setConfig(HttpServerConfig config) throws InstantiationException {
    super.setConfig(config);
    this.config = config;

    maxConnections = config.getConnectionLimit();
    String maxConnectionsRedirectString = config.getConnectionLimitRedirectURL();

    if(maxConnectionsRedirectString != null) {
      // The redirect URL is used unescaped in the Location header and three times in the HTML
      // body; getBytes uses the platform default charset.
      maxConnectionsRedirectReply = ("HTTP/1.1 302 Moved Temporarily\r\n"
                                     + "Location: "
                                     + maxConnectionsRedirectString
                                     + "\r\n\r\n"
                                     + "<HTML><HEAD><TITLE>Redirect to "
                                     + maxConnectionsRedirectString + "</TITLE></HEAD><BODY>"
                                     + "<A HREF=\""
                                     + maxConnectionsRedirectString
                                     + "\">"
                                     + maxConnectionsRedirectString
                                     + "</A></BODY></HTML>").getBytes();
    } else {
      maxConnectionsRedirectReply = null;
    }

    setSites();
  }

  /**
   * Synchronized so that reconfiguration does not overlap getListener or destroy. The changes are
   * worked out as list differences that rely on config equality: with old configs [A, B] and new
   * configs [B, C], A is removed and C is added, while B keeps its existing site. If the default
   * site fails to start, the exception ends the method before the listener cleanup and the new
   * session timeout task.
   */
  synchronized public void setSites() throws InstantiationException {
    // remove the old session timeout task
    server.getTaskManager().removeTask(sessionTimeoutTask);

    // Get the new site configurations
    List oldSiteConfigs = siteConfigs;
    siteConfigs = config.getSiteConfigs();

    // Create List representing what has been added and what has been removed
    List sitesToRemove = new ArrayList(oldSiteConfigs);
    // Configs present before but not now.
    sitesToRemove.removeAll(siteConfigs);
    List sitesToAdd = new ArrayList(siteConfigs);
    // Configs present now but not before.
    sitesToAdd.removeAll(oldSiteConfigs);

    Iterator iterator;

    // Stop listeners and put sites:

    // All existing ports that listen on 0.0.0.0 (or any)
    iterator = sitesToRemove.iterator();
    // Ports on which some current HTTP site binds the wildcard address; any site on such a port
    // shares one wildcard listener instead of getting its own.
    Set bindToAllPorts = new HashSet();
    for(int i = 0; i < siteConfigs.size(); i++) {
      HttpSiteConfig config = (HttpSiteConfig) siteConfigs.get(i);
      // Only HTTP sites count here; AJP sites always share the single AJP listener that
      // getListener returns.
      if(config.getProtocol() != HttpSiteConfig.PROTOCOL_HTTP) continue;
      if(config.getAddress().equals(NetUtils.ZERO_ADDRESS)) {
        bindToAllPorts.add(new Integer(config.getPort()));
      }
    }

    // Detach removed HTTP sites from their listeners
    while(iterator.hasNext()) {
      HttpSiteConfig config = (HttpSiteConfig) iterator.next();
      // Only HTTP and AJP13 sites were attached to listeners, so other protocols need no
      // detaching.
      if(config.getProtocol() != HttpSiteConfig.PROTOCOL_HTTP && config.getProtocol() != HttpSiteConfig.PROTOCOL_AJP13) continue;
      InetAddress address = config.getAddress();
      // A removed site on a wildcard port was attached to the wildcard listener, so it must be
      // looked up there.
      if(bindToAllPorts.contains(new Integer(config.getPort()))) {
        address = NetUtils.ZERO_ADDRESS;
      }
      HttpConnectionListener listener = getListener(address, config);
      listener.remove(config);

      removeJ2EEWebSiteMBean(getWebSiteName(((XMLHttpSiteConfig)config)));
    }

    // A wildcard listener whose port no longer has any wildcard site is taken apart, and each of
    // its sites is moved to a listener for its own configured address.
    for(int i = 0; i < listeners.size(); i++) {
      HttpConnectionListener listener = (HttpConnectionListener) listeners.get(i);
      if(listener.address.equals(NetUtils.ZERO_ADDRESS)
         && !bindToAllPorts.contains(new Integer(listener.port))
         && !(listener instanceof AJPConnectionListener)) {
        // remove the old listener if it was listening to 0.0.0.0
        HttpSite[] removedSites = listener.sites;
        if(removedSites != null)
          for(int x = 0; x < removedSites.length; x++) {
            // The site was bound through the wildcard, so its own address is restored and the
            // saved specific address is cleared.
            removedSites[x].address = removedSites[x].particularAddress;
            removedSites[x].particularAddress = null;
            HttpSiteConfig config = removedSites[x].config;
            HttpConnectionListener addListener = getListener(config.getAddress(), config);
            addListener.add(removedSites[x]);
          }
        listeners.remove(listener);
        listener.destroy();
        // The list shrank by one, so the index steps back to avoid skipping the next listener.
        i--;
      }
    }

    // Launch sites, adding the needed listeners:
    // Launch or relaunch sites and try to bind with HttpConnectionListener
    iterator = sitesToAdd.iterator();
    while(iterator.hasNext()) {
      HttpSiteConfig config = (HttpSiteConfig) iterator.next();
      InetAddress address = config.getAddress();
      // When any current site wants the wildcard on this port, this site is attached to the
      // wildcard listener even if it names a specific address.
      if(bindToAllPorts.contains(new Integer(config.getPort()))) {
        address = NetUtils.ZERO_ADDRESS;
      }
      HttpConnectionListener listener = getListener(address, config);
      HttpMessages.infoListenerInitialized(listener.getPort());

      HttpSite site = new HttpSite(this);
      try {
        site.setConfig(config);

        if(!config.getAddress().equals(address)) {
          // is bound to open port, get specific address back
          site.address = address;
          site.particularAddress = config.getAddress();
        }
        listener.add(site);
        addJ2EEWebSiteMBean(site, getWebSiteName(((XMLHttpSiteConfig)config)));
      } catch(InstantiationException e) {
        // A failed site is dropped from siteConfigs and from sitesToAdd, so the next setSites call
        // does not see it as an old config to remove.
        int idx = server.getConfig().getDefaultWebSiteIndex();
        HttpSiteConfig defaultWebSiteConfig = (HttpSiteConfig) siteConfigs.get(idx);
        siteConfigs.remove(config);
        iterator.remove();
        // Identity comparison with the config at the default site index: only the default site's
        // failure propagates; any other failure is logged and startup continues.
        if(site.getConfig() == defaultWebSiteConfig) {
          // On failure of the default site, oc4j cannot boot
          throw e;
        } else {
          // On failure of non-default web-site, do not fail. Send a message to the
          // log and continue booting
          HttpMessages.internalErrorWhileTryingToInstantiateSite(site.getdisplayName(), config
              .getName(), e);
        }

      }
    }

    // Remove the allocated listeners that have no sites anymore:
    for(int i = 0; i < listeners.size(); i++) {
      HttpConnectionListener listener = (HttpConnectionListener) listeners.get(i);
      // Listeners left with no sites after the removals and moves above are destroyed; the index
      // steps back after each removal, as above.
      if(listener.sites == null || listener.sites.length == 0) {
        listeners.remove(listener);
        listener.destroy();
        i--;
      }
    }

    // List sites use by session timeout task
    sites = getSites();

    // create new session timeout task
    sessionTimeoutTask = new SessionTimeoutTask(this, sites);
    // Registered only once the listeners are settled, so the task covers exactly the sites that
    // now exist.
    server.getTaskManager().addTask(sessionTimeoutTask);
  }

  /**
   * Walks every listener's site array and lets each site add its HttpApplications for the given
   * application to one shared list; null arrays and null entries are skipped, and an empty list is
   * returned when nothing matches.
   */
  public List getHttpApplicationsOf(Application application) {
    List httpApplications = new ArrayList();
    if(listeners != null) {
      Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        HttpConnectionListener listener = (HttpConnectionListener) iterator.next();
        HttpSite[] sites = listener.sites;
        if(sites != null) {
          for(int i = 0; i < sites.length; i++) {
            HttpSite site = sites[i];
            if(site != null) site.addHttpApplicationsOf(application, httpApplications);
          }
        }
      }
    }
    return httpApplications;
  }

  public void forceCheckForUpdates() throws InstantiationException {

  }

  /**
   * Returns a new list, so callers may change it without touching the listeners; it is not
   * synchronized itself, so getHttpApplicationFromSite takes this server's lock around the call.
   */
  public List getSites() {
    List sites = new ArrayList();
    if(listeners != null) {
      Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        HttpConnectionListener listener = (HttpConnectionListener) iterator.next();
        if(listener.sites != null) {
          sites.addAll(Arrays.asList(listener.sites));
        }
      }
    }
    return sites;
  }

  /**
   * All three shared-servlet methods lock the map, not this server, so they never wait on a
   * setSites call in progress.
   */
  public ServletInstanceInfo getSharedServlet(ByteString name) {
    synchronized(sharedServlets) {
      return (ServletInstanceInfo) sharedServlets.get(name);
    }
  }

  public void putSharedServlet(ByteString name, ServletInstanceInfo info) {
    synchronized(sharedServlets) {
      sharedServlets.put(name, info);
    }
  }

  public void removeSharedServlet(ByteString name) {
    synchronized(sharedServlets) {
      sharedServlets.remove(name);
    }
  }

  /**
   * Linear search by name over the list built by the last setSites; returns the first match or
   * null.
   */
  public HttpSite getSite(String name) {
    for(int i = 0; i < sites.size(); i++) {
      if(((HttpSite) sites.get(i)).getName().equals(name)) {
        return (HttpSite) sites.get(i);
      }
    }

    return null;
  }

  public void start() {

  }

  /**
   * AJP13 configs are served by the first AJPConnectionListener found, whatever their address or
   * port. An HTTP config matches a listener only when both address and port are equal, and mixing
   * secure and non-secure sites on one address and port is rejected. When nothing matches, a new
   * listener is created, stored and launched on the server thread pool.
   */
  synchronized public HttpConnectionListener getListener(InetAddress address, HttpSiteConfig site)
      throws InstantiationException {
    int protocol = site.getProtocol();

    for(int i = 0; i < listeners.size(); i++) {
      HttpConnectionListener listener = (HttpConnectionListener) listeners.get(i);

      if(protocol == HttpSiteConfig.PROTOCOL_AJP13) {
        if(listener instanceof AJPConnectionListener)
          return listener;
      } else {
        if(listener.address.equals(address) && listener.port == site.getPort()) {
          if(listener.isSecure() != site.isSecure()) {
            throw new IllegalArgumentException("Mixing secure and non-secure sites on the"
                                               + " same ip + port");
          } else {
            return listener;
          }
        }
      }
    }

    // A new listener is added to the list only after it has been built, so a failure to bind
    // leaves the list unchanged.
    HttpConnectionListener listener;
    try {
      if(protocol == HttpSiteConfig.PROTOCOL_AJP13) {
        listener = getAJPConnectionListener(address, site);
      } else {
        listener = new HttpConnectionListener(this, address, site);
      }
      listeners.add(listener);
      server.getThreadPool().launch(listener);
      return listener;
    } catch(java.net.BindException be) {
      String hostname = "localhost";
      try {
        hostname = java.net.InetAddress.getLocalHost().getHostName();
      } catch(java.net.UnknownHostException uhe) {}

      throw new InstantiationException(new File(site.getName()).getName() + ", " + hostname
                                       + ":" + site.getPort() + ", " + "error: " + be.getMessage());
    } catch(IOException e) {
      throw new InstantiationException(e.getMessage());
    }
  }

  private HttpConnectionListener getAJPConnectionListener(InetAddress address, HttpSiteConfig config)
      throws IOException, InstantiationException {
      return new AJPConnectionListener(this, address, config);
  }

  /**
   * Does nothing unless properties.directory is set; otherwise the value of every key ending in
   * ".relativeInitArgs" is replaced by ConfigUtils.canonicalizeEntries applied to it against that
   * directory.
   */
  public static void parseServletProperties(Properties properties) {
    String base = properties.getProperty("properties.directory");
    if(base != null) {
      Iterator iterator = properties.entrySet().iterator();
      while(iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();

        String key = (String) entry.getKey();
        // The put only replaces the value of an existing key, so the map does not change structure
        // while the entry iterator is in use.
        if(key.endsWith(".relativeInitArgs")) {
          String newValue = ConfigUtils.canonicalizeEntries(base, (String) entry.getValue(), true);
          properties.put(key, newValue);
        }
      }
    }
  }

  public ApplicationServer getApplicationServer() {
    return server;
  }

  public void updateSites() throws InstantiationException {
    setSites();
  }

  /**
   * Listeners are removed through the iterator before each is destroyed, then every site is
   * destroyed, and finally the JSP page-context pool and the default JspFactory are reset; any
   * Throwable along the way ends the method without being passed on.
   */
  synchronized public void destroy(String why) {
    try {
      Iterator iterator = listeners.iterator();
      while(iterator.hasNext()) {
        HttpConnectionListener listener = (HttpConnectionListener) iterator.next();
        iterator.remove();
        listener.destroy();
      }

      iterator = sites.iterator();
      while(iterator.hasNext()) {
        HttpSite site = (HttpSite) iterator.next();
        site.destroy(false);
      }

      DorbevelJSPFactory.resetPageContextsPool();
      JspFactory.setDefaultFactory(null);
    } catch(Throwable t) {
    }
  }

  public ThreadGroup getThreadGroup() {
    return server.getThreadGroup();
  }

  public HttpServerConfig getConfig() {
    return config;
  }

  /**
   * The tag library storage is created on first use from the server's library class loader and
   * default application, and is reused by later calls.
   */
  public TagLibraryArchive getTagLibContext(String name, Object ref) throws InstantiationException {
    if(tagLibraryStorage == null) {
      tagLibraryStorage = new TagLibraryStorage(server.getLibraryClassLoader(), null, server
          .getDefaultApplication());
    }

    return tagLibraryStorage.getTagLibContext(null, null, name, ref);
  }

  /**
   * The site list is taken under this server's lock, but each site is searched outside it; the
   * first non-null application is returned, or null if no site has one.
   */
  public HttpApplication getHttpApplicationFromSite(String sitePath, String appName) {
    List sites;
    synchronized(this) {
      sites = getSites();
    }

    for(Iterator i = sites.iterator(); i.hasNext();) {
      HttpSite site = (HttpSite) i.next();
      HttpApplication application = site.getHttpApplication(sitePath, appName);
      if(application != null) return application;
    }
    return null;
  }

  /**
   * Works on a copy of the site list so that site calls run outside this server's lock. Each site
   * returns the applications it invalidated, and when includeInterAppSharedApps is set its user
   * applications are added too. Every collected application is then destroyed on its own pool
   * thread, and the method waits for all of them.
   */
  public void invalidateHttpApplications(HttpApplicationReference forApp,
                                         boolean removeEntryFromArray,
                                         boolean includeInterAppSharedApps) {
    // Invalidate all HttpApplications global in the server tied to the
    // argument.
    ArrayList appsToDestroy = new ArrayList();
    List sites;
    synchronized(this) {
      // Make a copy
      sites = new ArrayList(this.sites);
    }
    for(int i = 0; i < sites.size(); i++) {
      HttpSite site = (HttpSite) sites.get(i);
      ArrayList sitesAppToDestroy;
      if(removeEntryFromArray) {
        sitesAppToDestroy = site.invalidateHttpApplicationsAndRemoveEntry(forApp);
      } else {
        sitesAppToDestroy = site.invalidateHttpApplications(forApp);
      }

      /* add any apps from the site that should be destroyed */
      if(sitesAppToDestroy.size() > 0) {
        appsToDestroy.addAll(sitesAppToDestroy);
      }
      // Adds the site's user applications to the list to destroy; a null collection is skipped.
      if(includeInterAppSharedApps) {
        Collection userAppsToDestroy = site.getUserApplications();
        if(userAppsToDestroy != null) {
          appsToDestroy.addAll(userAppsToDestroy);
        }
      }
    }

    int appsToDestroyCnt = appsToDestroy.size();
    if(appsToDestroyCnt > 0) {
      // One count for each application; every HttpApplicationDestroyer receives the same
      // CountDown, so with three applications acquire returns after the third one releases it.
      CountDown done = new CountDown(appsToDestroyCnt);
      for(int i = 0; i < appsToDestroyCnt; i++) {
        server.getThreadPool()
            .launch(new HttpApplicationDestroyer((HttpApplication) appsToDestroy.get(i), done));
      }

      try {
        // If the wait is interrupted, the method returns while destroyers may still be running.
        done.acquire();
      } catch(InterruptedException e) {}
    }
  }

  public void invalidateHttpApplications(HttpApplicationReference forApp) {
    invalidateHttpApplications(forApp, false, false);
  }

  public List getListeners() {
    return listeners;
  }

  /**
   * Read under handlerLock, the same lock that guards the handler counters.
   */
  public int getRunningHandlers() {
    synchronized(handlerLock) {
      return runningHandlers;
    }
  }

  // Obtain request status codes

  private static String[] statusCodeDescription = new String[506];

  /**
   * Holds the bytes of each description, computed once in the static block so responses need not
   * encode them again; indexes 0 to 505 reach the highest code set, 505.
   */
  private static byte[][] statusCodeDescriptionByteArray = new byte[506][];

  static {
    statusCodeDescription[HttpServletResponse.SC_CONTINUE] = "Continue";
    statusCodeDescription[HttpServletResponse.SC_SWITCHING_PROTOCOLS] = "Switching Protocols";
    statusCodeDescription[HttpServletResponse.SC_OK] = "OK";
    statusCodeDescription[HttpServletResponse.SC_CREATED] = "Created";
    statusCodeDescription[HttpServletResponse.SC_ACCEPTED] = "Accepted";
    statusCodeDescription[HttpServletResponse.SC_NON_AUTHORITATIVE_INFORMATION] = "Non Authoritative Information";
    statusCodeDescription[HttpServletResponse.SC_NO_CONTENT] = "No Content";
    statusCodeDescription[HttpServletResponse.SC_RESET_CONTENT] = "Reset Content";
    statusCodeDescription[HttpServletResponse.SC_PARTIAL_CONTENT] = "Partial Content";
    statusCodeDescription[HttpServletResponse.SC_MULTIPLE_CHOICES] = "Multiple Choices";
    statusCodeDescription[HttpServletResponse.SC_MOVED_PERMANENTLY] = "Moved Permanently";
    statusCodeDescription[HttpServletResponse.SC_MOVED_TEMPORARILY] = "Moved Temporarily";
    statusCodeDescription[HttpServletResponse.SC_SEE_OTHER] = "See Other";
    statusCodeDescription[HttpServletResponse.SC_NOT_MODIFIED] = "Not Modified";
    statusCodeDescription[HttpServletResponse.SC_USE_PROXY] = "Use Proxy";
    statusCodeDescription[HttpServletResponse.SC_BAD_REQUEST] = "Bad Request";
    statusCodeDescription[HttpServletResponse.SC_UNAUTHORIZED] = "Unauthorized";
    statusCodeDescription[HttpServletResponse.SC_PAYMENT_REQUIRED] = "Payment Required";
    statusCodeDescription[HttpServletResponse.SC_FORBIDDEN] = "Forbidden";
    statusCodeDescription[HttpServletResponse.SC_NOT_FOUND] = "Not Found";
    statusCodeDescription[HttpServletResponse.SC_METHOD_NOT_ALLOWED] = "Method Not Allowed";
    statusCodeDescription[HttpServletResponse.SC_NOT_ACCEPTABLE] = "Not Acceptable";
    statusCodeDescription[HttpServletResponse.SC_PROXY_AUTHENTICATION_REQUIRED] = "Proxy Authentication Required";
    statusCodeDescription[HttpServletResponse.SC_REQUEST_TIMEOUT] = "Request Timeout";
    statusCodeDescription[HttpServletResponse.SC_CONFLICT] = "Conflict";
    statusCodeDescription[HttpServletResponse.SC_GONE] = "Gone";
    statusCodeDescription[HttpServletResponse.SC_LENGTH_REQUIRED] = "Length Required";
    statusCodeDescription[HttpServletResponse.SC_PRECONDITION_FAILED] = "Precondition Failed";
    statusCodeDescription[HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE] = "Request Entity Too Large";
    statusCodeDescription[HttpServletResponse.SC_REQUEST_URI_TOO_LONG] = "Request URI Too Long";
    statusCodeDescription[HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE] = "Unsupported Media Type";
    statusCodeDescription[HttpServletResponse.SC_INTERNAL_SERVER_ERROR] = "Internal Server Error";
    statusCodeDescription[HttpServletResponse.SC_NOT_IMPLEMENTED] = "Not Implemented";
    statusCodeDescription[HttpServletResponse.SC_BAD_GATEWAY] = "Bad Gateway";
    statusCodeDescription[HttpServletResponse.SC_SERVICE_UNAVAILABLE] = "Service Unavailable";
    statusCodeDescription[HttpServletResponse.SC_GATEWAY_TIMEOUT] = "Gateway Timeout";
    statusCodeDescription[HttpServletResponse.SC_HTTP_VERSION_NOT_SUPPORTED] = "HTTP Version Not Supported";

    // Only codes given a description above get a byte array; every other index stays null.
    for(int i = 0; i < statusCodeDescription.length; i++) {
      if(statusCodeDescription[i] != null) {
        statusCodeDescriptionByteArray[i] = statusCodeDescription[i].getBytes();
      }
    }
  }

  /**
   * A code outside 0 to 505 returns the caller's message as bytes, or null without one. In range,
   * codes 499, 470 and 480 with a message return that message; otherwise the table entry is
   * returned, which is null for codes with no description. For example, 404 gives "Not Found", 600
   * with "X" gives "X", and 499 without a message gives null.
   */
  protected final static byte[] getStatusCodeDescriptionByteArray(int sc, String msg) {
    if(sc < 0 || sc >= statusCodeDescription.length) {
      if(msg != null) {
        return msg.getBytes();
      } else {
        return null;
      }
    }

    if(isSSOReturnCode(sc, msg)) {
      return msg.getBytes();
    }
    return statusCodeDescriptionByteArray[sc];
  }

  /**
   * Same choice as the byte version, but returns Strings; an out-of-range code returns msg even
   * when it is null.
   */
  protected final static String getStatusCodeDescription(int sc, String msg) {
    if(sc < 0 || sc >= statusCodeDescription.length) {
      return msg;
    }
    if(isSSOReturnCode(sc, msg)) {
      return msg;
    }
    return statusCodeDescription[sc];
  }

  /**
   * True only for 499, 470 or 480 together with a non-null message.
   */
  private static boolean isSSOReturnCode(int sc, String msg) {
    if((sc != 499 && sc != 470 && sc != 480) || msg == null) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Keeps the first InstantiationException seen by hasChanged; later ones are not logged while it
   * is set.
   */
  private InstantiationException hasChangedException;

  /**
   * Adds this server to componentsToRefresh when the global application config is marked updated,
   * then asks every site to add its own changed components.
   */
  public void hasChanged(List componentsToRefresh) {
    try {

      //<GlobalWebApplications>
      HttpApplicationConfigContext globalApplicationConfigContext = config
          .getDefaultHttpApplicationConfig();
      if(globalApplicationConfigContext != null) {
        HttpApplicationConfig globalApplicationConfig = globalApplicationConfigContext
            .getConfiguration();
        // Only an updated global config marks this server; unchanged configs add nothing here.
        if(globalApplicationConfig.isUpdated()) {
          m_traceLogger
              .log(Level.FINEST,
                   "change in global-web-application.xml. Adding httpserver to the list that needs to be refreshed");
          componentsToRefresh.add(this);
        }
      }
    } catch(InstantiationException e) {
      // On a config error the last-modified times are reset, and any error from that reset is
      // ignored; the sites are still checked afterwards.
      if(hasChangedException == null) {
        hasChangedException = e;
        if(m_traceLogger.isLoggable(Level.FINEST))
          m_traceLogger.log(Level.FINEST, "Error in global web-config: " + e.getMessage(), e);
      }
      // reinitialize lastmodified
      try {
        ((XMLConfig) config.getDefaultHttpApplicationConfig().getConfiguration())
            .initLastModifieds();
      } catch(InstantiationException ie) {
      }
    }

    //</GlobalWebApplications>

    //<WebConfigs>
    for(Iterator iterator = sites.iterator(); iterator.hasNext();) {
      // Reads this.sites without a copy or lock, unlike the invalidation methods.
      HttpSite httpSite = (HttpSite) iterator.next();
      httpSite.hasChanged(componentsToRefresh);
    }
    //</WebConfigs>
  }

  public void refresh() {
    server.flushWebConfigs();

    /* Invalidate the apps of all sites */
    invalidateHttpApplications(new HttpApplicationReference(null, null),
                               // do not remove the app entries from
                               // the App array
                               false,
                               // also invalidate current shared apps,
                               // that is, the scope of the apps is the
                               // App Server.
                               true);
  }

  /**
   * The protocol string decides the MBean type; an "ajp13" site, compared case-insensitively, must
   * implement the AJP callback interface or the cast fails. An MBean already registered under the
   * same object name is unregistered first, so registration does not fail with
   * InstanceAlreadyExistsException. Checked JMX exceptions are logged at FINEST and rethrown as
   * RuntimeException, except MBeanException, which becomes JMXRuntimeException.
   */
  private void addJ2EEWebSiteMBean(J2EEWebSiteCallBackIf cback, String name) {

    MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
    J2EEWebSite mbean = null;

    if("ajp13".equalsIgnoreCase(cback.getProtocol())) {
      mbean = new J2EEAJPWebSite((J2EEAJPWebSiteCallBackIf) cback, name);
    } else {
      mbean = new J2EEWebSite(cback, name);
    }
    try {
      if(oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
        //remove the old mbean
        removeJ2EEWebSiteMBean(name);
      }
      oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
    } catch(MalformedObjectNameException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(MBeanRegistrationException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(InstanceAlreadyExistsException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(NotCompliantMBeanException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(MBeanException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new JMXRuntimeException(e);
    }
  }

  private void removeJ2EEWebSiteMBean(String name) {
    J2EEWebSite mbean = null;
    try {
      // Built with a null callback only to work out the object name for this site name;
      // unregistering happens only if that name is registered.
      mbean = new J2EEWebSite(null, name);
      MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
      if(oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
        oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
    } catch(MalformedObjectNameException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(InstanceNotFoundException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    } catch(MBeanRegistrationException e) {
      m_traceLogger.log(Level.FINEST, "Internal Error", e);
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Encodes the config name, then keeps the text between the last '/' and the last '.'; an encoded
   * path "cfg/default-web-site.xml" gives "default-web-site". setSites uses this same name when
   * registering and removing a site's MBean.
   */
  static String getWebSiteName(XMLHttpSiteConfig site) {
    String websitePath = site.getName();
    websitePath = XMLUtils.encode(websitePath); // encode the name
    int begin = websitePath.lastIndexOf('/') + 1; // index atlast / + 1
    int end = websitePath.lastIndexOf('.');
    return websitePath.substring(begin, end);
  }

  private static Logger m_traceLogger = TraceLogger.getLogger(HttpServer.class);

  /**
   * Copies the site list under this server's lock, then asks each site to start the named web
   * application outside the lock.
   */
  public void startHttpApplications(String webApp) {
    List sites;
    synchronized(this) {
      // Make a copy
      sites = new ArrayList(this.sites);
    }
    for(int i = 0; i < sites.size(); i++) {
      HttpSite site = (HttpSite) sites.get(i);
      site.startHttpApplications(webApp);
    }
  }

  public TaskManager getTaskManager() {
    return server.getTaskManager();
  }

  private static final String DEFAULT_ISLAND_MULTICAST_GROUP = "230.230.0.2";
}
