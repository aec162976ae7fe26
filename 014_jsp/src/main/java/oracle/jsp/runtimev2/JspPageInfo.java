package oracle.jsp.runtimev2;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.HttpApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.jsp.logger.JspMessages;
import oracle.jsp.parse.DependencyFile;
import oracle.jsp.parse.JspCompilationAuxObj;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspUtil;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JSPCallBackIf;
import oracle.oc4j.admin.management.mbeans.JSP;

/**
 * <code>JspPageInfo</code> holds all the runtime resources for a JSP page. 
 * JspPageInfo is lazily created.
 */

public class JspPageInfo implements JSPCallBackIf{

    // For detailed log messages
    private static final String MSG_FILE = "oracle.jsp.LocalStrings";
    private static ResourceBundle msgs = ResourceBundle.getBundle ( MSG_FILE ) ;

    //
    // Fields
    //

    // A reference back to the JspPageTable that globally manages all the 
    // JSP page info objects
    private JspPageTable pageTable;

    // Config object passed down from the servlet engine for use by the JSP 
    // pages
    private ServletConfig config;

    // Page name
    protected String pathFromContext;

    // Fully qualified class name of the generated page
    private String className;

    // two types of paths, relative to the repository root, to previously compiled files.
    // classFilePath is the complete class file name
    private String classFilePath;
    // classAuxFilePath is the auxillary file where additional compile
    // time information is kept.
    private String classAuxFilePath;

    // the root of the directory in which the compiled page files are located
    private String pageRepositoryRoot;

    // Resource provider
    private JspResourceProvider rProvider;

    // Compile time info that was read from the aux file,
    // i.e. the dependency info on the included pages.
    private JspCompilationAuxObj auxObj;

    // The facade that manages the servlet instances of this page
    // (a single instance or a pool of SingleThreadModel instances).
    private JspPageInstFacade instFacade;

    // Last modified time of the page source when the page class was loaded;
    // 0 if not loaded or unknown
    private long srcModifiedWhenLoaded = 0L;

    // Minimum interval in milliseconds between two checks of the page source
    // for modification
    protected long cacheDelay = 1000L;
    // When the page was last checked for modification
    private long lastPageCheck = 0L;

    private long lastAccessed;  // when was this page last accessed? used by timeout thread

    private boolean duringCompile = false;

    private NounIntf pageNoun;
    private NounIntf parentNoun;
    private PhaseEventIntf jspExecPhaseEvent;
    private boolean threadSafe;
    private static final String stmType = "oc4j_jsp(threadsafe=false)";
    private static final String nonstmType = "oc4j_jsp(threadsafe=true)";


    private Servlet shortCutServlet;

    // Protect the compile method.  Otherwise, you may run into a situation 
    // where two different threads attempt to compile the JSP page at the 
    // same time, which would cause the .class file to be overwritten 
    // in the compile directory.
    private Object compileSync = new Object();

    //
    // Constructors
    //

    // The reason for the "path from context" is in a JSP page, you can mix 
    // path including a request dispatcher, etc. Therefore, we can't go with 
    // just the servlet path.
    protected JspPageInfo ( JspPageTable pageTable 
                          , HttpServletRequest request
                          , String servletpath 
                          , ServletConfig config
                          , JspResourceProvider rProvider
                          ,	String pageRepositoryRoot) {

        this.pageTable = pageTable;
        this.config = config;
        this.rProvider = rProvider;

        if (servletpath != null) {
            //PathFromServletContext maybe a relative path.

            this.pathFromContext = servletpath;
            this.className = JspUtil.getFullClassNameFromURL(pathFromContext);
            this.classFilePath = this.className.replace('.', File.separatorChar) + 
                    ".class";
            this.classAuxFilePath = this.className.replace('.', File.separatorChar) + 
                    ".jpa";
            this.pageRepositoryRoot = pageRepositoryRoot;
            
            if (JspServlet.DMS_GATE){
                this.parentNoun = (NounIntf) config.getServletContext().getAttribute ( "dms.JSP_PARENT_NOUN" );
            }

        } else {
            throw new IllegalArgumentException(msgs.getString("null_servletpath"));
        }
    }

