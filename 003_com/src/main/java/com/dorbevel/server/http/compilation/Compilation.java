/*
 * Compiles the classes a web component needs at deployment and stores the results in a
 * per-component cache archive. After init captures the application, component, contexts and server
 * compiler, compile() works in a fixed order: it builds the classpath, lets reflectively loaded
 * generators add web service and service reference artifacts to the inherited classes list, and
 * compiles that list. Each resulting class is rebound into the wrapper class context, which is a
 * memory archive over a deployment cache entry, and is then flushed. Per-run collections are
 * cleared afterwards. compileServiceRefs runs the same sequence but skips web service generation.
 */
package com.dorbevel.server.http.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.CompiledObject;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.J2EEComponent;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.compilation.AbstractCompilation;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.ws.server.codegen.WebServiceArtifactGen;
import oracle.j2ee.ws.server.deployment.ServiceReferenceContainer;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptorHolder;

public class Compilation
  extends AbstractCompilation
{
  public Application application;
  protected Properties deploymentProperties = new Properties();
  
  private J2EEComponent component;
  /**
   * Created lazily by getWrapperClassContext and kept for the life of this object, since
   * postCompilationCleanup does not reset it.
   */
  private Context wrapperClassContext;
  
  /**
   * A non-null classLoader becomes parent, which makes setClasspath return at once, so the
   * component's WEB-INF entries are not added.
   */
  public Compilation(Application application, ServerComponent webBundle, String classpath, ClassLoader classLoader)
    throws InstantiationException
  {
    init(application, webBundle, classpath, classLoader);
  }
  
  /**
   * Passes a null loader, so setClasspath later appends the component's own directories to the
   * application classpath.
   */
  public Compilation(Application application, J2EEComponent webBundle)
    throws InstantiationException
  {
    init(application, webBundle, application.getClasspath(), null);
  }
  
  /**
   * Assigns inherited fields only and does no I/O, so contexts are not resolved until compile
   * time.
   */
  public void init(Application application, J2EEComponent webBundle, String classpath, ClassLoader classLoader)
    throws InstantiationException
  {
    this.classpath = classpath;
    parent = classLoader;
    this.application = application;
    
    component = webBundle;
    context = webBundle.getContext();
    deploymentContext = webBundle.getDeploymentContext();
    compiler = application.getServer().getCompiler();
  }
  
  /**
   * The order matters: generators receive applicationClasspath, so setClasspath must run first;
   * generators fill classes before compileClasses reads it; cleanup empties it last.
   */
  public void compile()
    throws CompilationException
  {
    setClasspath();
    
    generateWebServices();
    
    generateWebServiceRefs();
    
    compileClasses();
    
    postCompilationCleanup();
  }
  
  public void compileServiceRefs()
    throws CompilationException
  {
    setClasspath();
    
    generateWebServiceRefs();
    
    compileClasses();
    
    postCompilationCleanup();
  }
  
  /**
   * Builds applicationClasspath from WEB-INF/classes, then the URLs listed under WEB-INF/lib, then
   * the component root directory. A missing or non-Context entry is skipped silently, and I/O
   * errors are only logged at FINEST.
   */
  private void setClasspath()
  {
    if (parent != null) {
      return;
    }
    try
    {
      Context classesContext = (Context)component.getContext().lookup("WEB-INF/classes");
      URL[] classesUrls = { ContextUtils.getURL(classesContext, false) };
      applicationClasspath = ConfigUtils.getClasspath(classesUrls);
    }
    catch (NamingException e) {}catch (ClassCastException e) {}catch (IOException e)
    {
      m_traceLogger.log(Level.FINEST, "warn: ws deployment" + e.getMessage(), e);
    }
    try
    {
      Context libContext = (Context)component.getContext().lookup("WEB-INF/lib");
      URL libUrl = ContextUtils.getURL(libContext, false);
      
      // Lists URLs from the lib directory's file path so each entry can be added to the classpath.
      List libUrlList = FileUtils.getURLList(new File(libUrl.getFile()));
      URL[] libUrls = (URL[])libUrlList.toArray(new URL[0]);
      
      applicationClasspath += ConfigUtils.getClasspath(libUrls);
    }
    catch (NamingException e) {}catch (ClassCastException e) {}catch (IOException e)
    {
      m_traceLogger.log(Level.FINEST, "warn: ws deployment" + e.getMessage(), e);
    }
    // The component root is always appended last, even when both lookups above fail.
    applicationClasspath += ContextUtils.getFile(component.getContext(), false).getAbsolutePath();
    // When a non-empty classpath does not end with a separator, one is inserted before the
    // application entries; otherwise they are appended directly. A null classpath yields the
    // application entries alone.
    if ((classpath != null) && (!classpath.endsWith(File.pathSeparator))) {
      classpath = (classpath + File.pathSeparator + applicationClasspath);
    } else {
      classpath = (classpath == null) ? applicationClasspath : classpath + applicationClasspath;
    }
    // Removes only one trailing separator, for example "a.jar:" becomes "a.jar" when the separator
    // is ':'.
    if (classpath.endsWith(File.pathSeparator)) {
      classpath = classpath.substring(0, classpath.length() - 1);
    }
  }
  
  /**
   * Clears each per-run collection and resets the compiler so the object can be reused; each is
   * null-checked. Clearing defaultAllowedRoleNames empties the very list passed to
   * setDefaultAllowedRoleNames.
   */
  private void postCompilationCleanup()
  {
    if (classes != null) {
      classes.clear();
    }
    if (defaultAllowedRoleNames != null) {
      defaultAllowedRoleNames.clear();
    }
    if (callerVariables != null) {
      callerVariables.clear();
    }
    if (deploymentProperties != null) {
      deploymentProperties.clear();
    }
    if (compiler != null) {
      compiler.reset();
    }
    if (compilations != null) {
      compilations.clear();
    }
  }
  
  /**
   * Memoizes one variable name per users list, keyed by List equality, and the first name stored
   * wins. For example, a call with [a] and "v1" returns "v1", and a later call with [a] and "v2"
   * also returns "v1".
   */
  public String getCallerVariable(List users, String currentVariable)
  {
    if (callerVariables != null)
    {
      String existingVariable = (String)callerVariables.get(users);
      if (existingVariable != null) {
        return existingVariable;
      }
    }
    if (callerVariables == null) {
      callerVariables = new HashMap();
    }
    callerVariables.put(users, currentVariable);
    return currentVariable;
  }
  
  /**
   * Does nothing when there are no queued classes, so the target context is neither cleared nor
   * flushed.
   */
  public void compileClasses()
    throws CompilationException
  {
    if (classes.isEmpty()) {
      return;
    }
    Map properties = new HashMap();
    properties.put("classpath", classpath);
    
    properties.put("classLoader", parent);
    
    File deploymentDirectory = ContextUtils.getFile(deploymentContext, false);
    // With no deployment directory, the source and target directory properties are omitted and the
    // compiler falls back to its own defaults.
    if (deploymentDirectory != null)
    {
      properties.put("target.directory", deploymentDirectory.getPath());
      properties.put("source.directory", deploymentDirectory.getPath());
    }
    ApplicationServer appServer = application.getServer();
    try
    {
      // The security layer is removed in the finally block, so it is removed even when lookup,
      // compilation or writing fails.
      if (compiler.needsSecurityManager()) {
        appServer.addSecurityLayer();
      }
      Context targetContext = getWrapperClassContext();
      properties.put("targetContext", targetContext);
      
      // A memory archive is emptied wholesale; any other context only loses previously generated
      // files that match the name filter below.
      if ((targetContext instanceof MemoryArchiveContext)) {
        ((MemoryArchiveContext)targetContext).clear();
      } else {
        try
        {
          // remove previously generated wrapper, stub and persistence sources/classes
          NamingEnumeration enumeration = targetContext.list("");
          while (enumeration.hasMore())
          {
            NameClassPair pair = (NameClassPair)enumeration.next();
            // A name must end in .class or .java and contain one of the listed substrings. For
            // example, FooWrapper.class and BarStub.java are removed, but Foo.java is kept, and
            // ORDER.class is removed because it contains "OR".
            if (((pair.getName().endsWith(".class")) || (pair.getName().endsWith(".java"))) && ((pair.getName().indexOf("OR") >= 0) || (pair.getName().indexOf("Wrapper") >= 0) || (pair.getName().indexOf("PersistenceManager") >= 0) || (pair.getName().indexOf("PM") >= 0) || (pair.getName().indexOf("Stub") >= 0) || (pair.getName().indexOf("Tie") >= 0))) {
              targetContext.unbind(pair.getName());
            }
          }
        }
        catch (NamingException e)
        {
          m_traceLogger.log(Level.FINE, "Error deleting old class files: " + e.getMessage(), e);
        }
      }
      if ((targetContext instanceof MemoryArchiveContext)) {
        ((MemoryArchiveContext)targetContext).setData(new byte[0], 0, 0);
      }
      // The HashSet drops duplicate entries by equals before compiling, but it does not keep the
      // original order.
      ArrayList cleanClasses = new ArrayList(new HashSet(classes));
      
      Collection binaries = compiler.compile(cleanClasses, properties);
      compiler.reset();
      Iterator binariesIterator = binaries.iterator();
      while (binariesIterator.hasNext())
      {
        CompiledObject binary = (CompiledObject)binariesIterator.next();
        try
        {
          // Maps the class name to an archive path, for example a.b.C becomes a/b/C.class, and
          // rebind overwrites any earlier entry with that name.
          targetContext.rebind(binary.getName().replace('.', '/') + ".class", binary.getData());
          
          binary.clean();
        }
        catch (IOException e)
        {
          // Either failure stops the loop, leaving the remaining binaries unwritten and the
          // context unflushed.
          throw new CompilationException("Error reading wrapper class: " + e.getMessage());
        }
        catch (NamingException e)
        {
          throw new CompilationException("Error writing wrapper class: " + e.getMessage());
        }
      }
      try
      {
        ContextUtils.flush(targetContext);
      }
      catch (IOException e)
      {
        // Rethrown as InstantiationException, so the outer handler reports a flush failure as
        // "Error instantiating compiler".
        throw new InstantiationException("IO error writing cache: " + e.getMessage());
      }
    }
    catch (InstantiationException e)
    {
      throw new CompilationException("Error instantiating compiler: " + e.getMessage());
    }
    finally
    {
      if (compiler.needsSecurityManager()) {
        appServer.removeSecurityLayer();
      }
    }
  }
  
  /**
   * Resolves the Class once through the cached compilationClass field and classForName.
   */
  private static Logger m_traceLogger = TraceLogger.getLogger(Compilation.compilationClass == null ? (Compilation.compilationClass = classForName("com.dorbevel.server.http.compilation.Compilation")) : Compilation.compilationClass);
  private void generateWebServices()
    throws CompilationException
  {
    // The cast is outside the try, so a component that is not a descriptor holder raises
    // ClassCastException instead of CompilationException; a null descriptor generates nothing.
    ServerComponent descriptor = ((WebServicesDescriptorHolder)component).getWebServicesDescriptor();
    if (descriptor == null) {
      return;
    }
    try
    {
      File destinationDirectory = ContextUtils.getFile(deploymentContext, false);
      // The generator is loaded and instantiated by name through its no-arg constructor, so any
      // loading failure is wrapped by the catch blocks below.
      Class generatorClass = Class.forName("oracle.j2ee.ws.server.codegen.ServerArtifactGenerator");
      WebServiceArtifactGen generator = (WebServiceArtifactGen)generatorClass.newInstance();
      

      generator.setDestnRootDir(destinationDirectory);
      generator.generateCompilables(descriptor, applicationClasspath, parent);
      classes.addAll(generator.getCompilables());
    }
    catch (IOException e)
    {
      CompilationException ce = new CompilationException("IO/Compilation error: " + e.getMessage());
      ce.initCause(e);
      throw ce;
    }
    catch (InstantiationException e)
    {
      CompilationException ce = new CompilationException("Error instantiating compiler: " + e.getMessage());
      ce.initCause(e);
      throw ce;
    }
    catch (Exception e)
    {
      CompilationException ce = new CompilationException(e.getMessage());
      ce.initCause(e);
      throw ce;
    }
  }
  
  private void generateWebServiceRefs()
    throws CompilationException
  {
    // Skips generation unless the component is a reference container with at least one service
    // reference.
    if ((!(component instanceof ServiceReferenceContainer)) || (((ServiceReferenceContainer)component).getServiceReferences().isEmpty())) {
      return;
    }
    try
    {
      File destinationDirectory = ContextUtils.getFile(deploymentContext, false);
      Class generatorClass = Class.forName("oracle.j2ee.ws.server.codegen.ServerArtifactGenerator");
      WebServiceArtifactGen generator = (WebServiceArtifactGen)generatorClass.newInstance();
      

      generator.setDestnRootDir(destinationDirectory);
      // The component is passed both as the reference container and as the owning component; its
      // artifacts are appended to classes beside any web service artifacts.
      generator.generateCompilables((ServiceReferenceContainer)component, applicationClasspath, component, parent);
      
      classes.addAll(generator.getCompilables());
    }
    catch (InstantiationException e)
    {
      CompilationException ce = new CompilationException("Error instantiating compiler: " + e.getMessage());
      ce.initCause(e);
      throw ce;
    }
    catch (Exception e)
    {
      CompilationException ce = new CompilationException(e.getMessage());
      ce.initCause(e);
      throw ce;
    }
  }
  
  /**
   * Stores the caller's list by reference, with no copy.
   */
  public void setDefaultAllowedRoleNames(List names)
  {
    defaultAllowedRoleNames = names;
  }
  
  public List getDefaultAllowedRoleNames()
  {
    return defaultAllowedRoleNames;
  }
  
  private String getDeploymentCacheName()
    throws InstantiationException
  {
    return component.getDeploymentCacheName();
  }
  
  /**
   * Reads the cache bytes bound under the deployment cache name; a missing entry or one that is
   * not a byte array is replaced by an empty array bound under that name. If this fails, the field
   * stays null and the next call tries again.
   */
  public Context getWrapperClassContext()
    throws InstantiationException
  {
    if (wrapperClassContext == null) {
      try
      {
        byte[] data;
        try
        {
          data = (byte[])deploymentContext.lookup(getDeploymentCacheName());
        }
        catch (NameNotFoundException e)
        {
          data = new byte[0];
          deploymentContext.bind(getDeploymentCacheName(), data);
        }
        catch (ClassCastException e)
        {
          data = new byte[0];
          deploymentContext.bind(getDeploymentCacheName(), data);
        }
        wrapperClassContext = new MemoryArchiveContext(deploymentContext, getDeploymentCacheName(), data, 0, data.length, false);
      }
      catch (NamingException e)
      {
        throw new InstantiationException("Unable to read deployment directory: " + e.getMessage());
      }
      catch (IOException e)
      {
        throw new InstantiationException("Unable to read deployment directory: " + e.getMessage());
      }
    }
    return wrapperClassContext;
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError with the cause, so it can
   * be used in a static initializer.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }
  
  /**
   * Cleared by postCompilationCleanup after each run.
   */
  List compilations = new ArrayList();
  /**
   * Stays empty when a parent loader is supplied, and in that case generators receive an empty
   * classpath.
   */
  private String applicationClasspath = "";
  /**
   * Caches the Class used for the logger lookup so it is resolved only once.
   */
  static Class compilationClass;
}
