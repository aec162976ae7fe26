package com.dorbevel.server.http;

import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.io.IOUtils;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.ejb.EJBOutputStream;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.ListenerDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.StringUtils;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionContext;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.management.callbackinterfaces.ServletCallBackIf;
import oracle.oc4j.admin.management.util.CollectionModificationEvent;
import oracle.oc4j.admin.management.util.CollectionModificationListener;

public class HttpApplication implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable {
  HttpApplicationConfig config;
  protected int responseBufferSize = 2048;
  protected Application application;
  protected String defaultCharSet;
  protected File jspCacheFile;
  protected ServletMapping[] servletMappings = new ServletMapping[0];

  private SessionReplicationService replicationService;
  ByteString[] defaultDocument;
  protected long lastModifiedCheckExpires;
  Map sessions = new HashMap();
  HttpSite site;
  String name;
  Map attributes = new HashMap();
  private PolicyClassLoader classLoader;
  private String classPathCache;
  protected boolean directoryBrowsingAllowed;
  private int httpApplicationState = 1;
  private int httpReqCount = 0;  // request processing count

  private NounIntf noun;
  private PhaseEventIntf resolveServletPhase;
  protected NounIntf webNoun;
  protected NounIntf servletsNoun;
  // metrics
  PhaseEventIntf processRequestPhase;
  PhaseEventIntf contextProcessRequestPhase;
  PhaseEventIntf resolveContextPhase;
  PhaseEventIntf parseRequestPhase;
  PhaseEventIntf sessionActivationPhase;

    private static Logger m_traceLogger = TraceLogger.getLogger(class$com$dorbevel$server$http$HttpApplication
                                                                == null ? (class$com$dorbevel$server$http$HttpApplication =
                                                                    class$("com.dorbevel.server.http.HttpApplication")) :
                                                                class$com$dorbevel$server$http$HttpApplication);

  class ServletInstancesCollectionModificationListener implements CollectionModificationListener {

    /** Notification when an element is removed from the Collection.
     *  @param cme the CollectionModificationEvent instance with the relevant
     *         details of the changed element */
    public final void
      notifyRemove(CollectionModificationEvent cme) {
        String key = cme.getKey().toString();
        removeServletMBean(key);
    }

    /** Notification when an element is added to the Collection.
     *  @param cme the CollectionModificationEvent instance with the relevant
     *         details of the changed element */
    public final void
      notifyAdd(CollectionModificationEvent cme) {
        String key = cme.getKey().toString();
        Object value = cme.getValue();
        HttpApplicationDescriptor httpDescriptor =
            (HttpApplicationDescriptor)HttpApplication.this.config;

        // check if we are synthetic
        if(httpDescriptor.isSynthetic()) {
            return;
        }

        if (value instanceof ServletInstanceInfo) {
            ServletInstanceInfo sii = (ServletInstanceInfo)value;
            ServletDescriptor servletDesc = sii.descriptor;
            if (servletDesc instanceof ServletCallBackIf) {
              addServletMBean(servletDesc, key);
            }
        }
    }
  }

  /**
   * Stream layout, which a reader must consume in this order: compressed int version 1, compressed
   * int session count, each session, a boolean for whether context attributes follow, then the
   * attribute entries ending with marker 3.
   */
  public void writeState(OutputStream basicOut) throws IOException {

    if (HTTPProperties.getHttpClusterDebug())
      m_traceLogger.log(Level.FINE, "Persisting state");

    /*
     * Version the state.
     */
    IOUtils.writeCompressedInt(basicOut, 1);

    // Locking and iterating the same local reference keeps the count consistent with the sessions
    // written, even if the field is reassigned meanwhile.
    Map sessions = this.sessions;

    EJBOutputStream out = new EJBOutputStream(basicOut);

    synchronized (sessions) {
      int c = sessions.size();

      if (HTTPProperties.getHttpClusterDebug())
        m_traceLogger.log(Level.FINE, "Storing " + c + " sessions...");

      // The count goes to basicOut as a raw compressed int, not through the object stream.
      IOUtils.writeCompressedInt(basicOut, c);

      for (Iterator it = sessions.values().iterator(); it.hasNext(); ) {
        DorbevelHttpSession s = (DorbevelHttpSession) it.next();
        s.write(out);

        if (HTTPProperties.getHttpClusterDebug())
          m_traceLogger.log(Level.FINE, "Wrote session '" + s.id + "'");
      }

      if (config.getReplicateServletContext()) {
        out.writeBoolean(true);
        writeEntries(out, attributes);
      } else
        out.writeBoolean(false);
    }

    out.close();
  }

