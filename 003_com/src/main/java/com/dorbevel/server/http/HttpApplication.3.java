package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.HTTPProperties;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import oracle.classloader.PolicyClassLoader;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.management.util.NotifyingMap;

public class HttpApplication
    implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable
{
    private static boolean disallowAlias = WINDOWS;

    HttpSite site;

    protected Application application;

    Map sessions = new HashMap();

    private Map servletInstancesLock = new ConcurrentReaderHashMap();
    private Map servletInstances = new NotifyingMap(servletInstancesLock);
    private Map jspfileServletInstances = new HashMap();
    JspServletInstanceInfo jspServletInstance;

    protected Map initParameters;

    HttpApplicationConfig config;

    protected HttpSessionListener[] sessionListeners;

    ServletInstanceInfo[] sessionTracker;

    private PolicyClassLoader classLoader;

    private byte[] sessionCookiePrefix;

    private SessionReplicationService replicationService;

    void createSession(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response, ByteString requestedId, boolean useSSLSession)
    {
        ByteString id = null;
        DorbevelHttpSession session = null;

        synchronized(sessions)
        {
            id = getSessionId(request, requestedId);

            session = createSession(id, request.socket.getInetAddress().getAddress());

            request.session = session;

            if(HTTPProperties.getHttpSessionDebug())
                if(m_traceLogger.isLoggable(Level.FINE))
                {        
                    m_traceLogger.log(Level.FINE, "Created session with id '"+id+
                     "' at "+new Date(session.getCreationTime())+", secureRequest: "+request.isSecure());
                }
                

            if (config.getSendSessionCookie() && !useSSLSession)
            {
                response.sessionCookiePrefix = sessionCookiePrefix;
                response.sessionCookieValue = id.data;
            }

            sessions.put(id, session);
        }

        if(HTTPProperties.getOracleAuthorizationShare())
        {
            session.user = tryFindUser(id);
        }

        if(sessionListeners != null)
        {
            HttpSessionListener[] listeners = sessionListeners;
            for(int i=0;i<listeners.length;i++)
                listeners[i].sessionCreated(new HttpSessionEvent(session));
        }

        if(sessionTracker != null)
        {
            for(int i=0;i<sessionTracker.length;i++)
            {
                try
                {
                    if(sessionTracker[i].autoReload &&
                       (sessionTracker[i].invalidated ||
                        sessionTracker[i].file != null &&
                        (sessionTracker[i].file.lastModified() > sessionTracker[i].binaryLastModified ||
                         sessionTracker[i].sourceFile != null && sessionTracker[i].sourceFile.lastModified() > sessionTracker[i].sourceLastModified)))
                    {
                        flushServlet(sessionTracker[i].name, true);
                        sessionTracker[i] = findServlet(sessionTracker[i].name);
                    }

                    try
                    {
                        sessionTracker[i].servlet.service(request, response);

                        if(sessionTracker[i].servlet instanceof HttpSessionBindingListener)
                            session.putValue(i == 0?"sessionTracker":"sessionTracker"+i, sessionTracker[i].servlet);
                    }
                    catch(Throwable t)
                    {
                        log("Error in "+sessionTracker[i].name, t, request);
                    }
                }
                catch(ServletException e)
                {
                    log("Error calling SessionTracker", e);
                }
            }
        }
    }
    
    private DorbevelHttpSession createSession(ByteString id, byte[] address)
    {
        return replicationService.createSession(this, id, config.getSessionTimeout(), null);
    }

    public static int getSessionIp(byte[] address)
    {
        if(address == null)
            return 0;
        else
            return (address[0]<<24) + ((address[1]<<16)&0xff0000) + ((address[2]<<8)&0xff00) + (address[3]&0xff);
    }

    private ByteString getSessionId(DorbevelHttpServletRequest request, ByteString requestedId)
    {
        //a new SessionID should be created in this case,
        //we should not use the sessionID from the request parameter
        if(request.isSecure() && requestedId != null && 
          sessions.get(requestedId) != null) requestedId = null;

        byte idByte[] = requestedId == null ? DorbevelHttpSession.encodeSession(site.cookieSuffix) : requestedId.getBytes(true);
        ByteString id;

        if (requestedId == null)
        {
            id = new ByteString(idByte);
        }
        else
        {
            id = requestedId;
            id.offset = 0;
            id.length = idByte.length;
            id.data = idByte;
        }

        return id;
    }

