/*
 * Generates and compiles the deployment-time classes for one EJB package and can create database
 * tables for its container-managed entities. It builds wrapper sources for beans, combined session
 * interfaces, container-entity generators and web-service artifacts, compiles them with the server
 * compiler, and binds the class bytes into the deployment's wrapper-class context.
 * compile(boolean) runs the generation stages in a fixed order and then either compiles at once
 * through doFullCompile or leaves the sources in pathKeyAndSources. In the second case
 * doGenerateCode, doBatchCompile and doLoadCode are called as separate batch steps. The fields
 * classes, compilations, pathKeyAndSources, generatedFiles and tempFileMap carry data between
 * these stages, and postCompilationCleanup empties most of them.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.CompiledObject;
import com.dorbevel.compiler.SpecialCompilation;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.compilation.AbstractCompilation;
import com.dorbevel.server.ejb.DataSourceConnection;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.Table;
import com.dorbevel.server.ejb.database.TableNameContainer;
import com.dorbevel.server.ejb.database.TableView;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ORNameMapper;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBCompilationMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.DBProperties;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.util.LogEvent;
import com.oracle.server.ejb.compilation.RmicCompiler;
import com.oracle.server.ejb.container.DeploymentInfo;
import com.oracle.server.ejb.container.codegen.JasperBeanGenerator;
import com.oracle.server.ejb.container.codegen.JasperHomeGenerator;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;
import com.sun.corba.ee.impl.util.PackagePrefixChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.j2ee.ws.server.codegen.WebServiceArtifactGen;
import oracle.jdbc.OracleConnection;
import oracle.oc4j.admin.internal.Notifier;

/**
 * When IIOP compilation is on, this object registers itself as the compiler's callback in
 * invokeCompiler and doLoadCode. As a SpecialCompilation it provides generateAnySpecialClasses,
 * which runs rmic over the remote home and bean classes, and addAnySpecialClasses, which binds
 * rmic's output into the deployment and client jars.
 */
public class Compilation extends AbstractCompilation implements SpecialCompilation {
   /**
    * Set once in the static block. Its FINE level also changes how failures are handled: when FINE
    * is loggable, doLoadCode and compileClasses report compiler errors through writeWSDebugInfo
    * and carry on, and otherwise they rethrow them.
    */
   private static Logger m_logger;
   final static ByteString VOID_ARGS;
   public final static boolean MANUAL_COMMIT = false;
   public final static byte MAX_USED = 5;
   /**
    * Platform file separator, read from the file.separator system property when the class loads.
    * It is used only to join tmpDirName with the relative path of an rmic output class.
    */
   private static final String fs;
   private static final String OC4J_JAR = "oc4j.jar";
   /**
    * Read once from EJBProperties when the class loads. When true, rmic gets -keepgenerated and
    * addAnySpecialClasses leaves the temporary rmic directory in place instead of deleting it.
    */
   public static boolean keepIiop;
   public static boolean iiopGen;
   /**
    * When true, rmic gets -verbose, the rmic argument count grows by one, and
    * generateAnySpecialClasses logs the full argument list at FINEST.
    */
   public static boolean iiopVerbose;
   /**
    * Holds the message of the last SQLException raised while persistTables reads table metadata.
    * getSqlError returns it, and it stays null if no such error occurred.
    */
   private String sqlError = null;
   /**
    * Holds the same literal that packagePrefix returns and that correctPackageName prepends to
    * offending package names.
    */
   private final static String PACKAGE_PREFIX = "org.omg.stub.";
   /**
    * Resolves TableNameContainer requests to Table objects for getTable. persistTables does
    * nothing unless this mapper reports that it holds tables.
    */
   private ORNameMapper nameMapper = new ORNameMapper();
   /**
    * Becomes true once generateWebServices or generateWebServiceRefs has produced artifacts for
    * this package.
    */
   private boolean webServiceDeployment = false;

   /**
    * Maps a users list to the first variable name registered for it. It is created lazily by
    * getCallerVariable and emptied by postCompilationCleanup.
    */
   protected Map callerVariables;
   protected Properties deploymentProperties = new Properties();
   protected EJBPackage ejbPackage;
   protected EJBPackageDeployment deployment;
   public EJBContainer container;
   /**
    * postCompilationCleanup clears this list in place, so the same list object handed to
    * setDefaultAllowedRoleNames is emptied as well.
    */
   public List defaultAllowedRoleNames;
   /**
    * Holds the BeanCompilation objects built during generateAnyOldStyle. For each bean the local
    * compilation is added before the remote one, and getBeanCompilation and getCompilation search
    * the list in that order.
    */
   List compilations = new ArrayList();
   List genList = new ArrayList();
   /**
    * Stays null until combined session interfaces are generated. While it is non-null,
    * invokeCompiler rebinds every CompiledObject in it into the wrapper-class context before each
    * compile. postCompilationCleanup clears it and sets it back to null.
    */
   Vector generatedHomeInterfaces = null;
   /**
    * Holds the class names that rmic is expected to write: a tie name for each remote class and a
    * stub name for each collected interface. addAnySpecialClasses reads each of them from
    * tmpDirName.
    */
   Vector generatedFiles = new Vector();
   /**
    * Collects the remote home and remote interface names of every deployed bean and container
    * entity during generation. computeGeneratedFiles derives the _Stub class names from it, and
    * null entries are skipped there.
    */
   Vector interfaces = new Vector();
   /**
    * Filesystem path of the _gen_ subcontext, set by getTempDirectory. rmic writes its output
    * there, and addAnySpecialClasses reads the classes back from it and may delete it.
    */
   String tmpDirName = null;
   Context clientJarContext = null;
   Context appClientJarContext = null;
   /**
    * Holds one entry per distinct combination of exception set and local flag, so generated code
    * can share one converter method per combination.
    */
   List throwableHandlerBlks = new ArrayList();
   /**
    * Maps a directory to a list of generated class names. postCompilationCleanup deletes the
    * matching directory/name.class files, but it never empties this map.
    */
   Map tempFileMap = new HashMap();
   /**
    * Maps a source or target directory to the collection of sources produced for it. The
    * generation stages fill it, and doGenerateCode and getBatchSources return it. When it is
    * non-empty, doLoadCode compiles from it instead of from classes.
    */
   Map pathKeyAndSources = new HashMap();
   /**
    * When non-null, web-service compilables go here instead of into classes and are compiled
    * against the deployment path. In compile(true) generation runs before doFullCompile creates
    * this list, so on a first run those compilables land in classes.
    */
   List webServicesClasses = null;

   /**
    * For each DataSourceConnectionContainer, holds the lowercased names of tables found in the
    * database or created so far. Later queued tables on the same data source are checked against
    * this set.
    */
   private Map tableLists;

   /**
    * Holds {TableView, DataSourceConnectionContainer} pairs queued by createTable. persistTables
    * consumes them in insertion order, and no cleanup step clears the list.
    */
   private List tablesToCreate;
   /**
    * Decides whether this object becomes the compiler callback, and whether loadCompiledCode adds
    * the rmic-generated classes after the wrapper classes.
    */
   private boolean _compileIIOP = false;
   /**
    * The application's configured default data source. It is applied to container-managed entities
    * whose descriptor names no data source.
    */
   private String _defaultDataSource;
   private static final String DEFAULT_WRAPPER_DIR = "default";

   /**
    * These Class references are resolved lazily by classForName the first time the static block or
    * appendCloneSource needs them, and are then reused.
    */
   static Class compilationClass;
   static Class stringClass;
   static Class ejbObjectClass;
   static Class entityContextClass;
   static Class ejbLocalObjectClass;
   static Class ejbLocalHomeClass;
   static Class ejbHomeClass;
   static Class userTransactionClass;
   static Class localeClass;
   static Class bigIntegerClass;
   static Class initialContextClass;
   static Class utilDateClass;
   static Class sqlDateClass;
   static Class sqlTimestampClass;

   /**
    * Takes its parent class loader from the package's EJB class loader and its compiler from the
    * application server. IIOP compilation stays off unless the application config reference exists
    * and has IIOP enabled.
    */
   public Compilation(EJBContainer container, EJBPackageDeployment deployment, String classpath) throws InstantiationException {
      this.deployment = deployment;
      this.ejbPackage = deployment.getPackage();
      this.parent = this.ejbPackage.getEJBClassLoader();
      this.classpath = classpath;
      this.container = container;
      this.context = container.getApplication().getContext();
      this.compiler = container.getApplication().getServer().getCompiler();
      ApplicationConfigReference appConfigReference = container.getApplication().getApplicationConfigReference();
      if (appConfigReference != null) {
         this._compileIIOP = appConfigReference.isIiopEnabled();
      }

      // The default data source is read once here. Later changes to the application config do not
      // affect this compilation.
      this._defaultDataSource = this.container.getApplication().getConfig().getDefaultDataSource();
   }

   public void compile() throws CompilationException {
      // Runs every generation stage and then compiles, persists tables and cleans up in the same
      // call.
      this.compile(true);
   }

   /**
    * The order matters. CMP and CMR fields and their table names are set up first, so query
    * translation and wrapper generation can see them. Then come EJB wrappers, then
    * container-entity generators, then the notifyPMs call, and finally web-service artifacts. With
    * fullCompile false, the produced sources stay in classes and pathKeyAndSources for the batch
    * steps.
    */
   public void compile(boolean fullCompile) throws CompilationException {
      this.initializeCMPAndCMRFields();
      this.translateEjbqlQeries();
      this.generateAnyOldStyle();
      this.generateAnyNewStyle();
      this.ejbPackage.notifyPMs(2, this);
      this.generateWebServices();
      this.generateWebServiceRefs();
      if (fullCompile) {
         this.doFullCompile();
      }

   }

   /**
    * This is the load step of the batch path. It compiles either the stored pathKeyAndSources or,
    * when that map is empty, the deduplicated classes under the no_batch_compile key. It then
    * binds the binaries, creates any queued tables and cleans up.
    */
   public void doLoadCode(String moduleName) throws CompilationException, InstantiationException {
      Map properties = new HashMap();
      this.initProperties(properties);
      // Registration happens before compilation, so the compiler can reach this object for IIOP
      // work during the compile.
      if (this._compileIIOP) {
         this.compiler.setCallback(this);
      }

      properties.put("deploy.batch", "load");
      properties.put("deploy.module.name", moduleName);
      Collection binaries = new ArrayList();

      try {
         if (!this.pathKeyAndSources.isEmpty()) {
            binaries.addAll(this.compiler.compile(this.pathKeyAndSources, properties));
         } else {
            // Passing the list through a HashSet removes repeated Compilable objects but loses
            // their order. For example, [A, B, A] becomes some ordering of A and B.
            ArrayList cleanClasses = new ArrayList(new HashSet(this.classes));
            binaries.addAll(this.compiler.compile(this.convertSourceToMap(cleanClasses, (String)null), properties));
         }
      } catch (CompilationException ce) {
         // Below FINE the failure propagates. At FINE or finer it is only reported, and loading
         // continues with an empty binaries collection, because addAll never ran when compile
         // threw.
         if (!m_logger.isLoggable(Level.FINE)) {
            throw ce;
         }

         this.writeWSDebugInfo(ce);
      } catch (InstantiationException ie) {
         if (!m_logger.isLoggable(Level.FINE)) {
            throw ie;
         }

         this.writeWSDebugInfo(ie);
      }

      this.compiler.reset();
      Context deploymentContext = this.deployment.getWrapperClassContext();
      this.loadCompiledCode(binaries, deploymentContext);
      this.persistTables();
      this.postCompilationCleanup();
   }

