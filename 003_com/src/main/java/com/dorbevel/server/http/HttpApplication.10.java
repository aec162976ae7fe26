package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.http.administration.HttpSessionRuntimeInfo;
import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.server.http.deployment.TagLibraryUse;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.StringUtils;
import com.dorbevel.xml.XMLConfig;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.Filter;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.j2ee.util.TraceLogger;

public class HttpApplication
    implements HttpSessionContext, ServletContext,
               ContextContainer, JSPPageCompilationContext,
               AttributeContainer,
               ApplicationComponentCallBackIf, Refreshable
{
    String contextPath;
    Map sessions = new HashMap();
    Map attributes = new HashMap();
    protected UserManager userManager;
    private PolicyClassLoader classLoader;
    private Map libraries;

    /**
     * Runtime security roles, cached by role name.
     */
    protected Map roles;

    private Map filterInstances;

    private SessionReplicationService replicationService;

    protected final HashMap jspPages =
        new HashMap();

    private static Logger m_traceLogger =
            TraceLogger.getLogger(HttpApplication.class);

    protected RequestDispatcherCache requestDispatcherCache[] =
        new RequestDispatcherCache[10];

    boolean shared;
    HttpApplicationConfig config;
    protected List restartHookList;
    protected ArrayList invalidateSessions = new ArrayList(3);
    String name;

    public TagLibraryArchive getTagLibContext(String sourceFile, String uri)
        throws InstantiationException
    {
        List tagLibraries = config.getTagLibraries();

        // Only the first taglib entry with an exactly equal URI is applied, and its location is
        // given a leading slash.
        for (int i=0;i<tagLibraries.size();i++) {

            TagLibraryUse taglib = (TagLibraryUse)tagLibraries.get(i);
            if (!taglib.getURI().equals(uri))
                continue;

            if (taglib.getLocation() != null) {
                uri = taglib.getLocation();
                if (!uri.startsWith("/"))
                    uri = "/"+uri;
            }

            break;
        }

        String getUrl = null;

        boolean local = false;

        try {
            // A URI without ":/" is treated as a path inside this application. A relative path is
            // resolved against the source file's directory. For example, "tags" from "/a/page.jsp"
            // becomes "/a/tags/".
            if (uri.indexOf(":/") < 0) {
                local = true;
                String contextUri = uri;
                if (!contextUri.startsWith("/"))
                    contextUri = sourceFile.substring(0,sourceFile.lastIndexOf('/')+1)+contextUri;

                // A path not ending in an archive or .tld extension is taken as a directory and
                // gets a trailing slash.
                if (!contextUri.endsWith("/") &&
                    !contextUri.endsWith(".jar") &&
                    !contextUri.endsWith(".war") &&
                    !contextUri.endsWith(".zip") &&
                    !contextUri.endsWith(".ear") &&
                    !contextUri.endsWith(".tld"))
                {
                    contextUri = contextUri+"/";
                }

                contextUri = getRealPath(contextUri);

                if (contextUri != null) {
                    getUrl = new File(contextUri).toURL().toExternalForm();
                }
            } else {
                getUrl = new URL(uri).toExternalForm();
            }
        } catch (MalformedURLException e) {
            throw new InstantiationException
                ("Error loading taglib at "+uri
                 +", invalid URL: "+e.getMessage());
        }

        // Local libraries go through a lazily created per-application storage, and others through
        // the server. In development mode this application is passed along as well.
        if (local) {
            if (tagLibraryStorage == null) {
                tagLibraryStorage =
                    new TagLibraryStorage(getClassLoader(),
                            libraries,
                            application);
            }
            return tagLibraryStorage.getTagLibContext(uri, config.getContext(), getUrl,
                    config.isDevelopment() ? this : null);
        } else {
            return site.server.getTagLibContext(getUrl,
                    config.isDevelopment() ? this : null);
        }

    }


    /**
     * Each row is {session ID, user name}, with the name null for sessions without a user. The
     * array is built under the sessions lock, so its size matches the entry count.
     */
    public String[][] getSessionIDs()
    {
        String[][] result;
        synchronized (sessions) {
            result = new String[sessions.size()][];
            Iterator i = sessions.values().iterator();
            int num = 0;
            while (i.hasNext()) {
                DorbevelHttpSession dorbevelHttpSession =
                    (DorbevelHttpSession) i.next();
                result[num] = new String [2];
                result[num][0] = dorbevelHttpSession.getId();
                result[num][1] = dorbevelHttpSession.user == null ? null : dorbevelHttpSession.user.getName();
                num++;
            }
        }

        return result;
    }

    public HttpSessionRuntimeInfo getSessionByID(String id)
    {
        synchronized (sessions) {
            DorbevelHttpSession session =
                (DorbevelHttpSession)
                sessions.get(new ByteString(id));

            return session != null ? session.getRuntimeInfo() : null;
        }
    }

    public void flushTagLibrary(String fileName)
    {

        if (tagLibraryStorage == null)
            return;

        tagLibraryStorage.flush(fileName);
    }

    public synchronized boolean isUserInRole(User user, String role,
                                             AddressContainer address) {

        // Resolve the current servlet's security-role-ref to the role it links to.
        ApplicationServerThread currThread =
            (ApplicationServerThread)Thread.currentThread();
        if (currThread.servletInfo != null)
        {
            ServletConfig currConfig = currThread.servletInfo.config;
            ServletDescriptor currDescriptor =
                config.getServletDescriptor(currConfig.getServletName(),false);
            List refs = null;
            SecurityRoleReference curr = null;
            if (currDescriptor != null)
                refs = currDescriptor.getSecurityRoleReferences();
            if (refs != null)
            {
                // Role references match case-insensitively, and the loop does not stop, so the
                // last matching reference decides the linked role.
                for (int i=0;i<refs.size();i++)
                {
                    curr = (SecurityRoleReference)refs.get(i);
                    if (curr.getName().equalsIgnoreCase(role))
                    {
                        role = curr.getLink();
                    }
                }
            }
        }

        if (roles == null) {
            roles = new HashMap();
        }

        // The cache is keyed by the role name after linking. Unknown roles are not cached, so they
        // are looked up in the configuration on every call.
        RuntimeSecurityRole cached =
            (RuntimeSecurityRole) roles.get(role);

        if (cached != null) {
            return cached.impliesUser(user, address);
        }

        SecurityRole roleObject =
            config.getSecurityRole(role);

        if (roleObject == null) {
            return false;
        }

        Set set = new HashSet();
        set.add(roleObject);
        cached = new RuntimeSecurityRole(userManager, set);

        roles.put(role, cached);

        return cached.impliesUser(user, address);
    }

    public Application getApplication()
    {
        return application;
    }


    public synchronized void addRestartHook(HttpSite callbackSite,
                                            String servletName)
    {
        if (restartHookList == null)
            restartHookList = new ArrayList();

        restartHookList.add(callbackSite);
        restartHookList.add(servletName);
    }

    protected void fireRestartHooks()
    {
        if (restartHookList == null)
            return;

        // The list holds pairs in the order site, servlet name, as addRestartHook appends them.
        // Each pass launches one restarter and removes both entries of the pair, so an odd-length
        // list would make get(1) fail. The list is empty once all restarts are queued.
        while (!restartHookList.isEmpty()) {
            application.getServer().getThreadPool().launch
                (new HttpApplicationRestarter
                 (this, (HttpSite) restartHookList.get(0),
                  new ByteString(restartHookList.get(1).toString())));
            restartHookList.remove(0);
            restartHookList.remove(0);
        }
    }

    protected Application application;

    public String getContextPath() {
        return contextPath;
    }

    public ByteString getContextPathByteString() {
        return application.getServer().byteStringCache.getByteString(contextPath);
    }

    protected boolean isClustered()
    {
        return config.isClustered();
    }

    public boolean isShared() {
        return shared;
    }

    protected int jspTldCacheLevel;

    public void timeoutJSPs()
    {
        if (config.getJSPTimeout() <= 0)
            return;

        // The JSP timeout is in seconds. For example, a timeout of 60 removes pages last used more
        // than 60,000 ms ago.
        long acceptableTime =
            HttpDateFormat.currentTimeMillis()-
            config.getJSPTimeout()*1000;
        synchronized (jspPages) {
            Iterator i = jspPages.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                Object page = entry.getValue();
                // The page map may hold values other than JSPPage, and those are left untouched.
                if (!(page instanceof JSPPage))
                    continue;
                JSPPage jspPage = (JSPPage) entry.getValue();
                if ((jspPage.lastUsed > 0) &&
                    (jspPage.lastUsed < acceptableTime)) {
                    // timed out
                    i.remove();
                    // The page is removed from the map before its instance is destroyed. Clearing
                    // the reference marks the page as having no live instance.
                    if (jspPage.instance != null) {
                        jspPage.instance.destroy();
                        jspPage.instance = null;
                    }
                } else {
                    // A page never stamped, or stamped in the future, gets the current time
                    // instead of being removed, so it gets a full timeout period from now.
                    if ((jspPage.lastUsed == 0) ||
                        (jspPage.lastUsed > HttpDateFormat.currentTimeLong))
                        jspPage.lastUsed = HttpDateFormat.currentTimeLong;
                }
            }
        }
    }

    public File getClassFile(Class clazz, boolean source)
    {
        // For example, "a.b.Foo" maps to "a/b/Foo.class", or to "a/b/Foo.java" when source is
        // requested.
        String name = clazz.getName().replace('.', '/');
        name += source ? ".java" : ".class";
        return ClassLoaderQuery.getResourceAsFile(classLoader, false, name);
    }

    /**
     * Rewrites text such as a stack trace so that generated page class names containing
     * "__jspPage" are replaced by the page's request URI or map key, with the JSP source line
     * appended. Text without the marker is returned unchanged.
     */
    public String jspPageNameEncode(String buffer, JSPPage page)
    {
        if (buffer.indexOf("__jspPage") < 0)
            return buffer;

        String eol = System.getProperty("line.separator");

        StringBuffer result = new StringBuffer();
        // Splitting on CR, LF and the platform separator drops empty lines. Every output line,
        // including the last, ends with the platform separator.
        StringTokenizer splitLines =
                new StringTokenizer(buffer,
                        "\r\n"+eol);
        while (splitLines.hasMoreElements()) {
            String currLine = splitLines.nextToken();

            if (buffer.indexOf("__jspPage") >= 0) {

                JSPPage replacePage = null;
                String replacePackage = null;

                int jspLineNumber = -1;

                StringTokenizer splitWords =
                        new StringTokenizer(currLine, ":() .-/\\");
                boolean first = true;
                while (splitWords.hasMoreElements()) {
                    String currWord = splitWords.nextToken();

                    // Only the first word starting with a digit is taken as the line number. If it
                    // is the very first word of the line, the line is attributed to the given
                    // page. A word that fails to parse is ignored.
                    if (Character.isDigit(currWord.charAt(0)) &&
                            (jspLineNumber < 0)) {
                        try {

                            jspLineNumber = Integer.parseInt(currWord);

                            if (first && (page != null)) {
                                replacePackage = page.requestURI;
                                replacePage = page;
                            }
                        } catch (Throwable t) {
                        }
                    } else {
                        if (currWord.indexOf("__jspPage") >= 0) {
                            // first try the current one.
                            if ((page != null) &&
                                    currWord.equals(page.pageClassName)) {
                                replacePackage = page.requestURI;
                                replacePage = page;
                            } else {
                                // No break: if several pages share the class name, the last one
                                // iterated wins.
                                synchronized (jspPages) {
                                    Iterator i = jspPages.entrySet().iterator();
                                    while (i.hasNext()) {
                                        Map.Entry entry = (Map.Entry) i.next();
                                        Object o = entry.getValue();
                                        if (!(o instanceof JSPPage))
                                            continue;
                                        JSPPage jspPage = (JSPPage) entry.getValue();
                                        if (jspPage.pageClassName.equals(currWord)) {
                                            replacePackage =
                                                    entry.getKey().toString();
                                            replacePage = jspPage;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    first = false;

                }

                if (replacePage != null) {
                    // The JSP line is appended only when both the generated line number and its
                    // mapped JSP line are positive.
                    if (jspLineNumber > 0) {
                        int newLine =
                                replacePage.getJSPLine(jspLineNumber);
                        if (newLine > 0)
                            currLine += " (JSP page line "+newLine+")";
                    }
                    currLine = StringUtils.replace
                            (currLine, replacePage.pageClassName, replacePackage);
                }

            }
            result.append(currLine);
            result.append(eol);
        }

        return result.toString();
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    // Refreshable
    private boolean descriptorUpdated = false;
    private boolean userManagerUpdated = false;
    private boolean invalidateApplication = false;

    public synchronized void hasChanged(List componentsToRefresh) {
        // The checks short-circuit. Once one reports true, the later ones are not called in this
        // round, so descriptorUpdated may stay false and the TLD counter is not advanced even
        // though the application is invalidated.
        if (isLibUpdated() || isTldUpdated() || isWebClassesUpdated() ||
                isDescriptorsUpdated()) {
            invalidateApplication = true;
        }

        // isUserManagerUpdated also sets the flag itself.
        if (isUserManagerUpdated())
            userManagerUpdated = true;

        if (!invalidateApplication && !userManagerUpdated)
            return;

        // The component is queued only when something changed, and the flags stay set until
        // refresh clears them.
        componentsToRefresh.add(this);
    }

    public void refresh() {

        if (userManagerUpdated) {
            try {
                userManager.update();

                // The access controller is reinitialized here only when the application is not
                // being invalidated below.
                if (!invalidateApplication)
                    initAccessController();
            } catch (InstantiationException e) {
                log(
                    "Unable to refresh the user manager for web application: " +
                    name);
            }
        }

        if (invalidateApplication) {

            if (descriptorUpdated) {
                application.updateWebApplicationConfigs((HttpApplicationDescriptor)
                        config);
                try {
                    ((XMLConfig)config).initLastModifieds();
                } catch (InstantiationException ie) {
                    log(
                            "Unable to update time stamp for web application: " +
                            name + "'s descriptors");

                }
            }

            site.getServer().invalidateHttpApplications
                    (new HttpApplicationReference(application.getName(), name));

        }
        // All flags are cleared even when the user manager update failed, so that change is not
        // retried until it is detected again.
        userManagerUpdated = false;
        descriptorUpdated = false;
        invalidateApplication = false;
    }

    private boolean isUserManagerUpdated() {
        if (userManager != null && userManager.isUpdated()) {
            userManagerUpdated = true;
            return true;
        }

        return false;
    }


    private boolean isDescriptorsUpdated() {
        HttpApplicationDescriptor desc = (HttpApplicationDescriptor)config;
        if (desc.isUpdated()) {
            descriptorUpdated = true;
            return true;
        }

        return false;
    }

    private boolean isWebClassesUpdated() {
       for (int i = 0; i < webClasses.length; i++) {
            if (webClasses[i].file.lastModified() != webClasses[i].lastModified)
                return true;
       }

       return false;
    }

    /**
     * Recursively collects .class files. A null listing, for a non-directory or an unreadable one,
     * contributes nothing.
     */
    private void findClassFiles(File rootDir, ArrayList classFiles) {
        File[] dirList = rootDir.listFiles();

        if (dirList == null) {
            return;
        }

        for (int i = 0; i < dirList.length; i++) {
            File f = new File(rootDir, dirList[i].getName());

            if (f.isDirectory()) {
                findClassFiles(f, classFiles);
            }
            else {
                if (dirList[i].getName().endsWith(".class")) {
                    classFiles.add(dirList[i]);
                }
            }
        }
    }

    public void setSessionAttribute(String sessionID, String name, Object newValue) {

        // Sessions are read under this object's lock here, while getSessionIDs and readState lock
        // the sessions map itself. The attribute is set after the lock is released, and an unknown
        // ID is ignored.
        HttpSession session = null;
        synchronized (this) {
            session = (HttpSession)sessions.get(sessionID);
        }

        if (session != null) {
            session.setAttribute(name, newValue);
        }
    }

    private boolean isLibUpdated() {
        // The directory is scanned only on every sixth call. Calls with the counter at 0 through 4
        // return false, and the call that finds it at 5 resets it and does the full check.
        if (libraryContextCheckCount++ < 5)
           return false;

        libraryContextCheckCount = 0;

        // Each full check also lowers the hit count of every cached dispatcher by one, never below
        // zero. The slots are walked in order, and the loop stops at the first empty one.
        if (requestDispatcherCache != null)
            for (int cac=0;cac<10;cac++)
            {
                RequestDispatcherCache currCache = requestDispatcherCache[cac];
                if (currCache == null)
                    break;

                if (currCache.hits > 0)
                    currCache.hits--;
            }

        if (libraryContextFile != null) {
           // With no recorded snapshot, the mere existence of the directory counts as a change.
           // With a snapshot, a missing directory also counts as a change.
           if (libraryContextContent == null) {
              return libraryContextFile.exists();
           }
           else if (!libraryContextFile.exists()){
              return true;
           }
           else {
              File[] list = libraryContextFile.listFiles();
              // The comparison is positional. A different file count, a different file at the same
              // index, or a different modification time all count as a change, so the listing
              // order must match the order in which the snapshot was taken.
              if ((list != null) && (list.length != libraryContextContent.length)) {
                return true;
              }

              if (list != null) {
                 for (int i = 0; i < list.length; i++) {
                     if (libraryContextContent == null || libraryContextContent[i] == null) {
                         return true;
                     }

                     if (!list[i].equals(libraryContextContent[i].file)) {
                        return true;
                     }

                     if (list[i].lastModified() != libraryContextContent[i].lastModified) {
                        return true;
                     }
                 }
              }
           }
        }

        return false;
    }

    private boolean isTldUpdated() {
        // At TLD cache levels above 1, TLD files are never checked for changes.
        if (jspTldCacheLevel > 1)
            return false;

        // The same throttle as isLibUpdated: only every sixth call scans.
        if (tldContextCheckCount++ < 5)
           return false;

        tldContextCheckCount = 0;

        if (tldContextFile != null) {
           if (tldContextContent == null) {
              return tldContextFile.exists();
           }
           else if (!tldContextFile.exists()) {
              return true;
           }
           else {
              File[] list = JspServletInstanceInfo.listUnjarredTldFiles(tldContextFile, jspTldCacheLevel);
              if ((list != null) && (list.length != tldContextContent.length)) {
                return true;
              }

              if (list != null) {
                 for (int i = 0; i < list.length; i++) {
                     if (tldContextContent == null || tldContextContent[i] == null) {
                         return true;
                     }

                     if (!list[i].equals(tldContextContent[i].file)) {
                        return true;
                     }

                     if (list[i].lastModified() != tldContextContent[i].lastModified) {
                        return true;
                     }
                 }
              }
           }
        }

        return false;
    }

    private File libraryContextFile;
    private FileDependency[] libraryContextContent;
    private int libraryContextCheckCount;
    private File tldContextFile;
    private FileDependency[] tldContextContent;
    private int tldContextCheckCount;
    private FileDependency[] webClasses;
    protected boolean development;
    protected TagLibraryStorage tagLibraryStorage;

	public void invalidateSessions(Collection sessionIDs) {
    	
        HttpSession session;
        Iterator it = sessionIDs.iterator();

        while (it.hasNext()) {
            synchronized (this) {
                session = (HttpSession)sessions.get(it.next());
            }

            if (session != null) {
                session.invalidate();
            }
        }
    }


    /**
     * A filter is created and initialized once per filter name. It is cached only after init
     * succeeds, so a failure leaves no entry and the next call tries again.
     */
    public synchronized DorbevelFilterConfig getFilterConfig(FilterDescriptor descriptor)
         throws InstantiationException, ServletException
     {
         if (filterInstances == null) {
             filterInstances = new HashMap();
         }

         DorbevelFilterConfig filterConfig =
             (DorbevelFilterConfig) filterInstances.get(descriptor.getName());

         if (filterConfig != null) {
             return filterConfig;
         }

         filterConfig =
             new DorbevelFilterConfig
             (this,
              descriptor.hasInitParameters() ? descriptor.getInitParameters() : null,
              descriptor.getName(),
              descriptor);

         try {
             Class filterClass =
                 Class.forName(descriptor.getClassName(), true, getClassLoader());

             Filter filter = (Filter) filterClass.newInstance();
             filterConfig.instance = filter;

             if (development) {
                 filterConfig.file = getClassFile(filterClass, false);
                 filterConfig.sourceFile = getClassFile(filterClass, true);

                 if (filterConfig.file != null) {
                     filterConfig.lastModified = filterConfig.file
                         .lastModified();
                 }

                 if (filterConfig.sourceFile != null) {
                     filterConfig.sourceLastModified = filterConfig.sourceFile
                         .lastModified();
                 }

                 // In development mode the class and source modification times are recorded, and
                 // the next check is scheduled 2000 ms ahead.
                 filterConfig.lastModifiedCheck =
                     HttpDateFormat.currentTimeLong + 2000;
             }

             filter.init(filterConfig);

         }  catch (IllegalAccessException e) {
                 throw new InstantiationException("Error loading filter '" +
                     descriptor.getDisplayName() + "', filter-class '" +
                     descriptor.getClassName() +
                     "' could not be instantiated due to access problems: " +
                     e.getMessage()
             );
         }

         catch (ClassNotFoundException e) {
              throw new InstantiationException("Error loading filter '" +
                         descriptor.getDisplayName() + "', filter-class '" +
                          descriptor.getClassName() + "' not found");
         }

         catch (ClassCastException e) {
              throw new InstantiationException(
                  "Specified filter-class for filter '" +
                  descriptor.getDisplayName() +
                  "' does not implement javax.servlet.Filter: " +
                  descriptor.getClassName()
              );
         }
         catch (InstantiationException e) {
              throw new InstantiationException("Unable to"
              + " instantiate filter class '" +
              descriptor.getClassName() + "': " + e.getMessage());
         }

         filterInstances.put(descriptor.getName(), filterConfig);

         return filterConfig;
     }

     public DorbevelFilterConfig getFilterConfig(FilterDescriptor[] descriptor, int numDescriptors)
             throws InstantiationException
     {
         return null;
     }

     public void readState(InputStream dorbevelIn) throws IOException, ClassNotFoundException {
         if (HTTPProperties.getHttpClusterDebug())
             m_traceLogger.log(Level.FINE, "HttpApplication.readState()");

         Map importSessions = sessions;
         int format = IOUtils.readCompressedInt(dorbevelIn);
         // Only format 1 is accepted, and anything else aborts before any session is read.
         if (format != 1)
             throw new IOException("Incompatible serialization format, " +
                                   "the most common reasons for this is " +
                                   "either due to a corrupt persistence " +
                                   "file or due to a server software upgrade, " +
                                   "if it's due to an upgrade then it is " +
                                   "natural and will only happen once per major " +
                                   "upgrade");

         ClassLoader currentLoader = classLoader;
         EJBInputStream in = new EJBInputStream(dorbevelIn, currentLoader);
         in.setContext(application.getContext());
         in.setHttpApplication(this);
         // Sessions are merged into the live map under its lock, and context attributes are then
         // read while the lock is still held.
         synchronized (importSessions) {
             int size = IOUtils.readCompressedInt(dorbevelIn);
             if (HTTPProperties.getHttpClusterDebug())
                 m_traceLogger.log(Level.FINE, "Restoring " + size + " sessions...");

             for (int i = 0; i < size; i++) {
                 try {
                     DorbevelHttpSession s = replicationService.read(in);
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Imported session '" + s.id + "'");
                     importSessions.put(s.id, s);
                 } catch (ClassNotFoundException ev) {
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Class not found while importing session:" + ev, ev);
                     application.log("Caught exception while importing session:" + ev);
                 }

                 catch (IOException ev) {
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Caught exception while importing session:" + ev, ev);
                     application.log("Caught exception while importing session:" + ev);
                     throw ev;
                 }
             }
             if (HTTPProperties.getHttpClusterDebug())
                 m_traceLogger.log(Level.FINE, "End of Session stream");

             // read state of the context, if available
             if (in.readBoolean()) {
                 synchronized (attributes) {
                        readEntries(in, attributes);
                 }
             }
         }

         in.close();
     }

    HttpSite site;

    /**
     * obj alternates String key and value, and c counts array slots rather than entries. For
     * example, c = 4 writes two entries from obj[0..3].
     */
    public static void writeEntries(ObjectOutputStream out, int c, Object[] obj)
             throws IOException
     {
         for (int i = 0; i < c; i += 2) {
             writeEntry(out, (String)obj[i], obj[i + 1]);
         }
     }
}