    public JSPBeanInfo getBean(String implementationType, String type, List prefixes)
    {
        JSPBeanInfo info = new JSPBeanInfo();
        info.application = this;

        if(implementationType == null && type != null)
        {
            if(type.equals("int"))
                info.type = Integer.TYPE;
            else if(type.equals("long"))
                info.type = Long.TYPE;
            else if(type.equals("float"))
                info.type = Float.TYPE;
            else if(type.equals("double"))
                info.type = Double.TYPE;
            else if(type.equals("boolean"))
                info.type = Boolean.TYPE;
            else if(type.equals("byte"))
                info.type = Byte.TYPE;
            else if(type.equals("char"))
                info.type = Character.TYPE;
            else if(type.equals("short"))
                info.type = Short.TYPE;

            if(info.type != null)
                return info;
        }

        try
        {
            if(implementationType != null)
            {
                try
                {
                    info.implementationType = implementationType.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(implementationType), classLoader):Class.forName(implementationType, true, classLoader);
                }
                catch(ClassNotFoundException e)
                {
                    if(prefixes != null && implementationType.indexOf('.') < 0)
                    {
                        for(int i=0;i<prefixes.size();i++)
                        {
                            try
                            {
                                String prefix = (String)prefixes.get(i);

                                if(prefix.endsWith(".*"))
                                {
                                    String searchName = prefix.substring(0, prefix.length()-1).concat(implementationType);
                                    info.implementationType = searchName.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(searchName), classLoader):Class.forName(searchName, true, classLoader);

                                    implementationType = searchName;
                                    break;
                                }
                            }
                            catch(ClassNotFoundException cnfe)
                            {
                                // ignore here. just try the next prefix
                            }
                        }
                    }

                    if(info.implementationType == null)
                        throw e;
                }
            }

