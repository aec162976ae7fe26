/*
 * Manages one EJB module of an enterprise application from metadata parsing to undeploy. It lazily
 * resolves the module's deployment directory and several jar-backed contexts inside it: wrapper
 * classes, generated homes, enhanced classes and the IIOP client jar. It adds these as code
 * sources to the beans class loader. It parses annotations and descriptors and rewrites session
 * bean class files. Homes are created on demand, cached in the instances map and bound into the
 * application's JNDI context, while message-driven homes live in a separate map. It also builds
 * cached runtime security roles and registers MBeans, and destroy() unwinds that state in a fixed
 * order.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationContext;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.deployment.EJBModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.ejb.admin.EJBMBeanFactory;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.deployment.InvalidEJBAssemblyException;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.deployment.PersistenceContextReference;
import com.dorbevel.server.ejb.deployment.PersistenceUnitReference;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.server.ejb.exception.DeploymentException;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.ejb.persistence.PersistenceUnitManager;
import com.dorbevel.server.ejb.persistence.PersistenceUnitManagerFactory;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.ReplicationPolicy;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.naming.J2EEContext;
import com.oracle.naming.LookupFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.security.jacc.PolicyContextException;

import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SharedCodeSource;
import oracle.ias.container.timer.EJBTimerServiceImpl;
import oracle.j2ee.ws.server.deployment.WebServiceAnnotationListener;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.EjbBase;
import oracle.oc4j.admin.management.util.NotifyingMap;
import oracle.oc4j.corba.transport.CorbaTransportManager;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;

public class EJBPackageDeployment 
{
  /**
   * Entry name of the IIOP client jar, used in both the module's and the application's deployment
   * context.
   */
  private static final String IIOP_CLIENT_JAR_NAME = "_iiopClient.jar";
  public final static String appClientJarName = IIOP_CLIENT_JAR_NAME;
  /**
   * Entry names, inside the module deployment context, of the jar holding container-generated home
   * interfaces and of the jar holding rewritten class files.
   */
  private static String DEFAULT_GENERATED_HOME_CACHE = "default-gen-home.jar";
  private static String ENHANCEMENT_CACHE = "enhanced.jar";
  /**
   * Operation codes understood by processTimers: 0 removes bean timers, 1 passivates them and 2
   * activates them; any other value does nothing.
   */
  protected static int   CANCEL_TIMER      = 0;
  protected static int   PASSIVATE_TIMER   = 1;
  protected static int   ACTIVATE_TIMER    = 2;

    /**
     * Only stores references; the deployment context and every archive context are created lazily
     * by their getters.
     */
    public EJBPackageDeployment(EnterpriseArchive app, EJBContainer container,
                                Context context, EJBModule module)
    {
        this.application = app;
        this.container = container;
        this.context = context;
        this.module = module;
    }

    public EJBModule getModule()
    {
        return module;
    }

    public Context getContext()
    {
        return context;
    }
    
    /**
     * For an expanded module whose deployment context has not been resolved yet, switches context
     * from the module content to the deployment directory. If resolving fails, the exception is
     * swallowed and context keeps its old value. Once resolved, deploymentContext is non-null, so
     * later calls do nothing.
     */
    protected void  checkAndResetContext()
    {
      if( isExpandedDeployment() && deploymentContext == null )
      {
        try
        {
          context = getDeploymentContext();
        }
        catch( Exception e )
        {
        }
      }
    }

  /**
   * Returns a Context where deployment information can be stored. A
   * sub-context with the module name is looked up in the application's
   * deployment context, or created if it does not exist yet.
   */
  public Context getDeploymentContext() throws InstantiationException
  {
    // The result is cached, so the lookup and creation run at most once per successful call.
    // Example: module "orders" is looked up as "orders" in the application deployment context. If
    // it is missing there, an expanded deployment on a FileContext gets a file subdirectory
    // "/orders"; otherwise a naming subcontext "orders" is created.
    if (deploymentContext == null) {
        String path = module.getName();
        try {
            deploymentContext = (Context)application.getDeploymentContext()
                .lookup(path);
        } catch (NamingException ne) {
            // Expanded modules on a file-backed context get a real directory, so the deployment
            // data sits on disk next to the expanded content.
            if (isExpandedDeployment() && (application.getDeploymentContext() instanceof FileContext) ) {
                try {
                    deploymentContext = ((FileContext)application.getDeploymentContext()).createSubContext(new File("/"+path));
                    return deploymentContext;
                } catch (Exception e) {
                    InstantiationException ie = new InstantiationException("Error the expanded deployment directory is not existed: "+ne.getMessage());
                    ie.initCause(e);
                    throw ie;
                }
            }
            
            try {
                deploymentContext = application.getDeploymentContext().createSubcontext(path);
            }
            catch (NamingException e)
            {
                // The message carries the text of the original lookup failure, while the cause is
                // the creation failure.
                InstantiationException ie =
                  new InstantiationException("Error creating deployment directory: "+ne.getMessage());
                ie.initCause(e);
                throw ie;
            }
        } catch (ClassCastException e) {
            // Reached when the name exists but the bound object is not a Context, for example a
            // plain file.
            InstantiationException ie =
                new InstantiationException("Error creating deployment directory, " + path + " was not a directory");
            ie.initCause(e);
            throw ie;
        }
    }
    return deploymentContext;
  }

  /**
   * Determines if this is already an expanded deployment or not.
   */
  private boolean isExpandedDeployment()
  {
    // Example: "orders.jar" and "file:/x/orders" count as packed, while "orders" counts as
    // expanded, so only bare directory-style paths take the expanded branches.
    if( getModule().getPath().endsWith(".jar") || getModule().getPath().startsWith("file:/") )
    {
      return false;
    }

    return true;
  }

  public PolicyClassLoader getEJBClassLoader()
  {
    return container.getBeansClassLoader();
  }
  
  
  /**
   * Returns null when there is no module content context. The origin name falls back to "unknown"
   * if the application context's namespace name cannot be read. An IOException from the loader is
   * turned into an Error, so it is not a checked deployment failure.
   */
  public SharedCodeSource addModuleCodeSource(PolicyClassLoader cl)
  {
    if (context == null)
    {
      return null;
    }
    
    File file = ContextUtils.getFile(context,false);
    
    String  name = "unknown";
    try
    {
      name = application.getContext().getNameInNamespace();
    }
    catch (Exception e) { }
    ConfigurationOrigin  origin =
      new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_EJB, name);

    try
    {
      return cl.addCodeSource(file, origin);
    }
    catch (IOException e)
    {
      throw new Error(e);
    }
  }

  /**
   * Reads the enhancementContext field directly. parseMetaData calls getEnhancementContext in the
   * flush just before this, which guarantees the field is set by then.
   */
  public SharedCodeSource addEnhancementCodeSource(PolicyClassLoader cl)
  {
    ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_EJB,
                                                         "enhanced");

    try {
        return cl.addCodeSource(ContextUtils.getFile(enhancementContext, false), origin);
    } catch (IOException e) {
        throw EJBUtils.createEJBException(e);
    }
  }

  /**
   * Backed by the in-memory archive "enhanced.jar"; if that entry is missing, an empty one is
   * bound into the deployment context.
   */
  public Context getEnhancementContext() throws InstantiationException
  {
    if (enhancementContext == null) {
        enhancementContext = initializeMemoryArchiveContext(getDeploymentContext(), ENHANCEMENT_CACHE, true);
        }
    return enhancementContext;
    }
    
  /**
   * Name of the uncompressed jar in the deployment directory that holds generated wrapper classes.
   */
  public String getDeploymentCacheName()
  {
    return "deployment-cache.jar";
  }

  /**
   * File-backed and cached; the jar file is not required to exist yet.
   */
  public Context getWrapperClassContext() throws InstantiationException
  {
    if (wrapperClassContext == null) {
        wrapperClassContext = initializeArchiveContext(getDeploymentContext(), getDeploymentCacheName());
    }
    return wrapperClassContext;
  }

  /**
   * Cached only once addSharedCodeSource returns non-null. A missing or empty wrapper jar returns
   * null, so a later call tries again after wrappers have been written.
   */
  public SharedCodeSource addWrapperCodeSource(PolicyClassLoader cl) throws InstantiationException
  {
    if (wrapperCodeSource == null) {
        wrapperCodeSource = addSharedCodeSource(cl, getWrapperClassContext(), "wrappers");
    }
    return wrapperCodeSource;
  }
  
  /**
   * File-backed archive for container-generated home interfaces, cached after the first call.
   */
  public Context getGeneratedInterfaceClassContext() throws InstantiationException
  {
    if (generatedInterfaceContext == null) {
        generatedInterfaceContext = initializeArchiveContext(getDeploymentContext(), DEFAULT_GENERATED_HOME_CACHE);
        }
    return generatedInterfaceContext;
    }

  /**
   * Same caching rule as addWrapperCodeSource, but always on the EJB class loader.
   */
  public SharedCodeSource addGeneratedInterfaceCodeSource() throws InstantiationException
  {
    if (generatedInterfaceCodeSource == null) {
        generatedInterfaceCodeSource = addSharedCodeSource(getEJBClassLoader(),getGeneratedInterfaceClassContext(), "default-gen-home");
        }
    return generatedInterfaceCodeSource;
  }

  /*
   * This method returns the classloader that is required to create the
   * the required wrapper classes.
   * The wrappers are stored in a separate jar file, so make sure it is
   * added and return the EJB classloader.
   */  
  public ClassLoader getWrapperClassLoader() throws InstantiationException
  {
    // Called for its side effect of putting the wrapper jar on the loader; the loader returned is
    // the same EJB loader.
    addWrapperCodeSource(getEJBClassLoader());
      return getEJBClassLoader(); 
    }
    
  /**
   * Returns null without touching the loader when the jar file is absent or has zero length. If a
   * code source for the same file is already registered, that one is returned instead of adding a
   * duplicate. New entries get the wrapper permission set.
   */
  private SharedCodeSource addSharedCodeSource(PolicyClassLoader cl, Context ctx, String name)
    throws InstantiationException
  {
    File  file = ContextUtils.getFile(ctx, false);
    if ((! file.exists()) || file.length() == 0)
    {
      return null;
    }

    SharedCodeSource[]  s = cl.getCodeSources(true);
    for (int i = 0; i < s.length; i++)
    {
      if (s[i].getFile().equals(file))
      {
        // Already in there
        return s[i];
      }
    }
    
    SharedCodeSource ret = null;

    ConfigurationOrigin  origin =
      new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_EJB, name);

    try
    {
      ret = cl.addCodeSource(file, origin, OC4JProtectionPolicy.EJB_WRAPPER_PERMISSIONS);
    }
    catch( IOException e )
    {
      InstantiationException ie = new InstantiationException();
      ie.initCause( e );
      throw ie;
    }

    return ret;
  }

  //
  // Binds the homes to the applications JNDI instance. Looks up the
  // appropriate Container for the Application running the EJB
  // package.
  //
  public void bindHomes()
    throws InstantiationException
  {
    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.entering(EJBPackageDeployment.class.toString(), "bindHomes", new Object[] { container });
    }

    // Bind the EJBs remote and local homes
    synchronized( instances )
    {
      // The lock on instances is shared with getHomeInstanceCore, which this loop reaches through
      // the bind methods. Java monitors are reentrant, so the nested lock does not deadlock, and
      // homes are created and bound as one step relative to other threads using the same lock.
      ApplicationContext appCtx = container.getApplication().getContext();
      
      Iterator i = getPackage().getAllBeans().iterator();
      while (i.hasNext())
      {
        BeanDescriptor bd = (BeanDescriptor)i.next();
        // Exposable beans get a remote and/or local home bound, depending on which interface names
        // their descriptor declares. Message-driven beans only get a MessageDrivenHome object,
        // which is kept in messageDrivenHomes and not bound in JNDI.
        if (bd instanceof ExposableBeanDescriptor)
        {
          ExposableBeanDescriptor ebd = (ExposableBeanDescriptor)bd;
          try
          {
            // Bind the remote home - if applicable

            if( ebd.getRemoteInterfaceName() != null )
            {
              bindRemoteHome( appCtx, ebd );
            }

            // Bind the local home - if applicable

            if( ebd.getLocalInterfaceName() != null )
            {
              bindLocalHome( appCtx, ebd );
            }
          }
          catch( NameAlreadyBoundException e )
          {
              InstantiationException ie = new InstantiationException("Illegal/occupied name for "+bd.getName()+": "+e.getMessage());
              ie.initCause( e );
              throw ie;
          }
          catch( NamingException e )
          {
              InstantiationException ie = new InstantiationException("Error binding home for "+bd.getName()+" to context: "+e.getMessage());
              ie.initCause( e );
              throw ie;
          }
        }
        else if( bd instanceof MessageDrivenBeanDescriptor )
        {
          // Create the message driven home

          EJBDeploymentMessages.finerCreateMDBHome( bd );

          // Keyed by bean name, so a repeated bindHomes keeps the existing MDB home instead of
          // creating a second one.
          if( !messageDrivenHomes.containsKey(bd.getName()) )
          {
            MessageDrivenHome home = new MessageDrivenHome( container,
                                                            ejbPackage,
                                                            (MessageDrivenBeanDescriptor)bd );
            messageDrivenHomes.put( bd.getName(), home );
          }
        }
      }
    }

    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.exiting(EJBPackageDeployment.class.toString(), "bindHomes", new Object[] { container });
    }
  }

  private void bindLocalHome(ApplicationContext appCtx,
                             ExposableBeanDescriptor bd)
    throws InstantiationException, NamingException
  {
    // BEGIN: Create and bind the local home

      AbstractEJBHome home = getHomeInstance(container, bd.getName(), true);

      try
      {
          EJBDeploymentMessages.finerBindLocalHome( bd, bd.getQualifiedLocalLocation() );
          // The home object itself always lives at the qualified local location; a failure here
          // aborts with an InstantiationException.
          appCtx.bind(bd.getQualifiedLocalLocation(),
                             home, 0
          );
      }
      catch (NamingException e) {
        throw (InstantiationException) new InstantiationException("Unable to bind local home for " + bd.getName() + " into JNDI location " + bd.getLocalLocation()).initCause(e);
      }

      // END: Create and bind the local home

      // BEGIN: Create and bind the local bean factory

      if (!bd.getLocalLocation().equals(bd.getQualifiedLocalLocation()))
      {
        
        // If EJB 3.0 and the local home has been generated by
        // container then also bind the local bean factory
        if( bd.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
            bd.isGeneratedLocalHome() )
        {
          EJBDeploymentMessages.finerBindLocalBeanFactory( bd, bd.getLocalLocation() );
          // For EJB 3.0 beans whose local home is container-generated, the reference is a bean
          // binding, so a lookup of the plain name goes through the bean factory rather than
          // returning the home.
          Reference bindingFactory = BeanBinding.createBinding(bd.getQualifiedLocalLocation());
          
          try
          {
            // bind is tried first; if it fails, for example because a name from an earlier
            // deployment remains, rebind overwrites the entry.
            appCtx.bind(bd.getLocalLocation(),bindingFactory, 0);
          }
          catch( NamingException e )
          {
            appCtx.rebind(bd.getLocalLocation(), bindingFactory, 0);
          }
        }
        
        else
        {
          EJBDeploymentMessages.finerBindLocalHome( bd, bd.getLocalLocation() );
          // For other beans the plain local name resolves, via a lookup reference typed as
          // EJBLocalHome, to the qualified location.
          Reference lookup =
            LookupFactory.createBinding(javax.ejb.EJBLocalHome.class,
                                        bd.getQualifiedLocalLocation());

          try
          {
            appCtx.bind(bd.getLocalLocation(), lookup, 0);
          }
          catch (NamingException e)
          {
            appCtx.rebind(bd.getLocalLocation(), lookup, 0);
          }
        }
      }

      // END: Create and bind the local bean factory
  }

  private void bindRemoteHome(ApplicationContext appCtx,
                              ExposableBeanDescriptor bd)
    throws InstantiationException, NamingException
  {
    // BEGIN: Create and bind the remote home

    AbstractEJBHome home = getHomeInstance(container, bd.getName(), false);

    try
    {
        EJBDeploymentMessages.finerBindRemoteHome( bd, bd.getQualifiedLocation() );
        appCtx.bind(bd.getQualifiedLocation(),
                           home, 3
        );
    }
    catch (NamingException e)
    {
      throw (InstantiationException) new InstantiationException("Unable to bind remote home for " + bd.getName() + " into JNDI location " + bd.getLocation() + " RMI context.").initCause(e);
    }

    // END: Create and bind the remote home
    
    // BEGIN: Create and bind the remote bean factory

    if (!bd.getLocation().equals(bd.getQualifiedLocation()))
    {
      // If EJB 3.0 and the remote home has been generated by
      // container then bind the remote bean factory
      if( bd.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
          bd.isGeneratedRemoteHome() )
      {
        EJBDeploymentMessages.finerBindRemoteBeanFactory( bd, bd.getLocation() );
        // The EJB 3.0 generated-home case binds a bean-binding reference to the qualified
        // location. Otherwise the remote home object itself is bound again under the plain
        // location.
        Reference bindingFactory = BeanBinding.createBinding(bd.getQualifiedLocation());
        
        try
        {
          appCtx.bind( bd.getLocation(), bindingFactory, 3 );
        }
        
        catch( NamingException e )
        {
          appCtx.rebind( bd.getLocation(), bindingFactory, 3 );
        }
      }
      
      // Otherwise bind the Remote Home
      else
      {
        EJBDeploymentMessages.finerBindRemoteHome( bd, bd.getLocation() );
        
        try {
            appCtx.bind(bd.getLocation(),home, 3 );
        } catch (NamingException e) {
            appCtx.rebind(bd.getLocation(),home, 3 );
        }
      }
    }

    // The home is also deployed on the CORBA transport when IIOP is configured, and the generator
    // returned is stored on the home. AbstractEJBHome is assignable to CorbaEJBHome, as the plain
    // assignment shows.
    if( container.isIIOPConfigured() )
    {
      CorbaEJBHome corbaHome = home;
      try
      {
        corbaHome.setCorbaReferenceGenerator(CorbaTransportManager.getInstance().deployHome(corbaHome));
      }
      catch( ORBInitializationException e )
      {
        throw (InstantiationException)new InstantiationException(e.toString()).initCause( e );
      }
    }
    // END: Create and bind the remote bean factory    
  }

  /**
   * Applies one timer operation to every component home and then to every message-driven home,
   * holding each map's lock while iterating it.
   */
  public void processTimers( EJBContainer container , int operation )
  {
    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.entering(EJBPackageDeployment.class.toString(), "processTimers()");
    }
    
    // Process the timers of the deployed component homes
    synchronized( instances )
      {
        
        Collection homeCol = instances.values();
        HashSet    set;
        
        if( homeCol != null )
        {
          // Iterates a HashSet copy of the homes rather than the live map values. A bean with both
          // interfaces has two distinct home objects, and both are processed.
          set = new HashSet( instances.values() );
          Iterator iterator = set.iterator();
          while( iterator.hasNext() )
          {
            processTimers(iterator.next(),operation);
          }
        }
      }
    
    // Process the timers of the MDB homes
    synchronized(messageDrivenHomes)
    {
      Iterator iterator = messageDrivenHomes.entrySet().iterator();
      while(iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        processTimers(entry.getValue(), operation );   
      }
    }

    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.exiting(EJBPackageDeployment.class.toString(), "processTimers()");
    }
  }

  private void processTimers( Object home, int operation )
  {
    // The codes are compared by value, so only 0, 1 and 2 have any effect.
    if( operation == this.CANCEL_TIMER )
    {
      EJBTimerServiceImpl.removeBeanTimers(home);  
    }
    else if( operation == this.PASSIVATE_TIMER )
    {
      EJBTimerServiceImpl.passivateBeanTimers(home);
    }
    else if( operation == this.ACTIVATE_TIMER )
    {
      EJBTimerServiceImpl.activateBeanTimers(home);
    }
  } 

  //
  // This method is for undeploy
  //
  public void destroy()
  {
    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.entering(EJBPackageDeployment.class.toString(), "destroy()");
    }

    // MBeans go first, then component homes (stateful sessions persisted and JNDI names unbound),
    // then message-driven homes, bean pools, entity managers and method states. Cached code-source
    // references are cleared last.
    destroyMBeans();
    destroyComponentHomes();
    destroyMessageDrivenBeans();
    destroyBeanPools();
    destroyEntityManager();
    destroyMethodStates();
    
    unloadCodeSources();

    if( m_logger.isLoggable(Level.FINE) )
    {
        m_logger.exiting(EJBPackageDeployment.class.toString(), "destroy()");
    }
  }

  //
  // Persists the session, if it is stateful
  //
  protected void persistSession( AbstractEJBHome home )
  {
    // Only stateful session homes are persisted, to the file named in the session descriptor. An
    // IOException is logged rather than thrown, so undeploy continues.
    if( home instanceof StatefulSessionEJBHome )
    {
      try
      {
        SessionBeanDescriptor sbd = (SessionBeanDescriptor)home.getBeanDescriptor();
        String filename = sbd.getPersistenceFilename();
        container.storeSessions(filename, (StatefulSessionEJBHome)home);
      }
      catch( IOException e )
      {
          m_logger.log(Level.WARNING, "Error persisting sessions", e);
      }
    }
  }

  /**
   * Undoes the bindings made by bindRemoteHome and bindLocalHome: the qualified location, plus the
   * plain location when it differs. Each failed destroy is logged as a warning and the remaining
   * names are still attempted.
   */
  public void unbindHomes( ExposableBeanDescriptor bd )
  {
      ApplicationContext appCtx = container.getApplication().getContext();

      if( bd.getRemoteInterfaceName() != null )
      {
          // BEGIN: Unbind the remote home

          try
          {
              EJBDeploymentMessages.finerUnBindHome( bd, bd.getQualifiedLocation() );
              appCtx.destroy( bd.getQualifiedLocation() );
          }
          catch( NamingException e )
          {
              m_logger.log(Level.WARNING, "Error unbinding home at "+bd.getQualifiedLocation(), e);
          }

          // END: Unbind the remote home

          // BEGIN: Unbind the remote bean factory

          if( !bd.getLocation().equals(bd.getQualifiedLocation()) )
          {
              try
              {
                  EJBDeploymentMessages.finerUnBindHome( bd, bd.getLocation() );
                  appCtx.destroy(bd.getLocation());
              }
              catch( NamingException e )
              {
                  m_logger.log(Level.WARNING, "Error unbinding home at "+bd.getLocation(), e);
              }
          }

          // END: Unbind the remote bean factory
      }

      if( bd.getLocalInterfaceName() != null )
      {
          // BEGIN: Unbind the local home

          try
          {
              EJBDeploymentMessages.finerUnBindHome( bd, bd.getQualifiedLocalLocation() );
              appCtx.destroy( bd.getQualifiedLocalLocation() );
          }
          catch( NamingException e )
          {
              m_logger.log(Level.WARNING, "Error unbinding home at "+bd.getQualifiedLocalLocation(), e);
          }

          // END: Unbind the local home

          // BEGIN: Unbind the local bean factory

          if( !bd.getLocalLocation().equals(bd.getQualifiedLocalLocation()) )
          {
              try
              {
                  EJBDeploymentMessages.finerUnBindHome( bd, bd.getLocalLocation() );
                  appCtx.destroy( bd.getLocalLocation() );
              }
              catch( NamingException e )
              {
                  m_logger.log(Level.WARNING, "Error unbinding home at "+bd.getLocalLocation(), e);
              }
          }

          // END: Unbind the local bean factory
      }
  }

  /**
   * Each home is persisted before its names are unbound, and then removed through the iterator,
   * which keeps the iteration valid while the map shrinks. The cast holds because
   * getHomeInstanceCore only ever stores homes of exposable beans.
   */
  protected void destroyComponentHomes()
  {
    synchronized( instances )
    {
      Iterator iter = instances.values().iterator();
      while( iter.hasNext() )
      {
        AbstractEJBHome home = (AbstractEJBHome)iter.next();
        persistSession(home);
        unbindHomes((ExposableBeanDescriptor)home.getBeanDescriptor());
        iter.remove();
      }
    }
  }

  /**
   * All MDB homes are shut down in a first pass before any is stopped and removed in the second,
   * so no home is stopped while another is still running.
   */
  protected void destroyMessageDrivenBeans()
  {
    // Shut down all MDB homes first, then stop and remove them
    
    if( messageDrivenHomes != null )
    {
      Iterator iterator = messageDrivenHomes.entrySet().iterator();
      while(iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        MessageDrivenHome home = (MessageDrivenHome)entry.getValue();
        home.shutdown();
      }
    
      iterator = messageDrivenHomes.entrySet().iterator();
      while(iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        MessageDrivenHome home = (MessageDrivenHome)entry.getValue();
        home.stop();
        iterator.remove();
      }
    }
  }
  
  /**
   * The persistence unit manager and the entity manager deployer are each released and then
   * cleared to null, so a repeated call does nothing.
   */
  protected void destroyEntityManager()
  {
      // Clean up the persistenceUnitManager
      if( getPersistenceUnitManager() != null )
      {
          getPersistenceUnitManager().destroy();
          setPersistenceUnitManager( null );          
      }
      
    if( getEntityManagerDeployer() != null )
    {
        getEntityManagerDeployer().undeploy();
        setEntityManagerDeployer( null );
    }
  }

  /**
   * Shuts down every bean's pool; beans without a pool are skipped.
   */
  protected void destroyBeanPools()
  {
    Iterator i = getPackage().getAllBeans().iterator();
    while (i.hasNext())
    {
      BeanDescriptor bd = (BeanDescriptor)i.next();
      if( bd.getBeanPool() != null )
      {
        bd.getBeanPool().shutdown();
      }
    }
  } 

  /**
   * Only exposable beans hold method states; message-driven descriptors are skipped.
   */
  protected void destroyMethodStates()
  {
    Iterator i = getPackage().getAllBeans().iterator();
    while( i.hasNext() )
    {
      Object bd = i.next();
      if( bd instanceof ExposableBeanDescriptor )
      {
        ExposableBeanDescriptor d = (ExposableBeanDescriptor)bd;
        d.destroyMethodStates();
      }
    }
  }

  /**
   * A RuntimeException while unregistering one bean is logged, and the loop goes on to the
   * remaining beans.
   */
  protected void destroyMBeans()
  {
    getPackage();
    Iterator i = getPackage().getAllBeans().iterator();
    while( i.hasNext() )
    {
      BeanDescriptor bd = (BeanDescriptor)i.next();
      try
      {
        removeEJBMBean( bd );
      }
      catch( RuntimeException e )
      {
          m_logger.log(Level.WARNING, "Error unregistering MBean "+bd.getName(), e);
      }
    }
  }

  /**
   * Only the cached references are cleared. The next addWrapperCodeSource or
   * addGeneratedInterfaceCodeSource call searches again, and addSharedCodeSource returns the
   * loader's existing entry if the same jar is still registered.
   */
  public void unloadCodeSources()
  {
    if( generatedInterfaceCodeSource != null)
    {
      generatedInterfaceCodeSource = null;
    }

    if( wrapperCodeSource != null )
    {
      wrapperCodeSource = null;
    }
  }
  
  public Collection getDeployedHomes()
  {
    return instances.values();
  }
  
  /**
   * roleMappings is null when the package declares no roles, so in that case every role name
   * throws IllegalArgumentException. A thread with no user is never in any role. The special
   * no-permissions user, set while context setters run, is rejected with IllegalStateException.
   */
  public boolean isCallerInRole(String role, AddressContainer address)
  {
    RuntimeSecurityRole rsr = roleMappings == null ? null : (RuntimeSecurityRole)roleMappings.get(role);
    if(rsr == null)
      throw new IllegalArgumentException("No such role: " + role);

    User user = ThreadState.getCurrentState().getUser();
    
    if(user == null)
      return false;
    
    if(user == ApplicationServer.NO_PERMISSIONS_USER)
      throw new IllegalStateException("Not allowed to call isCallerInRole(...) from within setEntityContext/setSessionContext methods, see the EJB 2.0 specification chapter 10.5.4");
    
    return rsr.impliesUser(user, address);
  }
  
  /**
   * An empty role list leaves roleMappings null. Otherwise each declared role is replaced by the
   * application-level role of the same name, if one exists. It is then mapped by name to a
   * single-role runtime role from the given container and registered with JACC, and JACC failures
   * are only logged.
   */
  public void setRuntimeSecurityRoles(EJBContainer container)
      throws InstantiationException, IOException
  {
    List roles = getPackage().getSecurityRoles();
    
    if(roles.isEmpty())
    {
      roleMappings = null;
      return;
    }
    
    roleMappings = new HashMap();   

    for(int i=0;i<roles.size();i++)
    {
      SecurityRole role = (SecurityRole)roles.get(i);

      if( application != null && application.getSecurityRole(role.getName()) != null)
        role = application.getSecurityRole(role.getName());

      Set s = new HashSet();
      s.add(role);

      roleMappings.put(role.getName(), container.getRuntimeSecurityRole(s));
		
      try 
      {
          getPackage().registerWithJACC(role);
      } 
      catch (PolicyContextException pce) 
      {
          m_logger.log(Level.WARNING, "Exception registering role mapping with jacc provider", pce);
      }
    }
  }

  /** 
   * Returns the runtime security role for the given role names, caching
   * the result. The single name "<<default>>" maps to the package's
   * default security role.
   */
  public RuntimeSecurityRole getRuntimeRole(String[] roles)
      throws InstantiationException
  {
    // The single name "<<default>>" has its own cache slot, defaultRole, built from the package's
    // default security role.
    if(roles.length == 1 && roles[0].equals("<<default>>"))
    {
      if(defaultRole != null)
        return defaultRole;
      Set s = new HashSet();
      s.add(getPackage().getDefaultSecurityRole());
      defaultRole = new RuntimeSecurityRole(container.getApplication().getUserManager(), s);
      return defaultRole;
    }
    
    if(runtimeRoles == null)
      runtimeRoles = new HashMap();

    RuntimeSecurityRole rsr = (RuntimeSecurityRole)runtimeRoles.get(Arrays.asList(roles));
    if(rsr != null)
      return rsr;

    Set s = new HashSet();
    for(int i = 0; i < roles.length; i++)
    {
      SecurityRole r = getPackage().getSecurityRole(roles[i]);
      if(r == null)
      {
          throw new InstantiationException("No such role: " + roles[i]);
      }
      s.add(r);
    }

    rsr = new RuntimeSecurityRole(container.getApplication().getUserManager(), s);
    runtimeRoles.put(Arrays.asList(roles), rsr);

    return rsr;
  }
  
  /**
   * Turns the package's role list for the method into an array and resolves it through the same
   * cache as getRuntimeRole.
   */
  public RuntimeSecurityRole getRuntimeSecurityRole(Method method, String id, boolean isWebServiceCall)
      throws InstantiationException
  {
    List l = getPackage().getRuntimeSecurityRoles(method, id, isWebServiceCall);
    String[] roles = new String[l.size()];
    roles = (String[])l.toArray(roles);
    return getRuntimeRole(roles);
  }

  /**
   * Drops both role caches, so the next getRuntimeRole call rebuilds its entry from the current
   * package roles.
   */
  public void flushCachedInfo()
  {
    defaultRole = null;
    runtimeRoles = null;
  }
  
  public EJBContainer getContainer()
  {
    return container;
  }
  
  /**
   * ejbPackage must already exist, because it is read on the first test. For EJB 3.0 packages
   * running on JDK 5 it parses annotations and prepares persistence. After that it applies
   * descriptor and deployment-plan data to the package. It then rewrites EJB 3.0 session bean
   * class files and, if any file or the entity predeploy needs it, publishes the enhanced jar on
   * the EJB class loader.
   */
  public void parseMetaData(PolicyClassLoader tempLoader)
      throws InstantiationException
    {        
	boolean enhancementRequired = false;

    if(ejbPackage.getCompatibility() >= EJBPackage.EJB_3_0 && EJBUtils.isJdk50())
    {
        EntityManagerDeployer emDeployer = null;
        
        AnnotationParser annotationParser = new AnnotationParser(); 
        // When no persistence unit manager is produced, POJO entity annotations are routed to a
        // new entity manager deployer instead.
        setPersistenceUnitManager(PersistenceUnitManagerFactory.createPersistenceUnitManager(this));
        
        if (getPersistenceUnitManager() == null)
        {
            emDeployer = new EntityManagerDeployer(this);
            annotationParser.addAnnotationListener(new POJOEntityAnnotationListener(emDeployer));
        }
        
        // createPackage returns the existing package here, since ejbPackage was already used
        // above.
        annotationParser.addAnnotationListener(new BeanAnnotationListener(createPackage()));
        annotationParser.addAnnotationListener(getWebServicesAnnotationListener());
        
        // Records whether annotation parsing found annotated classes, as reported by
        // hasAnnotatedClass; outside the EJB 3.0 branch it stays false.
        hasAnnotatedClass = annotationParser.parseAnnotations(tempLoader, getContext());
        
        if (emDeployer != null)
        {
            // The deployer's predeploy may itself require enhanced classes, which sets the flag
            // before any class file is rewritten.
            enhancementRequired = emDeployer.predeploy(tempLoader, getContext());
            setEntityManagerDeployer(emDeployer);
        }
    }
    
    if (ejbPackage.hasAssemblyDescriptor())
	{
		ejbPackage.parseEJBModule();
	}

    // Example: module path "orders.jar" reads the web services plan from the extra parameter
    // "orders.jar:webservices", and the deployment data from "orders.jar".
    Object wsDeplPlan = application.getExtraParam(getModule().getPath()+":webservices");
    if (wsDeplPlan != null)
    {
       ejbPackage.setWSDeploymentData(wsDeplPlan);
    }
    
    // The cast requires the extra parameter under the bare module path to be a String or null.
    ejbPackage.setDeploymentData((String)application.getExtraParam(getModule().getPath()));
    ejbPackage.initDeployment();
    
    if( getPackage().getCompatibility() >= EJBPackage.EJB_3_0 )
    {
    	List beans = getPackage().getBeans();
        
    	for(Iterator i = beans.iterator(); i.hasNext();)
    	{
    		BeanDescriptor bd = (BeanDescriptor)i.next();

    		if( bd.isSession() )
    		{
                // Enhance remote interfaces with java.rmi.Remote
                Set remoteInterfaces = ((ExposableBeanDescriptor)bd).getRemoteInterfaceNames();
                
                for (Iterator j=remoteInterfaces.iterator();j.hasNext();)
                {
                    String currentName = (String)j.next();
                    // Example: interface "pkg.Cart" is read from the module context as
                    // "pkg/Cart.class".
                    String fileName = currentName.replace('.', '/') + ".class";
                    
                    try
                    {
                        byte[] contents = (byte[])getContext().lookup(fileName);
                        
                        // The class is rewritten to also implement java.rmi.Remote. A null result
                        // leaves the entry alone and does not mark enhancement as required.
                        if (( contents =  MarkerInterfaceEnhancer.transformClass (currentName, contents, java.rmi.Remote.class)) != null)
                        {
                            // The rewritten bytes go into the enhanced jar under the same entry
                            // name, leaving the module's own class file unchanged.
                            getEnhancementContext().rebind(fileName, contents);
                            enhancementRequired = true;
                        }
                    }
                    catch (NamingException e)
                    {
                        // A class file that cannot be found only produces a warning, and the
                        // remaining interfaces and beans are still processed.
                        EJBDeploymentMessages.warningUnableLoadClassFile( ejbPackage, currentName );
                    }
                }
                
                // Enhance stateful session beans
                if (((SessionBeanDescriptor)bd).isStateful())
                {
                    String currentName = bd.getEJBClassName();
                    String fileName = currentName.replace('.', '/') + ".class";
                    
                    try
                    {
                        byte[] contents = (byte[])getContext().lookup(fileName);
                        
                        if (( contents =  MarkerInterfaceEnhancer.transformClass (currentName, contents, java.io.Serializable.class)) != null)
                        {
                            getEnhancementContext().rebind(fileName, contents);
                            enhancementRequired = true;
                        }
                    }
                    catch (NamingException e)
                    {
                        EJBDeploymentMessages.warningUnableLoadClassFile( ejbPackage, currentName );
                    }
                }
            }
        }
    }

      if (enhancementRequired)
      {
          try
          {
              // The in-memory jar is flushed before it is added as a code source, so the loader
              // sees the rewritten classes. Failures become unchecked exceptions.
              ContextUtils.flush(getEnhancementContext());
          }
          catch (Exception e)
          {
              throw new RuntimeException( e );
          }
          
          addEnhancementCodeSource(getEJBClassLoader());
      }
  }

  public void initialize()
  {
    // Adds the module content to the loader, then deploys entities only if parseMetaData set up an
    // entity manager deployer.
    addModuleCodeSource(getEJBClassLoader());
    
    if (getEntityManagerDeployer() != null)
    {
        getEntityManagerDeployer().deploy();
    }
  }
  
  public void deployEjb30Entities()
  {
      // Only does something when parseMetaData created a persistence unit manager.
      if (getPersistenceUnitManager() != null)
      {
          getPersistenceUnitManager().initialize();
      }
  }
  
  /**
   * Creates a listener class for the WebServices meta data annotations 
   */
  private WebServiceAnnotationListener getWebServicesAnnotationListener()
                                    throws InstantiationException
  {
      EJBPackage      pkg = getPackage();
      // The listener writes into the package's deployment directory, taken as a file.
      File deploymentDir = ContextUtils.getFile(pkg.getDeploymentContext(), false);

      return new WebServiceAnnotationListener(deploymentDir, pkg);
  }
  
  public EJBPackage getPackage()
  {
    return ejbPackage;
  }

  /**
   * Synchronized so concurrent callers get the single package instance, created from the module
   * and named after it.
   */
  public synchronized EJBPackage createPackage() 
      throws InstantiationException
  {
    if(ejbPackage == null)
    {
      ejbPackage = new EJBPackage(getContainer(), getContext(),
          getDeploymentContext(), this, module.isRemote());
      ejbPackage.setName(module.getName());
    }
    return ejbPackage;
  }
  
  /**
   * With byLocation set, ejbName is taken as a bean location and translated to the bean name
   * first.
   */
  public AbstractEJBHome getHomeInstance(EJBContainer container,
                                         String ejbName, boolean isLocal, boolean byLocation)
    throws InstantiationException
  {
      return byLocation ? getHomeInstanceByLocation(container, ejbName, isLocal) :
                               getHomeInstance(container, ejbName, isLocal);
  }
  
  public AbstractEJBHome getHomeInstanceByLocation(EJBContainer container,
                                         String ejbName, boolean isLocal)
    throws InstantiationException
  {
    // An unknown location throws instead of returning null.
    BeanDescriptor desc =  getPackage().getBeanByLocation(ejbName);
    if (desc == null)
    {
        throw new InstantiationException("No EJB found at location: '" + ejbName + "'");
    }
    
    return getHomeInstance(container, desc.getName(), isLocal);
  }
  
  public  AbstractEJBHome  getHomeInstanceCore(EJBContainer container,String ejbName, boolean isLocal)
  throws InstantiationException
{
  synchronized( instances )
  {
    // Local and remote homes of one bean are separate cache entries, because the key pairs the
    // name with the isLocal flag.
    AbstractEJBHome home = (AbstractEJBHome)instances.get(new HomeNameId(ejbName,isLocal));
    
    // If we already have created the home, return it
    if( home != null )
    {
      return home;
    }
    
    // Otherwise, get bean descriptor and create a home 
    ExposableBeanDescriptor bd;
    try
    {
      // A ClassCastException here means the name belongs to a message-driven bean, which has no
      // exposable home; it is reported as an assembly error.
      bd = (ExposableBeanDescriptor)getPackage().getBeanX(ejbName);
      if( bd == null )
      {
        throw new InstantiationException("No such EJB: '" + ejbName + "'");
      }
    }
    catch( ClassCastException e )
    {
    	InvalidEJBAssemblyException ie = new InvalidEJBAssemblyException("MessageDrivenBeans do not have exposable homes",null);
    	ie.initCause(e);
    	throw ie;	
    }
    // Homes are built with the wrapper class loader, which first makes sure the wrapper jar is on
    // the EJB loader.
    home = bd.createHomeInstance(container, getWrapperClassLoader(), isLocal);
    if( isLocal )
    {
      // The flag is set when the bean also has a wrapper for the other kind of home;
      // getHomeInstance uses it to create and link the pair.
      home.supportBoth_L_R = bd.getRemoteHomeWrapperName()!=null; 
    }
    else
    {
      home.supportBoth_L_R = bd.getLocalHomeWrapperName()!=null;
    }

    bd.initialize(home);

    // Set up j2ee context for glue code
    List mailSessions = null;
    // Mail sessions are only passed when the application and its config exist; otherwise null is
    // passed.
    if (this.container.getApplication() != null && this.container.getApplication().getConfig() != null)
    {
        mailSessions = this.container.getApplication().getConfig().getAllMailSessions();
    }
    J2EEContext j2eeContext = J2EEContext.create(home.getBeanDescriptor(),
                           new ApplicationResourceFinder(getContainer().getApplication()),
                           getContainer().getApplication().getContext(),
                                                 mailSessions);

    // Set up the persistence unit references...
    bindPersistenceUnitReferences(home.getBeanDescriptor(),j2eeContext);

    home.setContext(j2eeContext);
    
    home.isRemote = !isLocal;
    home.setPM(getPackage().getPM(bd.getName()));
    if (home instanceof StatefulSessionEJBHome) {
        StatefulSessionEJBHome sfsh = (StatefulSessionEJBHome) home;
        SessionBeanDescriptor desc = (SessionBeanDescriptor) bd;
        // For stateful homes the replication policy defaults to the cluster config's policy, or a
        // new ReplicationPolicy when there is none. A descriptor policy that is not "none"
        // overrides it. The session cache is restored only after that.
        JGroupConfig jConfig = this.container.getApplication().getConfig().getClusterConfig();
        sfsh.replicationPolicy = (jConfig != null) ? jConfig.getReplicationPolicy() : new ReplicationPolicy();
        if (! desc.getReplicationPolicy().isNone()) {
            sfsh.replicationPolicy = desc.getReplicationPolicy();
        }
        container.restoreCache(this, desc, home);
    }
    
    // The home is cached only after every setup step has succeeded, so a failure leaves no entry
    // and the next call starts over.
    instances.put(new HomeNameId(ejbName,isLocal), home);
    
    return home;
  }
}
  
  
  /**
   * Example: asking for the local home of a bean that also has a remote wrapper creates the local
   * home, then the remote one, and points each one's theOtherHome at the other. Later calls find
   * theOtherHome set and skip the pairing.
   */
  public AbstractEJBHome getHomeInstance(EJBContainer container,String ejbName, boolean isLocal)
    throws InstantiationException
  { 
    AbstractEJBHome _home = getHomeInstanceCore(container,ejbName,isLocal);

    if( _home.supportBoth_L_R&&_home.theOtherHome==null )
    {
        AbstractEJBHome _home2 = getHomeInstanceCore(container,ejbName,!isLocal);
        _home.theOtherHome = _home2;
        _home2.theOtherHome = _home;
    }

    return _home;
  }
  
  
  /**
   * Cache key of the instances map. hashCode uses only the name, so a bean's local and remote
   * homes share a bucket, while equals also compares the local flag.
   */
  public class HomeNameId
  {
    String ejbName;
    boolean local;
    
    public HomeNameId( String _ejbName, boolean _local )
    {
      ejbName = _ejbName;
      local = _local;
    }
    
    public int hashCode()
    {
      return  ejbName.hashCode();
    }
    
    public boolean equals( Object obj )
    {
      // A null or foreign object throws inside the try, and that case is answered with false.
      try
      {
        HomeNameId h2 = (HomeNameId)obj;
        return ejbName.equals(h2.ejbName) && local==h2.local;
      }
      catch( Exception e )
      {
        return false;
      }
    }
  }
  
  public String toString()
  {
    return "EJB-deployment " + ejbPackage;
  }
  
  /**
   * Returns null for a bean that has no message-driven home.
   */
  public MessageDrivenHome getMessageDrivenHome(String beanName)
  {
    return (MessageDrivenHome)messageDrivenHomes.get(beanName);
  }
  
  public void startMessageDrivenHomes() 
    throws InstantiationException
  {
    // Homes whose descriptor is disabled are left unstarted.
    for( Iterator iterator = messageDrivenHomes.values().iterator();iterator.hasNext(); )
    {
      MessageDrivenHome home = (MessageDrivenHome)iterator.next();
      //start the MessageReceiver only if it is enabled
      if( home.descriptor.isEnabled() )
      {
        home.start();
      }
    }
  }
  
  /**
   * Stops every MDB home but keeps it in the map, unlike destroyMessageDrivenBeans.
   */
  public void stopMessageDrivenHomes()
  {
    for( Iterator iterator = messageDrivenHomes.values().iterator();iterator.hasNext(); )
    {
      ((MessageDrivenHome)iterator.next()).stop();
    }
  }
  
  public Context getClientJarContext()
    throws InstantiationException
  {
    // Cached per deployment. The jar lives in the module deployment context and is bound there
    // empty if it is missing.
    if( clientJarContext == null )
    {
      clientJarContext = initializeMemoryArchiveContext(getDeploymentContext(), IIOP_CLIENT_JAR_NAME, true);
    }
    return clientJarContext;
  }
  
  public Context getAppClientJarContext()
    throws InstantiationException
  {
    // Uses the application-level deployment context and neither caches nor binds. While no jar
    // exists there, each call returns a new empty archive.
    return initializeMemoryArchiveContext(application.getDeploymentContext(), IIOP_CLIENT_JAR_NAME, false);
  }

  public void initializeJMX()
    throws InstantiationException
  {
    // Registers an MBean for every bean, message-driven beans included.
    Iterator i = getPackage().getAllBeans().iterator();
    while( i.hasNext() )
    {
      BeanDescriptor bd = (BeanDescriptor)i.next();
      this.addEJBMBean( bd );
    }
  }

    /**
     * Creates a MBean for the given bean, and registers it in the
     * OC4J MBeanServer.
     */
    private final void addEJBMBean(BeanDescriptor descriptor)
    {
        // A null MBean from the factory means this bean gets none. An existing registration under
        // the same object name is removed first, so redeploying replaces it.
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        String appName = container.getApplication().getName();
        String ejbModuleName = EJBContainer.getEJBModuleName( getModule() );

        EjbBase mbean = EJBMBeanFactory.createMBean(appName,ejbModuleName,descriptor);

        if (mbean == null) return; 

        mbean.setDmsModuleId(getModule().getName());
        
        try
        {
          if( oc4jMBeanServer.isRegistered(mbean.getObjectName()) )
          {
            oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
          }
          oc4jMBeanServer.registerMBean( ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName() );
        }
        catch( MBeanException e )
          {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }
        catch( Exception e )
          {
            e.printStackTrace();
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
      }
      


  private final void removeEJBMBean(BeanDescriptor descriptor)
  {
    MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
    String appName = container.getApplication().getName();
    String ejbModuleName = EJBContainer.getEJBModuleName( getModule() );
    // The MBean is built again only to compute its object name for unregistration.
    EjbBase mbean = EJBMBeanFactory.createMBean(appName,ejbModuleName,descriptor);
    if( mbean == null ) return;
    
    mbean.setDmsModuleId(getModule().getName());
    
    try
    {
      if( oc4jMBeanServer.isRegistered(mbean.getObjectName()) )
      {
        oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      throw new RuntimeException( e.getMessage(), e );
    }
  }
  
  
  public void notifyPMs(int op, Compilation comp)
  {
    ejbPackage.notifyPMs(op,comp);
  }

  public Context getApplicationContext()
  {
      // Prefers the context held by the container config, and opens one from the config URL
      // otherwise. An IOException becomes an unchecked exception naming the application.
      Context  c = container.getConfig().getContext();
      if( c == null )
      {
        try
        {
          c = ContextUtils.getContext(container.getConfig().getURL(),false);
        }
        catch( IOException e )
        {
            throw new RuntimeException("Unable to get deployment context for application: "+container.application.getName());
        }
      }
      return c;
  }

    /**
     *  @return   the entityManagerDeployer
     */
    public EntityManagerDeployer getEntityManagerDeployer()
    {
        return entityManagerDeployer;
    }

    /**
     * @param __entityManagerDeployer  The entityManagerDeployer to set.
     */
    public void setEntityManagerDeployer(EntityManagerDeployer __entityManagerDeployer)
    {
        entityManagerDeployer = __entityManagerDeployer;
    }

    /**
     * @return Returns the persistenceUnitManager.
     */
    public PersistenceUnitManager getPersistenceUnitManager()
    {
        return persistenceUnitManager;
    }

    /**
     * @param pumgr The persistenceUnitManager to set.
     */
    public void setPersistenceUnitManager(PersistenceUnitManager pumgr)
    {
        this.persistenceUnitManager = pumgr;
    }
    
    /**
     * Persistence unit references are bound to the unit's EntityManagerFactory, and persistence
     * context references to its EntityManager, under each reference's name. Any such reference
     * requires a persistence unit manager to exist.
     */
    public void bindPersistenceUnitReferences(BeanDescriptor descriptor,J2EEContext ctx)
    {
        List refs = descriptor.getPersistenceUnitReferences();
        for (Iterator i = refs.iterator();i.hasNext();)
        {
            PersistenceUnitReference ref = (PersistenceUnitReference)i.next();
            try
            {
                // Bind the persistence unit to its name.
                ctx.backDoorRebind(ref.getName(),
                                   getPersistenceUnitManager().getPersistenceUnit(ref.getUnitName())
                                   .getEntityManagerFactory() );
            }
            catch (NamingException e)
            {
            	// A naming failure aborts home creation with a deployment exception naming the
            	// bean, the unit and the reference.
            	throw DeploymentException.exceptionBindingPersistenceUnit(descriptor,ref.getUnitName(),ref.getName(),e);
            }        
        }

        refs = descriptor.getPersistenceContextReferences();
        for (Iterator i = refs.iterator();i.hasNext();)
        {
        	PersistenceContextReference ref = (PersistenceContextReference)i.next();
            try
            {
                // Bind the persistence context to its name.
                ctx.backDoorRebind(ref.getName(),
                                   getPersistenceUnitManager().getPersistenceUnit(ref.getUnitName()).getEntityManager());           
            }
            catch (NamingException e)
            {
            	throw DeploymentException.exceptionBindingPersistenceUnit(descriptor,ref.getUnitName(),ref.getName(),e);
            }
        }        
    }

    /**
     * Initialize a memory archive context destined to contain compressed jar files
     */
    private Context initializeMemoryArchiveContext(Context parentContext, String jarName, boolean bindInParentContext)
    throws InstantiationException
    {
        // An entry that is missing or does not hold a byte array is treated as an empty jar, and
        // bound as empty when asked. The memory context always spans the whole array, from offset
        // 0 to its length.
        try
        {
            byte[]  data;
            
            try
            {
                data = (byte[]) parentContext.lookup(jarName);
            }
            catch (NameNotFoundException e)
            {
                data = new byte[0];
                
                if(bindInParentContext)
                    parentContext.bind(jarName, data);
            }
            catch (ClassCastException e)
            {
                data = new byte[0];
                
                if(bindInParentContext)
                    parentContext.bind(jarName, data);
            }
            
            return new MemoryArchiveContext(parentContext,jarName, data, 0, data.length, false);
        }
        catch (NamingException e)
        {
            InstantiationException ie =
                new InstantiationException("Unable to create archive context: "+e.getMessage());
            ie.initCause( e );
            throw ie;
        }
        catch (Exception e)
        {
            InstantiationException ie =
                new InstantiationException("Unable to create archive context: "+e.getMessage());
            ie.initCause( e );
            throw ie;
        }
        
    }

    /**
     * Initialize an archive context destined to contain uncompressed jar files
     */
    private Context initializeArchiveContext(Context parentContext, String jarName)
    {
        // The archive is the file named jarName inside the parent context's directory.
        return new ContentArchiveContext(ContextUtils.getFile(parentContext, jarName, false), true);
    }

    public void initializeBeanPooling()
    {
       // Only beans with a pool are initialized.
       Iterator i = getPackage().getAllBeans().iterator();
       while(i.hasNext())
       {
          BeanDescriptor desc = (BeanDescriptor)i.next();
          if(desc.getBeanPool() != null)
            desc.getBeanPool().initialize();
       }
    }

    // Wait for all active EJB methods to finish
    protected void waitForActiveEjbMethodsToFinish()
    {
        // Waits first for every wrapper of live stateful instances, then for the pools of
        // stateless beans, then for the call manager of each bean in getBeans.
        Iterator i = instances.values().iterator();
        while( i.hasNext() )
        {
            AbstractEJBHome home = (AbstractEJBHome) i.next();
            if( home instanceof StatefulSessionEJBHome )
            {
                Iterator j = ((StatefulSessionEJBHome)home).getInstances().values().iterator();
                while( j.hasNext() )
                {
                    StatefulSessionEJBObject bean = (StatefulSessionEJBObject)j.next();
                    bean.OC4J_waitForWrapper();
                }
            }
        }

        Iterator i1 = getPackage().getBeans().iterator();
        while( i1.hasNext() )
        {
            BeanDescriptor descriptor = (BeanDescriptor)i1.next();
            if( descriptor.isStateless() )
            {
                descriptor.getBeanPool().waitForPool();
            }
            descriptor.getCallManager().waitForActiveMethodCalls( descriptor.getName() );
        }
    }

    // This boolean indicates if we have had an incremental deployment for this set of ejbs.
    private boolean isIncrementalDeployed = false;
    public boolean isIncrementalDeployed()
    {
        return isIncrementalDeployed;
    }

    public void setIncrementalDeployed(boolean isIncrementalDeployed)
    {
        this.isIncrementalDeployed = isIncrementalDeployed;
    }

    /**
     * Set only by parseMetaData's EJB 3.0 branch.
     */
    private boolean hasAnnotatedClass = false;
    public boolean hasAnnotatedClass()
    {
        // Check if we actually used any annotations (see parseMetaData() )
        return hasAnnotatedClass;
    }
    
    private EnterpriseArchive application;
    private EJBContainer container;
    /**
     * Set once by createPackage; most methods expect it to be non-null.
     */
    private EJBPackage ejbPackage;
    /**
     * Cache of getRuntimeRole, keyed by role-name lists; null until first use and after
     * flushCachedInfo.
     */
    private Map runtimeRoles;
    
    /**
     * The module's content context; checkAndResetContext may replace it with the deployment
     * context.
     */
    private Context context;
    private Context deploymentContext;
    private Context wrapperClassContext;
    private Context clientJarContext = null;

    /**
     * Cached code sources; null until the matching jar exists and has been added, and reset by
     * unloadCodeSources.
     */
    private SharedCodeSource wrapperCodeSource;
    private SharedCodeSource generatedInterfaceCodeSource;
    private Context generatedInterfaceContext;
 
    /*
     * Container managed entity managers
     */
    private EntityManagerDeployer       entityManagerDeployer;
    private PersistenceUnitManager persistenceUnitManager;
    
    private Context enhancementContext;

    private RuntimeSecurityRole defaultRole;

    /**
     * Role name to runtime role, built by setRuntimeSecurityRoles; null when the package declares
     * no roles.
     */
    private Map roleMappings;
    private EJBModule module;
    /**
     * HomeNameId to AbstractEJBHome for created component homes; most access holds this map's own
     * lock.
     */
    private Map instances = new NotifyingMap();
    /**
     * Bean name to MessageDrivenHome, filled by bindHomes.
     */
    private Map messageDrivenHomes = new NotifyingMap();

    private static Logger m_logger = EJBTraceLogger.getLogger(EJBPackageDeployment.class);
}