    private static long getLastModified(JspResourceProvider rp, String path,
                                        HttpServletRequest req)
            throws FileNotFoundException , IOException
    {
        return rp.getLastModified(path, req);
    }

    //
    // get / set methods
    //

   /**
    * request a page instance current being serviced
    * (i.e. being pooled or managed) by the facade 
    */
    public synchronized JspPageInstFacade getInstFacade(ClassLoader classLoader , HttpServletRequest request) 
                                                throws ClassNotFoundException 
    {
        // Lazily load the page class and create the facade
        if (instFacade == null) {

            Class servletClass;

            try {
                servletClass = pageTable.classLoader.loadClass(className);
                // Cached in a static field so the SingleThreadModel class is looked up once; a
                // page class assignable to it is treated as not thread-safe and gets an instance
                // pool.
                threadSafe = !(singleThreadModelClass == null ? (singleThreadModelClass = classForName("javax.servlet.SingleThreadModel")) 
                                                              : singleThreadModelClass).isAssignableFrom(servletClass);

                // The phase event and page noun are created before the facade because the facade
                // builds its pool metrics from pageNoun, and their DMS type string depends on
                // threadSafe set just above.
                if (JspServlet.DMS_GATE)
                    createJspExecPhaseEvent();
                addJSPMBean();
                instFacade = new JspPageInstFacade(threadSafe, servletClass, config, pageNoun);

                try{
                  // On a case-insensitive file system a request whose case differs from the real
                  // file name must not count as the page; the timestamp then stays 0 so the next
                  // check compares source against class file.
                  if(!JspUtil.isFileCaseSensitive() && !JspUtil.isExactFileMatch(rProvider,pathFromContext))
                     throw new FileNotFoundException(pathFromContext);
                     
                  srcModifiedWhenLoaded = getLastModified( rProvider, pathFromContext
                                                         , request );
                }
                catch (Exception e) {
                   // Any failure leaves 0, which makes needsRecompile check on every request
                   // instead of waiting for cacheDelay.
                   srcModifiedWhenLoaded = 0;
                }

                prepareAuxObj();
            }
            catch (NoClassDefFoundError ce) {
                   // On case-insensitive file systems a wrongly cased name surfaces as a class not found.
                   if(JspUtil.isFileCaseSensitive())
                      throw ce;
                   else  throw new ClassNotFoundException();
            } 
        }

        return instFacade;
    }


    /**
     * Clears the cached aux object so it is read again after a recompile, then destroys the old
     * facade outside the field so no caller can still obtain it; the MBean goes away with the
     * facade.
     */
    public synchronized void destroyInstFacade() {
        if (auxObj != null) {
            auxObj = null;
        }
        if (instFacade != null) {
            JspPageInstFacade oldInstFacade = instFacade;
            instFacade = null;
            oldInstFacade.destroy();
            srcModifiedWhenLoaded = 0;
            removeJSPMBean();
        }
    }
    
    //MBeans

    private final void addJSPMBean(){
        
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        String appName =   ((HttpApplication)config.getServletContext()).getName();
        String webModuleName =  ((HttpApplication)config.getServletContext()).getConfig().getName();
        // The leading slash is dropped so the MBean name is the path relative to the context, e.g.
        // "/a/b.jsp" becomes "a/b.jsp"; this assumes a non-empty path.
        String jspName = (pathFromContext.charAt(0)=='/')?pathFromContext.substring(1).toString():pathFromContext.toString();

        JSPCallBackIf callBackIf = this;
        
		JSP mbean =
          new JSP(callBackIf, appName, webModuleName, jspName);
        try{
            // Skipped when already registered so reloading a page after recompilation does not
            // fail with InstanceAlreadyExistsException.
            if (!oc4jMBeanServer.isRegistered(mbean.getObjectName()))
                oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
        }catch(MalformedObjectNameException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
            
        }catch(MBeanRegistrationException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }catch(InstanceAlreadyExistsException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
            
        }catch(NotCompliantMBeanException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }catch(MBeanException ex){
            ex.printStackTrace();
            throw new JMXRuntimeException(ex);
        }
    
    }
    