   /**
    * This is the generate step of the batch path. It starts with a fresh webServicesClasses list
    * and pathKeyAndSources map, so web-service compilables are gathered separately and each
    * generation stage stores into the new map. The method then generates the remaining sources and
    * returns the map that doBatchCompile later receives.
    */
   public Map doGenerateCode() throws CompilationException, InstantiationException {
      this.webServicesClasses = new ArrayList();
      this.pathKeyAndSources = new HashMap();
      this.compile(false);
      Map properties = new HashMap();
      this.initProperties(properties);
      ArrayList cleanClasses = new ArrayList(new HashSet(this.classes));
      properties.put("deploy.batch", "generate");
      String wrapperPath = EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage);
      // classes now holds only what the generation stages left in it, such as message-driven bean
      // compilers and web-service compilables added when webServicesClasses was null. These are
      // generated into the wrapper directory and merged under that directory key.
      if (!cleanClasses.isEmpty()) {
         properties.put("source.directory", wrapperPath);
         properties.put("target.directory", wrapperPath);
         Collection sources = this.compiler.compile(this.convertSourceToMap(cleanClasses, wrapperPath), properties);
         this.setPathKeyAndSources(sources, wrapperPath);
      }

      if (!this.webServicesClasses.isEmpty()) {
         String dPath = EJBCompilationUtils.getDeploymentPath(this.ejbPackage);
         // Web-service sources are generated only when the deployment path has no entry yet, so an
         // existing collection for that key is not replaced.
         if (!this.pathKeyAndSources.containsKey(dPath)) {
            properties.put("source.directory", dPath);
            properties.put("target.directory", dPath);
            ArrayList webCleanClasses = new ArrayList(new HashSet(this.webServicesClasses));
            Collection webSources = this.compiler.compile(this.convertSourceToMap(webCleanClasses, dPath), properties);
            this.pathKeyAndSources.put(dPath, webSources);
         }
      }

