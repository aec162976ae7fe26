package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.UserManagerConfig;
import com.dorbevel.server.http.deployment.ExpirationSetting;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionListener;
import oracle.classloader.PolicyClassLoader;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;

public class HttpApplication
  implements HttpSessionContext,
             ServletContext,
             ContextContainer,
             JSPPageCompilationContext,
             AttributeContainer,
             ApplicationComponentCallBackIf,
             Refreshable
{
    private static final boolean WINDOWS = File.separatorChar == '\\';
    protected Application application;
    protected TagLibraryStorage tagLibraryStorage;
    
    /**
     * registered servlet context listeners
     */
    protected ServletContextListener[] contextListeners;
   /**
     * registered servlet context attribute listeners
     */
    protected ServletContextAttributeListener[] contextAttributeListeners;
    /**
     * registered session attribute listeners
     */
    protected HttpSessionAttributeListener[] sessionAttributeListeners;
     /**
     * registered session listeners
     */
    protected HttpSessionListener[] sessionListeners;
       /**
     * registered request listeners
     */
    protected ServletRequestListener[] requestListeners;
       /**
     * registered request attribute listeners
     */
    protected ServletRequestAttributeListener[] requestAttributeListeners;
     
    /**
     * attributes as set by setAttribute
     */
    Map attributes = new HashMap();
    
    HttpSite site;
    HttpApplicationConfig config;
    
    /**
     * replication service to replicate session data among clustered applications
     */
    private SessionReplicationService replicationService;
    
    /**
     * Mime type mappings
     */
    Map contentTypes;
    
    /**
     * chaining handlers
     */
    Map chainingHandlers;

    /**
     * Filesystem root to the content of the application
     */
    private String documentRoot;
    
    /**
     * document root as Context
     */
    private Context documentRootContext;
    
    /**
     * virtual directories of this application
     */
    protected String[] virtualDirectory;
    
    /**
     * real directories mapped to the virtual directories
     */
    protected String[] realDirectory;
    
    ByteString servletDirectory;
    
    public HttpQueryParser queryParser;
    
    /**
     * init parameters of the application
     */
    protected Map initParameters;

    /**
     * location of the directory where jsp classes will be stored
     */
    protected File jspCacheFile;
    
    protected boolean flushAllJSP = true;
    
    /**
     * cached temp-dir
     */
    private File temporaryDirectory;
    
    protected UserManager userManager;
    
    private PolicyClassLoader classLoader;
    
    private String classPathCache;
                               
    protected RuntimeExpirationSetting[] expirationSettings;                         
  
    /**
     * Ten entries, matching the loop bound in reset.
     */
    protected RequestDispatcherCache[] requestDispatcherCache = new RequestDispatcherCache[ 10 ] ;

    ContentType lastType;
    
    private ConcurrentReaderHashMap filePaths = new ConcurrentReaderHashMap();
    /**
     * NULL_FILE is the sentinel for a rejected path in filePaths.
     */
    private static final File NULL_FILE = new File("");
    
    /**
     * Caches are cleared and servlets and JSPs dropped before the context listeners hear
     * contextDestroyed. Application state is persisted afterwards and everything is rebuilt.
     */
    public synchronized void reset()
        throws InstantiationException
    {
        lastType = null;
        
        // The bound must match the length of requestDispatcherCache.
        for( int i = 0; i < 10; i++ )
            requestDispatcherCache[ i ] = null;
                    
        destroyServlets();
        flushAllJSP();
        tagLibraryStorage = null;
        
        if(contextListeners != null)
        {
            try
            {
                for(int i=0;i<contextListeners.length;i++)
                    contextListeners[i].contextDestroyed(new ServletContextEvent(this));
            }
            finally
            {
                // The listeners are cleared even if one of them throws. That exception still
                // leaves reset, skipping persist and re-initialisation.
                contextListeners          = null;
            }
        }

        try
        {
            // A failure to save state is only logged at FINE and does not stop the reset.
            persist();
        }
        catch(Throwable e)
        {
            m_traceLogger.log(Level.FINE, "Error saving application state: " + e.getClass().getName()
                                  + " (" + e.getMessage() + ")");
        }

        classPathCache = null;
        
        if (myFilesStats != null) {
            myFilesStats.clear();
        }
        
        // The class loader must exist again before initDynamic, which commits it.
        initClassLoader();
        
        initDynamic(this.config);
    }
    
    private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class);
    // file stats, cleared on reset
    private Hashtable myFilesStats = new Hashtable();
    
    private void initDynamic(HttpApplicationConfig config)
        throws InstantiationException
    {
        // All listener arrays start out empty for the new configuration, so stale listeners from
        // before a reset are never called.
        contextListeners          = null;
        contextAttributeListeners = null;
        sessionListeners          = null;
        sessionAttributeListeners = null;
        requestListeners = null;
        requestAttributeListeners = null;
        
        initExpirationSettings();
        initDefaultServlets();
        initServletMappings();
      
        // Map name/content type pairs into a hash table
        // for easier access.

        List l = config.getMimeMappings();
        if (l == null)
            contentTypes = new HashMap();
        else
            contentTypes = mapContentTypes(l);

        chainingHandlers = mapChainingHandlers(config.getChainingProperties());
        
        // if we have no chaining props anyway 
        if( chainingHandlers != null && chainingHandlers.size()==0 )
            chainingHandlers=null;

        initServletDir(config);
        
        
        // Get the location where JSP (Servlet) classes will be stored
        URL jspCacheURL = config.getJSPCacheDirectoryURL();
        if (jspCacheURL != null) {
            String f = jspCacheURL.getFile();
            // The trailing slash is dropped before building the File. "file:/tmp/jsp/" gives
            // "/tmp/jsp".
            if (f.endsWith("/")) {
                f = f.substring(0, f.length()-1);
            }
            jspCacheFile = new File(f);
        }

        // Init the authenticator and access controller.
        initAuthenticator();
        initAccessController();

        // restore the app state if it isn't clustered
        if (!config.isClustered()) {
              try {
                  restore();
              } catch(Exception e) {
                if (HTTPProperties.getHttpClusterDebug())
                    m_traceLogger.log(Level.FINE, "Exception: " + e.getMessage(), e);                    
                m_traceLogger.log(Level.FINE, "Error restoring application state: " + e.getClass().getName()
                                + " (" + e.getMessage() + ")");

                log("Error restoring application state", e);
            }
        }
        
        // The loader is committed before any listener or preload servlet can load application
        // classes.
        classLoader.commit();

        ThreadState threadState = ThreadState.getCurrentState();
        ContextContainer old = threadState.contextContainer;

        // During contextInitialized and preloading the current thread's context container is this
        // application. The previous one is put back even when a listener throws.
        try { 
            threadState.contextContainer = this;

            if(contextListeners != null)
            {
                for(int i=0;i<contextListeners.length;i++)
                    contextListeners[i].contextInitialized(new ServletContextEvent(this));
            }


            // Initialise any servlets which request preloading

            initPreloadServlets();
        }
        finally { threadState.contextContainer = old; }
    }
    
    public synchronized void initServletDir(HttpApplicationConfig config)
    {
        String servletDirectoryAsString = config.getServletDirectory();
        
        // Null or empty means no servlet directory, represented by an empty ByteString.
        if (servletDirectoryAsString==null || servletDirectoryAsString.length()<=0) {
            servletDirectory = application.getServer().byteStringCache.getByteString("");
            return;
        }
        
        // A trailing slash is added, so "servlet" is stored as "servlet/".
        if (!servletDirectoryAsString.endsWith("/")) {
            // add a slash at the end of the servletdir name
            servletDirectoryAsString = servletDirectoryAsString + "/";
        }
        
        servletDirectory = application.getServer().byteStringCache.getByteString(servletDirectoryAsString);
    }
    
    public synchronized ByteString getServletDir() {
        return servletDirectory;
    }
    
    public int getExpires( ByteString uri )
    {
        if( expirationSettings == null)
            return 0;
    
        // The field is read once into a local, so the loop sees a single array even if
        // initExpirationSettings replaces it meanwhile.
        RuntimeExpirationSetting[] setting = expirationSettings; // sync
        
        // The first setting whose start and end both match wins, so configuration order decides
        // overlaps. No match yields 0.
        for(int i=0;i<setting.length;i++)
        {
            RuntimeExpirationSetting s = setting[i];
            
            if(  (s.start == null  || uri.startsWith(s.start))
              && (s.end == null    || uri.endsWith(s.end)) )
                return s.expirationTime;
        }
        
        return 0;
    }
    
    
    public void initExpirationSettings()
    {
        List l = config.getExpirationSettings();
        // When the configuration has no settings, expirationSettings is not assigned, and
        // getExpires returns 0 while it is null. getExpirationSettings must not return null here.
        if( l.isEmpty() )
            return;
        
        expirationSettings = new RuntimeExpirationSetting[ l.size() ];
        
        for(int i=0;i<l.size();i++)
        {
            ExpirationSetting setting = (ExpirationSetting)l.get(i);
            
            expirationSettings[i] = new RuntimeExpirationSetting();
            expirationSettings[i].expirationTime = setting.getExpirationTime();
            
            String s = setting.getURLPattern();
            if( s==null )
                s = "*";
            
            if( s.equals("*") || s.equals("/*") || s.equals("/*.*"))
                ;
            else
            {
                int j = s.indexOf('*');
                if( j< 0 )
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s);
                else if( j == s.length()-1 )
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s.substring(0,j));
                else
                {
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s.substring(0,j));
                    expirationSettings[i].end   = application.getServer().byteStringCache.getByteString(s.substring(j+1));
                }
            }
            
            // A start that is empty or just "/" is dropped so that it matches everything. A start
            // without a leading slash gets one added, so "docs/" becomes "/docs/".
            if( expirationSettings[i].start != null )
            {
                if( expirationSettings[i].start.length == 0 )
                    expirationSettings[i].start = null;
                else if( expirationSettings[i].start.length == 1 && expirationSettings[i].start.data[expirationSettings[i].start.offset] =='/')
                    expirationSettings[i].start = null;
                else if( expirationSettings[i].start.data[expirationSettings[i].start.offset] != '/' )
                    expirationSettings[i].start = SLASH_BYTESTRING.concat(expirationSettings[i].start);
            }
        }
    }

    protected void setDocumentRoot(Context documentRootContext)
        throws InstantiationException
    {
        if( documentRootContext==null )
            throw new InstantiationException("No document root set");

        this.documentRootContext = documentRootContext;
        
        try
        {
          // Only a FileContext yields a file-system root, stored in canonical form. For any other
          // context documentRoot is not set here, and getRealPath then resolves only through
          // virtual directories.
          if( documentRootContext instanceof FileContext )
            documentRoot = ((FileContext)documentRootContext).getFile().getCanonicalFile().toString();
        }
        catch(Exception e)
        {
          throw new InstantiationException("Invalid document root");
        }
    }
    
    /**
     * @deprecated
     */
    public HttpSession getSession(String sessionId)
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getIds()
    {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    DorbevelHttpSession getExistingSession(ByteString id)
    {
        return replicationService.getExistingSession(id);
    }
    
    public ServletContext getContext(String path)
    {
        try
        {
            return site.getApplication(new ByteString(path));
        }
        catch (InstantiationException ie)
        {
            site.log("Error initializing application for " + path + ": " + ie.getMessage());
            // The method declaration doesn't allow an InstantiationException,
            // so it is rethrown as a RuntimeException.
            throw new RuntimeException(ie.getMessage());
        }
    }

    /**
     * Together with getMinorVersion this reports servlet API 2.4.
     */
    public int getMajorVersion()
    {
        return 2;
    }
    
    public int getMinorVersion()
    {
        return 4;
    }
    
    public Enumeration getInitParameterNames()
    {
        if( initParameters == null )
               return Collections.enumeration(Collections.EMPTY_LIST);
        
        return Collections.enumeration(initParameters.keySet());
    }
    
    /**
     * Always returns a File URL, or null if the resource doesn't exist.
     */    
    public URL getResource(String path)
        throws MalformedURLException
    {
        if (path.charAt(0) != '/') {
            throw new MalformedURLException("Path must start with a '/'");
        }
        
        String realPath = getRealPath(HTTPProperties.getHttpFileDontCollapse() ? path : HttpApplication.collapseParentDirs(path), true);
        
        if (realPath != null) {
            
            // When parent-dir collapsing is switched off, ".." survives into realPath. The
            // resolved file must then lie under the document root or a virtual directory.
            if (path.indexOf("..")>=0 && !isPublicPath(realPath))
                return null;
        
            File res = new File(realPath);
            try {
                if (!OC4JSecurity.exists(res))
                    return null;
                return res.toURL();
            } catch (java.net.MalformedURLException exc) {
                return null; // we don't really know what to do here
            } catch (java.io.IOException exc) {          
                return null; // we don't really know what to do here
            }
        } else 
            return null;
    }

    /**
     *
     * @return false if the path contains characters or device names that are invalid on Windows
     * @param path the path that is checked
     * @param checkCache check path against cache
     */     
    public boolean isLegalFileSystemPath(String path, boolean checkCache) {
        // Device names and reserved characters matter only on Windows. Elsewhere every path
        // passes.
        if (!WINDOWS)
            return true;
        
        int length = path.length();
        // An empty path and "/" are both accepted without a scan or a cache lookup.
        if (length == 0 || (length==1 && path.charAt(0) == '/'))
            return true;
        
        // A cached NULL_FILE marks the path as illegal and any other cached value marks it as
        // legal. A miss falls through to the full scan.
        if (checkCache) {
            synchronized(filePaths) {
                Object checked = filePaths.get(path);
                if (checked != null) {
                    return checked != NULL_FILE;
                }
            }
        }
            
        char[] chars = new char[length];
        path.getChars(0,length,chars,0);
        int i = 0;
        if (chars[0] == '/')
            i++;
        // each part ends at a '/' or a '.'
        for (int l = 0; i<length; i+=l+1) {
            // Each pass scans one name segment starting at i. The scan stops on a '/' or '.'
            // without advancing j, so l = j - i is the segment length and i += l + 1 skips the
            // delimiter. For "/con.txt" the first segment is "con" with l = 3, and the path is
            // rejected.
            boolean filepart=false;
            int j = i;
            do {
                switch (chars[j]) {
                    case ' ':
                        // A space at the very end, or directly before a '/', makes the path
                        // illegal.
                        if (j == length-1 || chars[j+1]=='/')
                            return false; // space right before a '/'
                        j++;
                        break;
                    case ':': case '*': case '?': case '"': case '<': case '>': case '|':
                        return false;
                    case '.':
                        // A trailing '.' is rejected. A '.' anywhere else only ends the segment,
                        // so "aux.html" is still caught as AUX.
                        if (j == length-1)
                            return false;
                        filepart = true;
                        break;
                    case '/':
                        filepart = true;
                        break;
                    default:
                        j++;
                }
            } while (!filepart && j < length);
            l = j - i;
            char c;
            // The device-name tests compare the segment length first, so the chars[i+k] reads
            // never run past the segment. An empty segment, as in "a//b", starts with '/' and
            // matches no case.
            switch (chars[i]) {
            case 'l': case 'L':
                if (l==4 && ((c=chars[i+1])=='p'||c=='P') && ((c=chars[i+2])=='t'||c=='T') && (c=chars[i+3])>='1'&&c<='9') 
                    return false; // LPT1 - 9
                break;
            case 'c': case 'C':
                if (l==3 && ((c=chars[i+1])=='o'||c=='O') && ((c=chars[i+2])=='n'||c=='N')) 
                    return false; // CON
                if (l==4 && ((c=chars[i+1])=='o'||c=='O') && ((c=chars[i+2])=='m'||c=='M') && (c=chars[i+3])>='1'&&c<='9') 
                    return false; // COM1 - 9
                if (l==6 && ((c=chars[i+1])=='l'||c=='L') && ((c=chars[i+2])=='o'||c=='O') && ((c=chars[i+3])=='c'||c=='C') && ((c=chars[i+4])=='k'||c=='K') && chars[i+5]=='$') 
                    return false; // CLOCK$
                break;
            case 'a': case 'A':
                if (l==3 && ((c=chars[i+1])=='u'||c=='U') && ((c=chars[i+2])=='x'||c=='X')) 
                    return false; // AUX                
                break;
            case 'n': case 'N':
                if (l==3 && ((c=chars[i+1])=='u'||c=='U') && ((c=chars[i+2])=='l'||c=='L')) 
                    return false; // NUL
                break;
            case 'p': case 'P':
                if (l==3 && ((c=chars[i+1])=='r'||c=='R') && ((c=chars[i+2])=='n'||c=='N')) 
                    return false; // PRN
                break;
            }
        }
        
        return true;
    }
    
    
    /*
     * true if the canonical path lies under the document root or starts with a virtual directory
     */
     public boolean isPublicPath(String filePath) {
        try {
            // The canonical form resolves ".." and links before comparing, so a path that merely
            // looks inside the root is not accepted.
            String cpath = new File(filePath).getCanonicalPath();
            if (documentRoot!=null && isWithinDirectory(cpath, documentRoot))
                return true;
                
            boolean inVD = false;            
            if (virtualDirectory!=null) {
                for (int i=0; i<virtualDirectory.length; i++) {                    
                    if (cpath.startsWith(virtualDirectory[i])) {
                        inVD = true;
                        break;
                    }                    
                }
            }                
            if (inVD) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false; // a path that cannot be resolved is not served
        }
    }

    private static boolean isWithinDirectory(String path, String directory) {
        if (path.equals(directory))
            return true;
        // The separator is appended so that "/srv/app2" does not count as inside "/srv/app". The
        // directory itself also counts.
        String prefix = directory.endsWith(File.separator) ? directory : directory + File.separator;
        return path.startsWith(prefix);
    }

    public HttpQueryParser getQueryParser()
    {
        if(queryParser==null)
            queryParser = new HttpQueryParser();
        
        return queryParser;
    }

    public InputStream getResourceAsStream(String path)
    {
        try
        {
            URL url = getResource(path);
            if( url == null )
                return null;

            return url.openConnection().getInputStream();
        }
        catch(IOException e)
        {
            return null;
        }
    }
    
    public RequestDispatcher getRequestDispatcher(final String path)
    {
        // A null, empty or relative path is rejected before any lookup.
        if ( path == null || path.length() < 1 || path.charAt(0) != '/')
          throw new IllegalArgumentException("path must begin with a \"/\"");
        // With security on, the lookup runs as a privileged action, so the caller's own
        // permissions do not restrict it.
        if (!OC4JSecurity.isSecurityOn())
        {
            return unprivileged_getRequestDispatcher(path);
        }
        else
        {
            OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException() {
                public Object oc4jRun() {
                    return unprivileged_getRequestDispatcher(path);
                }
            };
            Object retValue = (Object) OC4JSecurity.doPrivileged(action);
            RequestDispatcher rd = (RequestDispatcher)retValue;
            return rd;
        }
    }
    
    public RequestDispatcher unprivileged_getRequestDispatcher(String path)
    {
        return site.getRequestDispatcher(this,new ByteString(path));
    }

    /**
     * @deprecated
     */
    public Servlet getServlet(String name)
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getServlets()
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getServletNames()
    {
        return null;
    }

    public void logAndPrint(String msg, Throwable exception)
    {
        application.logAndPrint(config.getShortName() + ": " + msg, exception);
    }
    
    public void logAndPrint(String msg)
    {
        application.logAndPrint(config.getShortName() + ": " + msg);
    }

    public void log(String msg)
    {
        application.log(config.getShortName() + ": " + msg);
    }

    public void log(Exception e, String msg)
    {
        log(msg, e);
    }

    public void log(String message, Throwable throwable)
    {
        application.log(config.getShortName() + ": " + message, throwable);
    }
    
    public void log(String msg, Throwable e, DorbevelHttpServletRequest req) {
        String s = null;

        // fall back to the request of the current server thread
        if (req == null) {
            try {
                req = ((ApplicationServerThread) Thread.currentThread()).httpHandler.request;
            } catch (Throwable t) {
                // ignore
            }
        }
        
        // Request headers are appended only when the site enables request logging.
        if (req != null && site.logRequestInfo) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n\r\n");
            sb.append("Request information:\r\n");
            sb.append (req.getHeadersFormatted());
            sb.append ("\r\n");
            msg = msg + sb.toString();
        }

        if (e == null) {
            log(msg);
        } else {
            log(msg, e);
        }
    }

    public String getRealPath(String path)
    {
        // A null path maps like "", which resolves to the document root itself.
        if (path==null)
            path = "";
            
        return getRealPath(HTTPProperties.getHttpFileDontCollapse() ? path : HttpApplication.collapseParentDirs(path), true);
    }
    
    private String getRealPath(String path, boolean checkCache)
    {
        // Paths that climb above the root straight away are never mapped.
        if( path.startsWith("/..") )
            return null;

        // A virtual directory matches only as a whole segment. With "/img", the path "/img/a.gif"
        // matches and "/images/a.gif" does not. The rest of the path is appended to the real
        // directory with separators converted.
        if (virtualDirectory!=null)
        {
            for(int i=0;i<virtualDirectory.length;i++)
                if((path.startsWith(virtualDirectory[i]) &&
                    (path.length()==virtualDirectory[i].length() ||
                     path.charAt(virtualDirectory[i].length())=='/') ) )
                    return realDirectory[i].concat(path.substring(virtualDirectory[i].length()).replace('/',File.separatorChar));
        }
        
        // The file-system legality check applies only to document-root paths, not to virtual
        // directories.
        if( documentRoot != null && isLegalFileSystemPath(path, checkCache))
        {
            // This inserts the missing separator. "index.html" under "/srv/app" becomes
            // "/srv/app/index.html".
            if (path.length()>0 && documentRoot.length()>0 && !path.startsWith("/") && !documentRoot.endsWith("/"))
              path = "/".concat(path);

            return documentRoot.concat(path.replace('/',File.separatorChar));
        }

        return null;
    }

    public String getServerInfo()
    {
        return ApplicationServer.INFO;
    }

    public void setAttribute(String name, Object object)
    {
        synchronized(attributes)
        {
            Object previous=null;
            // Listeners run while the attributes lock is held. A replacement reports the previous
            // value, and a new name reports the new value.
            if( (previous = attributes.put(name, object)) != null )
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeReplaced(new ServletContextAttributeEvent(this, name, previous));
                }
            }
            else
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeAdded(new ServletContextAttributeEvent(this, name, object));
                }
            }
        }
        
        // Replication runs after the lock is released. Values that are not Serializable are not
        // sent, but updateContextRMIValue is still called.
        if (replicationService.isReplicateServletContext()) {
            if (object instanceof Serializable)
                replicationService.sendContextValueUpdate(name, (Serializable)object);
            replicationService.updateContextRMIValue(name);
        }
    }

    /**
     * This changes the map without notifying listeners and without replication.
     */
    void setAttributeSilently(String name, Object object) {
        synchronized (attributes) {
            attributes.put(name, object);
        }
    }
    
    public Object getAttribute(String name)
    {
        // These reserved names are answered before the stored attributes and cannot be overridden
        // through setAttribute.
        if (name.equals("user.manager"))
        {
            try
            {
                return UserManagerConfig.ultimate(userManager);
            }
            catch (InstantiationException ex)
            {
                return null;
            }
        }
        // Of the "orion." names only "orion.application" is special. Others fall through to the
        // stored map.
        if (name.startsWith("orion."))
        {
            if (name.equals("orion.application"))
                return application;
        }
        if( name.equals( "javax.servlet.context.tempdir" ) ) {
            // the container-provided temporary directory, created on first use
            if( temporaryDirectory == null ) {
                // The directory is created on first request and kept for later calls. The mkdir
                // result is not checked.
                temporaryDirectory = config.getTemporaryDirectory();
                if( !temporaryDirectory.exists() )
                    temporaryDirectory.mkdir();
            }
            return temporaryDirectory;
        }
        
        synchronized(attributes)
        {
            return attributes.get(name);
        }
    }

    public void removeAttribute(String name)
    {
        synchronized(attributes)
        {
            Object value = null;
            if( (value = attributes.remove(name)) != null )
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeRemoved(new ServletContextAttributeEvent(this, name, value));
                }
            }
        }
        
        // A removal is replicated as a null value even when the name was absent.
        if (replicationService.isReplicateServletContext())
            replicationService.sendContextValueUpdate(name, null);
    }
    
    void removeAttributeSilently(String name) {
        synchronized (attributes) {
            attributes.remove(name);
        }
    }
    
    public synchronized Enumeration getAttributeNames()
    {
        synchronized(attributes)
        {
            return Collections.enumeration(attributes.keySet());
        }
    }

    protected User tryFindUser(ByteString userName) {
        return site.findTheSessionUser(userName, this);
    }
    
    static final ByteString SLASH_BYTESTRING = new ByteString("/");
}
