/*
 * Holds the deployment description of one enterprise bean and turns it into runtime helpers. A
 * subclass parses the bean's XML through its own BeanDescriptorXMLFactory, and the setters and add
 * methods fill the fields. initialize(EJBDeploymentContext) then validates links, resolves
 * annotated references, loads the bean class and builds the interceptor, lifecycle and dependency
 * managers. initialize(Object) later builds the bean pool once. Naming and environment references
 * live in a J2EEContextConfigDelegate, transaction and security lookups by Method go to the owning
 * EJBPackage, and monitoring nouns and count states are built lazily and only while
 * ApplicationServer.DMS_GATE is on.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.RoleUser;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.DestinationReference;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.server.deployment.MessageDestination;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.deployment.SecurityIdentity;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.BeanPool;
import com.dorbevel.server.ejb.BeanPoolConfig;
import com.dorbevel.server.ejb.CallManager;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBDependencyManager;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.LifecycleManager;
import com.dorbevel.server.ejb.cache.AlternateHashTable;
import com.dorbevel.server.ejb.exception.ValidationExceptions;
import com.dorbevel.server.ejb.interceptor.InterceptorManager;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.DMSInterceptor;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.jacc.PolicyContextException;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.ws.server.deployment.ServiceReferenceContainer;
import oracle.j2ee.ws.server.deployment.ServiceReferenceDescriptor;
import oracle.oc4j.configuration.J2EEContextConfigDelegate;
import oracle.oc4j.configuration.J2EEContextDescriptor;
import oracle.oc4j.ejb.deployment.EjbIorConfigurationLoader;
import oracle.security.jazn.JAZNConfig;

/**
 * Base descriptor for entity, session and message-driven beans: subclasses supply the XML factory
 * and the bean pool, and the kind tests here all answer false.
 */