      this.compiler.reset();
      // With clear set to true, classes ends up holding exactly the sources stored in
      // pathKeyAndSources, gathered from every directory key.
      this.addSourcesToClasses(true);
      return this.pathKeyAndSources;
   }

   /**
    * Copies every non-empty collection from pathKeyAndSources into classes. With clear false, as
    * called from compileClasses, the copies are appended to what is already there and may repeat
    * entries. convertSourceToMap later deduplicates them.
    */
   private void addSourcesToClasses(boolean clear) {
      if (this.pathKeyAndSources != null && !this.pathKeyAndSources.isEmpty()) {
         if (clear) {
            this.classes.clear();
         }

         Iterator pathKeys = this.pathKeyAndSources.keySet().iterator();

         while(pathKeys.hasNext()) {
            Collection compiledSources = (Collection)this.pathKeyAndSources.get(pathKeys.next());
            if (!compiledSources.isEmpty()) {
               this.classes.addAll(compiledSources);
            }
         }
      }

   }

   /**
    * Compiles one list of sources as a one-entry map and resets the compiler after each call. An
    * InstantiationException is wrapped, so the generation loops only deal with
    * CompilationException.
    */
   private Collection compileSource(List listSources, String wrapperPath, Map properties) throws CompilationException {
      Collection sources = null;

      try {
         sources = this.compiler.compile(this.convertSourceToMap(listSources, wrapperPath), properties);
         this.compiler.reset();
         return sources;
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage(), e);
      }
   }

   public Map getBatchSources() {
      return this.pathKeyAndSources;
   }

   public EJBPackageDeployment getEJBPackageDeployment() {
      return this.deployment;
   }

   /**
    * Fills in the options shared by every compile call: classpath, parent loader and wrapper-class
    * target context. debugInfo is turned off unless a file named ..\emd-ejb.jar exists relative to
    * the current working directory.
    */
   private void initProperties(Map properties) throws InstantiationException {
      properties.put("classpath", this.classpath);
      properties.put("classLoader", this.parent);
      if (!(new File("..\\emd-ejb.jar")).exists()) {
         properties.put("debugInfo", Boolean.FALSE);
      }

      Context deploymentContext = this.deployment.getWrapperClassContext();
      properties.put("targetContext", deploymentContext);
   }

   /**
    * Builds initProperties for the given batch mode and points both source.directory and
    * target.directory at wrapperPath.
    */
   private Map getInitProperties(String mode, String wrapperPath) throws CompilationException {
      Map properties = new HashMap();

      try {
         this.initProperties(properties);
         properties.put("deploy.batch", mode);
         properties.put("source.directory", wrapperPath);
         properties.put("target.directory", wrapperPath);
         return properties;
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage(), e);
      }
   }

   /**
    * This is the compile step of the batch path. All keys ending in generated are compiled
    * together in one call without directory options. Each other key is then compiled on its own,
    * with source.directory and target.directory set to that key.
    */
   public void doBatchCompile(Map source) throws CompilationException, InstantiationException {
      Map properties = new HashMap();
      this.initProperties(properties);
      properties.put("deploy.batch", "compile");
      Map ejbSources = new HashMap();
      Iterator wrapperRootPaths = source.keySet().iterator();

      String wrapperRootPath;
      while(wrapperRootPaths.hasNext()) {
         wrapperRootPath = (String)wrapperRootPaths.next();
         // For example, a map with keys ".../generated" and ".../deploy" sends the first key's
         // sources in the combined call and the second through the per-directory loop.
         if (wrapperRootPath.endsWith("generated")) {
            ejbSources.put(wrapperRootPath, source.get(wrapperRootPath));
         }
      }

      if (!ejbSources.isEmpty()) {
         // The key-to-sources map is passed as is, so the compiler receives the stored collections
         // under their original directory keys.
         this.invokeCompiler(ejbSources, properties);
      }

      wrapperRootPaths = source.keySet().iterator();

      while(wrapperRootPaths.hasNext()) {
         wrapperRootPath = (String)wrapperRootPaths.next();
         if (!wrapperRootPath.endsWith("generated")) {
            properties.put("source.directory", wrapperRootPath);
            properties.put("target.directory", wrapperRootPath);
            this.invokeCompiler(this.convertSourceToMap((List)source.get(wrapperRootPath), wrapperRootPath), properties);
         }
      }

      // The map is kept, so the following doLoadCode compiles and loads from these sources. The
      // binaries produced here are not used.
      this.pathKeyAndSources = source;
   }

   /**
    * Compiles and loads the classes, creates any queued tables, then clears the per-run state, in
    * that order.
    */
   protected void doFullCompile() throws CompilationException {
      this.webServicesClasses = new ArrayList();
      this.compileClasses();
      this.persistTables();
      this.postCompilationCleanup();
   }

   public String getSqlError() {
      return this.sqlError;
   }

   /**
    * Compiles wrapper sources first and then web-service sources, loading each set into the
    * wrapper-class context right after it compiles. The security layer is added only if the
    * compiler needs a security manager, and the finally block removes it.
    */
   public void compileClasses() throws CompilationException {
      Map properties = new HashMap();
      properties.put("classLoader", this.parent);
      if (!(new File("..\\emd-ejb.jar")).exists()) {
         properties.put("debugInfo", Boolean.FALSE);
      }

      ApplicationServer appServer = this.container.getApplication().getServer();

      String dPath;
      try {
         if (this.compiler.needsSecurityManager()) {
            appServer.addSecurityLayer();
         }

         Context deploymentContext = this.deployment.getWrapperClassContext();
         properties.put("targetContext", deploymentContext);
         // Sources that the generation stages stored in pathKeyAndSources are appended, so a full
         // compile covers both those sources and the generators added directly to classes.
         this.addSourcesToClasses(false);
         Collection binaries;
         if (!this.classes.isEmpty()) {
            dPath = EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage);
            properties.put("target.directory", dPath);
            properties.put("source.directory", dPath);
            // The classpath field is extended permanently, so each call makes it longer by the
            // wrapper directory. The web-service branch below appends the deployment path in the
            // same way.
            this.classpath = this.classpath + File.pathSeparatorChar + dPath;
            properties.put("classpath", this.classpath);
            binaries = this.invokeCompiler(this.convertSourceToMap(this.classes, (String)null), properties);
            this.loadCompiledCode(binaries, deploymentContext);
         }

         if (!this.webServicesClasses.isEmpty()) {
            dPath = EJBCompilationUtils.getDeploymentPath(this.ejbPackage);
            properties.put("target.directory", dPath);
            properties.put("source.directory", dPath);
            this.classpath = this.classpath + File.pathSeparatorChar + dPath;
            properties.put("classpath", this.classpath);
            binaries = this.invokeCompiler(this.convertSourceToMap(this.webServicesClasses, (String)null), properties);
            this.loadCompiledCode(binaries, deploymentContext);
         }
      } catch (InstantiationException e) {
         // At FINE the error is reported and the method returns normally, so deployment continues
         // without the classes that failed.
         if (m_logger.isLoggable(Level.FINE)) {
            this.writeWSDebugInfo(e);
            return;
         }

         throw new CompilationException(new StringBuffer().append("Error instantiating compiler: ").append(e.getMessage()).toString(), e);
      } catch (CompilationException ce) {
         if (m_logger.isLoggable(Level.FINE)) {
            this.writeWSDebugInfo(ce);
            return;
         }

         throw ce;
      } finally {
         if (this.compiler.needsSecurityManager()) {
            appServer.removeSecurityLayer();
         }

      }

   }

   /**
    * Sends an ERROR_COMPILING_GENERATED_ARTIFACTS notification with the package name, if a
    * notifier exists. Any failure to notify is ignored, and the stack trace is always printed.
    */
   private void writeWSDebugInfo(Exception e) {
      Notifier notifier = Notifier.getNotifier();
      if (notifier != null) {
         try {
            String[] params = new String[]{this.ejbPackage.getName()};
            notifier.sendNotification("ERROR_COMPILING_GENERATED_ARTIFACTS", params, e);
         } catch (Throwable t) {
         }
      }

      e.printStackTrace();
   }

   /**
    * Binds each compiled class into the deployment context, adds the rmic output when IIOP is on,
    * stores the package deployment and flushes the context. Every failure surfaces as a
    * CompilationException.
    */
   private void loadCompiledCode(Collection binaries, Context deploymentContext) throws CompilationException, InstantiationException {
      // stays true until every step has completed, so the finally block only handles the failure path
      boolean unfinished = false;

      try {
         unfinished = true;
         Iterator binariesIterator = binaries.iterator();

         while(true) {
            if (binariesIterator.hasNext()) {
               CompiledObject binary = (CompiledObject)binariesIterator.next();

               try {
                  // Each entry is bound under its class name with dots turned into slashes and
                  // .class appended. For example, a.b.Foo becomes a/b/Foo.class. rebind replaces
                  // any class already bound under that name.
                  deploymentContext.rebind((new StringBuffer()).append(binary.getName().replace('.', '/')).append(".class").toString(), binary.getData());
                  // clean() is called only after rebind has taken the binary's data.
                  binary.clean();
                  continue;
               } catch (IOException e) {
                  throw new CompilationException((new StringBuffer()).append("Error reading wrapper class: ").append(e.getMessage()).toString(), e);
               } catch (NamingException e) {
                  throw new CompilationException((new StringBuffer()).append("Error writing wrapper class: ").append(e.getMessage()).toString(), e);
               }
            }

            // The rmic-generated ties and stubs are added after the wrapper classes, so they go
            // into the same context before it is flushed.
            if (this._compileIIOP) {
               this.addAnySpecialClasses(deploymentContext);
            }

            try {
               this.ejbPackage.storeDeployment();
            } catch (IOException e) {
               throw new CompilationException((new StringBuffer()).append("IO/Compilation error: ").append(e.getMessage()).toString(), e);
            }

            try {
               ContextUtils.flush(deploymentContext);
               unfinished = false;
            } catch (Exception e) {
               // A flush failure is raised as an InstantiationException. The outer catch turns it
               // into a CompilationException with the "Error instantiating compiler" prefix.
               throw new InstantiationException((new StringBuffer()).append("IO error writing cache: ").append(e.getMessage()).toString());
            }
            break;
         }
      } catch (InstantiationException e) {
         throw new CompilationException((new StringBuffer()).append("Error instantiating compiler: ").append(e.getMessage()).toString(), e);
      } finally {
         if (unfinished) {
            if (this.compiler.needsSecurityManager()) {
               ApplicationServer appServer = this.container.getApplication().getServer();
               appServer.removeSecurityLayer();
            }

         }
      }

      if (this.compiler.needsSecurityManager()) {
         ApplicationServer appServer = this.container.getApplication().getServer();
         appServer.removeSecurityLayer();
      }

   }

   /**
    * Rebinds any generated home-interface classes into the wrapper-class context, so they are
    * present there before the given sources are compiled. It then compiles and resets the
    * compiler. The finally block removes the security layer that compileClasses adds.
    */
   private Collection invokeCompiler(Map sourceAndPath, Map properties) throws InstantiationException, CompilationException {
      Collection binaries = null;

      try {
         if (this._compileIIOP) {
            this.compiler.setCallback(this);
         }

         // A rebind failure here aborts the compile before the compiler runs.
         if (this.generatedHomeInterfaces != null) {
            Enumeration homes = this.generatedHomeInterfaces.elements();
            Context deploymentContext = this.deployment.getWrapperClassContext();

            while(homes.hasMoreElements()) {
               CompiledObject binary = (CompiledObject)homes.nextElement();

               try {
                  deploymentContext.rebind((new StringBuffer()).append(binary.getName().replace('.', '/')).append(".class").toString(), binary.getData());
               } catch (IOException e) {
                  throw new CompilationException((new StringBuffer()).append("Error reading generated local home class: ").append(e.getMessage()).toString(), e);
               } catch (NamingException e) {
                  throw new CompilationException((new StringBuffer()).append("Error writing generated local home class: ").append(e.getMessage()).toString(), e);
               }
            }
         }

         binaries = this.compiler.compile(sourceAndPath, properties);
         this.compiler.reset();
      } finally {
         if (this.compiler.needsSecurityManager()) {
            ApplicationServer appServer = this.container.getApplication().getServer();
            appServer.removeSecurityLayer();
         }

      }

      return binaries;
   }

   /**
    * Searches by descriptor location, not name, and returns the first match or null. The local
    * compilation of a bean is added before its remote one, so it wins when both exist. A null name
    * throws NullPointerException.
    */
   public BeanCompilation getBeanCompilation(String _beanName) {
      for(int i = 0; i < this.compilations.size(); ++i) {
         BeanCompilation beanCompilation = (BeanCompilation)this.compilations.get(i);
         if (_beanName.equals(beanCompilation.getDescriptor().getLocation())) {
            return beanCompilation;
         }
      }

      return null;
   }

   /**
    * The first variable registered for a users list is kept. For example, ([a, b], "v1") returns
    * "v1", and a later ([a, b], "v2") also returns "v1". Keys compare by List.equals, so element
    * order matters, and changing a list after use changes its hash.
    */
   public String getCallerVariable(List users, String currentVar) {
      if (this.callerVariables != null) {
         String newVar = (String)this.callerVariables.get(users);
         if (newVar != null) {
            return newVar;
         }
      } else {
         this.callerVariables = new HashMap();
      }

      this.callerVariables.put(users, currentVar);
      return currentVar;
   }

   public EJBContainer getContainer() {
      return this.container;
   }

   public Table getTable(TableNameContainer requestedName) {
      return this.nameMapper.getTable(requestedName);
   }

   /**
    * Delegates to the name mapper. firmRequest and schema are passed through unchanged.
    */
   public Table getTable(TableNameContainer requestedName, boolean firmRequest, DatabaseSchema schema) {
      return this.nameMapper.lookupTable(requestedName, firmRequest, schema);
   }

   /**
    * Reads column metadata for the table's short name and schema through
    * DatabaseMetaData.getColumns. It copies each column's type and size onto the matching
    * container-managed field. Columns that the table view does not map are skipped.
    */
   public void describeTable(TableView table, EntityBeanDescriptor desc, DataSourceConnectionContainer container) throws CompilationException {
      if (table == null) {
         throw new NullPointerException("table was null");
      } else if (container == null) {
         throw new NullPointerException("container was null");
      } else {
         DataSourceConnection connection = null;

         try {
            if (connection == null) {
               connection = container.getConnection();
            }
         } catch (RemoteException e) {
            throw new CompilationException((new StringBuffer()).append("Error finding a suitable DataSource: ").append(e.getMessage()).toString(), e);
         }

         try {
            DatabaseMetaData data = connection.getConnection().getMetaData();
            String schemaName = table.getTable().getSchemaName();
            // By the JDBC rules, a null schema pattern does not narrow the search, so a table with
            // no schema name is matched in any schema.
            schemaName = schemaName != null ? schemaName.toUpperCase() : null;
            // The column pattern "%" matches every column of the table.
            ResultSet rs = data.getColumns((String)null, schemaName, table.getTable().getShortName().toUpperCase(), "%");
            ResultSetMetaData rsmd = rs.getMetaData();
            rsmd.getColumnCount();

            while(rs.next()) {
               // In a standard getColumns result, column 4 is COLUMN_NAME, 6 is TYPE_NAME and 7 is
               // COLUMN_SIZE.
               String column = rs.getString(4);
               String type = rs.getString(6);
               int size = rs.getInt(7);
               areWarnings(rs.getWarnings());
               ContainerManagedField field = table.getColumn(column);
               if (field != null) {
                  field.setColumnLength(size);
                  field.setColumnType(type);
               }
            }

            rs.close();
         } catch (SQLException e) {
            System.err.println((new StringBuffer()).append("SQL error: ").append(e.getMessage()).toString());
            // The failed connection is closed with true and set to null, so the finally block does
            // not close it again with false.
            if (connection != null) {
               connection.close(true);
               connection = null;
            }

            return;
         } finally {
            if (connection != null) {
               connection.close(false);
            }

         }

      }
   }

   /**
    * The generator joins classes and is compiled with the wrapper sources in whichever compile
    * path runs next.
    */
   public void addGenerator(Compilable cg) {
      this.classes.add(cg);
   }

   public void setDefaultAllowedRoleNames(List names) {
      this.defaultAllowedRoleNames = names;
   }

   public List getDefaultAllowedRoleNames() {
      return this.defaultAllowedRoleNames;
   }

   public void setCompileIIOP(boolean compileIIOP) {
      this._compileIIOP = compileIIOP;
   }

   public boolean getCompileIIOP() {
      return this._compileIIOP;
   }

   public static String packagePrefix() {
      return "org.omg.stub.";
   }

   /**
    * Returns the package name unchanged unless PackagePrefixChecker flags it. A flagged name gets
    * org.omg.stub. prepended, for example p becomes org.omg.stub.p. A null name is returned as
    * null.
    */
   public static String correctPackageName(String p) {
      if (p == null) {
         return p;
      } else {
         return PackagePrefixChecker.hasOffendingPrefix(p) ? (new StringBuffer()).append("org.omg.stub.").append(p).toString() : p;
      }
   }

   /**
    * Returns true only for a non-null name that PackagePrefixChecker flags. Null gives false.
    */
   public static boolean isOffendingPackage(String p) {
      return p != null && PackagePrefixChecker.hasOffendingPrefix(p);
   }

   /**
    * Runs only when auto-create is configured, the name mapper holds tables and something was
    * queued. For each queued table it reads the existing tables and views of that name, skips or
    * drops a match depending on auto-delete, and then issues the create statement. SQL failures
    * are logged and the next table is processed.
    */
   public void persistTables() throws CompilationException {
      if (this.container.getConfig().getAutoCreateTables()) {
         if (this.nameMapper.hasTables()) {
            if (this.tablesToCreate != null) {
               Iterator iterator = this.tablesToCreate.iterator();

               while(true) {
                  while(true) {
                     while(iterator.hasNext()) {
                        // holder[0] is the TableView and holder[1] its connection container, in
                        // the order createTable stores them.
                        Object[] holder = (Object[])iterator.next();
                        TableView table = (TableView)holder[0];
                        DataSourceConnectionContainer container = (DataSourceConnectionContainer)holder[1];
                        DataSourceConnection connection = null;

                        try {
                           if (this.tableLists == null) {
                              this.tableLists = new HashMap();
                           }

                           // The set is shared per data source across iterations, so two queued
                           // tables with the same name on one data source are seen as duplicates.
                           Set tables = (Set)this.tableLists.get(container);
                           if (tables == null) {
                              tables = new HashSet();
                           }

                           try {
                              if (connection == null) {
                                 connection = container.getConnection();
                              }
                           } catch (RemoteException e) {
                              throw new CompilationException((new StringBuffer()).append("Error finding a suitable DataSource: ").append(e.getMessage()).toString(), e);
                           }

                           try {
                              String schemaName = table.getTable().getSchemaName();
                              String tableName = table.getTable().getShortName();
                              DatabaseMetaData data = connection.getConnection().getMetaData();
                              // With an OracleConnection the connection's user name acts as the
                              // schema when the table gives none. For other connections the schema
                              // stays null and matches any schema.
                              String dataSourceSchemaName = connection.getConnection() instanceof OracleConnection ? ((OracleConnection)connection.getConnection()).getUserName() : null;
                              schemaName = schemaName != null ? schemaName.toUpperCase() : dataSourceSchemaName;
                              // Views are listed too, so a view with the requested name counts as
                              // an existing table.
                              ResultSet set = data.getTables((String)null, schemaName, tableName.toUpperCase(), new String[]{"TABLE", "VIEW"});

                              while(set.next()) {
                                 // Each entry is lowercased, and it is qualified only when both
                                 // the row's TABLE_SCHEM and the lookup schema are non-null. For
                                 // example, schema APP and table ORDERS give "app.orders", and
                                 // with no schema the entry is "orders".
                                 tables.add((new StringBuffer()).append(set.getString("TABLE_SCHEM") != null && schemaName != null ? (new StringBuffer()).append(set.getString("TABLE_SCHEM").toLowerCase()).append(".").toString() : "").append(set.getString("TABLE_NAME").toLowerCase()).toString());
                              }

                              set.close();
                           } catch (SQLException e) {
                              System.err.println((new StringBuffer()).append("SQL error: ").append(e.getMessage()).toString());
                              this.sqlError = e.getMessage();
                              if (connection != null) {
                                 connection.close(true);
                                 connection = null;
                              }
                           }

                           // The set is stored even after a metadata failure, so later tables on
                           // this data source still see the names collected so far.
                           this.tableLists.put(container, tables);

                           // These checks run after the metadata query. The NullPointerException
                           // is not caught by the SQLException handler, so it leaves persistTables
                           // after the finally block closes the connection.
                           if (table.getTable() == null) {
                              throw new NullPointerException("table.getTable() was null");
                           }

                           if (table.getTable().getName() == null) {
                              throw new NullPointerException("table.getTable().getName() was null");
                           }

                           // The comparison uses the lowercased full table name, so a
                           // schema-qualified name only matches an entry that was qualified in the
                           // same way.
                           if (tables.contains(table.getTable().getName().toLowerCase())) {
                              // Without auto-delete an existing table is left alone, and continue
                              // still runs the finally block that closes the connection.
                              if (!this.container.getConfig().getAutoDeleteTables()) {
                                 continue;
                              }

                              try {
                                 if (connection == null) {
                                    connection = container.getConnection();
                                 }
                              } catch (RemoteException e) {
                                 throw new CompilationException((new StringBuffer()).append("Error finding a suitable DataSource: ").append(e.getMessage()).toString(), e);
                              }

                              EJBCompilationMessages.infoAutoDeleteTable(this.ejbPackage, table);
                              Statement statement = connection.getConnection().createStatement();
                              statement.executeUpdate((new StringBuffer()).append("drop table ").append(table.getTable().getName()).toString());
                              statement.close();
                           }

                           // The name is recorded before the create statement runs, so a later
                           // queued table with the same name on this data source is treated as
                           // existing.
                           tables.add(table.getTable().getName().toLowerCase());

                           try {
                              if (connection == null) {
                                 connection = container.getConnection();
                              }
                           } catch (RemoteException e) {
                              throw new CompilationException((new StringBuffer()).append("Error finding a suitable DataSource: ").append(e.getMessage()).toString(), e);
                           }

                           Statement statement = connection.getConnection().createStatement();
                           String createTableStatement = table.getCreateTableStatement(true);
                           EJBCompilationMessages.infoAutoCreateTable(this.ejbPackage, createTableStatement);
                           statement.executeUpdate(createTableStatement);
                           statement.close();
                        } catch (SQLException e) {
                           if (DBProperties.getJDBCDebug()) {
                              e.printStackTrace();
                           }

                           // SQL error code 955 is printed and logged only as a warning before
                           // moving on. Any other SQLException is logged as an error, and the loop
                           // carries on as well.
                           if (e.getErrorCode() == 955) {
                              System.err.println((new StringBuffer()).append("Warning: ").append(e.getMessage()).toString());
                              this.container.getApplication().log((new StringBuffer()).append("Warning: ").append(e.getMessage()).toString(), e);
                              continue;
                           }

                           System.err.println((new StringBuffer()).append("Error creating table: ").append(e.getMessage()).toString());
                           this.container.getApplication().log((new StringBuffer()).append("Error creating table: ").append(e.getMessage()).toString(), e);
                        } finally {
                           // The connection is closed with false after every table, so each table
                           // opens its own connection through container.getConnection.
                           if (connection != null) {
                              connection.close(false);
                           }

                        }
                     }

                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Only queues the pair; no database work happens until persistTables. Null arguments throw
    * NullPointerException before anything is queued.
    */
   public void createTable(TableView table, DataSourceConnectionContainer container) throws CompilationException {
      if (table == null) {
         throw new NullPointerException("table was null");
      } else if (container == null) {
         throw new NullPointerException("container was null");
      } else {
         if (this.tablesToCreate == null) {
            this.tablesToCreate = new ArrayList();
         }

         this.tablesToCreate.add(new Object[]{table, container});
      }
   }

   /**
    * Appends to source a Java statement that deep-copies one field of variable. It always returns
    * false. Types in the exclusion list are copied by plain assignment. The three date types are
    * copied through their millisecond time. Every other type is copied through wrapperSource's
    * cloneObject or cloneLocalObject method.
    */
   public boolean appendCloneSource(String prefix, boolean wrapTry, ByteString source, String variable, String wrapperSource, ContainerManagedField field, String assignedVariable, boolean local) {
      Class type = field.getType();
      // The plain-assignment branch covers types that ClassUtils.getPrimitiveType maps to a
      // primitive, String, and anything assignable to the listed EJB, naming, transaction, Locale
      // and BigInteger types. The Class objects are resolved on first use and cached in static
      // fields.
      if (!ClassUtils.getPrimitiveType(type).isPrimitive() && type != (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) && !(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(type) && !(entityContextClass == null ? (entityContextClass = classForName("javax.ejb.EntityContext")) : entityContextClass).isAssignableFrom(type) && !(ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(type) && !(ejbLocalHomeClass == null ? (ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome")) : ejbLocalHomeClass).isAssignableFrom(type) && !(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).isAssignableFrom(type) && !(ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(type) && !(ejbLocalHomeClass == null ? (ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome")) : ejbLocalHomeClass).isAssignableFrom(type) && !(userTransactionClass == null ? (userTransactionClass = classForName("javax.transaction.UserTransaction")) : userTransactionClass).isAssignableFrom(type) && !(localeClass == null ? (localeClass = classForName("java.util.Locale")) : localeClass).isAssignableFrom(type) && !(bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass).isAssignableFrom(type) && !(initialContextClass == null ? (initialContextClass = classForName("javax.naming.InitialContext")) : initialContextClass).isAssignableFrom(type)) {
         // Each date branch compares the class exactly, so subclasses fall through to the clone
         // branch. For example, prefix "c.d = " with variable b and field d of type java.util.Date
         // yields "c.d = b.d == null ? null : new java.util.Date(b.d.getTime());".
         if ((utilDateClass == null ? (utilDateClass = classForName("java.util.Date")) : utilDateClass) == type) {
            source.append((new StringBuffer()).append(prefix).append(variable).append(".").append(field.getName()).append(" == null ? null : new java.util.Date(").append(variable).append(".").append(field.getName()).append(".getTime());\n").toString());
         } else if ((sqlDateClass == null ? (sqlDateClass = classForName("java.sql.Date")) : sqlDateClass) == type) {
            source.append((new StringBuffer()).append(prefix).append(variable).append(".").append(field.getName()).append(" == null ? null : new java.sql.Date(").append(variable).append(".").append(field.getName()).append(".getTime());\n").toString());
         } else if ((sqlTimestampClass == null ? (sqlTimestampClass = classForName("java.sql.Timestamp")) : sqlTimestampClass) == type) {
            source.append((new StringBuffer()).append(prefix).append(variable).append(".").append(field.getName()).append(" == null ? null : new java.sql.Timestamp(").append(variable).append(".").append(field.getName()).append(".getTime());\n").toString());
            // A Timestamp built from milliseconds keeps only millisecond precision, so the full
            // nanosecond value is copied onto assignedVariable afterwards. Callers must pass the
            // same target that prefix assigns.
            source.append((new StringBuffer()).append("\nif (").append(variable).append(".").append(field.getName()).append(" != null) {").toString());
            source.append((new StringBuffer()).append(assignedVariable).append(".setNanos(").append(variable).append(".").append(field.getName()).append(".getNanos());").toString());
            source.append("} // generated from Compilation\n");
         } else {
            // Only wrapTry callers get the copy inside a try block that turns a RemoteException
            // from the clone call into a RuntimeException.
            if (wrapTry) {
               source.append("try\n{\n");
            }

            source.append((new StringBuffer()).append(prefix).append("(").append(ClassUtils.getSourceNotation(type, 0)).append(")").append(wrapperSource).append(".clone").append(local ? "Local" : "").append("Object(").append(variable).append(".").append(field.getName()).append(");\n").toString());
            if (wrapTry) {
               source.append("}\ncatch(java.rmi.RemoteException e)\n{\nthrow new RuntimeException(\"RemoteException while performing deepCopy: \" + e);\n}\n\n");
            }
         }

         return false;
      } else {
         // Plain assignment, such as "c.n = b.n;", for values that are copied by reference or by
         // value.
         source.append((new StringBuffer()).append(prefix).append(variable).append(".").append(field.getName()).append(";\n").toString());
         return false;
      }
   }

   /**
    * Matches by descriptor name and returns the first hit, so a bean with local and remote
    * compilations yields the local one. It returns null when nothing matches.
    */
   public BeanCompilation getCompilation(String name) throws CompilationException {
      for(int i = 0; i < this.compilations.size(); ++i) {
         BeanCompilation compilation = (BeanCompilation)this.compilations.get(i);
         if (compilation.getDescriptor().getName().equals(name)) {
            return compilation;
         }
      }

      return null;
   }

   /**
    * Collects the names of remote classes among the sources and runs rmic over them into the
    * temporary directory. Afterwards it records the tie and stub names that rmic produces. It
    * returns false without running rmic when no remote class is found, and true otherwise.
    */
   public boolean generateAnySpecialClasses() throws CompilationException {
      Vector files = new Vector();

      try {
         Iterator iterator = this.classes.iterator();

         while(true) {
            while(iterator.hasNext()) {
               Compilable source = (Compilable)iterator.next();
               // Home and bean compilations report remoteness through
               // ClassCompilation.areYouRemote. Any other source counts only if it is a remote
               // home or bean generator of the container-entity kind.
               if (!(source instanceof HomeCompilation) && !(source instanceof BeanCompilation)) {
                  if (source instanceof JasperHomeGenerator && ((JasperHomeGenerator)source).areYouRemote() || source instanceof JasperBeanGenerator && ((JasperBeanGenerator)source).areYouRemote()) {
                     files.add(source.getName());
                  }
               } else if (((ClassCompilation)source).areYouRemote()) {
                  files.add(source.getName());
               }
            }

            EJBCompilationMessages.finerGeneratedStubs(this.ejbPackage, files);
            break;
         }
      } catch (Exception t) {
         throw new CompilationException((new StringBuffer()).append("Error finding out the interface classes ").append(t.getMessage()).toString(), t);
      }

      // With no remote classes there is nothing for rmic to do, and generatedFiles is left
      // unchanged.
      if (files.size() == 0) {
         m_logger.log(Level.FINE, "Nothing to do, no files to generate ...");
         return false;
      } else {
         // The 8 fixed slots are -iiop, -poa, -alwaysgenerate, -nolocalstubs, -classpath and its
         // value, and -d and its value. Each optional flag adds one slot. For example, two remote
         // classes with verbose on give 8 + 2 + 1 = 11.
         int numRmicArgs = 8 + files.size();
         if (iiopVerbose) {
            ++numRmicArgs;
         }

         if (keepIiop) {
            ++numRmicArgs;
         }

         if (EJBProperties.getDebugIIOPWrapperCode()) {
            ++numRmicArgs;
         }

         String[] rmicArgs = new String[numRmicArgs];
         int rmicCnt = 0;
         rmicArgs[rmicCnt++] = "-iiop";
         rmicArgs[rmicCnt++] = "-poa";
         rmicArgs[rmicCnt++] = "-alwaysgenerate";
         if (iiopVerbose) {
            rmicArgs[rmicCnt++] = "-verbose";
         }

         if (keepIiop) {
            rmicArgs[rmicCnt++] = "-keepgenerated";
         }

         if (EJBProperties.getDebugIIOPWrapperCode()) {
            rmicArgs[rmicCnt++] = "-g";
         }

         rmicArgs[rmicCnt++] = "-nolocalstubs";
         rmicArgs[rmicCnt++] = "-classpath";
         // rmic sees the compile classpath, the wrapper code directory and the current directory,
         // so it can load the just-generated wrapper classes.
         rmicArgs[rmicCnt++] = (new StringBuffer()).append(this.classpath).append(File.pathSeparatorChar).append(EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage)).append(File.pathSeparatorChar).append('.').toString();
         rmicArgs[rmicCnt++] = "-d";
         // getTempDirectory creates or reuses _gen_ and stores its path in tmpDirName, which
         // addAnySpecialClasses later reads.
         rmicArgs[rmicCnt++] = this.getTempDirectory();
         String cname = "";

         String className;
         for(Enumeration classNames = files.elements(); classNames.hasMoreElements(); cname = (new StringBuffer()).append(cname).append(" ").append(className).toString()) {
            className = (String)classNames.nextElement();
            rmicArgs[rmicCnt++] = className;
         }

         RmicCompiler rmic = new RmicCompiler("oc4j.jar");
         if (iiopVerbose) {
            StringBuffer buf = new StringBuffer(100);
            buf.append("RMIC arguments are : ");

            for(int i = 0; i < rmicArgs.length; ++i) {
               buf.append(rmicArgs[i]);
               buf.append(' ');
            }

            m_logger.log(Level.FINEST, buf.toString());
         }

         rmic.compile(rmicArgs);
         m_logger.log(Level.FINE, "IIOP code generation done ..");
         // generatedFiles must be filled before loadCompiledCode calls addAnySpecialClasses,
         // because that method loads exactly these names from the temporary directory.
         this.computeGeneratedFiles(files);
         return true;
      }
   }

   /**
    * Returns the method name of an existing entry with the same local flag and an equivalent
    * exception set. Otherwise it registers a new name built from MethodCompilation.getNextID. For
    * example, [IOException, SQLException] and later [SQLException, IOException] with the same flag
    * share one name.
    */
   public String getThrowableConverterMethodName(Class[] _exceptions, boolean _local) {
      for(int i = 0; i < this.throwableHandlerBlks.size(); ++i) {
         ThrowableHandlerBlk _throwableHandlerBlk = (ThrowableHandlerBlk)this.throwableHandlerBlks.get(i);
         if (_throwableHandlerBlk.hasEquivalentExceptions(_exceptions, _local)) {
            return _throwableHandlerBlk.methodName;
         }
      }

      String _name = (new StringBuffer()).append("throwableConverter__").append(MethodCompilation.getNextID()).toString();
      this.throwableHandlerBlks.add(new ThrowableHandlerBlk(_exceptions, _name, _local));
      return _name;
   }

   /**
    * The name must first have been issued by getThrowableConverterMethodName. An unknown name or
    * flag throws a RuntimeException instead of returning false.
    */
   public boolean hasThrowableConverterMethodBeenCreated(String _methodName, boolean _local) {
      for(int i = 0; i < this.throwableHandlerBlks.size(); ++i) {
         ThrowableHandlerBlk _throwableHandlerBlk = (ThrowableHandlerBlk)this.throwableHandlerBlks.get(i);
         if (_throwableHandlerBlk.match(_methodName, _local)) {
            return _throwableHandlerBlk.created;
         }
      }

      throw new RuntimeException((new StringBuffer()).append("should not be here, _methodName: ").append(_methodName).toString());
   }

   /**
    * Records the class that holds the converter and marks it created. An unknown name or flag
    * throws a RuntimeException.
    */
   public void setThrowableConverterClassNameAndCreated(String _methodName, boolean _local, String _className) {
      for(int i = 0; i < this.throwableHandlerBlks.size(); ++i) {
         ThrowableHandlerBlk _throwableHandlerBlk = (ThrowableHandlerBlk)this.throwableHandlerBlks.get(i);
         if (_throwableHandlerBlk.match(_methodName, _local)) {
            _throwableHandlerBlk.className = _className;
            _throwableHandlerBlk.created = true;
            return;
         }
      }

      throw new RuntimeException((new StringBuffer()).append("should not be here, _methodName: ").append(_methodName).toString());
   }

   /**
    * Returns the placeholder "not_initialized_yet" until setThrowableConverterClassNameAndCreated
    * has been called for this name and flag.
    */
   public String getThrowableConverterClassName(String _methodName, boolean _local) {
      for(int i = 0; i < this.throwableHandlerBlks.size(); ++i) {
         ThrowableHandlerBlk _throwableHandlerBlk = (ThrowableHandlerBlk)this.throwableHandlerBlks.get(i);
         if (_throwableHandlerBlk.match(_methodName, _local)) {
            return _throwableHandlerBlk.className;
         }
      }

      throw new RuntimeException((new StringBuffer()).append("should not be here, _methodName: ").append(_methodName).toString());
   }

   /**
    * For every container-managed entity it fixes a table name, resolves the table through the name
    * mapper and initializes the CMP fields. Non-container-managed entities whose commit option
    * uses OCA get only their OCA field. Other bean kinds are skipped.
    */
   private void initializeCMPAndCMRFields() throws CompilationException {
      try {
         DatabaseSchema schema = null;
         Iterator setFieldsIterator = this.ejbPackage.getBeans().iterator();

         while(true) {
            while(true) {
               BeanDescriptor descriptor;
               do {
                  if (!setFieldsIterator.hasNext()) {
                     return;
                  }

                  descriptor = (BeanDescriptor)setFieldsIterator.next();
               } while(!(descriptor instanceof EntityBeanDescriptor));

               EntityBeanDescriptor ebd = (EntityBeanDescriptor)descriptor;
               if (ebd.isContainerManaged()) {
                  // The schema is fetched from the first container-managed entity's data source
                  // and reused for every later entity.
                  if (schema == null) {
                     schema = this.container.getApplication().getDatabaseSchema(ebd.getDataSourceName());
                  }

                  // A table name given in the descriptor is a firm request. Otherwise a default is
                  // set and the lookup is told the name is not firm.
                  boolean firmTableName = ebd.getTableName(false) != null;
                  if (!firmTableName) {
                     // With prependDeploymentName, an application named shop and a bean at
                     // location Order get the table name "shop_Order". Without it the table name
                     // is just "Order".
                     if (this.container.getConfig().prependDeploymentName()) {
                        ebd.setTableName((new StringBuffer()).append(this.container.getApplication().getName()).append("_").append(ebd.getLocation()).toString());
                     } else {
                        ebd.setTableName(ebd.getLocation());
                     }
                  }

                  this.getTable(ebd, firmTableName, schema);
                  ebd.initializeCMPFields(this.container, this.nameMapper);
               } else if (ebd.getCommitOption().useOCA()) {
                  ebd.initializeOCAField(this.container, this.nameMapper);
               }
            }
         }
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage(), e);
      }
   }

   /**
    * Translation errors are ignored unless the EJBUtils forced-CMP check returns true, in which
    * case they stop compilation.
    */
   private void translateEjbqlQeries() throws CompilationException {
      try {
         this.ejbPackage.translateEjbqlQeries();
      } catch (Exception e) {
         if (EJBUtils.isOrionCmpForced()) {
            throw new CompilationException((new StringBuffer()).append("Error translating EJBQL: ").append(e).toString(), e);
         }
      }

   }

   /**
    * Clears the per-run state and deletes temporary class files. pathKeyAndSources,
    * tablesToCreate, tempFileMap and tableLists are left as they are.
    */
   public void postCompilationCleanup() {
      if (this.classes != null) {
         this.classes.clear();
      }

      if (this.defaultAllowedRoleNames != null) {
         this.defaultAllowedRoleNames.clear();
      }

      if (this.callerVariables != null) {
         this.callerVariables.clear();
      }

      // deploymentProperties gets a new object instead of being cleared, so anyone holding the old
      // one keeps its contents.
      if (this.deploymentProperties != null) {
         this.deploymentProperties = new Properties();
      }

      if (this.compiler != null) {
         this.compiler.reset();
      }

      // Entity compilations are reset before the list is cleared, because afterwards this object
      // can no longer reach them.
      for(int i = 0; i < this.compilations.size(); ++i) {
         Object compilation = this.compilations.get(i);
         if (compilation instanceof EntityBeanCompilation) {
            ((EntityBeanCompilation)compilation).reset();
         }
      }

      this.compilations.clear();
      if (this.generatedHomeInterfaces != null) {
         this.generatedHomeInterfaces.clear();
         this.generatedHomeInterfaces = null;
      }

      if (!this.tempFileMap.isEmpty()) {
         Iterator pathDirs = this.tempFileMap.keySet().iterator();

         while(pathDirs.hasNext()) {
            String pathDir = (String)pathDirs.next();
            List classes = (List)this.tempFileMap.get(pathDir);

            for(int i = 0; i < classes.size(); ++i) {
               // Each recorded name is joined directly to its directory. For example, directory d
               // and name Foo give d/Foo.class, and files that no longer exist are skipped.
               String className = (new StringBuffer()).append(pathDir).append(File.separator).append((String)classes.get(i)).append(".class").toString();
               File file = new File(className);
               if (file.exists()) {
                  file.delete();
               }
            }
         }
      }

   }

   /**
    * Reports every warning in the chain through EJBCompilationMessages and returns true if there
    * was at least one.
    */
   private static boolean areWarnings(SQLWarning warn) throws SQLException {
      boolean rc = false;
      if (warn != null) {
         EJBCompilationMessages.warningPrintMessage();

         for(rc = true; warn != null; warn = warn.getNextWarning()) {
            EJBCompilationMessages.warningPrintSQLState(warn.getSQLState());
            EJBCompilationMessages.warningPrintSQLMessage(warn.getMessage());
            EJBCompilationMessages.warningPrintSQLVendor(warn.getErrorCode());
         }
      }

      return rc;
   }

   /**
    * Rebuilds the IIOP client jar from the rmic output. It first removes the old client-jar
    * entries from the application client jar and empties the client jar. It then binds each
    * generated class into the deployment context and both jars, flushes the jars, and removes the
    * temporary directory unless keepIiop is set.
    */
   private void addAnySpecialClasses(Context deploymentContext) throws CompilationException {
      if (this.generatedFiles != null) {
         m_logger.log(Level.FINE, "Now creating server and client jar files ...");

         try {
            this.appClientJarContext = this.deployment.getAppClientJarContext();
         } catch (InstantiationException ex) {
            throw new CompilationException((new StringBuffer()).append("Error getting application iiop client jar : ").append(ex.getMessage()).toString(), ex);
         }

         try {
            this.clientJarContext = this.deployment.getClientJarContext();
            int clientJarSize = 0;

            NamingEnumeration clientJarEnum;
            try {
               // The size stays 0 if the context is not a MemoryArchiveContext or has no data. In
               // that case no entries are removed from the application client jar.
               clientJarSize = ((MemoryArchiveContext)this.clientJarContext).getData().length;
            } catch (Exception ex) {
            }

            if (clientJarSize > 0) {
               try {
                  clientJarEnum = this.clientJarContext.listBindings("");

                  while(clientJarEnum.hasMore()) {
                     Binding entryBinding = (Binding)clientJarEnum.next();
                     String entryName = entryBinding.getName();
                     Object entryObject = entryBinding.getObject();
                     // Subcontexts are destroyed and plain entries unbound. Failures for single
                     // entries are ignored, so one bad entry does not stop the cleanup.
                     if (entryObject instanceof Context) {
                        try {
                           this.appClientJarContext.destroySubcontext(entryName);
                        } catch (Exception appEx) {
                        }
                     } else {
                        try {
                           this.appClientJarContext.unbind(entryName);
                        } catch (Exception appEx) {
                        }
                     }
                  }
               } catch (Exception ex) {
               }
            }

            ((MemoryArchiveContext)this.clientJarContext).setData(new byte[0], 0, 0);
         } catch (Exception ex) {
            throw new CompilationException((new StringBuffer()).append("Error creating iiop client jar : ").append(ex.getMessage()).toString(), ex);
         }

         // A missing class file for any expected name stops the loop with a CompilationException.
         Enumeration e = this.generatedFiles.elements();

         while(e.hasMoreElements()) {
            String className = (String)e.nextElement();
            // For example, stub a.b._FooHome_Stub is read from tmpDirName/a/b/_FooHome_Stub.class
            // and bound as a/b/_FooHome_Stub.class in all three contexts.
            File classFile = new File((new StringBuffer()).append(this.tmpDirName).append(fs).append(className.replace('.', File.separatorChar)).append(".class").toString());
            if (!classFile.exists()) {
               throw new CompilationException((new StringBuffer()).append("Missing classfile: ").append(classFile).toString());
            }

            try {
               FileInputStream in = new FileInputStream(classFile);
               byte[] data = new byte[(int)classFile.length()];
               in.read(data);
               in.close();
               CompiledObject binary = new CompiledObject(className, data);
               deploymentContext.rebind((new StringBuffer()).append(binary.getName().replace('.', '/')).append(".class").toString(), binary.getData());
               this.clientJarContext.rebind((new StringBuffer()).append(binary.getName().replace('.', '/')).append(".class").toString(), binary.getData());
               this.appClientJarContext.rebind((new StringBuffer()).append(binary.getName().replace('.', '/')).append(".class").toString(), binary.getData());
            } catch (Exception t) {
               throw new CompilationException((new StringBuffer()).append("Error adding the generated class: ").append(t.getMessage()).toString(), t);
            }
         }

         try {
            ContextUtils.flush(this.clientJarContext);
            ContextUtils.flush(this.appClientJarContext);
         } catch (IOException ex) {
            throw new CompilationException((new StringBuffer()).append("Error creating client jar : ").append(ex.getMessage()).toString(), ex);
         } catch (Exception exc) {
            throw new CompilationException((new StringBuffer()).append("Error creating client jar : ").append(exc.getMessage()).toString(), exc);
         }

         // The temporary directory is deleted only after both jars have been flushed.
         if (!keepIiop) {
            m_logger.log(Level.FINE, "Now deleting all the temporary files ...");
            if (this.tmpDirName != null) {
               this.deleteAll(new File(this.tmpDirName));
            }

         }
      }
   }

   /**
    * Adds a tie name for every remote class, made by wrapping the full class name in _ and _Tie.
    * It then adds a stub name for every non-null collected interface name.
    */
   private void computeGeneratedFiles(Vector files) {
      Enumeration e = files.elements();

      String fullName;
      String stubName;
      while(e.hasMoreElements()) {
         fullName = (String)e.nextElement();
         stubName = (new StringBuffer()).append("_").append(fullName).append("_Tie").toString();
         this.generatedFiles.add(new String(stubName));
      }

      e = this.interfaces.elements();

      while(true) {
         fullName = null;

         do {
            if (!e.hasMoreElements()) {
               if (m_logger.isLoggable(Level.FINER)) {
                  m_logger.log(Level.FINER, (new StringBuffer()).append("Generated files are: ").append(this.generatedFiles).toString());
               }

               return;
            }

            fullName = (String)e.nextElement();
         } while(fullName == null);

         String className = fullName;
         String packageName = "";
         // 46 is the char code of '.'. A name without a dot keeps an empty package prefix.
         int lastDot = fullName.lastIndexOf(46);
         if (lastDot != -1) {
            className = fullName.substring(lastDot + 1, fullName.length());
            packageName = fullName.substring(0, lastDot + 1);
         }

         // For example, a.b.FooHome splits into package "a.b." and class "FooHome". If the checker
         // does not flag the package, the stub name is a.b._FooHome_Stub.
         stubName = (new StringBuffer()).append(correctPackageName(packageName)).append("_").append(className).append("_Stub").toString();
         this.generatedFiles.add(stubName);
      }
   }

   /**
    * ctx is assigned before createSubcontext, so when _gen_ already exists the existing directory
    * is used. The cast requires the deployment context to be a FileContext.
    */
   private String getTempDirectory() throws CompilationException {
      String path = "_gen_";
      Context ctx = null;

      try {
         ctx = this.deployment.getDeploymentContext();
         ctx.createSubcontext(path);
      } catch (NameAlreadyBoundException e) {
      } catch (Throwable t) {
         throw new CompilationException((new StringBuffer()).append("Couldn't create tmp directory : ").append(t.getMessage()).toString());
      }

      this.tmpDirName = ((FileContext)ctx).getFile(path).getPath();
      return this.tmpDirName;
   }

   /**
    * Deletes depth first, so every directory is emptied before its own delete. If list returns
    * null, the directory is left in place. Individual delete results are not checked.
    */
   private void deleteAll(File directory) throws CompilationException {
      try {
         if (!directory.isDirectory()) {
            directory.delete();
         } else {
            String[] entries = directory.list();
            if (entries != null) {
               for(int i = 0; i < entries.length; ++i) {
                  this.deleteAll(new File(directory.getPath(), entries[i]));
               }

               directory.delete();
            }
         }
      } catch (Exception e) {
         throw new CompilationException((new StringBuffer()).append("Error deleting the temp directory : ").append(e.getMessage()).toString(), e);
      }
   }

   /**
    * Builds compilations for deployed beans. Entity and session beans get one per local and per
    * remote interface, with session beans deferred until their combined interfaces exist.
    * Message-driven beans with a resource adapter are compiled right away. Every compilation then
    * runs preCompile, then compile, and its source is generated into the wrapper directory and
    * recorded in pathKeyAndSources.
    */
   private void generateAnyOldStyle() throws CompilationException {
      Iterator iterator = this.ejbPackage.getBeans().iterator();
      List tempFileNames = new ArrayList();
      List sessionBeanSources = new ArrayList();

      while(true) {
         BeanDescriptor descriptor;
         BeanCompilation localBeanCompilation;
         BeanCompilation remoteBeanCompilation;
         do {
            if (!iterator.hasNext()) {
               // Session compilations are created only here, after combined interfaces have been
               // generated and assigned to their descriptors.
               if (!sessionBeanSources.isEmpty()) {
                  this.batchCompileCombinedInterfaces(sessionBeanSources, tempFileNames);
               }

               // Every compilation is pre-compiled before any is compiled, so compile() of one
               // bean runs after preCompile of all.
               for(int i = 0; i < this.compilations.size(); ++i) {
                  ((BeanCompilation)this.compilations.get(i)).preCompile();
               }

               Collection compiledSourecs = new ArrayList();
               String key = EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage);
               ArrayList listCompilation = new ArrayList();
               Map properties = this.getInitProperties("generate", key);

               for(int i = 0; i < this.compilations.size(); ++i) {
                  BeanCompilation beanCompilation = (BeanCompilation)this.compilations.get(i);
                  beanCompilation.compile();
                  if (!listCompilation.isEmpty()) {
                     listCompilation.clear();
                  }

                  // Only sources longer than one byte are generated. Such a compilation leaves
                  // classes, so it is not compiled again by a later full compile.
                  if (beanCompilation.getSource() != null && beanCompilation.getSource().getBytes().length > 1) {
                     listCompilation.add(beanCompilation);
                     this.classes.remove(beanCompilation);
                     // listCompilation holds exactly one compilation, so each bean's source goes
                     // through its own compiler call.
                     Collection collection = this.compileSource(listCompilation, key, properties);
                     if (collection != null) {
                        compiledSourecs.addAll(collection);
                     }
                  }
               }

               this.setPathKeyAndSources(compiledSourecs, key);
               // The combined interface names are recorded so that postCompilationCleanup deletes
               // their class files from the wrapper directory.
               this.tempFileMap.put(EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage), tempFileNames);
               return;
            }

            descriptor = (BeanDescriptor)iterator.next();
         } while(null == descriptor.isDeployed());

         // The remote home and remote interface names are collected for the rmic stub list, and
         // the descriptor's compile state is reset.
         if (descriptor instanceof ExposableBeanDescriptor) {
            ExposableBeanDescriptor exposable = (ExposableBeanDescriptor)descriptor;
            this.interfaces.add(exposable.getRemoteHomeName());
            this.interfaces.add(exposable.getRemoteInterfaceName());
            ((ExposableBeanDescriptor)descriptor).resetForCompile();
         }

         localBeanCompilation = null;
         remoteBeanCompilation = null;
         if (descriptor instanceof EntityBeanDescriptor) {
            EntityBeanDescriptor entityDescriptor = (EntityBeanDescriptor)descriptor;
            if (entityDescriptor.getLocalInterface() != null) {
               localBeanCompilation = new EntityBeanCompilation(this, entityDescriptor, true);
            }

            if (entityDescriptor.getRemoteInterface() != null) {
               remoteBeanCompilation = new EntityBeanCompilation(this, entityDescriptor, false);
            }
         } else {
            MessageDrivenBeanDescriptor mdbDescriptor;
            if (descriptor instanceof SessionBeanDescriptor) {
               sessionBeanSources.add(descriptor);
            } else {
               if (!(descriptor instanceof MessageDrivenBeanDescriptor)) {
                  continue;
               }

               mdbDescriptor = (MessageDrivenBeanDescriptor)descriptor;
               // Message-driven beans without a resource adapter get no compilation here.
               if (mdbDescriptor.getResourceAdapter() != null && null != mdbDescriptor.isDeployed()) {
                  try {
                     MessageDrivenBeanCompilation mdbCompiler = new MessageDrivenBeanCompilation(mdbDescriptor);
                     mdbCompiler.compile();
                     this.addGenerator(mdbCompiler);
                  } catch (InstantiationException e) {
                     throw new CompilationException((new StringBuffer()).append("Unable to compile Message Driven Bean because of the following error: ").append(e.getMessage()).toString(), e);
                  }
               }
            }
         }

         // A container-managed entity without a data source gets _defaultDataSource, or the
         // application's default JNDI location when that is null. Any failure here is ignored,
         // leaving the name unset.
         if (descriptor instanceof EntityBeanDescriptor && ((EntityBeanDescriptor)descriptor).isContainerManaged()) {
            EntityBeanDescriptor entity = (EntityBeanDescriptor)descriptor;

            try {
               if (entity.getDataSourceName() == null && entity.getDataSourceName() == null) {
                  if (this._defaultDataSource != null) {
                     entity.setDataSourceName(this._defaultDataSource);
                  } else {
                     entity.setDataSourceName(this.container.getApplication().getDefaultDataSourceJNDILocation());
                  }
               }
            } catch (Throwable t) {
            }
         }

         if (localBeanCompilation != null) {
            this.compilations.add(localBeanCompilation);
         }

         if (remoteBeanCompilation != null) {
            this.compilations.add(remoteBeanCompilation);
         }
      }
   }

   /**
    * Merges into the collection already stored for the key, or stores the given collection itself
    * when the key is new. Empty collections are ignored. Later merges therefore add to the
    * caller's original collection.
    */
   private void setPathKeyAndSources(Collection compiledSources, String pathKey) {
      if (!compiledSources.isEmpty()) {
         Collection collection = (Collection)this.pathKeyAndSources.get(pathKey);
         if (collection == null) {
            this.pathKeyAndSources.put(pathKey, compiledSources);
         } else {
            collection.addAll(compiledSources);
            this.pathKeyAndSources.put(pathKey, collection);
         }
      }

   }

   /**
    * For EJB 3.0 and later session beans, a bean with no single remote or local interface name but
    * more than one such interface is queued for a generated combined interface. Compilations for
    * each stateful or stateless bean are created afterwards.
    */
   private void batchCompileCombinedInterfaces(List descriptors, List tempFileNames) throws CompilationException {
      List combinedRemoteInterfaces = null;
      List combinedLocalInterfaces = null;

      int i;
      SessionBeanDescriptor sessionDescriptor;
      for(i = 0; i < descriptors.size(); ++i) {
         sessionDescriptor = (SessionBeanDescriptor)descriptors.get(i);
         if (sessionDescriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0) {
            if (sessionDescriptor.getRemoteInterfaceName() == null && sessionDescriptor.getRemoteInterfaceNames().size() > 1) {
               if (combinedRemoteInterfaces == null) {
                  combinedRemoteInterfaces = new ArrayList();
               }

               combinedRemoteInterfaces.add(sessionDescriptor);
            }

            if (sessionDescriptor.getLocalInterfaceName() == null && sessionDescriptor.getLocalInterfaceNames().size() > 1) {
               if (combinedLocalInterfaces == null) {
                  combinedLocalInterfaces = new ArrayList();
               }

               combinedLocalInterfaces.add(sessionDescriptor);
            }
         }
      }

      this.generateCombinedInterfaces(combinedRemoteInterfaces, combinedLocalInterfaces, tempFileNames);

      // This loop runs after generateCombinedInterfaces, so descriptors whose interfaces were just
      // set by combinedInterfaceSessionBeanLoad also get local or remote compilations.
      for(i = 0; i < descriptors.size(); ++i) {
         sessionDescriptor = (SessionBeanDescriptor)descriptors.get(i);
         if (sessionDescriptor.isStateful()) {
            if (sessionDescriptor.getLocalInterface() != null) {
               this.compilations.add(new StatefulSessionBeanCompilation(this, sessionDescriptor, true));
            }

            if (sessionDescriptor.getRemoteInterface() != null) {
               this.compilations.add(new StatefulSessionBeanCompilation(this, sessionDescriptor, false));
            }
         } else {
            if (sessionDescriptor.getLocalInterface() != null) {
               this.compilations.add(new StatelessSessionBeanCompilation(this, sessionDescriptor, true));
            }

            if (sessionDescriptor.getRemoteInterface() != null) {
               this.compilations.add(new StatelessSessionBeanCompilation(this, sessionDescriptor, false));
            }
         }
      }

   }

   /**
    * Returns null when there are no descriptors. Otherwise it makes sure generatedHomeInterfaces
    * exists before generating, which also turns on the home rebinding in invokeCompiler.
    */
   private List defaultSessionBeanHomeAndCombinedInterfaceCodeGen(List homeDescriptors, boolean local, List tempFileNames) throws CompilationException {
      if (homeDescriptors != null && (homeDescriptors == null || !homeDescriptors.isEmpty())) {
         if (this.generatedHomeInterfaces == null) {
            this.generatedHomeInterfaces = new Vector();
         }

         return this.combinedInterfaceCodeGen(homeDescriptors, local, tempFileNames);
      } else {
         return null;
      }
   }

   /**
    * Generates one combined interface per descriptor into listSources and records each name in
    * tempFileNames, so its class file is deleted at cleanup.
    */
   private List combinedInterfaceCodeGen(List homeDescriptors, boolean local, List tempFileNames) throws CompilationException {
      List listSources = new ArrayList();
      int i = 0;

      while(i < homeDescriptors.size()) {
         SessionBeanDescriptor sessionDescriptor = (SessionBeanDescriptor)homeDescriptors.get(i);

         try {
            CombinedInterfaceCompilation combinedInterfaceCompilation = new CombinedInterfaceCompilation(this, sessionDescriptor, this.ejbPackage, local);
            combinedInterfaceCompilation.generate(listSources);
            tempFileNames.add(combinedInterfaceCompilation.getName());
            ++i;
         } catch (IOException e) {
            throw new CompilationException(e.getMessage(), e);
         }
      }

      return listSources;
   }

   /**
    * Compiles all combined interface sources in one batch through EJBCompilationUtils, and wraps
    * I/O and instantiation failures as CompilationException.
    */
   private void combinedInterfacesBatchCompile(List descriptors) throws CompilationException {
      try {
         EJBCompilationUtils.batchCompileDefaultHomes(this, this.ejbPackage, descriptors, true);
      } catch (IOException e) {
         throw new CompilationException(e.getMessage(), e);
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage(), e);
      }
   }

   private void callBackSetClassNames(List listCombinedRemoteSources, List listCombinedLocalSources) throws CompilationException {
      if (listCombinedRemoteSources != null) {
         this.setObjectClasses(listCombinedRemoteSources);
      }

      if (listCombinedLocalSources != null) {
         this.setObjectClasses(listCombinedLocalSources);
      }

   }

   /**
    * Looks up each generated class by name through EJBCompilationUtils and stores it on its
    * compilation. This must run after the batch compile has produced the classes.
    */
   private void setObjectClasses(List listSources) throws CompilationException {
      for(int i = 0; i < listSources.size(); ++i) {
         CombinedInterfaceCompilation defaultHome = (CombinedInterfaceCompilation)listSources.get(i);
         defaultHome.setInterfaceClass(EJBCompilationUtils.getDefaultHomeClass(this.ejbPackage, defaultHome.getName()));
      }

   }

   /**
    * Copies each generated interface's name and class onto its session descriptor as the generated
    * local or remote interface.
    */
   private void combinedInterfaceSessionBeanLoad(List listSources, boolean local) throws CompilationException {
      for(int i = 0; i < listSources.size(); ++i) {
         CombinedInterfaceCompilation combinedInterfaceCompilation = (CombinedInterfaceCompilation)listSources.get(i);
         String homeName = combinedInterfaceCompilation.getName();
         Class homeClass = combinedInterfaceCompilation.getInterfaceClass();
         if (local) {
            combinedInterfaceCompilation.getDescriptor().setGeneratedLocalInterfaceName(homeName);
            combinedInterfaceCompilation.getDescriptor().setLocalInterface(homeClass);
         } else {
            combinedInterfaceCompilation.getDescriptor().setGeneratedRemoteInterfaceName(homeName);
            combinedInterfaceCompilation.getDescriptor().setRemoteInterface(homeClass);
         }
      }

   }

   /**
    * Generates remote and then local combined interface sources, compiles them together, resolves
    * their classes, and assigns them to the descriptors. The class lookup depends on the compile
    * step before it.
    */
   private void generateCombinedInterfaces(List combinedRemoteInterfaces, List combinedLocalInterfaces, List tempFileNames) throws CompilationException {
      List listCombinedRemoteSources = this.defaultSessionBeanHomeAndCombinedInterfaceCodeGen(combinedRemoteInterfaces, false, tempFileNames);
      List listCombinedLocalSources = this.defaultSessionBeanHomeAndCombinedInterfaceCodeGen(combinedLocalInterfaces, true, tempFileNames);
      if (listCombinedRemoteSources != null || listCombinedLocalSources != null) {
         List allSources = new ArrayList();
         this.prepareAllSessionSources(listCombinedRemoteSources, listCombinedLocalSources, allSources);
         this.combinedInterfacesBatchCompile(allSources);
         this.callBackSetClassNames(listCombinedRemoteSources, listCombinedLocalSources);
         if (listCombinedRemoteSources != null) {
            this.combinedInterfaceSessionBeanLoad(listCombinedRemoteSources, false);
         }

         if (listCombinedLocalSources != null) {
            this.combinedInterfaceSessionBeanLoad(listCombinedLocalSources, true);
         }
      }

   }

   private void prepareAllSessionSources(List listCombinedRemoteSources, List listCombinedLocalSources, List allSources) {
      if (listCombinedRemoteSources != null) {
         allSources.addAll(listCombinedRemoteSources);
      }

      if (listCombinedLocalSources != null) {
         allSources.addAll(listCombinedLocalSources);
      }

   }

   /**
    * For each deployed container-entity descriptor from getPPMs, it collects the home and remote
    * names for rmic and applies the default data source when needed. It then generates home and
    * bean sources for the local and remote views. Each descriptor's sources are generated in one
    * compiler call and stored under the wrapper directory key.
    */
   private void generateAnyNewStyle() throws CompilationException {
      Iterator ppms = this.ejbPackage.getPPMs().iterator();
      ArrayList listSource = new ArrayList();
      ArrayList compiledSourecs = new ArrayList();
      String wrapperPath = EJBCompilationUtils.getWrapperCodeGenDir(this.ejbPackage);
      Map properties = this.getInitProperties("generate", wrapperPath);

      while(true) {
         ContainerEntityDescriptor desc;
         do {
            if (!ppms.hasNext()) {
               if (!compiledSourecs.isEmpty()) {
                  this.setPathKeyAndSources(compiledSourecs, wrapperPath);
               }

               return;
            }

            desc = ((DeploymentInfo)ppms.next()).getEntityDescriptor();
         } while(null == desc.getEntityBeanDescriptor().isDeployed());

         this.interfaces.add(desc.getHomeName());
         this.interfaces.add(desc.getRemoteName());
         if (!listSource.isEmpty()) {
            listSource.clear();
         }

         // A default is applied only when the descriptor has no data source and _defaultDataSource
         // is set. Failures are logged as severe, and generation continues.
         if (desc.isContainerManaged()) {
            try {
               if (desc.getDataSourceName() == null && this._defaultDataSource != null) {
                  if (this._defaultDataSource != null) {
                     desc.setDSName(this._defaultDataSource);
                  } else {
                     desc.setDSName(this.container.getApplication().getDefaultDataSourceJNDILocation());
                  }
               }
            } catch (Throwable t) {
               EJBCompilationMessages.severeGetDataSourceName(this.ejbPackage, t.getMessage());
            }
         }

         // The local generators are added before the remote ones, and both views go into the same
         // compiler call.
         if (desc.isLocalDefined()) {
            listSource.add(new JasperHomeGenerator(desc, true));
            listSource.add(new JasperBeanGenerator(desc, true));
         }

         if (desc.isRemoteDefined()) {
            listSource.add(new JasperHomeGenerator(desc, false));
            listSource.add(new JasperBeanGenerator(desc, false));
         }

         Collection collection = this.compileSource(listSource, wrapperPath, properties);
         if (collection != null) {
            compiledSourecs.addAll(collection);
         }
      }
   }

   /**
    * Does nothing when the package has no web-services descriptor. Otherwise it loads the server
    * artifact generator through the parent class loader, has it write into the deployment
    * directory, collects its compilables and stores the descriptor's deployment.
    */
   private void generateWebServices() throws CompilationException {
      ServerComponent sc = this.ejbPackage.getWebServicesDescriptor();
      if (sc == null) {
         return;
      } else {
         try {
            File file = ContextUtils.getFile(this.ejbPackage.getDeploymentContext(), false);
            // Passing false means the generator class is loaded without running its static
            // initializer until newInstance is called.
            Class generatorC = Class.forName("oracle.j2ee.ws.server.codegen.ServerArtifactGenerator", false, this.parent);
            WebServiceArtifactGen generator = (WebServiceArtifactGen)generatorC.newInstance();
            generator.setDestnRootDir(file);
            generator.generateCompilables(sc, ContextUtils.getFile(this.ejbPackage.getContext(), false).getAbsolutePath(), this.parent);
            // A non-null webServicesClasses routes the compilables to the deployment-path compile.
            // Otherwise they join the wrapper sources in classes.
            if (this.webServicesClasses != null) {
               this.webServicesClasses.addAll(generator.getCompilables());
            } else {
               this.classes.addAll(generator.getCompilables());
            }

            sc.storeDeployment();
         } catch (IOException e) {
            throw new CompilationException((new StringBuffer()).append("IO/Compilation error: ").append(e.getMessage()).toString(), e);
         } catch (InstantiationException e) {
            throw new CompilationException((new StringBuffer()).append("Error instantiating compiler: ").append(e.getMessage()).toString(), e);
         } catch (Exception e) {
            throw new CompilationException((new StringBuffer()).append("Error generating web service artifacts: ").append(e.getMessage()).toString(), e);
         }

         this.webServiceDeployment = true;
      }
   }

   /**
    * Runs one artifact generator per bean that has service references, routing its compilables
    * like generateWebServices. The generator class is loaded before the loop, so a missing class
    * fails compilation even when no bean has service references.
    */
   private void generateWebServiceRefs() throws CompilationException {
      try {
         File file = ContextUtils.getFile(this.ejbPackage.getDeploymentContext(), false);
         Class generatorC = Class.forName("oracle.j2ee.ws.server.codegen.ServerArtifactGenerator", false, this.parent);
         Iterator iterator = this.ejbPackage.getAllBeans().iterator();

         while(iterator.hasNext()) {
            BeanDescriptor bd = (BeanDescriptor)iterator.next();
            if (!bd.getServiceReferences().isEmpty()) {
               WebServiceArtifactGen generator = (WebServiceArtifactGen)generatorC.newInstance();
               generator.setDestnRootDir(file);
               generator.generateCompilables(bd, ContextUtils.getFile(this.ejbPackage.getContext(), false).getAbsolutePath(), this.ejbPackage, this.parent);
               if (this.webServicesClasses != null) {
                  this.webServicesClasses.addAll(generator.getCompilables());
               } else {
                  this.classes.addAll(generator.getCompilables());
               }

               this.webServiceDeployment = true;
            }
         }
      } catch (InstantiationException e) {
         throw new CompilationException((new StringBuffer()).append("Error instantiating compiler: ").append(e.getMessage()).toString(), e);
      } catch (Exception e) {
         throw new CompilationException((new StringBuffer()).append("Error generating web service reference artifacts: ").append(e.getMessage()).toString(), e);
      }

   }

   /**
    * Returns the absolute filesystem path of the package's deployment context, turning an
    * InstantiationException into a CompilationException.
    */
   private String deploymentPath() throws CompilationException {
      try {
         return ContextUtils.getFile(this.ejbPackage.getDeploymentContext(), false).getAbsolutePath();
      } catch (InstantiationException ie) {
         throw new CompilationException(ie.getMessage(), ie);
      }
   }

   /**
    * Deduplicates the sources and returns a one-entry map keyed by path. A null path uses the key
    * no_batch_compile. For example, ([A, A, B], null) gives {no_batch_compile: [A, B]} in some
    * order.
    */
   private Map convertSourceToMap(List sources, String path) {
      Map mapSources = new HashMap();
      ArrayList cleanClasses = new ArrayList(new HashSet(sources));
      if (path == null) {
         mapSources.put("no_batch_compile", cleanClasses);
      } else {
         mapSources.put(path, cleanClasses);
      }

      return mapSources;
   }

   /**
    * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the original as
    * cause, so the static block and appendCloneSource need no try blocks.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }

   static {
      // The logger and the IIOP flags are fixed when the class loads. Changing the properties
      // later has no effect on them.
      m_logger = EJBTraceLogger.getLogger(compilationClass == null ? (compilationClass = classForName("com.dorbevel.server.ejb.compilation.Compilation")) : compilationClass);
      VOID_ARGS = new ByteString("()V");
      fs = System.getProperty("file.separator");
      keepIiop = EJBProperties.getKeepIIOPCode();
      iiopGen = EJBProperties.getGenerateIIOP();
      iiopVerbose = EJBProperties.getIIOPVeborse();
   }

   /**
    * Records one throwable-converter method: its exception set, its name, the class that holds it
    * once known, and whether it has been created.
    */
   public class ThrowableHandlerBlk {
      private Class[] exceptions;
      public String methodName;
      /**
       * Stays as this placeholder until setThrowableConverterClassNameAndCreated is called for the
       * matching name and flag.
       */
      public String className = "not_initialized_yet";
      public boolean created = false;
      private boolean local;

      public ThrowableHandlerBlk(Class[] _exceptions, String _methodName, boolean _local) {
         this.exceptions = _exceptions;
         this.methodName = _methodName;
         this.local = _local;
      }

      /**
       * Returns true only when the local flags and array lengths are equal and every exception of
       * this block appears somewhere in the other array, so order does not matter.
       */
      public boolean hasEquivalentExceptions(Class[] _exceptions, boolean _local) {
         if (_local == this.local && this.exceptions.length == _exceptions.length) {
            for(int i = 0; i < this.exceptions.length; ++i) {
               int j;
               for(j = 0; j < this.exceptions.length && !this.exceptions[i].equals(_exceptions[j]); ++j) {
               }

               if (j == this.exceptions.length) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }

      /**
       * Identifies a block by method name and local flag. The exception set is not compared.
       */
      public boolean match(String _methodName, boolean _local) {
         return _local == this.local && this.methodName.equals(_methodName);
      }
   }
}
