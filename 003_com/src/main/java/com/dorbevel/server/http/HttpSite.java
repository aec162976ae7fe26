/*
 * Represents one listening web site. It binds an address and port, keeps a runtime table of web
 * applications bound to context roots, and maps each request path to the application that serves
 * it. setConfig reads the site configuration and derives the session cookie suffix, host name and
 * ports, then rebuilds the table through initApplications. getApplication resolves a path in three
 * steps: a "/~user" prefix first, then a copy-on-write cache of exact paths, then a scan of the
 * table in which slot 0 is the fallback. Table operations mostly synchronize on the site. Path
 * resolution and refresh take the application server's lock before the site's. The remaining
 * methods are management getters and setters for bindings, routing flags and access logs, which
 * read or store the site configuration.
 */
package com.dorbevel.server.http;

import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ApplicationStateStopped;
import com.dorbevel.server.OC4JMonitorThread;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.Server;
import com.dorbevel.server.ServerMessages;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.Base64Utils;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ErrorHandler;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.LogEvent;
import com.dorbevel.util.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;

import oracle.classloader.util.ArrayUtils;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEAJPWebSiteCallBackIf;
import oracle.oc4j.admin.management.shared.OHSRoutingInfo;
import oracle.oc4j.admin.management.shared.WebBinding;
import oracle.oc4j.admin.management.shared.WebSiteAccessLog;
import oracle.oc4j.admin.management.shared.WebSiteODLAccessLog;