  /**
   * Each entry is written under the map's lock, and marker 3 closes the list. Keys must be
   * Strings, otherwise the cast throws ClassCastException.
   */
  public static void writeEntries(ObjectOutputStream out, Map map) throws IOException {
    synchronized (map) {
      for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry e = (Map.Entry) it.next();

        Object key = e.getKey();
        Object value = e.getValue();

        writeEntry(out, (String) key, value);
      }

      out.write(3);
    }
  }

  public static void writeEntry(ObjectOutputStream out, String name, Object o) throws IOException {
    // Values that are not Serializable, byte[] or Remote are skipped without a trace, so they
    // disappear from the written state.
    if (o instanceof Serializable || o instanceof byte[] || o instanceof Remote) {
      out.write(1);
      out.writeUTF(name);
      IOUtils.writeSimpleObject(out, o);
    }
  }

  /**
   * Reads entries tagged 1 until any other byte: the 3 end marker, or -1 at end of stream. An
   * attribute whose class cannot be loaded is logged and left out of the map.
   */
  public void readEntries(ObjectInputStream in, Map map) throws IOException {
    while (true) {
      switch (in.read()) {
        case 1: {
          String name = in.readUTF();
          try {
            map.put(name, IOUtils.readSimpleObject(in));
          } catch (ClassNotFoundException e) {
            application.log("Error deserializing attribute", e);
          }
          break;
        }
        default:
          return;
      }
    }
  }

  public String getClasspath() {
    return getClassPath();
  }

  /**
   * The class path is queried once and then served from the cache.
   */
  public String getClassPath() {
    if (classPathCache == null)
      classPathCache = ClassLoaderQuery.getClassPath(classLoader);

    return classPathCache;
  }

  /**
   * Safe to call before config is set, giving "uninitialized web-app".
   */
  public String toString() {
    return (config == null ? "uninitialized" : config.getName()) + " web-app";
  }

  public Context getAssemblyContext() {
    return config.getContext();
  }

  public String getDefaultCharSet() {
    return defaultCharSet;
  }

  public File getJSPCacheFile() {
    return jspCacheFile;
  }

  public LinkedCompiler getCompiler() throws InstantiationException {
    return site.server.getApplicationServer().getCompiler();
  }

  public URL getArchiveURL() {
    return config.getURL();
  }

  /**
   * Get the J2EE Web application display name
   */
  public String getServletContextName() {
    return config.getDisplayNameOnly();
  }

  /**
   * Get the name of the owning application
   */
  public String getName() {
    return application.getConfig().getName();
  }

  public ServletMapping[] getServletMappings(){
    return servletMappings;
  }

  /**
   * Creates the sensor once. On failure the error is logged and null is returned, and creation is
   * tried again on the next call.
   */
  public PhaseEventIntf getResolveServletMetric() {
    if( resolveServletPhase == null) {
      try {
        resolveServletPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "resolveServlet", "oc4j_context");
        resolveServletPhase.deriveMetric(511);
      } catch (Exception e) {
        getApplication().log("Unable to create phase sensor",e);
      }
    }
    return resolveServletPhase;
  }

  /**
   * Creating the noun also creates the session activation sensor. Any Throwable is logged and null
   * is returned, so a later call tries again.
   */
  public NounIntf getNoun() {
    if (noun == null) {
      NounIntf parent = getWebNoun();
      try {
        noun = ApplicationServer.nounFactory().create(parent, getWebAppName(), "oc4j_context");
        sessionActivationPhase = ApplicationServer.phaseEventFactory().create(noun, "sessionActivation", "oc4j_context");
        sessionActivationPhase.deriveMetric(511);
      } catch (Throwable t) {
        log("*** failed to create context noun",t);
      }
    }
    return noun;
  }

  public NounIntf getWebNoun() {
    if (webNoun == null) {
      NounIntf parent = application.getApplicationNoun();
      try {
        webNoun = ApplicationServer.nounFactory().create(parent,"WEBs","oc4j_web_module");
      } catch (Throwable t) {
        log("*** failed to create WEBs noun",t);
      }
    }
    return webNoun;
  }

  public NounIntf getServletsNoun() {
    if (servletsNoun == null) {
      NounIntf parent = getNoun();
      try {
        servletsNoun = ApplicationServer.nounFactory().create(parent,"SERVLETs", "");
      } catch (Throwable t) {
        log("*** failed to create WEBs noun",t);
      }
    }
    return servletsNoun;
  }

  /**
   * Creation failures are ignored, so this returns null until a call succeeds.
   */
  public PhaseEventIntf  getParseRequestMetric() {
    if (parseRequestPhase == null ) {
      try {
        parseRequestPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "parseRequest", "service_metric");
        parseRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return parseRequestPhase;
  }

  public PhaseEventIntf  getResolveContextMetric() {
    if (resolveContextPhase == null ) {
      try {
        resolveContextPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "resolveContext", "service_metric");
        resolveContextPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return resolveContextPhase;
  }

  public PhaseEventIntf  getProcessRequestMetric() {
    if (processRequestPhase == null ) {
      try {
        processRequestPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "processRequest", "service_metric");
        processRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return processRequestPhase;
  }

  public PhaseEventIntf  getContextProcessRequestMetric() {
    if (contextProcessRequestPhase == null ) {
      try {
        contextProcessRequestPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "processRequest", "oc4j_context");
        contextProcessRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return contextProcessRequestPhase;
  }

  /**
   * Returns null for a null or empty path or for a path that is neither a directory nor matched by
   * a star pattern, and an empty set when the path has no real location. Directory entries end in
   * "/". An empty directory also yields null, because the set is only created once there is a
   * child to add.
   */
  public Set getResourcePaths(String partialPath) {
    if (partialPath == null || partialPath.length() == 0) {
      return null;
    }

    if (!partialPath.startsWith("/")) {
      throw new IllegalArgumentException("Partial path must start with a /");
    }

    Set paths = null;
    boolean partialNameMatching = false;

    // A trailing "*" means "children of the parent directory whose names start with this prefix".
    // The star is stripped so getRealPath sees a plain path, then put back on both paths below.
    if (partialPath.charAt(partialPath.length()-1) == '*') {
      //partial name matching
      partialNameMatching = true;
      //strip the '*'
      partialPath = partialPath.substring(0,partialPath.length()-1);
    }

    String realPartialPath = getRealPath(partialPath);
    if (realPartialPath == null) {
      return Collections.EMPTY_SET;
    }

    //ensure forward slashes
    realPartialPath = realPartialPath.replace(File.separatorChar, '/');

    if (partialNameMatching) {
      partialPath = new StringBuffer(partialPath).append("*").toString();
      realPartialPath = new StringBuffer(realPartialPath).append("*").toString();
    }

    // With a star there is no single target file, so the directory listing branch below is
    // skipped.
    File target = !partialNameMatching ? new File(realPartialPath) : null;

    // target path is a directory: list its children
    if (target != null && (partialPath.endsWith("/") || target.isDirectory()))
    {
      File[] children = target.listFiles();

      if (children != null) {
        //list children
        if (!partialPath.endsWith("/"))
          partialPath = new StringBuffer(partialPath).append("/").toString();

        // The set is created only here; the loop below adds nothing when there are no children.
        if (children.length > 0)
        {
          paths = new HashSet();
        }

        for (int i = 0; i < children.length; i++)
        {
          if (children[i].isDirectory())
          {
            paths.add(new StringBuffer(partialPath).append(children[i].getName()).append("/").toString());
          }
          else
          {
            paths.add(new StringBuffer(partialPath).append(children[i].getName()).toString());
          }
        }
      }
    }
    else {
      if (partialNameMatching) {
        int lastSlashPos = realPartialPath.lastIndexOf("/");
        String pathSoFar = realPartialPath.substring(0,lastSlashPos + 1);
        String partialFileName = realPartialPath.substring(lastSlashPos + 1);
        if (partialFileName.endsWith("*")) {
          partialFileName = partialFileName.substring(0,partialFileName.length() - 1);
        }
        target = new File(pathSoFar);
        if (target.exists() && target.isDirectory()) {
          File[] children = target.listFiles();
          if (children != null) {
            int countPartial = 0;
            int pathLength = partialPath.length();
            for (int i=0, nextIndex=0; i < pathLength;) {
              nextIndex = partialPath.indexOf("/", i);
              if (nextIndex >= 0) {
                countPartial++;
                i = nextIndex + 1;
              }
              else
                break;
            }
            // Keeps as many trailing directories of pathSoFar as partialPath has slashes, so
            // results are relative to the context root. Example: partialPath "/img/ic*" on real
            // path "/srv/app/img/ic*" has two slashes, pathSoFar "/srv/app/img/" is cut to
            // "/img/", and a file "icon.png" is returned as "/img/icon.png".
            if (countPartial > 0) { // use partialPath to compute the directory prefix of the returned paths
              int slashIndex = 0;
              int startIndex = pathSoFar.length() - 1;
              while (countPartial > 0) {
                slashIndex = pathSoFar.lastIndexOf("/", startIndex);
                if (slashIndex >= 0) {
                  startIndex = slashIndex - 1;
                  countPartial--;
                }
                else
                  break;
              }
              // A slashIndex of 0 means pathSoFar already starts at the wanted root, so it is left
              // whole.
              if (slashIndex > 0)
                pathSoFar = pathSoFar.substring(slashIndex);
            }
            String childName = null;

            for (int i = 0; i < children.length; i++)
            {
              childName = children[i].getName();
              if (childName.startsWith(partialFileName)) {
                if (paths == null) {
                  paths = new HashSet();
                }
                if (children[i].isDirectory()) {
                  paths.add(new StringBuffer(pathSoFar).append(childName).append("/").toString());
                }
                else {
                  paths.add(new StringBuffer(pathSoFar).append(childName).toString());
                }
              }
            }
          }
        }
        return paths;
      }
    }

    return paths;
  }

  public Map getAttributes() {
    return null;
  }

  private String getWebAppName() {
    return getConfig().getName();
  }

  /**
   * Each element of tldListeners must be a String listener class name.
   */
  private List getTldListenerDescriptors(List tldListeners) {
    List tldListenerClasses = new ArrayList();
    for (int i = 0; i < tldListeners.size(); i++) {
      tldListenerClasses.add(new ListenerDescriptor((String) tldListeners.get(i)));
    }
    return tldListenerClasses;
  }

  private final void addServletMBean(ServletCallBackIf servlet, String servletName) {
      oracle.oc4j.admin.management.mbeans.Servlet.addServletMBean(servlet
                                                                  , servletName
                                                                  , application.getName()
                                                                  , config.getName()
                                                                  );
  }

  private final void removeServletMBean(String servletName) {
      oracle.oc4j.admin.management.mbeans.Servlet.removeServletMBean(servletName
                                                                     , application.getName()
                                                                     , config.getName());
  }

  /**
   * Collapses "//" to "/", drops "/./" and removes a segment followed by "/..", but only when a
   * "/" follows. Example: "/a/b/../c" becomes "/a/c", "a//b" becomes "a/b", and "a/../b" becomes
   * "/b". A leading "/.." and an earlier ".." segment are kept, so "/../../x" comes back
   * unchanged.
   */
  public static String collapseParentDirs(String location) {
    int pos = 0;
    while (pos < location.length()) {
      if (location.charAt(pos) == '/') {
        if (pos > 0 && location.charAt(pos - 1) == '/') {
          location = location.substring(0, pos - 1) + location.substring(pos, location.length());
        } else if (pos > 1 && location.charAt(pos - 1) == '.' && location.charAt(pos - 2) == '/') {
          location = location.substring(0, pos - 2) + location.substring(pos, location.length());
          // Step back one so the character now shifted into pos is examined again.
          pos--;
        } else if (pos > 3 && location.charAt(pos - 1) == '.' && location.charAt(pos - 2) == '.' && location.charAt(pos - 3) == '/') {
          // drop the previous segment together with the "/.."
          int prevSegmentStart;
          for (prevSegmentStart = pos - 4; prevSegmentStart > 0 && location.charAt(prevSegmentStart) != '/'; prevSegmentStart--);
          // The previous segment is itself "..", so it cannot be cancelled; step past this "/" and
          // keep both.
          if (pos - prevSegmentStart == 6 && location.charAt(prevSegmentStart + 1) == '.' && location.charAt(prevSegmentStart + 2) == '.')
            pos++;
          else {
            location = location.substring(0, prevSegmentStart) + location.substring(pos, location.length());
            pos = prevSegmentStart;
          }
        } else
          pos++;
      } else
        pos++;
    }
    return location;
  }

  SessionReplicationService getSessionService() {
    return replicationService;
  }

  /**
   * Keeps sessions only in this JVM: replication calls do nothing, lookups use the local sessions
   * map, and context replication is always reported as off.
   */
  protected class LocalSessionService implements SessionReplicationService {
    public void invalidateSession(ByteString id) {}

    public void updateContextRMIValue(String attribute) {}

    public void sendContextValueUpdate(String attribute, Serializable value) {}

    public DorbevelHttpSession createSession(HttpApplication app, ByteString id, int timeout, byte[] addr) {
      DorbevelHttpSession sess;
      sess = new DorbevelHttpSession(app, id, id.data, timeout);
      sess.ip = HttpApplication.getSessionIp(addr);
      return sess;
    }

    public DorbevelHttpSession getExistingSession(ByteString id) {
      Map sessions = HttpApplication.this.sessions;
      return (DorbevelHttpSession) sessions.get(id);
    }

    public boolean isReplicateServletContext() {
      return false;
    }

    public void setReplicateServletContext(boolean v) {}

    public DorbevelHttpSession read(EJBInputStream in) throws IOException, ClassNotFoundException {
      return DorbevelHttpSession.read(in, HttpApplication.this);
    }

    public void setSessionLastAccessedTime(ByteString id, long time) {}

    public void checkSessionTimeouts() {
      HttpApplication.this._checkSessionTimeouts();
    }

    public void destroy() {}

  }

  public void setLastModifiedCheckExpires(long interval) {
    lastModifiedCheckExpires = interval;
  }

  public void setDirectoryBrowsing(boolean allow) {
    directoryBrowsingAllowed = allow;
  }

  public void setResponseBufferSize(int  bufSize) {
    responseBufferSize = bufSize;
  }

  public void setDefaultDocuments(List ls) {
    defaultDocument = StringUtils.toByteString(ls);
  }

  /**
   * Application life cycle management.
   */

  public synchronized void componentStart() throws InstantiationException {
    // start only when the current state is neither 0 nor 1
    if( !(httpApplicationState == 0 || httpApplicationState == 1)) {
      initClassLoader();

      // set up the web application
      initDynamic(config);

      setComponentState(1);
    }
  }

  /**
   * State 2 marks stopping and 3 stopped; either one makes this call a no-op. With requests still
   * being counted, cleanup is not done here; the state only moves to 2.
   */
  public void componentStop( List appSubComponentList ) {
    if( !(httpApplicationState == 3 || httpApplicationState == 2)) {
      if( getHttpReqCount() == 0 ) {
        /*
         * Current no requests being processed, stop web apps now.
         */
        stopCleanUp(appSubComponentList);
      } else {
        // requests are still in progress; mark as stopping
        setComponentState(2);
      }
    }
  }

  public int getComponentState() {
    return httpApplicationState;
  }

  public synchronized void setComponentState( int state ) {
    httpApplicationState = state;
  }

  public synchronized void incrementReqCount() {
    httpReqCount++;
  }

  /**
   * The count never drops below zero, even with more decrements than increments.
   */
  public synchronized void decrementReqCount() {
    if( httpReqCount > 0 ) {
      httpReqCount--;
    }
  }

  public synchronized int getHttpReqCount() {
    return httpReqCount;
  }

  /**
   * A second call is harmless because state 3 returns at once. After destroy, this instance is
   * removed from the shared list, and notifyAll wakes any thread waiting on that list.
   */
  public void stopCleanUp( List appSubComponentList ) {
    if( httpApplicationState == 3 ) {
      return;
    }
    destroy();
    setComponentState(3);
    synchronized (appSubComponentList) {
      Iterator itr = appSubComponentList.iterator();
      while(itr.hasNext()) {
        Object obj = itr.next();
        if(obj instanceof HttpApplication) {
          if(((HttpApplication)obj).equals(this)) {
            itr.remove();
          }
        }
      }
      appSubComponentList.notifyAll();
    }
  }

    /**
     * Returns false for synthetic applications. Otherwise it generates artifacts and returns true
     * when there is a web services descriptor or at least one service reference.
     */
    private boolean generateWebServiceArtifacts() throws InstantiationException {
        boolean thereIsWebService = false;

        HttpApplicationDescriptor descriptor =
            (HttpApplicationDescriptor)this.config;

        // check if we are synthetic
        if(descriptor.isSynthetic()) {
            return false;
        }

        if ((descriptor.getWebServicesDescriptor() != null)
                || !descriptor.getServiceReferences().isEmpty()) {
            //generate artifacts and register the associated service MBeans
            WrapperClassGenerator.generateWebServiceArts(this.getApplication()
                                                         , this
                                                         , Notifier.getNotifier());
            thereIsWebService = true;
        }
        return thereIsWebService;
    }

  /**
   * This getter has no try block, unlike the other sensor getters, so a factory exception reaches
   * the caller.
   */
  public PhaseEventIntf getSessionActivationMetric() {
    if (sessionActivationPhase == null) {
      sessionActivationPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "sessionActivation", "oc4j_context");
      sessionActivationPhase.deriveMetric(511);
    }
    return sessionActivationPhase;
  }

  /**
   * Creates all request and session sensors up front rather than on first use.
   */
  public void initStatisticSensors( ) {
    getParseRequestMetric();
    getResolveContextMetric();
    getProcessRequestMetric();
    getContextProcessRequestMetric();
    getResolveServletMetric();
    getSessionActivationMetric();
  }

   /**
    * Returns 0 for "on" or "true", 1 for null or "standard" and 2 for anything else, ignoring
    * case.
    */
   private int getJspTldCacheLevel(String jspCacheTlds) {
       if ("on".equalsIgnoreCase(jspCacheTlds) ||
           "true".equalsIgnoreCase(jspCacheTlds)) {
           return 0;
       } else if (jspCacheTlds == null ||
           "standard".equalsIgnoreCase(jspCacheTlds)) {
           return 1;
       } else { // off or false or incorrect value
          return 2;
       }
  }

     /**
      * Every value in sessions must be a JGroupHttpSession, otherwise toArray throws
      * ArrayStoreException. Invalidated sessions are not flushed.
      */
     protected void flushJGroupSessions() {
        Map sessions = this.sessions;
        synchronized (sessions) {
          int count = sessions.size();

          JGroupHttpSession[] sess = new JGroupHttpSession[count];
          sessions.values().toArray(sess);
          for (int i=0; i<count; i++)
              if (!sess[i].getInvalidated())
                  sess[i].flush("Interrupted onShutdown/JVM termination");
        }
    }

    /**
     * Every value in sessions must be a PersistenceHttpSession, otherwise toArray throws
     * ArrayStoreException. Invalidated sessions are not flushed.
     */
    protected void flushDBSessions() {
      Map sessions = this.sessions;
      synchronized (sessions) {
        int count = sessions.size();

        PersistenceHttpSession[] sess = new PersistenceHttpSession[count];
        sessions.values().toArray(sess);
        for (int i=0; i<count; i++)
            if (!sess[i].getInvalidated())
                sess[i].flush("Interrupted onShutdown/JVM termination");
      }
    }

   /**
    * Looks up a class by name; a ClassNotFoundException becomes a NoClassDefFoundError with the
    * original exception as its cause.
    */
   static Class class$( String name )
   {
      try
      {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException x )
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( x );
      }
   }

    private static class FileQuickStats{
        public boolean isDirectory;
        public boolean exists;

        public FileQuickStats() {}
    }
}