            try
            {
                info.type = type.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(type), classLoader):Class.forName(type, true, classLoader);
            }
            catch(ClassNotFoundException e)
            {
                if(prefixes != null && type.indexOf('.') < 0)
                {
                    for(int i=0;i<prefixes.size();i++)
                    {
                        try
                        {
                            String prefix = (String)prefixes.get(i);

                            if(prefix.endsWith(".*"))
                            {
                                String searchName = prefix.substring(0, prefix.length()-1).concat(type);
                                info.type = searchName.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(searchName), classLoader):Class.forName(searchName, true, classLoader);

                                type = searchName;
                                break;
                            }
                        }
                        catch(ClassNotFoundException cnfe)
                        {
                            // ignore here. just try the next prefix
                        }
                    }
                }

                if(info.type == null)
                    throw e;
            }

            // when implementationType does not exist, use type
            if(info.implementationType == null)
                info.implementationType = info.type;

            if(implementationType != null)
            {
                info.file = getClassFile(info.implementationType, false);
            }
            else
            {
                info.file = getClassFile(info.type, false);
            }

            if(info.file != null)
            {
                info.lastModified = info.file.lastModified();

                if(implementationType != null)
                {
                    info.sourceFile = getClassFile(info.implementationType, true);
                }
                else
                {
                    info.sourceFile = getClassFile(info.type, true);
                }

                if(info.sourceFile != null)
                    info.sourceLastModified = info.sourceFile.lastModified();
            }
            else
            {
                info.lastModified = -1;
            }

            return info;
        }
        catch(ClassNotFoundException e)
        {
            if(implementationType != null && implementationType.indexOf('.') < 0)
                return getBean("java.lang."+implementationType, type, prefixes);

            if(type != null && type.indexOf('.') < 0)
                return getBean(implementationType, "java.lang."+type, prefixes);
        }

        return null;
    }

    public String getInitParameter(String name)
    {
        if(initParameters == null)
            return null;

        return (String)initParameters.get(name);
    }

    public RequestDispatcher getNamedDispatcher(String name)
    {
        return getNamedDispatcher(new ByteString(name));
    }

    public RequestDispatcher getNamedDispatcher(ByteString servletName)
    {
        ServletRequestDispatcher dispatcher = new ServletRequestDispatcher(this, true);
        ByteString query = null;
        int index;

        if((index = servletName.indexOf('?')) >= 0)
        {
            query = servletName.substring(index+1, servletName.length());
            servletName = servletName.substring(0, index);
        }

        dispatcher.requestURI = getServletDir().concat(servletName);
        dispatcher.servletPath = dispatcher.requestURI;

        try
        {
            ServletInstanceInfo info = findServlet(servletName);

            if(info == null)
                return null;

            dispatcher.info = info;

            if(info.application != null)
                dispatcher.setApplication(info.application);

            dispatcher.setQueryString(query);

            return dispatcher;
        }
        catch(ServletException e)
        {
            return null;
        }
    }

    private ServletInstanceInfo loadServlet(ByteString name, boolean createServletDispatcher)
        throws ClassNotFoundException, ServletException, IOException, JSPCompilationException
    {
        ThreadState state = ThreadState.getCurrentState();

        Class servletClass;
        ByteString className;
        ServletDescriptor descriptor;

        /* first see if it is a JSP that is included with the web application */
        descriptor = config.getJSPDescriptor(name.toString());

        if (descriptor != null)
            return loadJspServlet(state, name, descriptor);

        /* second, see if a mapped servlet that is defined also applies */
        descriptor = config.getServletDescriptor(name.toString(), createServletDispatcher);

        if(descriptor == null)
            return null;

        boolean shared = descriptor.isShared();

        String classNameString = descriptor.getClassName();
        if (classNameString == null)
            className = name;
        else
        {
            className =
                application.getServer().byteStringCache.getByteString(classNameString);
        }
        className = className.trim();

        servletClass = null;

        if(shared)
        {
            ServletInstanceInfo info = site.server.getSharedServlet(name);

            if(info != null)
                return info;
        }

        boolean isJsp = className.toString().indexOf("JspServlet") != -1;
        ServletInstanceInfo info;

        if(isJsp)
        {
            jspServletInstance = new JspServletInstanceInfo(this);
            info = jspServletInstance;
        }
        else
            info = new ServletInstanceInfo(this);

        info.descriptor = descriptor;
        info.shared = shared;
        info.name = (ByteString) name.clone();

        if(className != null && !isJsp)
        {
            Notifier notifier = Notifier.getNotifier();
            if (notifier != null)
            {
                try
                {
                    String names[] = {className.toString(), config.getName()};
                    notifier.sendNotification("INITIALIZING_SERVLET_FOR_WEB_APP", names);
                }
                catch(Throwable t)
                {
                    // we should catch all throwables so that we can CONTINUE
                    // loading the servlets
                }
            }
        }


        try
        {
            info.type = servletClass = Class.forName(className.toString(), true, classLoader);
        }
        catch(NoClassDefFoundError e)
        {
            if(disallowAlias)
                throw new ClassNotFoundException();
            else
                throw e;
        }

        info.file = getClassFile(servletClass, false);

        if(info.file != null)
        {
            info.binaryLastModified = info.file.lastModified();

            info.sourceFile = getClassFile(servletClass, true);

            if(info.sourceFile != null)
                info.sourceLastModified = info.sourceFile.lastModified();
            else
                info.sourceLastModified = -1;
        }
        else
        {
            info.binaryLastModified = -1;
            info.sourceLastModified = -1;
        }

        try
        {
            info.servlet = (Servlet)servletClass.newInstance();
        }
        catch(ClassCastException e)
        {
            throw new ClassNotFoundException(className.toString()+" does not implement Servlet", e);
        }
        catch(Exception e)
        {
            throw new ClassNotFoundException(className.toString(), e);
        }

        if (isJsp)
            jspServletInstance.initializeJsp();

        info.config = new DorbevelServletConfig(this, descriptor.getInitParameters(), info.name);
        info.autoReload = descriptor.getAutoReload();
        info.runAsRoleName = descriptor.getRunAsRoleName();

        ContextContainer previous = state.contextContainer;

        ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
        ServletInstanceInfo previousInfo = thread.servletInfo;

        thread.servletInfo = info;

        try
        {
            state.contextContainer = this;

            info.servlet.init(info.config);
        }
        finally
        {
            thread.servletInfo = previousInfo;

            state.contextContainer = previous;
        }

        if(info.servlet instanceof SingleThreadModel)
            info.singleThreaded = true;

        if(shared)
            site.server.putSharedServlet(name, info);

        return info;
    }

    private ServletInstanceInfo loadJspServlet(ThreadState state, ByteString name,
                                                ServletDescriptor descriptor)
        throws ClassNotFoundException, ServletException, IOException, JSPCompilationException
    {
        // check if ojsp is around
        JspInterface ojsp =
        (JspInterface) getAttribute("oracle.jsp.oc4jojsp.Oc4jOjsp");

        if (ojsp != null)
        {
            return getOjspJspFileServletInst(state, ojsp, name, descriptor);
        }

        getJSP(application.getServer().byteStringCache.getByteString(descriptor.getJSPPage()));

        ServletInstanceInfo  info;
        synchronized(servletInstancesLock)
        {
            // look up the JSP entry by name
            info = (ServletInstanceInfo)servletInstances.get
                (application.getServer().byteStringCache.getByteString(descriptor.getName()));
        }
        return info;
    }

    private static final ByteString  jspextn = new ByteString(".jsp");
    private static final ByteString  jspxextn = new ByteString(".jspx");

    private boolean isJspExtension(ByteString servletPath)
    {
        if (servletPath.endsWith(jspextn))
            return true;
        if (servletPath.endsWith(jspxextn))
            return true;
        return false;
    }

    ServletInstanceInfo getOjspJspFileServletInst(ThreadState state, JspInterface ojsp,
                                                  ByteString name, ServletDescriptor descriptor)
        throws ClassNotFoundException, ServletException, IOException
    {
        boolean shared = descriptor.isShared();

        Class jspClass = ojsp.getJspClass(null, descriptor.getJSPPage());
        String className = jspClass.getName();

        if(shared)
        {
            ServletInstanceInfo info = (JspServletInstanceInfo)site.server.getSharedServlet(name);

            if(info != null)
                return info;
        }

        ServletInstanceInfo info = new JspServletInstanceInfo(this);
        info.descriptor = descriptor;
        info.shared = shared;
        info.name = (ByteString) name.clone();
        info.type = jspClass;

        info.file = ojsp.getJspClassFile(null, descriptor.getJSPPage());
        if(info.file != null)
            info.binaryLastModified = info.file.lastModified();

        info.sourceFile = getJspSrcFile(descriptor.getJSPPage());

        if(info.sourceFile != null)
            info.sourceLastModified = info.sourceFile.lastModified();

        try
        {
            info.servlet = (Servlet)jspClass.newInstance();
        }
        catch(ClassCastException e)
        {
            throw new ClassNotFoundException(className.toString()+" does not implement Servlet", e);
        }
        catch(Exception e)
        {
            throw new ClassNotFoundException(className.toString(), e);
        }

        info.config = new DorbevelServletConfig(this, descriptor.getInitParameters(), info.name);
        info.autoReload = descriptor.getAutoReload();
        info.runAsRoleName = descriptor.getRunAsRoleName();

        ContextContainer previous = state.contextContainer;

        ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
        ServletInstanceInfo previousInfo = thread.servletInfo;

        thread.servletInfo = info;

        try
        {
            state.contextContainer = this;
            info.servlet.init(info.config);
        }
        finally
        {
            thread.servletInfo = previousInfo;
            state.contextContainer = previous;
        }

        if(shared)
            site.server.putSharedServlet(name, info);

        if(info.servlet instanceof SingleThreadModel)
            info.singleThreaded = true;

        setJspFileServletInstanceInfo(descriptor.getJSPPage(), info);
        return info;
    }

    private void setJspFileServletInstanceInfo(String jspfile, ServletInstanceInfo info)
    { jspfileServletInstances.put(jspfile, info); }

    private ServletInstanceInfo getJspFileServletInstanceInfo(String jspfile)
    {
        ServletInstanceInfo info = null;
        synchronized (jspfileServletInstances)
        {
           info = (ServletInstanceInfo)jspfileServletInstances.get(jspfile);
        }
        return info;
    }

    File getJspSrcFile(String jspFile)
    {
        File f = new File(getRealPath("/") + jspFile);
        if(f.exists())
            return f;
        else
            return null;
    }

    void removeUnusedCacheFiles()
    {
        timeoutJSPs();

        synchronized(cachedFiles)
        {
            // flag bit 1 marks entries used since the last sweep; unmarked entries are dropped
            for(Iterator iterator = cachedFiles.values().iterator();iterator.hasNext();)
            {
                FileInformation info = (FileInformation)iterator.next();

                if((info.flags & 1) == 0)
                    iterator.remove();

                info.flags &= ~1;
            }
        }
    }

    private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class);

    protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();


}