public class HttpSite
        extends Server
        implements Comparable, J2EEAJPWebSiteCallBackIf, Refreshable {
    /**
     * Created and started by getSSOSessionTracker on its first call; later calls return the same
     * tracker.
     */
    protected SSOSessionTracker ssoSessionTracker;
    /**
     * Set by setConfig. Most management getters cast it to XMLHttpSiteConfig, so they need that
     * configuration type.
     */
    HttpSiteConfig config;
    String beansClasspath;
    /**
     * Read from HTTPProperties once, when the site object is constructed.
     */
    boolean sendETag = HTTPProperties.getHttpSendEtag();
    RequestLogger requestLogger;
    boolean checkServletProperties;
    /**
     * Copied from the configuration by setConfig. checkApplicationActivity uses it as the idle
     * limit for "/~user" applications, which have no binding of their own to supply one.
     */
    protected long userApplicationMaxInactivityTime;
    public boolean useKeepAlives;
    /**
     * When true, log appends the formatted headers of the current request to each message.
     */
    boolean logRequestInfo;
    /**
     * Owning server. Used to reach the application server, its thread pool (for asynchronous
     * destruction) and its monitor, which guards path resolution.
     */
    final HttpServer server;
    /**
     * Binding table. getApplication scans it from slot 1 and falls back to slot 0.
     * addHttpApplication places a root ahead of a shorter root it contains, so the longer one
     * matches first.
     */
    protected HttpApplicationRunTimeReference[] runTimeReferences;
    /**
     * Number of live slots. Every loop bounds itself by this count, and ArrayUtils.append, insert
     * and remove are passed it explicitly, so it must be changed together with the array.
     */
    protected int runTimeReferencesArrLen = 0;
    // replaced as a whole (copy-on-write) so readers need no lock
    protected volatile HashMap contextCache = new HashMap();
    private static final int DEFAULT_ELEMENT_IDX = 0;
    InetAddress address;
    /**
     * When non-null, refresh and toString use it in place of address.
     */
    InetAddress particularAddress;
    /**
     * Numeric text of address, taken from getHostAddress in setConfig.
     */
    private String addressString;
    int boundToPort;
    /**
     * Port the site reports. setConfig uses the configured posing port when it is positive and
     * boundToPort otherwise.
     */
    int posingAsPort;
    /**
     * Host name of the site. setConfig picks, in order: the posing-as host name, then the first
     * host-name header, then the address's host name.
     */
    ByteString host;
    /**
     * Host names from the configuration. setConfig leaves this null rather than an empty array
     * when there are none, so other code tests for null only.
     */
    ByteString[] hostNameHeader;
    boolean secure;
    /**
     * Created on first use by getUserApplication. Maps a ByteString user name to that user's
     * "/~name" application, and code touching its contents synchronizes on the map itself.
     */
    protected Map userApplications;
    public int hits;
    public int hitsLastHourPrevious;
    public int hitsLastHour;
    public int hitsLastMinutePrevious;
    public int hitsLastMinute;
    /**
     * Creation time of the site object, returned by getstartTime.
     */
    public long startTime = System.currentTimeMillis();
    public int requestMaxSize;
    /**
     * Switched by start and stop and reported by getstate.
     */
    private int state_ = RUNNING;

    /**
     * Cached result of getShortName, filled only once a ".xml" name has been trimmed.
     */
    private String _shortName = null;

    /**
     * Orders sites that have an address before those without. Addresses are compared by host name,
     * and ties are ordered by bound port. Example: two sites without address on ports 80 and 443
     * give 80 - 443 = -363, so the port-80 site sorts first. Port values are small enough that the
     * subtraction cannot overflow.
     */
    public static final Comparator COMPARATOR_ADDRESS = new Comparator() {
                public int compare(Object a, Object b) {
                    HttpSite siteA = (HttpSite) a;
                    HttpSite siteB = (HttpSite) b;
                    if (siteA.address == null) {
                        if (siteB.address == null) {
                            return siteA.boundToPort - siteB.boundToPort;
                        }

                        return 1;
                    }

                    if (siteB.address == null) {
                        if (siteA.address == null) {
                            return siteA.boundToPort - siteB.boundToPort;
                        }

                        return -1;
                    }

                    // getHostName on InetAddress may need a reverse name lookup, so this ordering
                    // can cost a lookup per comparison.
                    if (!siteA.address.equals(siteB.address)) {
                        return siteA.address.getHostName().compareTo(siteB.address.getHostName());
                    }

                    return siteA.boundToPort - siteB.boundToPort;
                }
            };
    /**
     * Nine cookie-safe characters encoding the site's address and port. setConfig sets it only
     * when the configuration has an island id of zero or more; otherwise it keeps its earlier
     * value, which starts as null.
     */
    protected byte[] cookieSuffix;
    /**
     * Resolved lazily through classForName and handed to ArrayUtils, which needs the component
     * type to build arrays of the nested reference type.
     */
    static Class httpApplicationRunTimeReferenceClass;

    /**
     * Leaves config, address and the table unset. setConfig must run before methods that read
     * them.
     */
    public HttpSite(HttpServer server) {
        this.server = server;
    }

    public SSOSessionTracker getSSOSessionTracker() {
        if (this.ssoSessionTracker == null) {
            this.ssoSessionTracker = new SSOSessionTracker(this.server);
            this.ssoSessionTracker.start();
        }

        return this.ssoSessionTracker;
    }

    /**
     * Scans for a binding matching both the enclosing application name and the web application
     * name. It passes no creation flag, so a binding whose application was never instantiated
     * yields null, as does an InstantiationException.
     */
    public synchronized HttpApplication getHttpApplication(String applicationName, String name) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplicationReference reference = this.runTimeReferences[i].getHttpApplicationReference();

            if ((reference.getApplicationName().equals(applicationName)) && (reference.getHttpApplicationName().equals(name))) {
                try {
                    HttpApplication httpApplication = this.runTimeReferences[i].getHttpApplication();

                    return httpApplication;
                } catch (InstantiationException e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Applications reporting themselves as clustered are skipped. For the rest, an IOException is
     * only logged, and also printed when the cluster or session debug flag is on, so one failing
     * application does not stop the others.
     */
    private void persistApplication(HttpApplication app) {
        if (app == null) {
            return;
        }
        if (app.isClustered()) {
            return;
        }

        try {
            app.persist();
        } catch (IOException ex) {
            if ((HTTPProperties.getHttpClusterDebug()) || (HTTPProperties.getHttpSessionDebug())) {
                app.logAndPrint("Error persisting sessions", ex);
            } else
                app.log("Error persisting sessions", ex);
        }
    }

    /**
     * Saves sessions of the applications instantiated now. Slots with no application return null,
     * and persistApplication ignores null.
     */
    private synchronized void persist() {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++)
            try {
                HttpApplication app = this.runTimeReferences[i].getHttpApplication();
                persistApplication(app);
            } catch (InstantiationException e) {
            }
    }

    /**
     * Reapplies a whole site configuration. It saves sessions first and then, through
     * initApplications, destroys and rebuilds every binding, so the same method serves both first
     * start and in-place refresh.
     */
    public void setConfig(HttpSiteConfig config)
            throws InstantiationException {
        HttpMessages.infoHttpSiteStarting(config.getName());

        // Must run before initApplications destroys the current applications, or their sessions
        // would be lost.
        persist();

        super.setConfig(config);

        this.requestMaxSize = config.getRequestMaxSize();

        // A negative island id means no cluster island, and then no cookie suffix is built.
        if (config.getIslandID() >= 0) {
            // encode address (6 chars) and port (3 chars) as base64 characters for the session cookie
            this.cookieSuffix = new byte[9];

            int pos = 0;
            byte[] addressBytes = config.getAddress().getAddress();

            int addressInt = (addressBytes[3] << 24) + (addressBytes[2] << 16) + (addressBytes[1] << 8) + addressBytes[0];

            if (addressInt == 0) {
                throw new InstantiationException("Cannot use host=\"[ALL]|0.0.0.0\" when using cluster-island=\"x\", a specific public IP/hostname for the balancer to connect to must be supplied");
            }

            // Six 6-bit groups, lowest first, cover 36 bits and so all 32 bits of the address.
            // Each group picks one character from Base64Utils.getCharacter.
            while (pos < 6) {
                this.cookieSuffix[(pos++)] = ObjectUtils.toByte(Base64Utils.getCharacter(addressInt & 0x3F));

                addressInt >>= 6;
            }

            // Three more groups cover 18 bits, enough for any 16-bit port. Example: port 8080
            // gives groups 8080 & 63 = 16, then 126 & 63 = 62, then 1.
            addressInt = config.getPort();
            while (pos < 9) {
                this.cookieSuffix[(pos++)] = ObjectUtils.toByte(Base64Utils.getCharacter(addressInt & 0x3F));

                addressInt >>= 6;
            }

            // replace '+' and '/' with cookie-safe '-' and '_'
            for (int i = 0; i < 9; i++)
                if (this.cookieSuffix[i] == 43)
                    this.cookieSuffix[i] = 45;
                else if (this.cookieSuffix[i] == 47)
                    this.cookieSuffix[i] = 95;
        }
        // Stored only after the island check. If that check throws, this.config keeps the previous
        // configuration even though super.setConfig has already run.
        this.config = config;
        this.useKeepAlives = config.getUseKeepAlives();
        this.secure = config.isSecure();
        this.userApplicationMaxInactivityTime = config.getUserApplicationMaxInactivityTime();
        this.address = config.getAddress();
        // Provisional value; the chain below overwrites it when a posing name or host-name header
        // exists.
        this.host = new ByteString(this.address.getHostName());
        this.logRequestInfo = config.getLogRequestInfo();

        // An empty list leaves hostNameHeader null, which compareTo, equals and toString rely on.
        List headers = config.getHostNameHeaders();
        if (headers.size() > 0) {
            this.hostNameHeader = new ByteString[headers.size()];

            for (int i = 0; i < headers.size(); i++)
                this.hostNameHeader[i] = new ByteString((String) headers.get(i));
        } else {
            this.hostNameHeader = null;
        }

        if (config.getPosingAsHostname() != null) {
            this.host = new ByteString(config.getPosingAsHostname());
        } else if (this.hostNameHeader != null) {
            this.host = this.hostNameHeader[0];
        } else if (this.address != null) {
            this.host = new ByteString(this.address.getHostName());
        }

        this.addressString = this.address.getHostAddress();

        initSSLProperties();

        // The logger comes from the configuration, and its error output is routed to the site's
        // logger.
        this.requestLogger = config.getRequestLogger();

        if (this.requestLogger != null) {
            this.requestLogger.setErrorLogger(config.getLogger());
        }

        this.boundToPort = config.getPort();

        if (config.getPosingAsPort() > 0)
            this.posingAsPort = config.getPosingAsPort();
        else {
            this.posingAsPort = this.boundToPort;
        }

        // Runs last so the rebuilt bindings see every field set above.
        initApplications();

        HttpMessages.infoHttpSiteStarted(config.getName());
    }

    /**
     * Null only when host was never set, that is, before setConfig.
     */
    public String getHost() {
        if (this.host == null) {
            return null;
        }
        return this.host.toString();
    }

    public ApplicationServer getApplicationServer() {
        return this.server.getApplicationServer();
    }

    /**
     * With no request given, it tries the current thread's HTTP handler. On a thread that is not
     * an ApplicationServerThread the cast throws, the Throwable is swallowed, and the message is
     * logged without request details.
     */
    public void log(String message, Throwable t, DorbevelHttpServletRequest request) {
        if (request == null) {
            try {
                request = ((ApplicationServerThread) Thread.currentThread()).httpHandler.request;
            }

            catch (Throwable e) {
            }
        }

        // Request headers are appended only when both a request was found and logRequestInfo is
        // on.
        if ((request != null) && (this.logRequestInfo)) {
            StringBuffer requestInfoBuffer = new StringBuffer();

            requestInfoBuffer.append("\r\n\r\n").append("Request information").append(":\r\n");

            requestInfoBuffer.append(request.getHeadersFormatted()).append("\r\n");

            message = message + requestInfoBuffer.toString();
        }

        if (t == null)
            logger.log(new LogEvent(message));
        else
            logger.log(new LogEvent(message, t));
    }

    /**
     * Resolves a dispatcher for a path given relative to the calling application. If from has no
     * root, the path is treated as site-absolute and the matching application receives it with
     * that application's own root removed. Otherwise the table is searched in order for from's
     * root or a nested root below it.
     */
    public RequestDispatcher getRequestDispatcher(HttpApplication from, ByteString path) {
        try {
            if (from.root == null) {
                HttpApplication application = getApplication(path);
                return application.getLocalDispatcher(application.root == null ? path : path.substring(application.root.length), ThreadState.getCurrentState());
            }

            synchronized (this) {
                for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
                    ByteString contextRoot = this.runTimeReferences[i].getHttpApplicationContextRoot();
                    // Identity comparison: it matches only when the table holds the very same
                    // ByteString object as from.root, and then from itself serves the path.
                    if (contextRoot == from.root) {
                        return from.getLocalDispatcher(path, ThreadState.getCurrentState());
                    }

                    // Handles a nested root. Example: from.root "/a", table root "/a/b", path
                    // "/b/x". The remainder "/b" prefixes the path, so "/x" is dispatched by the
                    // application at "/a/b".
                    if ((contextRoot.startsWith(from.root)) && (path.startsWith(contextRoot.substring(from.root.length)))) {
                        path = path.substring(contextRoot.length - from.root.length);
                        return getApplication(contextRoot).getLocalDispatcher(path, ThreadState.getCurrentState());
                    }
                }
            }
        } catch (InstantiationException e) {
            // A failure to create the target application is logged with the path and rethrown
            // unchecked, because the RequestDispatcher lookup declares no checked exception.
            log(new StringBuffer().append("Error initializing web-application for ").append(path).append(": ").append(e.getMessage()).toString());

            throw new RuntimeException(e.getMessage());
        }

        // Reached when no table entry claims the path, so the calling application serves it
        // itself.
        return from.getLocalDispatcher(path, ThreadState.getCurrentState());
    }

    /**
     * Three stages. A "/~name" prefix goes to a per-user application. Otherwise an exact-path hit
     * in contextCache needs no lock. Otherwise the table is scanned under the application server
     * and site locks, and the match is cached.
     */
    public final HttpApplication getApplication(ByteString path)
            throws InstantiationException {
        HttpApplication httpApplication;
        // Example: "/~bob/x" has slashPos 5, so the user name is "bob"; "/~bob" with no slash uses
        // everything after "/~". The length test excludes the bare "/~".
        if ((path.length > 2) && (path.charAt(1) == '~')) {
            int slashPos = path.indexOf('/', 2);
            if (slashPos < 0) {
                httpApplication = getUserApplication(path.substring(2));
            } else {
                httpApplication = getUserApplication(path.substring(2, slashPos));
            }

            // If no user application is configured, the path falls through to ordinary
            // context-root matching.
            if (httpApplication != null) {
                httpApplication.used = true;
                return httpApplication;
            }
        }

        // Unlocked read of the volatile map. It works because writers never modify a published
        // map; they replace it with a copy.
        httpApplication = (HttpApplication) this.contextCache.get(path);

        if (httpApplication != null) {
            return httpApplication;
        }

        int i;
        // Lock order is application server first, then site; refresh uses the same order.
        synchronized (this.server.getApplicationServer()) {
            synchronized (this) {
                // index 0 holds the default application, used when no other context root matches
                for (i = 1; i < this.runTimeReferencesArrLen; i++) {
                    ByteString contextRoot = this.runTimeReferences[i].getHttpApplicationContextRoot();

                    // A root matches a whole path segment only. Example with root "/app": "/app"
                    // and "/app/x" match, "/apple" does not. A root "/" above slot 0 matches only
                    // the exact path "/", because the next byte of any longer path is not '/'. The
                    // first match in table order wins.
                    if ((path.startsWith(contextRoot)) && ((path.length == contextRoot.length) || (path.data[(path.offset + contextRoot.length)] == 47))) {
                        // Passing true creates the application on first use if its enclosing
                        // application is present and not destroyed.
                        httpApplication = this.runTimeReferences[i].getHttpApplication(true);
                        // The cache stops growing at 1024 paths; other paths take this scan.
                        if (this.contextCache.size() < 1024) {
                            // Copy, insert, then publish the new map, so concurrent readers see
                            // either the old map or the complete new one. The key is a clone, not
                            // the caller's ByteString object.
                            HashMap newcontextCache = new HashMap(this.contextCache);
                            newcontextCache.put(path.clone(), httpApplication);
                            this.contextCache = newcontextCache;
                        }
                        this.runTimeReferences[i].getHttpApplication().used = true;
                        return httpApplication;
                    }
                }

                // Fallback for paths no root claimed. It is not cached, so such paths are
                // rescanned on each call. It needs at least one slot in the table.
                httpApplication = this.runTimeReferences[0].getHttpApplication(true);
                this.runTimeReferences[0].getHttpApplication().used = true;
                return httpApplication;
            }
        }
    }

    /**
     * Returns the cached user application after checkForUserApplicationUpdates has had a chance to
     * replace it. It returns null when the configuration defines no application for that user.
     * Otherwise it builds one at "/~name" under the application server's default application, not
     * shared, and caches it. A creation failure is rethrown as IllegalArgumentException.
     */
    private HttpApplication getUserApplication(ByteString username) {
        if (this.userApplications == null) {
            this.userApplications = new HashMap();
        }
        synchronized (this.userApplications) {
            HttpApplication application = (HttpApplication) this.userApplications.get(username);
            if (application != null) {
                return checkForUserApplicationUpdates(application);
            }
            try {
                HttpApplicationConfigContext configContext = this.config.getUserApplication(username.toString());

                if (configContext == null) {
                    return null;
                }
                application = new HttpApplication(this.server.getApplicationServer().getDefaultApplication(), this, configContext.getConfiguration(), new StringBuffer().append("/~").append(username).toString(), "<user-app>", false);

                this.userApplications.put(username, application);
            } catch (InstantiationException e) {
                throw new IllegalArgumentException(e.getMessage());
            }

            return application;
        }
    }

    /**
     * Checks the configuration at most once per second per user application. Example: with the
     * check due at T, a request at T+5 moves the next check to T+1005 and then asks
     * config.isUpdated(). On change it rebuilds the application with the same context path and
     * shared flag, points the map entry at the new instance and destroys the old one on the thread
     * pool. If rebuilding fails, the old instance is kept and returned.
     */
    private synchronized HttpApplication checkForUserApplicationUpdates(HttpApplication application) {
        if ((application != null) && (application.configLastModifiedCheckExpires < HttpDateFormat.currentTimeLong)) {
            application.configLastModifiedCheckExpires = (HttpDateFormat.currentTimeLong + 1000L);

            if (application.config.isUpdated()) {
                try {
                    HttpApplication oldApplication = application;

                    String contextRoot = application.getContextPath();

                    // getUserApplication stores and looks up by ByteString user name, so the
                    // entry holding the old application is found by its value.
                    this.userApplications.remove(contextRoot);

                    // The configuration is brought up to date before the new instance is built
                    // from it.
                    application.config.update();

                    application = new HttpApplication(this.server.getApplicationServer().getDefaultApplication(), this, application.config, contextRoot, "<user-app>", oldApplication.isShared());

                    // setValue keeps the original ByteString key and swaps only the value, so
                    // later lookups by user name find the new instance.
                    Iterator entries = this.userApplications.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        if (entry.getValue() == oldApplication) {
                            entry.setValue(application);
                        }
                    }

                    // Destruction runs on the pool so the request that noticed the change does not
                    // wait for the old application to shut down.
                    this.server.getApplicationServer().getThreadPool().launch(new HttpApplicationDestroyer(oldApplication));
                }

                catch (InstantiationException e) {
                }
            }
        }
        return application;
    }

    /**
     * Matches HttpApplication.name among instantiated applications only. An InstantiationException
     * from any slot ends the search with null.
     */
    public synchronized HttpApplication getApplicationByName(String name) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication app;
            try {
                app = this.runTimeReferences[i].getHttpApplication();
            } catch (InstantiationException e) {
                return null;
            }

            if ((app != null) && (name.equals(app.name))) {
                return app;
            }
        }

        return null;
    }

    /**
     * Adds to list every instantiated application whose enclosing Application is the same object
     * as enclosing; uninstantiated slots contribute nothing.
     */
    public final synchronized void addHttpApplicationsOf(Application enclosing, List list) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            } catch (InstantiationException e) {
                httpApplication = null;
            }

            if ((httpApplication != null) && (httpApplication.getApplication() == enclosing))
                list.add(httpApplication);
        }
    }

    /**
     * Destroys and purges the applications currently instantiated, empties the table, then refills
     * it from the configuration. The default binding goes in first, and only if it preloads; the
     * other bindings follow in configuration order. Each added binding also registers its routing
     * info.
     */
    protected synchronized void initApplications()
            throws InstantiationException {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = this.runTimeReferences[i].getHttpApplication();

            if (httpApplication != null) {
                purgeHttpApplicationEntry(httpApplication);

                httpApplication.destroy();
            }
        }

        this.runTimeReferences = null;
        this.runTimeReferencesArrLen = 0;

        List applicationConfigs = this.config.getApplications();

        HttpApplicationReference defaultAppRef = this.config.getDefaultApplication();
        // When the default binding does not preload, it gets no slot, and slot 0 then holds the
        // first other binding, which getApplication uses as its fallback.
        if ((defaultAppRef != null) && (defaultAppRef.preload())) {
            HttpMessages.infoWebAppStarting(defaultAppRef.getHttpApplicationName());
            try {
                HttpApplicationRunTimeReference newElement = new HttpApplicationRunTimeReference(this, defaultAppRef);

                // The count is passed before the post-increment, so ArrayUtils appends after the
                // old last entry and the count grows by one.
                this.runTimeReferences = ((HttpApplicationRunTimeReference[]) ArrayUtils.append(httpApplicationRunTimeReferenceClass == null ? (httpApplicationRunTimeReferenceClass = classForName("com.dorbevel.server.http.HttpSite$HttpApplicationRunTimeReference")) : httpApplicationRunTimeReferenceClass, this.runTimeReferences, this.runTimeReferencesArrLen++, newElement));

                addRoutingInfo(defaultAppRef);
            } catch (InstantiationException e) {
                // Failure of the default binding aborts setConfig, with the original exception
                // attached as the cause.
                InstantiationException ie = new InstantiationException(new StringBuffer().append("Internal error raised trying to instantiate the default web-application for site: ").append(this.config.getName()).toString());
                ie.initCause(e);
                throw ie;
            }

            HttpMessages.infoWebAppStarted(defaultAppRef.getHttpApplicationName());
        }
        if (!applicationConfigs.isEmpty()) {
            for (int i = 0; i < applicationConfigs.size(); i++) {
                HttpApplicationReference reference = (HttpApplicationReference) applicationConfigs.get(i);
                // Identity test, so the default reference is not added a second time when it also
                // appears in the application list.
                if (reference != defaultAppRef) {
                    HttpMessages.infoWebAppStarting(reference.getHttpApplicationName());
                    try {
                        HttpApplicationRunTimeReference newElement = new HttpApplicationRunTimeReference(this, reference);

                        this.runTimeReferences = ((HttpApplicationRunTimeReference[]) ArrayUtils.append(httpApplicationRunTimeReferenceClass == null ? (httpApplicationRunTimeReferenceClass = classForName("com.dorbevel.server.http.HttpSite$HttpApplicationRunTimeReference")) : httpApplicationRunTimeReferenceClass, this.runTimeReferences, this.runTimeReferencesArrLen++, newElement));

                        addRoutingInfo(reference);
                    } catch (InstantiationException e) {
                        // Failure of an ordinary binding is only reported; the site starts without
                        // it.
                        HttpMessages.internalErrorWhileTryingToInstantiate(getdisplayName(), reference.getHttpApplicationName(), e);
                    }

                    catch (Throwable t) {
                        HttpMessages.internalErrorWhileTryingToInstantiate(getdisplayName(), reference.getHttpApplicationName(), t);
                    }

                    // Logged after the try block, so it appears even when the binding failed
                    // above.
                    HttpMessages.infoWebAppStarted(reference.getHttpApplicationName());
                }
            }
        }
    }

    /**
     * Part of the Refreshable contract: the site asks to be refreshed only when its configuration
     * source reports a change.
     */
    public void hasChanged(List componentsToRefresh) {
        if (this.config.isUpdated())
            componentsToRefresh.add(this);
    }

    /**
     * Reloads the configuration under the application server then site locks. If address, port and
     * secure flag are unchanged, setConfig reapplies it in place. Otherwise the configuration is
     * invalidated and the server's updateSites handles the site set. Load or apply failures are
     * logged and end the refresh.
     */
    public void refresh() {
        synchronized (this.server.getApplicationServer()) {
        synchronized (this) {
            try {
                this.config.update();
            } catch (InstantiationException e) {
                HttpMessages.errorUpdatingConfig(this.config.getName(), e);
                return;
            }

            try {
                // Compares with particularAddress when set, matching how toString reports the
                // site.
                if ((this.config.getAddress().equals(this.particularAddress == null ? this.address : this.particularAddress)) && (this.boundToPort == this.config.getPort()) && (this.secure == this.config.isSecure())) {
                    setConfig(this.config);
                } else {
                    this.config.invalidate();

                    synchronized (this.server.getApplicationServer()) {
                        this.server.updateSites();
                    }
                }

            } catch (InstantiationException e) {
                HttpMessages.errorUpdatingConfig(this.config.getName(), e);
                return;
            }
        }
        }
    }

    public int compareTo(Object otherObject) {
        HttpSite other = (HttpSite) otherObject;
        if (other.address == null) {
            if (this.address != null)
                return 1;
        } else if (this.address == null) {
            if (other.address != null)
                return -1;
        } else {
            String otherName = other.address.getHostAddress();
            String thisName = this.address.getHostAddress();

            int hostOffset = thisName.compareTo(otherName);

            if (hostOffset != 0) return -hostOffset;
        }
        int portDiff = this.boundToPort - other.boundToPort;

        if (portDiff != 0) return portDiff;

        if (this.hostNameHeader != null) {
            if (other.hostNameHeader == null) return -1;

            return this.hostNameHeader[0].compareTo(other.hostNameHeader[0]);
        }

        if (other.hostNameHeader == null) {
            if (this.particularAddress != null) return -1;

            if (other.particularAddress != null) return 1;

            return 0;
        }

        return 1;
    }

    /**
     * Only applications already instantiated have their preload servlets initialized; bindings not
     * yet created are skipped.
     */
    public synchronized void initPreloadServlets() {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            if (httpApplication != null)
                httpApplication.initPreloadServlets();
        }
    }

    /**
     * Equality uses address text, bound port and the host-name header arrays. The secure flag and
     * particularAddress play no part.
     */
    public boolean equals(Object otherObject) {
        HttpSite other = (HttpSite) otherObject;
        if (other.address == null) {
            if (this.address != null)
                return false;
        } else if (this.address == null) {
            if (other.address != null)
                return false;
        } else {
            String otherName = other.address.getHostAddress();
            String thisName = this.address.getHostAddress();
            if (!thisName.equals(otherName)) {
                return false;
            }
        }
        if (this.boundToPort - other.boundToPort != 0) return false;

        if (this.hostNameHeader != null) {
            if (other.hostNameHeader == null) return false;

            return this.hostNameHeader.equals(other.hostNameHeader);
        }

        if (other.hostNameHeader == null) {
            return true;
        }return false;
    }

    /**
     * Same as equals except that the bound port is not compared.
     */
    public boolean equalsAjp(Object otherObject) {
        HttpSite other = (HttpSite) otherObject;
        if (other.address == null) {
            if (this.address != null)
                return false;
        } else if (this.address == null) {
            if (other.address != null)
                return false;
        } else {
            String otherName = other.address.getHostAddress();
            String thisName = this.address.getHostAddress();
            if (!thisName.equals(otherName)) {
                return false;
            }

        }

        if (this.hostNameHeader != null) {
            if (other.hostNameHeader == null) return false;

            return this.hostNameHeader.equals(other.hostNameHeader);
        }

        if (other.hostNameHeader == null) {
            return true;
        }return false;
    }

    /**
     * Produces address, then ":" and the bound port, then ":" and the header list when headers
     * exist, for example an address followed by ":8888:[h1, h2]".
     */
    public String toString() {
        return new StringBuffer().append(this.particularAddress == null ? this.address : this.particularAddress).append(":").append(this.boundToPort).append(this.hostNameHeader == null ? "" : new StringBuffer().append(":").append(Arrays.asList(this.hostNameHeader)).toString()).toString();
    }

    private void initSSLProperties() {
        if (!this.secure) {
            return;
        }
    }

    /**
     * Destroys instantiated table applications and then user applications, either inline or on the
     * thread pool when async is true, and finally drops the table array.
     */
    public final synchronized void destroy(boolean async) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            if (httpApplication != null) {
                if (async) {
                    this.server.getApplicationServer().getThreadPool().launch(new HttpApplicationDestroyer(httpApplication));
                } else httpApplication.destroy();

            }

        }

        if (this.userApplications != null)
            synchronized (this.userApplications) {
                Iterator iterator = this.userApplications.values().iterator();
                while (iterator.hasNext()) {
                    HttpApplication application = (HttpApplication) iterator.next();
                    if (async) {
                        this.server.getApplicationServer().getThreadPool().launch(new HttpApplicationDestroyer(application));
                    } else {
                        application.destroy();
                    }
                }
            }
        this.runTimeReferences = null;
    }

    /**
     * Only instantiated applications are asked to clean their cache files.
     */
    public synchronized void removeUnusedCacheFiles() {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            if (httpApplication != null)
                httpApplication.removeUnusedCacheFiles();
        }
    }

    public HttpSiteConfig getConfig() {
        return this.config;
    }

    /**
     * Slot 0 is treated as the default and created on demand; this needs at least one slot.
     */
    public synchronized HttpApplication getDefaultApplication()
            throws InstantiationException {
        return this.runTimeReferences[0].getHttpApplication(true);
    }

    /**
     * Runs session timeout checks only for applications already instantiated.
     */
    public synchronized void checkSessionTimeouts() {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            if (httpApplication != null) {
                httpApplication.checkSessionTimeouts();
            }
        }
    }

    /**
     * An idle table application is purged from the cache, its slot is emptied and it is destroyed
     * on the pool. The binding stays, so a later request recreates it. An idle user application is
     * removed from the map as well, through iterator.remove, which is the permitted way to delete
     * while iterating.
     */
    public synchronized void checkApplicationActivity() {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            // Each binding supplies its own maximum inactivity time.
            if ((httpApplication != null) && (!httpApplication.checkActivity(this.runTimeReferences[i].getHttpApplicationReference().getMaxInactivityTime()))) {
                purgeHttpApplicationEntry(httpApplication);

                this.server.getApplicationServer().getThreadPool().launch(new HttpApplicationDestroyer(httpApplication));
            }
        }

        if (this.userApplications != null)
            synchronized (this.userApplications) {
                Iterator iterator = this.userApplications.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();

                    HttpApplication application = (HttpApplication) entry.getValue();
                    if (!application.checkActivity(this.userApplicationMaxInactivityTime)) {
                        this.server.getApplicationServer().getThreadPool().launch(new HttpApplicationDestroyer(application));

                        iterator.remove();
                    }
                }
            }
    }

    /**
     * For slots holding this exact instance, it clears the cached paths and the slot. If the
     * binding preloads, it registers a restart hook on the application with this site and the
     * binding's root.
     */
    private synchronized void updateApplication(HttpApplication application) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }

            catch (InstantiationException e) {
            }

            if ((httpApplication == null) || (httpApplication != application)) continue;
            purgeHttpApplicationEntry(httpApplication);

            HttpApplicationReference reference = this.runTimeReferences[i].getHttpApplicationReference();

            if (reference.preload())
                application.addRestartHook(this, reference.getRoot());
        }
    }

    /**
     * Collects instantiated applications whose binding implies the given reference and detaches
     * them through updateApplication. The bindings stay in the table; the returned list holds the
     * detached instances for the caller.
     */
    public synchronized ArrayList invalidateHttpApplications(HttpApplicationReference reference) {
        ArrayList appsToDestroy = new ArrayList();

        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            if (!this.runTimeReferences[i].getHttpApplicationReference().implies(reference)) continue;
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            } catch (InstantiationException e) {
            }

            if (httpApplication != null) {
                appsToDestroy.add(httpApplication);

                updateApplication(httpApplication);
            }
        }

        return appsToDestroy;
    }

    /**
     * Like invalidateHttpApplications, but the matching bindings are also removed from the table.
     * Slots that are null are skipped.
     */
    public synchronized ArrayList invalidateHttpApplicationsAndRemoveEntry(HttpApplicationReference reference)
    {
        ArrayList appsToDestroy = new ArrayList();

        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            if ((this.runTimeReferences[i] == null) || (!this.runTimeReferences[i].getHttpApplicationReference().implies(reference)))
            {
                continue;
            }
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            }
            catch (InstantiationException e)
            {
            }

            if (httpApplication != null) {
                purgeHttpApplicationEntry(httpApplication);

                appsToDestroy.add(httpApplication);
            }

            // Old count passed before the decrement, and i steps back so the element shifted into
            // slot i is examined next. Example: 3 slots, removing slot 1 gives count 2, and the
            // loop resumes at index 1, the former slot 2.
            ArrayUtils.remove(this.runTimeReferences, this.runTimeReferencesArrLen--, i--);
        }

        return appsToDestroy;
    }

    public HttpServer getServer() {
        return this.server;
    }

    /**
     * Builds a map describing every binding. Keys are two-element String arrays holding root and
     * display name; HashMap compares arrays by identity, so the map serves iteration rather than
     * lookup. A failure is rethrown when there is no handler, when the handler (called with level
     * 2) returns false, or when the handler throws RemoteException. Otherwise the error message is
     * stored as the value in place of the application.
     */
    public synchronized Map getApplications(ErrorHandler errorHandler)
            throws InstantiationException {
        Map applications = new HashMap();
        try
        {
            String name = ((HttpApplicationDescriptor) getDefaultApplication().getConfig()).getDisplayName();

            // The default application is listed under "/" whatever its own root; it is fetched
            // twice, and both calls create nothing new once it exists.
            applications.put(new String[] { "/", name }, getDefaultApplication());
        }
        catch (InstantiationException e)
        {
            if (errorHandler == null) {
                throw e;
            }

            try
            {
                if (!errorHandler.handleEvent(e.getMessage(), 2)) {
                    throw e;
                }

                applications.put(new String[] { "/", "<unknown>" }, e.getMessage());
            }
            catch (RemoteException re)
            {
                throw e;
            }
        }

        // Declared outside the loop so the catch block can name the root that failed.
        ByteString contextRoot = null;
        for (int i = 0; i < this.runTimeReferencesArrLen; i++)
            try {
                contextRoot = this.runTimeReferences[i].getHttpApplicationContextRoot();

                // Resolved through getApplication, so this can create applications and take the
                // application server lock.
                HttpApplication application = getApplication(contextRoot);

                String name = ((HttpApplicationDescriptor) application.getConfig()).getDisplayName();

                applications.put(new String[] { contextRoot.toString(), name }, application);
            }
            catch (InstantiationException e)
            {
                if (errorHandler == null) {
                    throw e;
                }

                try {
                    if (!errorHandler.handleEvent(e.getMessage(), 2))
                    {
                        throw e;
                    }

                    applications.put(new String[] { contextRoot.toString(), "<unknown>" }, e.getMessage());
                }
                catch (RemoteException re)
                {
                    throw e;
                }
            }

        return applications;
    }

    /**
     * Renders the configuration into memory. The flush is needed before reading the buffer,
     * because PrintWriter holds pending characters. On IOException it logs and returns null.
     */
    public String getdescriptor() {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            PrintWriter pw = new PrintWriter(bout);
            ((XMLHttpSiteConfig) this.config).writeConfig(pw);

            pw.flush();

            return bout.toString();
        } catch (IOException iox) {
            ServerMessages.infoWebSiteError(iox);
        }return null;
    }

    public String getdisplayName()
    {
        return ((XMLHttpSiteConfig) this.config).getDisplayName();
    }

    /**
     * Null when the configuration has no default binding; otherwise a WebBinding built from that
     * binding's names, root and flags.
     */
    public WebBinding getdefaultWebApplicationInfo()
    {
        HttpApplicationReference defaultWebApp = ((XMLHttpSiteConfig) this.config).getDefaultApplication();
        if (defaultWebApp == null) {
            return null;
        }
        return new WebBinding(defaultWebApp.getApplicationName(), defaultWebApp.getHttpApplicationName(), HttpServer.getWebSiteName((XMLHttpSiteConfig) this.config), defaultWebApp.getRoot(), defaultWebApp.preload(), defaultWebApp.isShared());
    }

    /**
     * One WebBinding per configured binding in configuration order; any failure is rethrown as
     * JMXRuntimeException.
     */
    public WebBinding[] getwebApplicationsInfo()
    {
        try
        {
            List webapps = ((XMLHttpSiteConfig) this.config).getApplications();
            Iterator it = webapps.iterator();
            WebBinding[] res = new WebBinding[webapps.size()];

            int i = 0;
            while (it.hasNext()) {
                HttpApplicationReference webApp = (HttpApplicationReference) it.next();
                res[(i++)] = new WebBinding(webApp.getApplicationName(), webApp.getHttpApplicationName(), HttpServer.getWebSiteName((XMLHttpSiteConfig) this.config), webApp.getRoot(), webApp.preload(), webApp.isShared());
            }

            return res;
        }
        catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    public int getPort()
    {
        return ((XMLHttpSiteConfig) this.config).getPort();
    }

    public boolean getSecure()
    {
        return ((XMLHttpSiteConfig) this.config).isSecure();
    }

    /**
     * Converts the configured protocol code into its name through XMLHttpSiteConfig.
     */
    public String getProtocol() {
        try {
            XMLHttpSiteConfig config = (XMLHttpSiteConfig) this.config;
            return XMLHttpSiteConfig.getProtocolName(((XMLHttpSiteConfig) this.config).getProtocol());
        }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Only the reported state changes; applications are neither started nor stopped here.
     */
    public void start() {
        this.state_ = RUNNING;
    }

    public void stop()
    {
        this.state_ = STOPPED;
    }

    public void startRecursive()
    {
        start();
    }

    public final long getstartTime() {
        return this.startTime;
    }

    public final int getstate() {
        return this.state_;
    }

    /**
     * For each binding, builds a name string made of the fixed domain, j2eeType=WebModule, the
     * module name, the application name and a fixed server part, paired with that binding's
     * routing flag.
     */
    public OHSRoutingInfo[] getOHSRoutingDetail()
    {
        try
        {
            List webapps = ((XMLHttpSiteConfig) this.config).getApplications();
            OHSRoutingInfo[] res = new OHSRoutingInfo[webapps.size()];

            for (int i = 0; i < webapps.size(); i++) {
                HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);
                StringBuffer buf = new StringBuffer();
                buf.append("oc4j").append(":j2eeType=WebModule,name=").append(webApp.getHttpApplicationName()).append(",J2EEApplication=").append(webApp.getApplicationName()).append(",J2EEServer=").append("standalone");

                res[i] = new OHSRoutingInfo(buf.toString(), webApp.getOHSRouting());
            }

            return res;
        }
        catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Logical AND over all bindings. An empty binding list gives true.
     */
    public boolean getOHSRouting()
    {
        try {
            boolean res = true;
            List webapps = ((XMLHttpSiteConfig) this.config).getApplications();

            for (int i = 0; i < webapps.size(); i++) {
                HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);
                res = (res) && (webApp.getOHSRouting());
            }

            return res;
        }
        catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * False when the application has no binding; otherwise the AND of the flags of its bindings.
     */
    public boolean getOHSRouting(String appName)
    {
        try {
            boolean res = true;
            boolean hit = false;
            List webapps = ((XMLHttpSiteConfig) this.config).getApplications();

            for (int i = 0; i < webapps.size(); i++) {
                HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);
                if (appName.equals(webApp.getApplicationName())) {
                    hit = true;
                    res = (res) && (webApp.getOHSRouting());
                }
            }

            if (!hit) {
                return false;
            }

            return res;
        }
        catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Returns the flag of the first binding matching both names, and false when none matches.
     */
    public boolean getOHSRouting(String appName, String webModuleName)
    {
        try {
            List webapps = ((XMLHttpSiteConfig) this.config).getApplications();

            for (int i = 0; i < webapps.size(); i++) {
                HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);
                if ((appName.equals(webApp.getApplicationName())) && (webModuleName.equals(webApp.getHttpApplicationName())))
                {
                    return webApp.getOHSRouting();
                }
            }

            return false;
        }
        catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Changes every binding and stores config only if at least one value really changed. Every
     * binding is updated, also after the first change.
     */
    public void setOHSRouting(boolean value)
    {
        List webapps;
        boolean hit;
        int i;
        // Only the configuration read is wrapped, so a failure there surfaces as
        // JMXRuntimeException before any binding changes.
        try
        {
            webapps = ((XMLHttpSiteConfig) this.config).getApplications();
            hit = false;
            i = 0;
        }catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
        for (; i < webapps.size(); i++) {
            HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);

            // updateOHSRouting is evaluated first, so || cannot skip the call once hit is already
            // true.
            hit = (updateOHSRouting(webApp, value)) || (hit);
        }

        try
        {
            if (hit)
                this.config.store();
        }
        catch (IOException ioe)
        {
            // A storage failure only logs a warning; the in-memory flags keep their new values.
            ServerMessages.warningUnableWriteWebsite(this.config.getName());
        }
    }

    /**
     * Every binding of this application is updated, also after the first change. Throws if the
     * application has no binding.
     */
    public void setOHSRouting(String appName, boolean value)
    {
        List webapps;
        boolean found;
        boolean hit;
        int i;
        try
        {
            webapps = ((XMLHttpSiteConfig) this.config).getApplications();
            found = false;
            hit = false;
            i = 0;
        }
        catch (InstantiationException e) {
            throw new JMXRuntimeException(e);
        }
        for (; i < webapps.size(); i++) {
            HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);
            if (appName.equals(webApp.getApplicationName())) {
                found = true;

                hit = (updateOHSRouting(webApp, value)) || (hit);
            }
        }

        // The check comes before any store, so an unknown name stores nothing; flags of other
        // applications are untouched.
        if (!found) {
            throw new IllegalArgumentException(new StringBuffer().append("invalid app name: ").append(appName).toString());
        }

        try
        {
            if (hit)
                this.config.store();
        }
        catch (IOException ioe)
        {
            ServerMessages.warningUnableWriteWebsite(this.config.getName());
        }
    }

    /**
     * Updates only the first binding matching both names, then stops. It throws
     * IllegalArgumentException when there is no match and stores the configuration only if the
     * flag changed.
     */
    public void setOHSRouting(String appName, String webModuleName, boolean value)
    {
        List webapps;
        boolean found;
        boolean hit;
        int i;
        try
        {
            webapps = ((XMLHttpSiteConfig) this.config).getApplications();
            found = false;
            hit = false;
            i = 0;
        }
        catch (InstantiationException e) {
            throw new JMXRuntimeException(e);
        }
        for (; i < webapps.size(); i++) {
            HttpApplicationReference webApp = (HttpApplicationReference) webapps.get(i);

            if ((appName.equals(webApp.getApplicationName())) && (webModuleName.equals(webApp.getHttpApplicationName()))) {
                found = true;

                hit = updateOHSRouting(webApp, value);
                break;
            }
        }

        if (!found) {
            throw new IllegalArgumentException(new StringBuffer().append("invalid app name and/or webModuleName: ").append(appName).append(", ").append(webModuleName).toString());
        }

        try
        {
            if (hit)
                this.config.store();
        }
        catch (IOException ioe)
        {
            ServerMessages.warningUnableWriteWebsite(this.config.getName());
        }
    }

    /**
     * Returns true only on an actual change, and then re-sends the binding's routing info; an
     * equal value costs nothing.
     */
    private boolean updateOHSRouting(HttpApplicationReference webApp, boolean value) {
        boolean oldValue = webApp.getOHSRouting();
        if (oldValue != value) {
            webApp.setOHSRouting(value);

            addRoutingInfo(webApp);
            return true;
        }return false;
    }

    /**
     * Acts only when the OPMN flag is enabled and the site speaks AJP13. It looks up the enclosing
     * application for its routing id and passes it with name, root and flag to OC4JMonitorThread.
     * If the lookup throws, only a warning is logged.
     */
    private void addRoutingInfo(HttpApplicationReference webApp)
    {
        if ((OC4JServer.getOPMNEnabled()) && (this.config.getProtocol() == HttpSiteConfig.PROTOCOL_AJP13)) {
            try {
                ApplicationServer appServer = this.server.getApplicationServer();

                Application app = appServer.getApplication(webApp.getApplicationName());

                OC4JMonitorThread.addRoutingInfo(app.getRoutingId(), webApp.getApplicationName(), webApp.getRoot(), webApp.getOHSRouting());
            }
            catch (InstantiationException e)
            {
                ServerMessages.warningWebAppNotFound(webApp.getApplicationName(), webApp.getRoot());
            }
        }
    }

    /**
     * None of the setOHSRouting methods call this, so callers signal the change separately after
     * setting flags.
     */
    public void notifyOHSRoutingChange()
    {
        if (OC4JServer.getOPMNEnabled())
            OC4JMonitorThread.oc4jRuntimeConfigChanged();
    }

    public boolean getUseKeepAlives()
    {
        return this.useKeepAlives;
    }

    public int getRequestMaxSize()
    {
        return this.requestMaxSize;
    }

    public String getDescription()
    {
        return this.config.getDescription();
    }

    public SSLConfig getSSLConfig()
    {
        return this.config.getSSLConfig();
    }

    /**
     * Reported only for a non-ODL logger with a configured log path; getODLAccessLog covers the
     * ODL case, so at most one of the two returns a value.
     */
    public WebSiteAccessLog getAccessLog()
    {
        if ((this.config.getRequestLogPath() != null) && (!(this.requestLogger instanceof ODLRequestLogger)))
        {
            return new WebSiteAccessLog(this.config.getRequestLogFormat(), this.config.getRequestLogPath(), this.config.getRequestLogSplit(), this.config.getRequestLogSuffix());
        }

        return null;
    }

    /**
     * The current logger is flushed before the configuration builds its replacement, so entries
     * already written reach the old destination.
     */
    public void setAccessLog(WebSiteAccessLog logger) throws InstantiationException
    {
        if (this.requestLogger != null) {
            this.requestLogger.flush();
        }
        this.config.setAccessLog(logger);
        this.requestLogger = this.config.getRequestLogger();
    }

    public WebSiteODLAccessLog getODLAccessLog()
    {
        if ((this.config.getRequestLogPath() != null) && (this.requestLogger instanceof ODLRequestLogger)) {
            ODLRequestLogger logger = (ODLRequestLogger) this.requestLogger;

            return new WebSiteODLAccessLog(logger.getPath(), logger.getMaxFileSize(), logger.getMaxDirectorySize());
        }

        return null;
    }

    /**
     * Same swap as setAccessLog, but for the ODL form of the settings.
     */
    public void setODLAccessLog(WebSiteODLAccessLog logger) throws InstantiationException
    {
        if (this.requestLogger != null) {
            this.requestLogger.flush();
        }
        this.config.setODLAccessLog(logger);
        this.requestLogger = this.config.getRequestLogger();
    }

    /**
     * Strips the directory and the ".xml" extension. Example: "config/site.xml" gives idx1 6 and
     * idx2 11, so "site". A name without ".xml" yields null and is rechecked on each call.
     */
    public String getShortName()
    {
        if (this._shortName != null) {
            return this._shortName;
        }
        String name = getName();

        if (name.endsWith(".xml")) {
            int idx1 = name.lastIndexOf('/');
            int idx2 = name.lastIndexOf('.');

            this._shortName = name.substring(idx1 + 1, idx2);
        }

        return this._shortName;
    }

    /**
     * Replaces any binding at rootCtx (destroying its application) and builds the new runtime
     * reference outside the site lock, which may instantiate a preloading application. It then
     * inserts the reference. The default binding's root goes to slot 0. Any other root goes just
     * before the first existing root it contains, keeping longer roots ahead for getApplication.
     */
    public final void addHttpApplication(HttpApplicationReference reference, String rootCtx)
            throws InstantiationException
    {
        // Requires the configuration to have a default binding.
        boolean replaceDefaultWebApp = this.config.getDefaultApplication().getRoot().equals(rootCtx);

        removeHttpApplication(rootCtx);

        HttpApplicationRunTimeReference element = new HttpApplicationRunTimeReference(this, reference);

        addRoutingInfo(reference);

        synchronized (this) {
            if (replaceDefaultWebApp) {
                this.runTimeReferences = ((HttpApplicationRunTimeReference[]) ArrayUtils.insert(httpApplicationRunTimeReferenceClass == null ? (httpApplicationRunTimeReferenceClass = classForName("com.dorbevel.server.http.HttpSite$HttpApplicationRunTimeReference")) : httpApplicationRunTimeReferenceClass, this.runTimeReferences, this.runTimeReferencesArrLen, element, 0));
            }
            else
            {
                HttpApplicationRunTimeReference[] newRuntimeReferences = new HttpApplicationRunTimeReference[this.runTimeReferencesArrLen + 1];

                boolean inserted = false;
                // Slot 0 is copied unchanged, so the table must already hold at least one entry.
                newRuntimeReferences[0] = this.runTimeReferences[0];
                // place the new entry before the first root it contains, so longer roots are matched first
                for (int i = 1; i < this.runTimeReferencesArrLen; i++) {
                    String otherRoot = this.runTimeReferences[i].getHttpApplicationReference().getRoot();

                    // Example: inserting "/a/b" into [def, "/x", "/a", "/c"]. "/x" is copied; "/a"
                    // occurs in "/a/b", so "/a/b" takes slot 2 and "/a" is carried along; "/c" is
                    // copied; the carried "/a" lands last. Result: [def, "/x", "/a/b", "/c",
                    // "/a"]. Roots "/" never trigger the swap, and indexOf matches a root anywhere
                    // in rootCtx, not only as a prefix.
                    if ((inserted) || ("/".equals(otherRoot)) || (rootCtx.indexOf(otherRoot) == -1))
                    {
                        newRuntimeReferences[i] = this.runTimeReferences[i];
                    } else {
                        HttpApplicationRunTimeReference tmp = this.runTimeReferences[i];

                        newRuntimeReferences[i] = element;

                        element = tmp;

                        inserted = true;
                    }

                }

                newRuntimeReferences[this.runTimeReferencesArrLen] = element;

                this.runTimeReferences = newRuntimeReferences;
            }

            // Counts the new slot in both branches; it stays inside the synchronized block so
            // readers never see the array and count disagree.
            this.runTimeReferencesArrLen += 1;
        }
    }

    /**
     * Removes only the first binding with this root, destroying its application inline after
     * clearing its cached paths.
     */
    public final synchronized void removeHttpApplication(String rootCtx) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            if (!this.runTimeReferences[i].getHttpApplicationContextRoot().equals(rootCtx)) continue;
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            } catch (InstantiationException e) {
            }

            if (httpApplication != null)
            {
                purgeHttpApplicationEntry(httpApplication);

                httpApplication.destroy();
            }

            // Old count passed, then decremented; the loop exits at once, so i needs no
            // adjustment.
            ArrayUtils.remove(this.runTimeReferences, this.runTimeReferencesArrLen--, i);

            break;
        }
    }

    /**
     * Removes every binding whose enclosing Application is the same object; i-- revisits the slot
     * that the removal shifted down.
     */
    public final synchronized void removeHttpApplication(Application application)
    {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            if (this.runTimeReferences[i].getApplication() != application) continue;
            HttpApplication httpApplication = null;
            try {
                httpApplication = this.runTimeReferences[i].getHttpApplication();
            } catch (InstantiationException e) {
            }

            if (httpApplication != null)
            {
                purgeHttpApplicationEntry(httpApplication);

                httpApplication.destroy();
            }

            ArrayUtils.remove(this.runTimeReferences, this.runTimeReferencesArrLen--, i--);
        }
    }

    /**
     * Copy-on-write removal: it deletes every cached path that resolved to an application with
     * this name, then publishes the new map in a single assignment, so lock-free readers in
     * getApplication never see a partly edited map.
     */
    private synchronized void removeContextFromLookUp(String webName)
    {
        HashMap newContextCache = new HashMap(this.contextCache);

        Iterator iter = newContextCache.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            HttpApplication httpApplication = (HttpApplication) entry.getValue();
            if ((httpApplication != null) && (httpApplication.name.equals(webName))) {
                iter.remove();
            }
        }

        this.contextCache = newContextCache;
    }

    /**
     * Searches the other applications of the site for a session with the same id and returns the
     * first user found in table order. The calling application itself is skipped, as are slots
     * that fail to resolve. Resolution goes through getApplication, so it may instantiate
     * applications.
     */
    synchronized User findTheSessionUser(ByteString id, HttpApplication httpApplication)
    {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++)
        {
            HttpApplication relatedApplication = null;
            try
            {
                relatedApplication = getApplication(this.runTimeReferences[i].getHttpApplicationContextRoot());
            }
            catch (Throwable e) {
            }
            if ((relatedApplication != null) && (httpApplication != relatedApplication))
            {
                DorbevelHttpSession session = (DorbevelHttpSession) relatedApplication.sessions.get(id);

                if ((session != null) && 
                        (session.user != null)) {
                    return session.user;
                }
            }
        }
        return null;
    }

    /**
     * Sends a removal notice (failures ignored), removes the application's bindings from the
     * configuration and stores it if anything was unbound, then drops the runtime bindings. A
     * storage failure becomes a DeployerException with the cause attached, and the runtime
     * bindings then stay in place.
     */
    public final synchronized void unBindWebApps(Application application) throws DeployerException {
        Notifier notifier = Notifier.getNotifier();
        String applicationName = application.getName();
        if (notifier != null) {
            try {
                String[] params = { applicationName };
                notifier.sendNotification("REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", params);
            }
            catch (Throwable t)
            {
            }
        }

        try
        {
            if (this.config.unBindApplication(applicationName))
                this.config.store();
        }
        catch (IOException e) {
            DeployerException exception = new DeployerException(new StringBuffer().append("Unable to remove web bindings for application ").append(applicationName).toString());

            exception.initCause(e);
            throw exception;
        }
        removeHttpApplication(application);
    }

    /**
     * For every slot holding this exact instance, clears all cached paths of that application's
     * name and empties the slot. The binding remains, so the application can be recreated on
     * demand.
     */
    private synchronized void purgeHttpApplicationEntry(HttpApplication httpApplication)
    {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++) {
            HttpApplication retrievedHttpApplication = null;
            try {
                retrievedHttpApplication = this.runTimeReferences[i].getHttpApplication();
            }
            catch (InstantiationException e) {
            }
            if ((retrievedHttpApplication == null) || (retrievedHttpApplication != httpApplication)) continue;
            removeContextFromLookUp(httpApplication.name);

            this.runTimeReferences[i].clearHttpApplication();
        }
    }

    /**
     * Returns null until a user application has been looked up. Otherwise it returns the map's
     * live values view; the lock is released on return, so it does not cover later iteration.
     */
    Collection getUserApplications()
    {
        if (this.userApplications == null) {
            return null;
        }
        synchronized (this.userApplications) {
            return this.userApplications.values();
        }}

    /**
     * Forces creation of every binding belonging to the named application. A failure is printed to
     * standard output and the loop moves on to the next binding.
     */
    public synchronized void startHttpApplications(String applicationName) {
        for (int i = 0; i < this.runTimeReferencesArrLen; i++)
            try {
                Application application = this.runTimeReferences[i].getApplication();
                if ((application != null) && (application.getName().equals(applicationName)))
                    this.runTimeReferences[i].getHttpApplication(true);
            }
            catch (InstantiationException e)
            {
                System.out.println(new StringBuffer().append("Error creating web-app in site : ").append(this).append(" for application: ").append(applicationName).append(e).toString());
            }
    }

    /**
     * Writes the configuration as it stands in memory, including routing and access-log changes
     * made through the setters.
     */
    public void persistUpdates() throws IOException, InstantiationException
    {
        this.config.store();
    }

    /**
     * Turns the checked ClassNotFoundException into an error with the original as cause, so the
     * caller can use the result in an expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Runtime state of one binding: the fixed configuration reference, its context root as a
     * ByteString, the enclosing Application, and the web application, which is created lazily and
     * can be cleared.
     */
    private static final class HttpApplicationRunTimeReference
    {
        private Application application;
        private HttpApplication httpApplication;
        private final HttpApplicationReference httpApplicationReference;
        private final ByteString applicationRoot;
        private final HttpSite site;

        /**
         * Fails when the enclosing application is not deployed. The web application is created
         * here only when the enclosing application has started and the binding preloads; otherwise
         * it waits for getHttpApplication(true).
         */
        HttpApplicationRunTimeReference(HttpSite site, HttpApplicationReference httpApplicationReference)
                throws InstantiationException
        {
            HttpServer server = site.getServer();
            this.site = site;
            this.httpApplicationReference = httpApplicationReference;
            this.applicationRoot = server.getApplicationServer().byteStringCache.getByteString(httpApplicationReference.getRoot());

            this.httpApplication = null;
            this.application = server.getApplicationServer().getApplication(httpApplicationReference.getApplicationName());

            if (this.application == null) {
                throw new InstantiationException(new StringBuffer().append("Application: ").append(httpApplicationReference.getApplicationName()).append(" does not exist. Error creating Web application: ").append(httpApplicationReference.getHttpApplicationName()).toString());
            }

            if ((this.application != null) && (this.application.isStarted()) && (httpApplicationReference.preload()))
            {
                this.httpApplication = createHttpApplicationFromReference(httpApplicationReference);
            }
        }

        public HttpApplication getHttpApplication()
                throws InstantiationException
        {
            return getHttpApplication(false);
        }

        /**
         * With createApplication false it only returns what exists, possibly null. With true it
         * creates the application when missing, provided the enclosing application exists and is
         * not destroyed; otherwise it returns null.
         */
        public HttpApplication getHttpApplication(boolean createApplication)
                throws InstantiationException
        {
            if ((this.httpApplication == null) && (createApplication) && (this.application != null) && (!this.application.isDestroyed()))
            {
                this.httpApplication = createHttpApplicationFromReference();
            }

            return this.httpApplication;
        }

        /**
         * The next getHttpApplication(true) builds a fresh instance.
         */
        public void clearHttpApplication()
        {
            this.httpApplication = null;
        }

        public HttpApplicationReference getHttpApplicationReference()
        {
            return this.httpApplicationReference;
        }

        public ByteString getHttpApplicationContextRoot()
        {
            return this.applicationRoot;
        }

        public Application getApplication() {
            return this.application;
        }

        public void setApplication(Application application) {
            this.application = application;
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Application: ");
            buffer.append(this.application);
            buffer.append("\nHttpApplication: ");
            buffer.append(this.httpApplicationReference.getApplicationName());
            buffer.append("\nContextRoot: ");
            buffer.append(this.applicationRoot.toString());
            buffer.append("\nHttpApplication object: ");
            buffer.append(this.httpApplication);
            return buffer.toString();
        }

        public HttpApplication createHttpApplicationFromReference() throws InstantiationException
        {
            return createHttpApplicationFromReference(this.httpApplicationReference);
        }

        /**
         * Requires a started enclosing application. It asks that application for the named web
         * module with root, shared flag, idle limit, access-log flag and this site, stores the
         * result in the field and returns it. A stopped state during creation is rethrown as
         * InstantiationException with its cause.
         */
        public HttpApplication createHttpApplicationFromReference(HttpApplicationReference reference) throws InstantiationException {
            if (this.application == null) {
                throw new InstantiationException(new StringBuffer().append("No application named '").append(reference.getApplicationName()).append("' found in the server").toString());
            }

            if (!this.application.isStarted()) {
                throw new InstantiationException(new StringBuffer().append("Application named '").append(reference.getApplicationName()).append("' is in stopped state.").toString());
            }

            try
            {
                this.httpApplication = this.application.getHttpApplication(reference.getHttpApplicationName(), reference.getRoot(), reference.isShared(), reference.getMaxInactivityTime(), reference.isAccessLog(), this.site, true);
            }
            catch (ApplicationStateStopped.ApplicationStoppedException e) {
                String errMsg = new StringBuffer().append("Application: ").append(reference.getHttpApplicationName()).append(" has been stopped").toString();
                InstantiationException ex = new InstantiationException(errMsg);
                ex.initCause(e);
                throw ex;
            }
            String detail;
            // A null result means the module name is unknown, and the message then lists the
            // module names that do exist.
            if (this.httpApplication == null) {
                Collection webApps = this.application.getConfig().getWebApplications();

                if ((webApps == null) || (webApps.isEmpty())) {
                    detail = "no web-modules at all are defined in the application";
                }
                else
                {
                    detail = "found web-modules are: ";
                    try {
                        Iterator iterator = webApps.iterator();
                        // The first name is written without a separator and each later one with ",
                        // ". Example: modules web1 and web2 give "found web-modules are: 'web1',
                        // 'web2'".
                        detail = new StringBuffer().append(detail).append("'").append(((WebModule) iterator.next()).getName()).append("'").toString();

                        while (iterator.hasNext())
                            detail = new StringBuffer().append(detail).append(", '").append(((WebModule) iterator.next()).getName()).append("'").toString();
                    }
                    catch (ConcurrentModificationException e)
                    {
                        // If the module list changes during iteration, the message gives a generic
                        // note instead of failing.
                        detail = "web-modules unknown: access error.";
                    }

                }

                throw new InstantiationException(new StringBuffer().append("No web-app named '").append(reference.getHttpApplicationName()).append("' found in application '").append(reference.getApplicationName()).append("' (").append(detail).append(")'").toString());
            }

            // Statistic sensors are set up only when the application server's DMS_GATE flag is on.
            if (ApplicationServer.DMS_GATE)
            {
                this.httpApplication.initStatisticSensors();
            }

            return this.httpApplication;
        }
    }
}