    private final void removeJSPMBean(){
        
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        String appName =   ((HttpApplication)config.getServletContext()).getName();
        String webModuleName =  ((HttpApplication)config.getServletContext()).getConfig().getName();
        String jspName = (pathFromContext.charAt(0)=='/')?pathFromContext.substring(1).toString():pathFromContext.toString();

        // No callback is needed here; the JSP object is built only to derive the same ObjectName
        // that addJSPMBean registered.
        JSPCallBackIf callBackIf = null;
        
		JSP mbean =
          new JSP(callBackIf, appName, webModuleName, jspName);
        try{
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName()))
                    oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
        }catch(MalformedObjectNameException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
            
        }catch(MBeanRegistrationException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }catch(InstanceNotFoundException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    
    }
    

    // Following are a set of methods that will be called from the JspPageTable
    // object to access / manipulate fields that are kept at the
    // JspPageInfo level.

    protected synchronized int getRefCount() {
        // Reports the page as in use while compiling so the page table does not time it out and
        // destroy it mid-compile.
        if (duringCompile)
           return 1;
        else if (instFacade == null)
           return 0;
        else return instFacade.getRefCount();
    }


    // update the "lastAccessed" time 
    protected void updateLastAccessed() {
        this.lastAccessed = System.currentTimeMillis();
    }

    // Return the "lastAccessed" time
    //
    protected long getLastAccessed() {
        return lastAccessed;
    }

    // Return whether this page has any servlet instances
    //
    protected synchronized boolean containsServletInst() {
        return (shortCutServlet != null || instFacade != null);
    }

    // Destroy this page and release all memory
    //
    protected synchronized void timeout() {
        destroyInstFacade();
        shortCutServlet = null;
    }


    /**
    * Return class name
    */
    public String getClassName() {
        return this.className;
    }

    /**
    * Return auxillary object
    */
    public JspCompilationAuxObj getAuxObj() {
        prepareAuxObj();
        return auxObj;
    }

    //
    // private methods
    //

    /**
    * @param path: fully qualified name relative to the repositoryRoot 
    */
    private File getFileForPath(String path) {
       return new File(pageRepositoryRoot + File.separatorChar + path);
    }
    
    /**
    * @throws FileNotFoundException if the file does not exist, or if file names are
    * not case sensitive and the file's canonical name does not match its name
    */
    private long getFileLastModified(File f) throws FileNotFoundException, IOException {
        // On case-insensitive file systems a file reached through a differently cased name exists,
        // so the canonical name is compared to reject it.
        if(!f.exists())
            throw new FileNotFoundException(f.getPath()); 

        if((JspUtil.isFileCaseSensitive() == false) && (! (f.getCanonicalFile().getName().equals(f.getName()))))
           throw new FileNotFoundException(f.getPath());

        return f.lastModified();
    }

    private void prepareAuxObj() {
        if (auxObj != null) // Already did that
            return;

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        // The aux file holds the serialized compile-time data, including the included files and
        // their timestamps at compile time.
        String path = pageRepositoryRoot + File.separatorChar + classAuxFilePath;
        File f = new File(path);

        // If aux file doesn't exist, take no action and just return.
        if (! f.exists())
            return;

        try {
            fis = new FileInputStream(f);
            ois = new ObjectInputStream(fis);
            // Any read failure is only logged and leaves auxObj null, which callers treat as "no
            // dependency information" and so as no recompile needed.
            auxObj = (JspCompilationAuxObj) ois.readObject();
        }
        catch (FileNotFoundException fnfe) {
            JspMessages.infoPrepareAuxObjFailed ("prepareAuxObj:", new Throwable (fnfe)) ;
        }
        catch (IOException ioe) {
            JspMessages.infoPrepareAuxObjFailed ("prepareAuxObj:", new Throwable (ioe)) ;
        }
        catch (ClassNotFoundException cnfe) {
            JspMessages.infoPrepareAuxObjFailed ("prepareAuxObj:", new Throwable (cnfe)) ;
        }
        finally {
            try {
               if (ois != null) ois.close();
               if (fis != null) fis.close();
            } catch (Exception e) {}
        }
    } 
    
    private boolean needsRecompileByComparingIncludedFiles(HttpServletRequest req) 
                                                           throws IOException 
    {
        // Get the aux obj deserialized from the aux file.
        // If aux file doesn't exist, return that the page doesn't need recompile.
        prepareAuxObj();
        if (auxObj == null)
            return false;

        DependencyFile[] df = auxObj.dependentFiles;
        if (df == null)
            return false;

        long mod;

        for (int i = 0; i < df.length; i++) {
            try {
                  // An included file whose timestamp differs in either direction from the one
                  // recorded at compile time forces a recompile.
                  mod = getLastModified (rProvider, df[i].fileName, req);         
                  if (mod == df[i].lastModified)
                      continue;
                  else
                      return true;
            } catch (FileNotFoundException fnfe) {
                // A vanished included file does not force a recompile; the page still compiles
                // against its recorded state.
                return false;
            }
        }

        // Compare the last modified time of the aux file with that of the class
        // file; if either doesn't exist return false.
        try {
            long auxFileLastModified = getFileLastModified( getFileForPath(classAuxFilePath));
            long classLastModified = getFileLastModified( getFileForPath(classFilePath));

            // If aux file is newer, need to recompile.
            // Otherwise it's sync'ed therefore need not recompile.
            if (auxFileLastModified > classLastModified)
                return true;
            else
                return false;
        } catch (FileNotFoundException fnfe) {
            return false;
        }
    }
    //
    // Public methods
    //

    // Return whether the page needs to be recompiled
    public boolean needsRecompile( HttpServletRequest request ) throws IOException {
        // Always check if cacheDelay is zero or the page has not been loaded yet.
        // Otherwise check at most once per cacheDelay interval.
        if (cacheDelay == 0 || srcModifiedWhenLoaded == 0)
            return needsRecompileAction( request );
        else if (cacheDelay < (System.currentTimeMillis() - lastPageCheck)) {
            // lastPageCheck is updated without a lock, so two requests racing here may both run
            // the check; that only costs an extra check.
            lastPageCheck = System.currentTimeMillis();
            return needsRecompileAction( request );
        }
        else
            return false;
    }

    /**
    * Performs the timestamp checks of the page source, the class file
    * and the included files to decide whether the page must be recompiled.
    */
    private boolean needsRecompileAction( HttpServletRequest request ) 
                                          throws IOException 
    {
        // If the page source can't be found, force a recompile.

        long currentSrcModified;
                
        try {
              // A source reached only through a wrongly cased name is treated as missing, which
              // forces a recompile attempt on that name.
              if(!JspUtil.isFileCaseSensitive() && !JspUtil.isExactFileMatch(rProvider,pathFromContext))
                 throw new FileNotFoundException(pathFromContext);
                 
              currentSrcModified = getLastModified ( rProvider, pathFromContext
                                                   , request );
        }
        catch (FileNotFoundException e) {          
            return true;
        }

        // Object Files
        File classFile = getFileForPath(classFilePath);
        
        // A missing or empty class file (e.g. after a failed compilation) needs recompile.
        if(classFile.length() == 0)
           return true;
        
        long classFileModified;
        try {
           // Throws on a case mismatch of the class file name as well, which also forces a
           // recompile.
           classFileModified = getFileLastModified(classFile);
        } catch (Exception e) {
           return true;
        }

        // For newly created JspPageInfo whose "srcModifiedWhenLoaded"
        // hasn't been initialized, compare source's modified time v. class' 
        // modified time.
        if (srcModifiedWhenLoaded == 0) {
            // Before the class is loaded there is no recorded timestamp, so the source is compared
            // against the class file on disk.
            if (currentSrcModified > classFileModified) {
                return true;
            } 
            else {
                return needsRecompileByComparingIncludedFiles( request );
            }
        }

        // For a loaded page, recompile if the source changed since loading;
        // otherwise compare included pages.
        if (srcModifiedWhenLoaded != currentSrcModified) 
            return true;
        else 
            return needsRecompileByComparingIncludedFiles( request );
    }


    //
    // Compile methods
    //

    /** 
    * Compile if needed and return the facade for the loaded page class
    */
    protected JspPageInstFacade compileAndLoad(HttpServletRequest request,
                                               HttpServletResponse response,
                                               JspPageCompiler pageCompiler,
                                               JspResourceProvider pageRepository,
                                               ClassLoader classLoader)
                           throws FileNotFoundException, java.io.IOException,
                                  IllegalAccessException, ServletException,
                                  JspParseException, JspEncodingException,
                                  JspCompileException, ClassNotFoundException
    {
        // Only one thread compiles this page at a time; the check is repeated inside the lock so
        // threads that waited reuse the class just compiled.
        synchronized (compileSync) {
            try {
                duringCompile = true;

                if (! needsRecompileAction(request))
                    return getInstFacade(classLoader , request);

                // Compile with the application default encoding, or ISO-8859-1 if none is set

                String appDefaultEncoding = pageTable.getAppDefaultEncoding(); 
                if(appDefaultEncoding != null)
                    pageCompiler.compilePage ( pageTable, rProvider
                                             , pageRepository, classLoader
                                             , request, response
                                             , pathFromContext, appDefaultEncoding );
                else                            
                    pageCompiler.compilePage ( pageTable, rProvider
                                             , pageRepository, classLoader
                                             , request, response
                                             , pathFromContext, "ISO-8859-1" );

                // The old facade must be dropped before loading so getInstFacade loads the newly
                // written class and records the new source timestamp.
                destroyInstFacade();

                return getInstFacade(classLoader, request);
            }//try ends
            finally {
               duringCompile = false;
            }//finally ends
        }
    }

    private NounIntf getPageNoun () {
        if (pageNoun == null) {
            String jspName = (pathFromContext.charAt(0)=='/')?pathFromContext.substring(1).toString():pathFromContext.toString();
            try {
                // Creation errors are swallowed and leave pageNoun null, so a later call tries
                // again; DMS metrics are optional.
                if (threadSafe)
                  pageNoun = ApplicationServer.nounFactory().create(parentNoun, jspName, nonstmType);
                else
                  pageNoun = ApplicationServer.nounFactory().create(parentNoun, jspName, stmType);
            }
            catch (Throwable e) {;}
        }
        return pageNoun;
    }

    private void createJspExecPhaseEvent() {
        if (jspExecPhaseEvent == null) {
        try {
            if (threadSafe)
                 jspExecPhaseEvent =
                   ApplicationServer.phaseEventFactory()
                      .create(getPageNoun(), "service", nonstmType);
            else
                 jspExecPhaseEvent =
                   ApplicationServer.phaseEventFactory()
                      .create(getPageNoun(), "service", stmType);
            // Failures are printed and leave the event null; getJspExecPhaseEvent retries creation
            // on each call while it stays null.
            jspExecPhaseEvent.deriveMetric(511);
            }
           catch (Throwable e) {
              e.printStackTrace();
           }
        }
    }

    public PhaseEventIntf getJspExecPhaseEvent() {
        if (jspExecPhaseEvent == null)
            createJspExecPhaseEvent();
        return jspExecPhaseEvent;
    }

    protected Servlet getShortCutServlet() {
        return shortCutServlet;
    }
    
    protected void setShortCutServlet(Servlet s) {
        shortCutServlet = s;
    }
	
    /**
     * Turns the checked lookup failure into an error that the unchecked static initialisation in
     * getInstFacade can throw.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)
                (new NoClassDefFoundError()).initCause(e);
        }
    }
	
	static Class singleThreadModelClass;
}