public abstract class BeanDescriptor extends AbstractDescribable
    implements XMLizable, ServiceReferenceContainer, J2EEContextDescriptor,BeanPoolConfig
{
  /**
   * Transaction demarcation codes; the constructor defaults to container-managed, and
   * getTransactionType(String, String[], boolean, boolean) gives bean-managed beans a fixed
   * answer.
   */
  protected static final int                          TRANSACTION_UNDEFINED = -1;
  public static final int                             TRANSACTION_CONTAINER = 0;
  public static final int                             TRANSACTION_BEAN      = 1;

  /**
   * Bean kind codes, each an index into EJB_TYPE_STRINGS, so the codes and the array entries must
   * stay in the same order.
   */
  public static final int                             ENTITY_TYPE         = 0;
  public static final int                             SFSB_TYPE           = 1;
  public static final int                             SLSB_TYPE           = 2;
  public static final int                             MDB_TYPE            = 3;

  public static final String[]                        EJB_TYPE_STRINGS    = {"entity",   	// ENTITY_TYPE 
                                                                                                 "stateful", 	// SFSB_TYPE
                                                                                                 "stateless",	// SLSB_TYPE
                                                                                                 "message-driven" 	// MDB_TYPE
                                                                                                };

  private EJBPackage                                  ejbPackage;
  private Class                                       ejbClass;

  private String                                      smallIcon;
  private String                                      largeIcon;

  /**
   * Stays -1 until a subclass calls setBeanType; getBeanTypeString and getBeanNoun need a value
   * from 0 to 3.
   */
  private int                                         beanType = -1;
  private String                                      ejbClassName;
  private int                                         transactionType;

  private SecurityIdentity                            securityIdentity;

  // J2EE Other Contexts
  private J2EEContextConfigDelegate                   configDelegate;
  
  // EJB 3.0 persistence unit references
  private List                                        persistenceUnitReferences;
  // EJB 3.0 persistence context references
  private List                                        persistenceContextReferences;

  // JSR 220
  private LifecycleDescriptor                         lifecycleDescriptor         = null;
  private LifecycleDescriptor                         callbackLifecycleDescriptor = null;
  
  // name of an overriding timeout method; null means ejbTimeout
  private String                                      timeoutMethodName;
  
  // EJB 3.0 interceptors
  protected final static String                       CLASS_INTERCEPTORS          = "classInterceptors";
  /**
   * Keyed by the CLASS_INTERCEPTORS string while class-level interceptors are being collected and
   * by MethodDescriptor for method-level lists; initialize() moves the class-level list under a
   * MethodDescriptor with a null name. Null until the first interceptor is added.
   */
  private Map                                         interceptorDescriptors      = null;
  /**
   * Set instead of a map entry when an added interceptor descriptor has no class name.
   */
  private InterceptorDescriptor                       beanInterceptor             = null;

  /**
   * Handed to the EJBDependencyManager during initialize(EJBDeploymentContext) for EJB 3.0 and
   * later packages; null until the first dependency is added.
   */
  private List                                        internalDependencies;
  
  /**
   * Pending references from annotations; resolveAnnotatedEJBReferences moves them into the config
   * delegate and then drops the list.
   */
  private List                                        annotatedEJBReferences;
  /**
   * Built in the constructor and kept in step with callTimeout by setCallTimeout.
   */
  private CallManager callManager;
  private volatile MethodState timeoutMethodState;

  // defaults
  protected final static int                          DEFAULT_MAX_INSTANCES     = 0;
  protected final static int                          DEFAULT_MIN_INSTANCES     = 0;
  protected final static int                          DEFAULT_TX_RETRY_WAIT     = 0;
  protected final static int                          DEFAULT_MAX_TX_RETRIES    = 0;
  protected final static int                          DEFAULT_POOL_CACHE_TIMEOUT = 60;
  protected final static long                          DEFAULT_CALL_TIMEOUT     = 90000;
  protected final static boolean                      DEFAULT_COPY_BY_VALUE     = true;

  private int                                         maxTxRetries;
  private long                                        txRetryWait;
  private long                                         callTimeout;
  private boolean                                     copyByValue;
  private int maxInstances;
  private int minInstances;
  private int cacheTimeout;

  private java.util.List iorConfigurations;
  /**
   * Copied from the package by initialize(EJBDeploymentContext); until then it holds the null
   * mode, so isJAASEnabled answers false.
   */
  private int jaasMode = JAZNConfig.JAAS_MODE_NULL;

  private List securityRoleReferences;

  private static Logger m_logger = EJBTraceLogger.getLogger(BeanDescriptor.class);
                              
  // Instance counts
  public int                                          __activeInstancesCount;
  /**
   * Public instance counters read and written directly by other classes;
   * updateActiveInstancesHighWaterMark keeps the high-water mark at or above the active count.
   */
  public int                                          __activeInstancesHighWaterMark;
  public int                                          __waitingForInstance;
  public int                                          __passivatedInstancesCount;
  public final Object                                 __poolLock = new Object();  // its a pool lock

  /**
   * Monitoring count states, created on first request by their getters and left null while
   * DMS_GATE is off.
   */
  protected StateIntf                                 passivatedCount = null;
  private NounIntf                                    beanNoun = null;
  protected StateIntf                                 pooledCount = null;
  protected StateIntf                                 readyCount = null;

  /**
   * Built once by initialize(Object) through the subclass's createBeanPool, or set directly with
   * setBeanPool.
   */
  protected BeanPool beanPool;
  /**
   * Cache of the converted IOR configurations, filled on the first getIORConfigurationDescriptors
   * call.
   */
  private Set                           iorConfigurationDescriptors;

    // JSR220 
  private LifecycleManager                            lifecycleManager = null;

  private InterceptorManager interceptorManager = null;


  /**
   * Defaults go through the setters so their checks apply. maxInstances is set before minInstances
   * because setMinInstances checks against the maximum, and with both at 0 no check fires.
   * callTimeout is set while callManager is still null, so setCallTimeout only stores it, and the
   * CallManager is then created from that stored value.
   */
  public BeanDescriptor(EJBPackage ejbPackage)
  {
    this.setMaxTxRetries(DEFAULT_MAX_TX_RETRIES);

    this.setTxRetryWait(DEFAULT_TX_RETRY_WAIT);

    this.setCallTimeout(DEFAULT_CALL_TIMEOUT);

    this.setCopyByValue(DEFAULT_COPY_BY_VALUE);

    this.setMaxInstances(DEFAULT_MAX_INSTANCES);

    this.setMinInstances(DEFAULT_MIN_INSTANCES);

    this.setCacheTimeout(DEFAULT_POOL_CACHE_TIMEOUT);

    this.setTransactionType(TRANSACTION_CONTAINER);

    this.ejbPackage = ejbPackage;

    // The delegate owns every naming and environment reference list that the reference getters
    // below read.
    configDelegate = new J2EEContextConfigDelegate(this);
    callManager = new CallManager(getCallTimeout());

  }

  /**
   * Validation pass run first by initialize(EJBDeploymentContext): a bean needs a name and a class
   * name, every message destination link must resolve to a destination of a matching queue or
   * topic type, and a run-as role must exist in the package. It also settles reference locations
   * and moves class-level interceptors, so it changes state as well as checking it.
   */
  protected void initialize() throws InstantiationException
  {
    if (getName() == null)
      throw ValidationExceptions.missingEJBName(this);

    if (getEJBClassName() == null)
      throw ValidationExceptions.missingEJBClass(this);

    
    Iterator messageDestinationRefs = getDestinationReferences().iterator();
    while (messageDestinationRefs.hasNext())
    {
      DestinationReference reference = (DestinationReference) messageDestinationRefs.next();
      MessageDestination dest = null;

      // A link such as "orders.jar#OrderQueue" names a destination in another package of the same
      // container: the part before the first '#', here "orders.jar", picks the package and
      // "OrderQueue" is looked up there. A link with no '#' is looked up in this package.
      if (reference.getLink() != null)
      {
        String destLinkName = reference.getLink();
        String destLinkJar = null;
	
        if (destLinkName != null && destLinkName.indexOf('#') >= 0) 
        {
          destLinkJar  = destLinkName.substring(0, destLinkName.indexOf('#'));
          destLinkName = destLinkName.substring(destLinkName.indexOf('#') + 1);
        }
	
        if(destLinkJar != null)
        {
          EJBPackageDeployment deployment = getEJBPackage().getContainer().getEJBPackage(destLinkJar);

          if(deployment == null)
            throw ValidationExceptions.unknownJARInMessageDestinationLink(this, destLinkJar, reference.getName());

          dest = deployment.getPackage().getMessageDestination(destLinkName);
        } else {
          dest = getEJBPackage().getMessageDestination(destLinkName);
        }

        // An unknown link fails deployment rather than leaving the reference unbound.
        if (dest == null)
          throw ValidationExceptions.unknownDestinationLink(this, reference.getLink(), reference.getName());

        // Types are compared only when both sides give one, and only queue and topic are checked:
        // a reference typed javax.jms.Queue linked to a javax.jms.Topic destination throws, while
        // any other pair of types passes.
        if(reference.getType() != null && dest.getType() != null)
        {
          if(reference.getType().equals("javax.jms.Queue") && !dest.getType().equals("javax.jms.Queue"))
            throw ValidationExceptions.destinationLinkTargetMismatch(this, reference.getName(), reference.getType(), dest.getType());

          if(reference.getType().equals("javax.jms.Topic") && !dest.getType().equals("javax.jms.Topic"))
            throw ValidationExceptions.destinationLinkTargetMismatch(this, reference.getName(), reference.getType(), dest.getType());
        }
      }

      // A reference without a location takes its destination's location; if the destination has
      // none either, both take the reference name. A reference with no link and no location uses
      // its own name. A reference that has a location passes it to a linked destination that has
      // none, so later references to the same destination share it.
      if(reference.getLocation() == null)
      {
        if(dest != null)
        {
          if(dest.getLocation() != null)
            reference.setLocation(dest.getLocation());
          else
          {
            reference.setLocation(reference.getName());
            dest.setLocation(reference.getName());
          }
        }
        else
          reference.setLocation(reference.getName());
      }
      else if (dest != null && dest.getLocation() == null)
          dest.setLocation(reference.getLocation());
    }
    
    // Move any EJB 3 style interceptors defined via DD to the
    // method descriptor list.
    if (interceptorDescriptors != null)
    {
      // Done here, after parsing, so class-level interceptors added in any order end up in one
      // list under the empty method descriptor.
      List descriptors = (List)interceptorDescriptors.get(CLASS_INTERCEPTORS);
      if (descriptors != null)
      {
        // put the class level interceptors on the empty method descriptor
        interceptorDescriptors.put(new MethodDescriptor((String)null), descriptors);
        interceptorDescriptors.remove(CLASS_INTERCEPTORS);
      }
    }
    
    // Check timeout transaction attributes
    Iterator i = getPackage().getContainerTransactions().iterator();
    while (i.hasNext()) 
    {
      ContainerTransaction tx = (ContainerTransaction)i.next();
      MethodDescriptor[] methods = tx.getMethods();
      for (int j=0;j< methods.length;j++)
      {
        MethodDescriptor md = methods[j];
        if (md.getName().equals("ejbTimeout")) 
        {
          if ((tx.getTransactionType() != ApplicationServerTransaction.TX_NOT_SUPPORTED) &&
              (tx.getTransactionType() != ApplicationServerTransaction.TX_REQUIRES_NEW))
          {
            EJBDeploymentMessages.warningInvalidTimeoutTransactionType(this);
          }
        }
      }
    }

    // getRunAsUser builds a RoleUser from the looked-up role without testing it for null, so this
    // check is what keeps that role present.
    if ((getSecurityIdentity() != null) && (getSecurityIdentity().getSpecifiedIdentity() != null))
    {
      SecurityRole role = getEJBPackage().getSecurityRole(getSecurityIdentity().getSpecifiedIdentity());
      if (role == null) {
        throw ValidationExceptions.unknownSecurityIdentity(this, getSecurityIdentity().getSpecifiedIdentity());
      }
    }
  }
  
  /**
   * Full deployment step, where order matters. initialize() validates and rewires references
   * first, the JAAS mode is copied from the package, monitoring attributes are published, and
   * annotated EJB references are resolved against the container's other beans. Only then is the
   * bean class loaded with the package's class loader, and the interceptor and lifecycle managers
   * are built after it. For EJB 3.0 packages an EJBDependencyManager receives the collected
   * internal dependencies and is attached to the lifecycle manager.
   */
  public void initialize(EJBDeploymentContext container) throws InstantiationException
  {
    initialize();
    setJAASMode(getPackage().getJAASMode());

    this.addDMSAttrs();
    
    resolveAnnotatedEJBReferences();

    String ejbClassName = getEJBClassName();
    
    try 
    {
      // Loading with initialize set to true runs static initializers, and any Throwable, including
      // errors from those initializers, is reported as a validation failure naming this bean.
      this.ejbClass = Class.forName(ejbClassName, true, getEJBPackage().getEJBClassLoader());
    } 
    catch (Throwable t) 
    {
      throw ValidationExceptions.unableToLoadEJBClass(this,t);
    }
    
    interceptorManager = new InterceptorManager(this);
    lifecycleManager = new LifecycleManager(this);
    
    if (getPackage().getCompatibility()>=EJBPackage.EJB_3_0)
    {
      EJBDependencyManager manager = new EJBDependencyManager(this,getEJBClass());
      manager.setInternalDependencies(internalDependencies);
      manager.initialize();
      
      lifecycleManager.setDependencyManager(manager);
    }
  }

  /**
   * Creates the pool only on the first call; later calls with another home keep the existing pool,
   * and a pool set beforehand through setBeanPool is not replaced.
   */
  public void initialize(Object home)
  {
    if (beanPool == null)
    {
      beanPool = createBeanPool(home);
    }
  }
  
  /**
   * Each pending reference must match exactly one bean in the container by home name, interface
   * name and ejb-link; zero or several matches stop deployment. After a match the reference is
   * marked local or remote and added to the config delegate. The pending list is then cleared and
   * dropped, so a second call returns at once.
   */
  private void resolveAnnotatedEJBReferences() throws InstantiationException
  {
    if (annotatedEJBReferences == null)
      return;
    
    Iterator refs = annotatedEJBReferences.iterator();
    Collection beanDescriptors;
    while (refs.hasNext())
    {
      EJBReference ejbRef = (EJBReference)refs.next();
      
      // When home and remote name are the same String object, the name is tried first as a home
      // interface. If nothing matches, it is tried as a business interface and the home name is
      // cleared; otherwise the remote name is cleared. Either way exactly one of the two names
      // stays set.
      if (ejbRef.getHomeName() == ejbRef.getRemoteName())
      {
        beanDescriptors = getPackage().getContainer().getBeansByInterface(ejbRef.getHomeName(),null, ejbRef.getEJBLink());
        if (beanDescriptors.isEmpty())
        {
          beanDescriptors = getPackage().getContainer().getBeansByInterface(null, ejbRef.getRemoteName(), ejbRef.getEJBLink());
          ejbRef.setHomeName(null);
        }
        else
          ejbRef.setRemoteName(null);
      }
      else
      {
        beanDescriptors = getPackage().getContainer().getBeansByInterface(ejbRef.getHomeName(), ejbRef.getRemoteName(), ejbRef.getEJBLink());
      }
      
      if (beanDescriptors.isEmpty())
        throw ValidationExceptions.unableToResolveEJBAnnot(this, ejbRef.getName());
      
      if (beanDescriptors.size()>1)
        throw ValidationExceptions.ejbAnnotResolvesToMultipleBeans(this, ejbRef.getName());
      
      ExposableBeanDescriptor desc = (ExposableBeanDescriptor)beanDescriptors.iterator().next();
      
      // With a home name the reference is local when that name equals the bean's local home;
      // without one it is local when the interface appears among the bean's local interfaces.
      if (ejbRef.getHomeName() != null)
        ejbRef.setLocal(ejbRef.getHomeName().equals(desc.getLocalHomeName()));
      else
        ejbRef.setLocal(desc.getLocalInterfaceNames().contains(ejbRef.getRemoteName()));

      getConfigDelegate().addEJBReference(ejbRef);
    }
    
    annotatedEJBReferences.clear();
    annotatedEJBReferences = null;
  }
  
  /**
   * Builds and caches a three-level noun under the application's noun: "EJBs", then the package
   * name, then the bean name. The bean noun's type ends in the bean type string plus "_bean", for
   * example "..._stateless_bean". Returns null while DMS_GATE is off, and it needs beanType
   * already set.
   */
  public NounIntf getBeanNoun()
  {
    if(beanNoun == null && ApplicationServer.DMS_GATE)
    {
      NounIntf earNoun = com.dorbevel.server.Application
                       .getApplicationNoun(getEJBPackage().getContainer()
                       .getApplication().getName());

      NounIntf ejbNoun = ApplicationServer.nounFactory()
                       .create(earNoun, "EJBs", "oc4j_ejb");

      NounIntf ejbPkgNoun = ApplicationServer.nounFactory()
                       .create(ejbNoun, getEJBPackage().getName(), "oc4j_ejb_pkg");

      beanNoun = ApplicationServer.nounFactory()
               .create(ejbPkgNoun, getName(), "oc4j_ejb_" +
                 getBeanTypeString() +
                 "_bean");
    }

    return(beanNoun);
  }

  /**
   * Each count-state getter builds its state on the first call made while DMS_GATE is on; the
   * create methods are protected and can be overridden.
   */
  public StateIntf getPooledCountState()
  {
    if (ApplicationServer.DMS_GATE && (pooledCount == null))
    {
       createPooledCountState();
    }

    return pooledCount;
  }

  protected void createPooledCountState()
  {
      pooledCount = DMSInterceptor.createCountState(getBeanNoun(), "pooled", "Number of Pooled Instances");
  }

  public StateIntf getReadyCountState()
  {
    if (ApplicationServer.DMS_GATE && (readyCount == null))
    {
       createReadyCountState();
    }
    return readyCount;
  }

  protected void createReadyCountState()
  {
      readyCount = DMSInterceptor.createCountState(getBeanNoun(), "ready", "Number of Ready Instances");
  }

  public StateIntf getPassivatedCountState()
  {
    if (ApplicationServer.DMS_GATE && (passivatedCount == null))
    {
       createPassivatedCountState();
    }

    return passivatedCount;
  }

  protected void createPassivatedCountState()
  {
    passivatedCount = DMSInterceptor.createCountState(getBeanNoun(), "passive", "Number of Passivated Instances");
  }

  /**
   * Publishes the transaction type as "Bean" or "Container"; it runs from
   * initialize(EJBDeploymentContext), after parsing has set the type.
   */
  protected void addDMSAttrs()
  {
    if(ApplicationServer.DMS_GATE)
      ApplicationServer.stateFactory()
        .create(getBeanNoun(), "transaction-type", "", "transaction",
          getTransactionType() == TRANSACTION_BEAN ? "Bean" : "Container");
  }

  /**
   * Kind tests all answer false here; getBeanType gives the numeric kind instead.
   */
  public boolean isSession()
  {
    return false;
  }

  public boolean isStateful()
  {
    return false;
  }

  public boolean isStateless()
  {
    return false;
  }

  public boolean isEntity()
  {
    return false;
  }

  public boolean isMessageDriven()
  {
    return false;
  }
  
  public boolean isTopLinkCMP()
  {
    return false;
  }
  
  public boolean isOrionCMP()
  {
    return false;
  }
  
  public int getBeanType()
  {
    return beanType;
  }

  /**
   * Indexes EJB_TYPE_STRINGS directly, so beanType must be 0 to 3; for example SLSB_TYPE (2) gives
   * "stateless".
   */
  public String getBeanTypeString()
  {
    return EJB_TYPE_STRINGS[beanType];
  }

  public String getEJBClassName()
  {
    return ejbClassName;
  }

  public int getTransactionType()
  {
    return transactionType;
  }

  public EJBPackage getEJBPackage()
  {
    return ejbPackage;
  }

  protected String getSmallIcon()
  {
    return smallIcon;
  }

  protected String getLargeIcon()
  {
    return largeIcon;
  }

  public int getMinInstances()
  {
    return minInstances;
  }

  public int getMaxInstances()
  {
    return maxInstances;
  }

  public int getMaxTxRetries()
  {
    return maxTxRetries;
  }

  //action should be done with synch boundary
  public void updateActiveInstancesHighWaterMark()
  {
      // Only ever raises the mark: with mark 5 and 7 active it becomes 7, and a later count of 3
      // leaves it at 7.
      if (__activeInstancesHighWaterMark < __activeInstancesCount)
      {
          __activeInstancesHighWaterMark = __activeInstancesCount;
      }
  }

  public long getCallTimeout()
  {
    return callTimeout;
  }

  public boolean isCopyByValue()
  {
    return copyByValue;
  }

  public int getCacheTimeout()
  {
    return cacheTimeout;
  }

  public long getTxRetryWait()
  {
    return txRetryWait;
  }

  /**
   * This getter and the other reference getters and finders below read from the config delegate,
   * which holds the parsed lists.
   */
  public List getEJBReferences()
  {
    return configDelegate.getEJBReferences();
  }

  protected EJBReference getEJBReference(String refName)
  {
    return configDelegate.getEJBReference(refName);
  }

  public List getEnvironmentEntries()
  {
    return configDelegate.getEnvironmentEntries();
  }

  public EnvironmentEntry getEnvironmentEntry(String entryName)
  {
    return configDelegate.getEnvironmentEntry(entryName);
  }

  public List getResourceEnvironmentReferences()
  {
    return configDelegate.getResourceEnvironmentReferences();
  }

  protected ResourceEnvironmentReference getResourceEnvironmentReference(String refName)
  {
    return configDelegate.getResourceEnvironmentReference(refName);
  }

  public List getResourceReferences()
  {
    return configDelegate.getResourceReferences();
  }

  protected ResourceReference getResourceReference(String refName)
  {
    return configDelegate.getResourceReference(refName);
  }

  public List getServiceReferences()
  {
    return configDelegate.getServiceReferences();
  }

  public void addServiceReference(ServiceReferenceDescriptor serviceReference)
  {
    configDelegate.addServiceReference(serviceReference);
  }
  
  public void addAnnotatedEJBReference(EJBReference ejbReference)
  {
    // Annotated references are only queued here and do not show in getEJBReferences until
    // resolveAnnotatedEJBReferences runs during initialization.
    if (annotatedEJBReferences == null)
      annotatedEJBReferences = new ArrayList();
    annotatedEJBReferences.add(ejbReference);
  }
  
  protected void  addInternalDependency(InjectableReference injectableReference)
  {
    if (internalDependencies == null)
      internalDependencies = new ArrayList();
    internalDependencies.add(injectableReference);
  }

  public void removeServiceReference(ServiceReferenceDescriptor reference)
  {
    configDelegate.removeServiceReference(reference);
  }

  protected ServiceReferenceDescriptor getServiceReference(String refName)
  {
    return configDelegate.getServiceReference(refName);
  }

  public List getDestinationReferences()
  {
    return configDelegate.getDestinationReferences();
  }

  protected DestinationReference getDestinationReference(String refName)
  {
    return configDelegate.getDestinationReference(refName);
  }

  // Security Role References
  
  public List getSecurityRoleReferences()
  {
    // Returns the shared empty list, which cannot be modified, when nothing was added; otherwise
    // the live list itself.
    if (securityRoleReferences == null)
      return Collections.EMPTY_LIST;
    
    return securityRoleReferences;
  }
  
  /**
   * The reference is stored and registered with JACC under this bean's name before listeners are
   * told; a PolicyContextException is only printed, so the reference stays in the list and the
   * event still fires.
   */
  protected void addSecurityRoleReference(SecurityRoleReference reference)
  {
    if (securityRoleReferences == null)
      securityRoleReferences = new ArrayList();
      
    securityRoleReferences.add(reference);
    
    // register this role reference with JACC
    try 
    {
      getEJBPackage().registerWithJACC(reference, getName());
    }
    catch(PolicyContextException e) 
    {
      e.printStackTrace();
    }
    
    firePropertyChangeEvent("securityRoleReferences", null, reference);
  }
  
  //
  // EJB 3.0 reference getters and "add" methods
  //
  
  public synchronized void addPersistenceUnitReference(PersistenceUnitReference reference)
  {
    // The persistence reference methods are synchronized on this descriptor, and once a list
    // exists the getters return it live, not as a copy.
    if (persistenceUnitReferences == null)
      persistenceUnitReferences = new ArrayList();

    persistenceUnitReferences.add(reference);
  }
  
  public synchronized List getPersistenceUnitReferences()
  {
    if (persistenceUnitReferences == null)
      return Collections.EMPTY_LIST;
    
    return persistenceUnitReferences;
  }

  public synchronized void addPersistenceContextReference(PersistenceContextReference reference)
  {
    if (persistenceContextReferences == null)
      persistenceContextReferences = new ArrayList();

    persistenceContextReferences.add(reference);
  }
  
  public synchronized List getPersistenceContextReferences()
  {
    if (persistenceContextReferences == null)
      return Collections.EMPTY_LIST;
    
    return persistenceContextReferences;
  }
  
  public java.util.List getIorConfigurations() {
    // Created on demand and returned live so callers can add configurations;
    // getIORConfigurationDescriptors converts whatever the list holds at its first call.
    if (iorConfigurations == null) {
      iorConfigurations = new ArrayList();
    }
    return iorConfigurations;
  }


  protected void setBeanType(int beanType)
  {
    this.beanType = beanType;
  }

  protected void setTransactionType(int transactionType)
  {
    this.transactionType = transactionType;
  }

  public LifecycleDescriptor getLifecycleDescriptor()
  {
    return lifecycleDescriptor;
  }

  public LifecycleDescriptor getCallbackLifecycleDescriptor()
  {
    return callbackLifecycleDescriptor;
  }

  public SecurityIdentity getSecurityIdentity()
  {
    return securityIdentity;
  }

  public RoleUser getRunAsUser()
  {
    // Builds a new RoleUser on each call from the run-as role; returns null when no run-as
    // identity is given.
    if ((getSecurityIdentity() != null) && (getSecurityIdentity().getSpecifiedIdentity() != null))
    {
      SecurityRole role = getEJBPackage().getSecurityRole(getSecurityIdentity().getSpecifiedIdentity());
      return new RoleUser(role);
    }
    
    return null;
  }

  public Map getInterceptorDescriptors ()
  {
    // Returns the shared empty map when no interceptor has been added.
    if (interceptorDescriptors == null)
    {
      return Collections.EMPTY_MAP;
    }

    return interceptorDescriptors;
  }

  public InterceptorDescriptor getBeanInterceptor ()
  {
    return beanInterceptor;
  }

  /**
   * Add an interceptor descriptor.
   * The interceptor descriptor's className may be null in which case we 
   * set it as the bean interceptor.
   */
  protected void addInterceptorDescriptor(InterceptorDescriptor descriptor)
  {
    if (descriptor.getClassName () == null)
    {
      setBeanInterceptor (descriptor);
      return;
    }
    // Class-level interceptors gather in one list under CLASS_INTERCEPTORS in the order they are
    // added; initialize() later moves that list under an empty method descriptor.
    if ( interceptorDescriptors == null)
      interceptorDescriptors = new HashMap ();
    
    List descriptors = (List)interceptorDescriptors.get(CLASS_INTERCEPTORS);
    if (descriptors == null)
    {
      descriptors = new ArrayList();
      interceptorDescriptors.put(CLASS_INTERCEPTORS, descriptors);
    }
    descriptors.add(descriptor);
  }

  protected void addInterceptorDescriptor (MethodDescriptor md, 
                                           InterceptorDescriptor descriptor)
  {
    // Wraps the single descriptor in a list; like addInterceptorDescriptors, it replaces any list
    // already stored for that method.
    List interceptors = new ArrayList (1);
    interceptors.add (descriptor);
    addInterceptorDescriptors (md, interceptors);
  }

  protected void addInterceptorDescriptors (MethodDescriptor md, List descriptors)
  {
    if ( interceptorDescriptors == null)
      interceptorDescriptors = new HashMap ();
    
    // put replaces an earlier list stored under the same key instead of appending to it.
    interceptorDescriptors.put(md, descriptors);
  }

  public void setBeanInterceptor (InterceptorDescriptor beanInterceptor)
  {
    this.beanInterceptor = beanInterceptor;
  }

  public void setCallTimeout(long callTimeout)
  {
    this.callTimeout = callTimeout;
    // During construction the call manager is still null, so only the field is set and the
    // constructor builds the manager from it.
    if ( callManager != null)
    {
      callManager.setCallTimeout (callTimeout);
    }
  }

  protected void setCopyByValue(boolean copyByValue)
  {
    this.copyByValue = copyByValue;
  }

  protected void setEJBClassName(String ejbClassName)
  {
    String oldEJBClassName = this.ejbClassName;
    this.ejbClassName = ejbClassName;
    firePropertyChangeEvent ("ejbClasName", oldEJBClassName, ejbClassName); 
  }

  protected void setLargeIcon(String largeIcon)
  {
    this.largeIcon = largeIcon;
  }

  /**
   * Rejects a positive maxInstances value that is less than the current minInstances value.
   */
  public void setMaxInstances(int maxInstances)
  {
    // Zero or negative maxInstances skips the check: with minInstances 4, a value of 3 throws,
    // while 4 and 0 are accepted.
    if ((maxInstances > 0) && (maxInstances < this.getMinInstances ()))
      throw ValidationExceptions.minInstancesExceedsMaxInstances(this, this.getMinInstances(), maxInstances);

    this.maxInstances = maxInstances;
  }

  protected void setMaxTxRetries(int maxTxRetries)
  {
    // Negative counts are clamped, for example -1 becomes 0.
    if (maxTxRetries < 0) // -1
      maxTxRetries = 0;

    this.maxTxRetries = maxTxRetries;
  }

  /**
   * Rejects a minInstances value greater than a non-zero maxInstances value.
   */
  public void setMinInstances(int minInstances)
  {
    // A negative maxInstances makes the call do nothing, so the old minimum stays. With
    // maxInstances 10, a minimum of 12 throws; with maxInstances 0 any minimum is accepted.
    if (maxInstances < 0)
      return; //disabled

    if ((maxInstances != 0) && (minInstances > this.getMaxInstances ()))
       throw ValidationExceptions.minInstancesExceedsMaxInstances(this, minInstances, this.getMaxInstances());

    this.minInstances = minInstances;
  }

  protected void setCacheTimeout(int poolCacheTimeout)
  {
    this.cacheTimeout = poolCacheTimeout;
  }

  protected void setSecurityIdentity(SecurityIdentity securityIdentity)
  {
    this.securityIdentity = securityIdentity;
  }

  protected void setSmallIcon(String smallIcon)
  {
    this.smallIcon = smallIcon;
  }

  protected void setTxRetryWait(long txRetryWait)
  {
    this.txRetryWait = txRetryWait;
  }

  protected void setLifecycleDescriptor(LifecycleDescriptor lifecycleDescriptor)
  {
    this.lifecycleDescriptor = lifecycleDescriptor;
  }

  protected void setCallbackLifecycleDescriptor(LifecycleDescriptor lifecycleDescriptor)
  {
    this.callbackLifecycleDescriptor = lifecycleDescriptor;
  }

  protected J2EEContextConfigDelegate getConfigDelegate()
  {
    return configDelegate;
  }

  public Class getEJBClass()
  {
    return ejbClass;
  }

  public void setEJBClass(Class theClass)
  {
    ejbClass = theClass;
  }

  public AbstractEJBHome createHomeInstance(EJBContainer container, ClassLoader loader, boolean local)
    throws InstantiationException
  {
    // The base version throws InternalError, so a bean kind that creates homes must override it.
    throw new InternalError("Called on baseclass");
  }

  public final void parseEJBJarXML (org.w3c.dom.Node parent)
       throws InstantiationException
  {
    // Parsing and writing are final, and each forwards this descriptor to the matching method of
    // the subclass's BeanDescriptorXMLFactory.
    getBeanDescriptorXMLFactory().parseEJBJarXML(this, parent);
  }

  public final void parseOrionXML(org.w3c.dom.Node parent)
    throws InstantiationException
  {
    getBeanDescriptorXMLFactory().parseOracleEJBJarXML(this, parent);
  }

  public final void writeOrionXML(PrintWriter out, String indentString)
    throws java.io.IOException
  {
    getBeanDescriptorXMLFactory().writeOracleEJBJarXML(this, out, indentString);
  }

  public final void writeXML(PrintWriter out, String indentString)
    throws java.io.IOException
  {
    getBeanDescriptorXMLFactory().writeEJBJarXML(this, out, indentString);
  }

  public int getTransactionType(Method method, boolean home, boolean local)
  {
    // Looked up by this bean's name in the package's container transactions.
    return getEJBPackage().getTransactionType(getName(), method, home, local);
  }

  public List getSecurityRoles(Method method, boolean home, boolean local)
                                                                                                              
  {
    // The package is asked for roles by bean name, method, and whether the method is on a home or
    // local interface.
    List lst = getEJBPackage().getSecurityRoles(getName(), method, home, local);
    
    // if nothing was found for a remote method, retry the lookup by method type 5
    if (lst == null && !home && !local) {
      lst = getEJBPackage().getSecurityRoles(getName(), method, 5);
    }
    
    return lst;
  }

  public Map getRoleReferences()
    throws InstantiationException
  {
    java.util.List roleReferences = getSecurityRoleReferences();
    
    // Returns null, not an empty map, when there are no role references; otherwise maps each
    // reference name to its link, a later duplicate name overwriting an earlier one.
    if (roleReferences.isEmpty())
      return null;
    
    Map roleMap = new HashMap();
    
    for (int i=0; i<roleReferences.size(); i++)
    {
      SecurityRoleReference reference = (SecurityRoleReference)roleReferences.get(i);
      roleMap.put(reference.getName(), reference.getLink());
    }
    
    return roleMap;
  }

  public EJBPackage getPackage()
  {
    return getEJBPackage();
  }

  public boolean equals(Object other)
  {
    // Two descriptors are equal when their names are equal, whatever their kind or package.
    if (!(other instanceof BeanDescriptor))
      return false;

    return (((BeanDescriptor)other).getName().equals(getName()));
  }

  public String toString()
  {
    return "bean "+getDisplayName();
  }

  /**
   * Returns a reason why the ejb component has not been deployed, or null if it is deployed.
   */
  public String isDeployed () {
    return null;
  }

  public Set getIORConfigurationDescriptors() {
    // Converted once and cached; configurations added to getIorConfigurations afterwards do not
    // change the returned set.
    if (iorConfigurationDescriptors == null) {
      iorConfigurationDescriptors =
        EjbIorConfigurationLoader.toEjbIorConfigurationDescriptors(getIorConfigurations());
    }
    return iorConfigurationDescriptors;
  }
  
  public int getTransactionType(String methodName, String[] parameters, boolean home, boolean local)
	{
	if (m_logger.isLoggable(Level.FINE)){
    m_logger.entering(BeanDescriptor.class.toString(), "getTransactionType(methodName,parameters,home,local)");
  	}
    // Bean-managed beans always get TX_DEFAULT. Otherwise container transactions are scanned in
    // listed order, and the first descriptor matching this bean, the method name and a Home or
    // Remote origin decides. With null parameters the first such descriptor wins by name alone;
    // otherwise the built signature must equal the descriptor's string form. When nothing matches,
    // the result is TX_SUPPORTS.
    if (getTransactionType() == BeanDescriptor.TRANSACTION_BEAN)
    {
	if (m_logger.isLoggable(Level.FINE)){
      m_logger.log(Level.FINE, // DEBUG
                                  "Thr[" +
                                  ThreadState.getCurrentState().toString() + "]-" +
				  "BeanDescriptor.getTransactionType(methodName,home,local): end--returning ApplicationServerTransaction.TX_DEFAULT")

;
	}
      return ApplicationServerTransaction.TX_DEFAULT;
    }
    else
    {
      List containerTransactions = getEJBPackage().getContainerTransactions();
      if (containerTransactions != null)
      {
	  if (m_logger.isLoggable(Level.FINE)){
        m_logger.log(Level.FINE, 
                                    "Thr[" + 
                                    ThreadState.getCurrentState().toString() + "]-" + 
				    "containerTransactions.size()=" 
                                    + containerTransactions.size());
	  }
        for (int i = 0; i < containerTransactions.size(); i++)
        {
          ContainerTransaction newTransaction = 
                               (ContainerTransaction) containerTransactions.get(i);

          // Returns null when no descriptor fits, which the inner loop's condition allows for.
          MethodDescriptor[] methodDescriptors = getMatchedMethodDescriptors
                                                 (newTransaction.getMethods(), methodName);
          for (int j=0; (methodDescriptors != null) && j < methodDescriptors.length; j++)
          {
	  if (m_logger.isLoggable(Level.FINE)){
            String constructedMethod = constructMethod(methodName, parameters);
            m_logger.log(Level.FINE, 
                                         "Thr[" + 
                                        ThreadState.getCurrentState().toString() + "]-" + 
				        "constructedMethod    =" 
                                        + constructedMethod);
            m_logger.log(Level.FINE, 
                                         "Thr[" + 
                                         ThreadState.getCurrentState().toString() + "]-" + 
				         "matchedDescriptors[" 
                                         + j + "]=" 
                                         + methodDescriptors[j]);
	  }
            // For example, bean Cart, method add and parameters {"int", "java.lang.String"} give
            // "Cart.add(int, java.lang.String)", which must equal methodDescriptors[j].toString()
            // exactly.
            if ( parameters == null || constructMethod(methodName, parameters)                                            .equals(methodDescriptors[j].toString()))
              
            {
              return newTransaction.getTransactionType();
            }
          }
        }
      }
	if (m_logger.isLoggable(Level.FINE)){
        m_logger.log(Level.FINE, // DEBUG
                                   "Thr[" +
                                   ThreadState.getCurrentState().toString() + "]-" +
				   "BeanDescriptor.getTransactionType(methodName,home,local): end--returning ApplicationServerTransaction.TX_SUPPORTS")
;
	}
        return ApplicationServerTransaction.TX_SUPPORTS;
    }

  }

  /**
   * Keeps descriptors whose bean name equals this bean's name, whose method name equals methodName
   * and whose origin name is Home or Remote, in input order; any other origin is skipped. Returns
   * null rather than an empty array when none fit.
   */
  private MethodDescriptor[] getMatchedMethodDescriptors(MethodDescriptor[] methodDescriptors, String methodName)
  {

	if (m_logger.isLoggable(Level.FINE)){
    m_logger.log(Level.FINE,
                                "Thr[" +
                                ThreadState.getCurrentState().toString() + "]-" +
				"BeanDescriptor.getMatchedMethodDescriptors(methodDescriptors, methodName): begin")

        ;
	}
    Vector v = null;
    for (int i = 0; (methodDescriptors != null) && (i < methodDescriptors.length); i++)
    {
	if (m_logger.isLoggable(Level.FINE)){
      m_logger.log(Level.FINE,
                                 "Thr[" +
                                 ThreadState.getCurrentState().toString() + "]-" +
				 "methodDescriptors.length=" 
                                 + methodDescriptors.length);
	      
      m_logger.log(Level.FINE,
                                 "Thr[" +
                                 ThreadState.getCurrentState().toString() + "]-" +
				 "methodDescriptors["
                                 + i + "]=" 
                                 + methodDescriptors[i]);
      }
      String methodBeanName = methodDescriptors[i].getBeanName();
	if (m_logger.isLoggable(Level.FINE)){
      m_logger.log(Level.FINE, 
                                  "Thr[" + 
                                  ThreadState.getCurrentState().toString() + "]-" + 
				  "methodBeanName=" 
                                  + methodBeanName);
      m_logger.log(Level.FINE, 
                                  "Thr[" + 
                                  ThreadState.getCurrentState().toString() + "]-" +

				  "this.getName()=" 
                                  + this.getName());
      }
      if (methodBeanName.equals(this.getName()))
      {
        String methodDescrName = methodDescriptors[i].getName();
	if (m_logger.isLoggable(Level.FINE)){
        m_logger.log(Level.FINE, 
                                    "Thr[" + 
                                    ThreadState.getCurrentState().toString() + "]-" + 
				    "methodDescrName=" 
                                    + methodDescrName);
        m_logger.log(Level.FINE, 
                                    "Thr[" + 
                                    ThreadState.getCurrentState().toString() + "]-" + 
				    "methodName=" 
                                    + methodName);
          }
        if (methodDescrName.equals(methodName))
        {
          String methodType = MethodDescriptor.getMethodOriginName(methodDescriptors[i].getType());
	  if (m_logger.isLoggable(Level.FINE)){
          m_logger.log(Level.FINE,  
                                      "Thr[" + 
                                      ThreadState.getCurrentState().toString() + "]-" + 
				      "methodType=" 
                                      + methodType);

	  }
          if (methodType.equals("Home") ||
              methodType.equals("Remote") )
            //this method is the one we are looking for
          {
            if (v == null){
              v = new Vector() ;
            } 
          
            //add matched method descriptor to the vector
            v.add(methodDescriptors[i]);
          }
        }
      }
    }
    if (v != null)
    {
	if (m_logger.isLoggable(Level.FINE)){
      m_logger.log(Level.FINE,  
                                  "Thr[" + 
                                  ThreadState.getCurrentState().toString() + "]-" + 
				  "BeanDescriptor.getMatchedMethodDescriptors(methodDescriptors, methodName): end--returning MethodDescriptor.length="+v.size());

      }
      return (MethodDescriptor[])v.toArray(new MethodDescriptor[v.size()]);
    }
	if (m_logger.isLoggable(Level.FINE)){
    m_logger.log(Level.FINE,  
                                "Thr[" + 
                                ThreadState.getCurrentState().toString() + "]-" +
				"BeanDescriptor.getMatchedMethodDescriptors(methodDescriptors, methodName): end--returning NULL")

;
    }
    return null;
  }

  /**
   * Joins the parameter types with ", " inside "Bean.method(...)": Cart, find and {"long"} give
   * "Cart.find(long)". With no parameters the null s is concatenated as "null", giving
   * "Cart.find(null)".
   */
  private String constructMethod(String methodName, String[] parameters)
  {
    String s = null;
    for (int i = 0; (parameters != null) && (i < parameters.length); i++)
    {
      if (i == 0)
      {
        s = parameters[i];
      }
      else
      {
        s += ", " + parameters[i];
      }
    }
    return (this.getName() + '.' + methodName + '(' + s + ')');


  }

  public int getTTL()
  {
    // The cache hooks answer neutrally in the base: an unlimited time to live, and null for
    // update, clone, removal, field lookup and the cache itself.
    return Integer.MAX_VALUE;
  }
   
  public Object updateCache(Object key, Object pm)
  {
    return null;
  }

  public Object cloneFromCache(Object key, Object dest)
  {
    return null;
  }

  public ExtendedContainerManagedObject removeFromCache(Object key)
  {
    return null;
  }

  public Object getOCAValue(Object key, String controlFieldName)
    throws IllegalAccessException
  {
    return null;
  }

  public AlternateHashTable getCache()
  {
    return null;
  }

  public LifecycleManager getLifecycleManager()
  {
    return lifecycleManager;
  }

  public void setLifecycleManager(LifecycleManager lifecycleManager)
  {
    this.lifecycleManager = lifecycleManager;
  }

  public void setInterceptorManager (InterceptorManager interceptorManager)
  {
      this.interceptorManager  = interceptorManager;
  }

  public InterceptorManager getInterceptorManager ()
  {
      return this.interceptorManager;
  }

  /**
   * Subclasses supply the factory used by the four XML methods above.
   */
  public abstract BeanDescriptorXMLFactory getBeanDescriptorXMLFactory();

  public CallManager getCallManager()
  {
      return callManager;
  }

  
  public String getTimeoutMethodName() 
  {
    return timeoutMethodName;
  }

  
  public void setTimeoutMethodName(String name) 
  {
    timeoutMethodName = name;
  }
  
  public MethodState getTimeoutMethodState() 
  {
    // This is double-checked lazy initialisation. The inner test under the lock stops two threads
    // from both building the MethodState. The field is volatile and is assigned only once the
    // MethodState is fully set up, so the outer unsynchronized read sees null or a ready state.
    if (timeoutMethodState == null)
      synchronized (this)
      {
        if (timeoutMethodState == null)
        {
          try
          {
            String methodName = getTimeoutMethodName();
            Class clazz = getEJBClass();
            
            // Without an override name the lookup targets ejbTimeout(Timer) on
            // javax.ejb.TimedObject; an override name is looked up on the bean class, where
            // getMethod finds only public methods, inherited ones included. A missing method or a
            // security refusal becomes an EJB exception through EJBUtils.
            if (methodName == null)
            {
              methodName = "ejbTimeout";
              clazz = javax.ejb.TimedObject.class;

            }
            Method ejbTimeout = clazz.getMethod(methodName, new Class[] { javax.ejb.Timer.class }); 
        
            MethodState state = new MethodState(MethodState.EJB_TIMEOUT, this, ejbTimeout).initialize();
            // The flag is set before the field is assigned, so no thread can see the state without
            // it.
            state.setLocal(true);
            timeoutMethodState = state;
          } catch(SecurityException e) {
            throw EJBUtils.createEJBException(e);
          } 
          catch(NoSuchMethodException e) {
            throw EJBUtils.createEJBException(e);
          }
        }
      }
    return timeoutMethodState;
    
  }

  
  public BeanPool getBeanPool() {
    return beanPool;
  }

  
  public void setBeanPool(BeanPool pool) {
    beanPool = pool;
  }
  
  /**
   * Called only from initialize(Object), when no pool exists yet, with the home object that method
   * received.
   */
  protected abstract BeanPool createBeanPool(Object home);

  // implementation of J2EEContextDescriptor
  public String getBeanName()
  {
    // J2EEContextDescriptor names: the bean name, the package name as module, and the package's
    // application name.
    return getName();
  }

  public String getModuleName()
  {
    return getEJBPackage().getName();
  }

  public String getApplicationName()
  {
    return getEJBPackage().getApplication().getName();
  }
  
  public int getJAASMode()
  {
    return jaasMode;
  }
  
  public void setJAASMode(int jaasMode)
  {
    this.jaasMode = jaasMode;
  }
  
  public boolean isJAASEnabled()
  {
    // True only for the two doAs modes; the default null mode and any other mode give false.
    return (getJAASMode() == JAZNConfig.JAAS_MODE_DOAS ||
            getJAASMode() == JAZNConfig.JAAS_MODE_DOAS_PRIVILEGED);
  }
}
