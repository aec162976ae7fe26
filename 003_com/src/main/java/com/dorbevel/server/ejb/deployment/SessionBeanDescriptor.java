package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.BeanPool;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatelessSessionBeanPool;
import com.dorbevel.server.ejb.StatelessSessionEJBHome;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.SessionBean;

import oracle.dms.instrument.GroupRefresh;

public class SessionBeanDescriptor extends ExposableBeanDescriptor implements GroupRefresh {

  private String serviceEndpointName;

  private Set removeMethods;
  protected static final String PERSISTENCE_FILE_NONE = "[NONE]";
  private ReplicationPolicy replicationPolicy;
  private String persistenceFilename;

  protected static final int DEFAULT_TIMEOUT = 1800;
  protected static final int UNDEFINED_TIMEOUT = -1;
  protected static final int DEFAULT_IDLETIME = 300;
  protected static final int DEFAULT_MEMORY_THRESHOLD = 80;
  protected static final int DEFAULT_MAX_INSTANCES_THRESHOLD = 90;
  protected static final int DEFAULT_RESOURCE_CHECK_INTERVAL = 180;
  protected static final int INITIAL_PASSIVATE_COUNT = -1;
  protected static final int PASSIVATE_COUNT_DIVISOR = 3;

  protected static final String STATELESS_DEFAULT_LOCAL_HOME = "com.dorbevel.server.ejb.StatelessSessionDefaultLocalHome";
  protected static final String STATELESS_DEFAULT_REMOTE_HOME = "com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHome";
  protected static final String STATELESS_DEFAULT_LOCAL_HOME_WRAPPER = "com.dorbevel.server.ejb.StatelessSessionDefaultLocalHomeImpl";
  protected static final String STATELESS_DEFAULT_REMOTE_HOME_WRAPPER = "com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHomeImpl";
  protected static final String STATEFUL_DEFAULT_LOCAL_HOME = "com.dorbevel.server.ejb.StatefulSessionDefaultLocalHome";
  protected static final String STATEFUL_DEFAULT_REMOTE_HOME = "com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHome";
  protected static final String STATEFUL_DEFAULT_LOCAL_HOME_WRAPPER = "com.dorbevel.server.ejb.StatefulSessionDefaultLocalHomeImpl";
  protected static final String STATEFUL_DEFAULT_REMOTE_HOME_WRAPPER = "com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHomeImpl";

  private int timeout;
  private int transactionTimeout;
  private int idletime;
  private int memoryThreshold;
  private int maxInstancesThreshold;
  private int resourceCheckInterval;
  private int passivateCount;

  public SessionBeanDescriptor(EJBPackage ejbPackage, java.lang.String ejbName) {
    super(ejbPackage);
    setName(ejbName);
    setBeanType(SLSB_TYPE); // default: stateless session

    setTimeout(DEFAULT_TIMEOUT);
    setTransactionTimeout(UNDEFINED_TIMEOUT);
    setIdletime(DEFAULT_IDLETIME);
    setMemoryThreshold(DEFAULT_MEMORY_THRESHOLD);
    setMaxInstancesThreshold(DEFAULT_MAX_INSTANCES_THRESHOLD);
    setResourceCheckInterval(DEFAULT_RESOURCE_CHECK_INTERVAL);
    setPassivateCount(INITIAL_PASSIVATE_COUNT);

    removeMethods = new HashSet();
    replicationPolicy = null;
  }

  protected void initialize() throws InstantiationException {
    // This check has to come before the endpoint rules below, which assume a stateless bean.
    if (isServiceEndpoint() && isStateful())
      throw new InvalidEJBAssemblyException("Only stateless session beans can be declared as service endpoints", "6.11", "2.1");

    // enforce service endpoint rules
    if (isServiceEndpoint() && (getRemoteHomeName() == null)) {
      // With no remote home declared, a service endpoint is exposed only as an endpoint.
      setIsServiceEndPointOnly(true);
    }
    if (isServiceEndpoint() && (getRemoteInterfaceNames().isEmpty())) {
      // An endpoint with no remote interfaces borrows the endpoint name as its remote interface,
      // so the default remote home assignment further down sees a non-empty interface list.
      addRemoteInterfaceName(getServiceEndpointName());
    }

    /*
     * Without an explicitly set replication policy, a default one is created and
     * its trigger is taken from the application's cluster configuration, if any.
     */
    if (replicationPolicy == null) {
      // The default policy is created even with no cluster configuration, so getReplicationPolicy
      // is never null after initialization; only its trigger depends on the configuration.
      replicationPolicy = new ReplicationPolicy();
      ApplicationConfig appConfig = getPackage().getContainer().getApplication().getConfig();
      if ((null != appConfig)                                            &&
          (null != appConfig.getClusterConfig()                        ) &&
          (null != appConfig.getClusterConfig().getReplicationPolicy())    ) {
        replicationPolicy.setReplicationTrigger(ReplicationPolicy.convertReplicationTrigger(appConfig.getClusterConfig().getReplicationPolicy().getReplicationTriggerName()));
      }
    }
    
    // At compatibility level 3 and above a home interface is optional, so a bean that only
    // declares business interfaces gets one of the default homes and its matching wrapper; with no
    // interfaces of that kind nothing is assigned and the home name stays null.
    if (getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && getLocalHomeName() == null) {
      if (!getLocalInterfaceNames().isEmpty()) {
        if (isStateless()) {
          setGeneratedLocalHomeName("com.dorbevel.server.ejb.StatelessSessionDefaultLocalHome");
          setLocalHomeWrapperName("com.dorbevel.server.ejb.StatelessSessionDefaultLocalHomeImpl");
        } else {
          setGeneratedLocalHomeName("com.dorbevel.server.ejb.StatefulSessionDefaultLocalHome");
          setLocalHomeWrapperName("com.dorbevel.server.ejb.StatefulSessionDefaultLocalHomeImpl");
        }
      }
    }
    // Service endpoints get a default remote home at any compatibility level, since their remote
    // interface may have been supplied above.
    if ((getPackage().getCompatibility() >= EJBPackage.EJB_3_0 || isServiceEndpoint()) && getRemoteHomeName() == null) {
      if (!getRemoteInterfaceNames().isEmpty()) {
        if (isStateless()) {
          // A stateless service endpoint whose only remote interface is the endpoint interface
          // gets the default remote home as its declared home name, while other beans get it as a
          // generated name.
          if (isServiceEndpoint() && getRemoteInterfaceNames().size() == 1) {
            setRemoteHomeName("com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHome");
          } else {
            setGeneratedRemoteHomeName("com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHome");
          }
          setRemoteHomeWrapperName("com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHomeImpl");
        } else {
          setGeneratedRemoteHomeName("com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHome");
          setRemoteHomeWrapperName("com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHomeImpl");
        }
      }
    }

    // Remove methods are collected for any bean type, but only stateful beans may keep them.
    if (!isStateful() && (getRemoveMethods().size() > 0))
      throw new InvalidEJBAssemblyException("Only stateful session beans may declare remove methods", null);

    // A negative count means none was configured, so it is derived from max instances: 10
    // instances give 10 / 3 = 3 beans per passivation, and fewer than 3 instances give 0 rather
    // than a fraction.
    if (getPassivateCount() < 0) {
      if (getMaxInstances() >= PASSIVATE_COUNT_DIVISOR) {
        setPassivateCount(getMaxInstances() / PASSIVATE_COUNT_DIVISOR);
      } else {
        setPassivateCount(0);
      }
    }

    // Transaction attributes on create methods of a home are reported as warnings, not errors, and
    // only for entries naming this bean; a wildcard entry of unknown origin is skipped.
    for (Iterator i = getPackage().getContainerTransactions().iterator();
            i.hasNext();
        ) {
      ContainerTransaction tx = (ContainerTransaction) i.next();
      MethodDescriptor[] methods = tx.getMethods();
      for (int j = 0; j < methods.length; j++) {
        MethodDescriptor md = methods[j];
        String intfType = MethodDescriptor.getMethodOriginName(md.getType());
        // skip wildcard entries of unknown origin
        if (intfType.equals("Unknown") && md.getName().equals("*"))
          continue;
        if (md.getBeanName() == null || !md.getBeanName().equals(getName()))
          continue;

        // warn when a transaction attribute applies to the home create methods
        if ((getRemoteHomeName() != null) &&
                (intfType.equals("Unknown") || intfType.equals("Home")) &&
                ((md.getName().equals("create")) || (md.getName().equals("*"))))
          EJBDeploymentMessages.warningInvalidSessionCreateTransactionType(this);
        if ((getLocalHomeName() != null) &&
                (intfType.equals("Unknown") || intfType.equals("LocalHome")) &&
                ((md.getName().equals("create")) || (md.getName().equals("*"))))
          EJBDeploymentMessages.warningInvalidSessionCreateTransactionType(this);
      }
    }

    // Defaults set above must be in place before the shared initialization runs.
    super.initialize();
  }

  public void initialize(EJBDeploymentContext context) throws InstantiationException {
    super.initialize(context);
    // Runs after the shared initialization, because the endpoint class and transaction types it
    // reads are resolved there.
    validatePostInit();
  }

  public void validatePostInit() throws InstantiationException {
    if (getServiceEndpoint() != null) {
      // Check if this bean is defined as a web service then it should not accept a TX attribute "Mandatory"
      Method[] methods = getServiceEndpoint().getDeclaredMethods();
      Method method = null;
      int transactionType;

      for (int index = 0; index < methods.length; index++) {
        method = methods[index];
        transactionType =
            getTransactionType(method, false, false);

        // 3 is the Mandatory transaction attribute
        if (transactionType == ApplicationServerTransaction.TX_MANDATORY) {
          throw new InvalidEJBAssemblyException(getServiceEndpoint().getName() +
              " is defined as the web service endpoint, Mandatory is not to be allowed by specification as one of the trans-attribute(s)",
              "17.4.1");
        }
      }
    }

    // Below compatibility level 3 a bean must implement SessionBean; from level 3 on only stateful
    // beans are checked, and then for Serializable instead.
    if (getPackage().getCompatibility() < EJBPackage.EJB_3_0 && !SessionBean.class.isAssignableFrom(getEJBClass()))
      throw new InvalidEJBAssemblyException(getEJBClassName() + " does not implement javax.ejb.SessionBean", "7.10.2");
    if (getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && isStateful() && !Serializable.class.isAssignableFrom(getEJBClass()))
      throw new InvalidEJBAssemblyException(getEJBClassName() + " does not implement java.io.Serializable", null);

    // The container must be able to instantiate the bean class, which rules out abstract, final
    // and non-public classes.
    if (Modifier.isAbstract(getEJBClass().getModifiers()))
      throw new InstantiationException("Bean class " + getEJBClassName() + " must not be declared abstract");

    if (Modifier.isFinal(getEJBClass().getModifiers()))
      throw new InstantiationException("Bean class " + getEJBClassName() + " must not be declared final");

    if (!Modifier.isPublic(getEJBClass().getModifiers()))
      throw new InstantiationException("Bean class " + getEJBClassName() + " must be declared public");
  }

  /**
   * Clears any wrapper name that is not the default for this bean type, so a new wrapper is
   * produced on the next compile while the shared default wrappers are kept.
   */
  public void resetForCompile() {
    if (isStateless()) {
      if ((getLocalHomeWrapperName() != null) && (!getLocalHomeWrapperName().equals("com.dorbevel.server.ejb.StatelessSessionDefaultLocalHomeImpl"))) {
        setLocalHomeWrapperName(null);
      }
      if ((getRemoteHomeWrapperName() != null) && (!getRemoteHomeWrapperName().equals("com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHomeImpl"))) {
        setRemoteHomeWrapperName(null);
      }
    } else {
      if ((getLocalHomeWrapperName() != null) && (!getLocalHomeWrapperName().equals("com.dorbevel.server.ejb.StatefulSessionDefaultLocalHomeImpl"))) {
        setLocalHomeWrapperName(null);
      }
      if ((getRemoteHomeWrapperName() != null) && (!getRemoteHomeWrapperName().equals("com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHomeImpl"))) {
        setRemoteHomeWrapperName(null);
      }
    }
  }

  protected void addDMSAttrs() {
    if (ApplicationServer.DMS_GATE) {
      ApplicationServer.stateFactory().create(getBeanNoun(), "session-type", "", "session type", isStateful() ? "Stateful" : "Stateless");
      super.addDMSAttrs();
    }
  }

  /**
   * @return true if the bean descriptor is a session bean descriptor
   */
  public boolean isSession() {
    return true;
  }

  /**
   * @return true if the bean is a stateful session bean
   */
  public boolean isStateful() {
    // Bean type 1 is stateful and 2 is stateless; the constructor starts every bean as stateless.
    return getBeanType() == SFSB_TYPE;
  }

  /**
   * @return true if the bean is a stateless session bean
   */
  public boolean isStateless() {
    return getBeanType() == SLSB_TYPE;
  }

  /**
   * Returns the time a bean can be idle before it is the
   * target of cache eviction
   *
   * @return the time a bean can be idle before it is the
   *         target of cache eviction
   */
  public int getIdletime() {
    return idletime;
  }

  /**
   * Returns the percentage of max-instances a bean's pool
   * or cache must reach before it is a target for cache
   * or pool eviction
   *
   * @return the percentage of max-instances a bean's pool
   *         or cache must reach before it is a target of
   *         cache or pool eviction
   */
  public int getMaxInstancesThreshold() {
    return maxInstancesThreshold;
  }

  /**
   * Returns the percentage of maximum memory the VM must
   * be using before the bean is a target for cache or
   * pool eviction
   *
   * @return the percentage of maximum memory the VM must
   *         be using before the bean is a target for
   *         cache or pool eviction
   */
  public int getMemoryThreshold() {
    return memoryThreshold;
  }

  /**
   * Returns the interval at which the system checks to see
   * if the bean is a target for cache or pool eviction due
   * to system resource conditions
   *
   * @return the interval at which the system checks to see
   *         if the bean is a target for cache or pool eviction
   */
  public int getResourceCheckInterval() {
    return resourceCheckInterval;
  }

  /**
   * Returns the timeout in seconds for a stateful bean
   *
   * @return the timeout in seconds for a stateful bean
   */
  public int getTimeout() {
    return timeout;
  }


  /**
   * Returns the number of beans to passivate
   *
   * @return the number of beans to passivate
   */
  public int getPassivateCount() {
    return passivateCount;
  }

  /**
   * @return name of bean to support web service endpoint
   */
  public String getServiceEndpointName() {
    return serviceEndpointName;
  }

  /**
   * @return true, if bean is a web service endpoint
   */
  public boolean isServiceEndpoint() {
    return (serviceEndpointName != null);
  }


  /**
   * Returns the EJB remove methods for a stateful bean
   *
   * @return the EJB remove methods for a stateful bean
   */
  public Set getRemoveMethods() {
    return removeMethods;
  }

  public ReplicationPolicy getReplicationPolicy() {
    return replicationPolicy;
  }
  public void setReplicationPolicy(ReplicationPolicy replicationPolicy) {
    this.replicationPolicy = replicationPolicy;
  }

  /**
   * Set name of bean to support web service endpoint
   */
  public void setServiceEndpointName(String serviceEndpointName) {
    this.serviceEndpointName = serviceEndpointName;
  }

  /**
   * @return file in-to which EJB instance is persisted
   */
  public String getPersistenceFilename() {

    // Without an instance id, the bean location serves as the default persistence file.
    if (OC4JServer.getInstanceId() == null) {
    // No explicit file means the bean location is used, while the NONE marker, matched without
    // regard to case, turns persistence off by returning null.
    if (persistenceFilename == null) {
      return getLocation();
    } else if (persistenceFilename.equalsIgnoreCase(PERSISTENCE_FILE_NONE)) {
      return null;
    } else {
      return persistenceFilename;
    }
  }

  // Append instance id to file
    if (persistenceFilename == null) {
      // The instance id is appended only when it is not already part of the location, so with id
      // "a1" a location "beans/Cart" becomes "beans/Cart.a1" while "beans/Cart.a1" is returned
      // unchanged and never gets a second suffix.
      if ((getLocation().indexOf(OC4JServer.getInstanceId())) == -1) {
      return getLocation() + "." + OC4JServer.getInstanceId();
    } else {
      return getLocation();
    }
  } else if (persistenceFilename.equalsIgnoreCase(PERSISTENCE_FILE_NONE)) {
    return null;
  } else {
      if ((persistenceFilename.indexOf(OC4JServer.getInstanceId())) == -1) {
      return persistenceFilename + "." + OC4JServer.getInstanceId();
    } else {
      return persistenceFilename;
    }
  }
  }

  /**
   * Sets the file in-to which EJB instance is persisted
   */
  protected void setPersistenceFilename(String filename) {
    // A null filename is stored as the NONE marker rather than as null, because null is what the
    // getter reads as "use the default location"; this keeps "explicitly disabled" apart from
    // "never set".
    if (filename == null) {
      persistenceFilename = PERSISTENCE_FILE_NONE;
    } else {
      persistenceFilename = filename;
    }
  }

  /**
   * Sets the time a bean can be idle before it is the
   * target of cache eviction
   *
   * @param idletime the time a bean can be idle before
   *                 it is the target of cache eviction
   */
  public void setIdletime(int idletime) {
    this.idletime = idletime;
  }

  /**
   * Sets the percentage of max-instances a bean's pool
   * or cache must reach before it is a target for cache
   * or pool eviction
   *
   * @param maxInstancesThreshold the percentage of max-instances a bean's pool
   *                              or cache must reach before it is a target of
   *                              cache or pool eviction
   */
  public void setMaxInstancesThreshold(int maxInstancesThreshold) {
    this.maxInstancesThreshold = maxInstancesThreshold;
  }

  /**
   * Sets the percentage of maximum memory the VM must
   * be using before the bean is a target for cache or
   * pool eviction
   *
   * @param memoryThreshold the percentage of maximum memory the VM must
   *                        be using before the bean is a target for
   *                        cache or pool eviction
   */
  public void setMemoryThreshold(int memoryThreshold) {
    this.memoryThreshold = memoryThreshold;
  }

  /**
   * Sets the number of beans to passivate
   *
   * @param passivateCount the number of beans to passivate
   */
  public void setPassivateCount(int passivateCount) {
    this.passivateCount = passivateCount;
  }

  /**
   * Sets the interval at which the system checks to see
   * if the bean is a target for cache or pool eviction due
   * to system resource conditions
   *
   * @param resourceCheckInterval the interval at which the system checks to see
   *                              if the bean is a target for cache or pool eviction
   */
  public void setResourceCheckInterval(int resourceCheckInterval) {
    this.resourceCheckInterval = resourceCheckInterval;
  }

  /**
   * Sets the timeout in seconds for a stateful bean
   *
   * @param timeout the timeout in seconds for a stateful bean
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public int getTransactionTimeout() {
    return transactionTimeout;
  }

  /**
   * The constructor sets the undefined value, so this stays true until a timeout is configured.
   */
  public boolean isTransactionTimeoutUndefined() {
    return (transactionTimeout == UNDEFINED_TIMEOUT);
  }

  public void setTransactionTimeout(int transactionTimeout) {
    this.transactionTimeout = transactionTimeout;
  }

  public AbstractEJBHome createHomeInstance(EJBContainer container, ClassLoader loader, boolean isLocal) throws InstantiationException {
    try {
      Class wrapperClass = null;

      if (isLocal) {
        if (getLocalHomeWrapperName() == null)
          throw new InstantiationException("local wrapper name not specified in orion-ejb-jar.xml; redeploy");
        wrapperClass = Class.forName(getLocalHomeWrapperName(), true, loader);
      } else {
        if (getRemoteHomeWrapperName() == null)
          throw new InstantiationException("remote wrapper name not specified in orion-ejb-jar.xml; redeploy");

        wrapperClass = Class.forName(getRemoteHomeWrapperName(), true, loader);

      }

      // The wrapper class must have a public no-argument constructor and extend AbstractEJBHome,
      // or the failure is logged and rethrown as an InstantiationException below.
      AbstractEJBHome home = (AbstractEJBHome) wrapperClass.newInstance();
      home.setBeanDescriptor(this);
      home.setContainer(container, getEJBPackage().getDeployment(), getRoleReferences());
      // 1 is bean-managed transactions
      home.setContainerManagedTransactions(getTransactionType() != TRANSACTION_BEAN);
      home.OC4J_setBindingPath(getLocation());

      // Only stateful homes get the passivation flag from the server configuration and a session
      // timeout.
      if (isStateful()) {
        StatefulSessionEJBHome statefulSessionHome = (StatefulSessionEJBHome) home;
        statefulSessionHome.allowPassivate = ApplicationServer.getInstance().getConfig().getSFSBEnablePassivation();

        // The timeout is kept in seconds and converted to milliseconds here; a long multiplier
        // avoids int overflow, so the default 1800 becomes 1 800 000.
        statefulSessionHome.sessionTimeout = timeout * 1000L;
        statefulSessionHome.setCacheCheckInterval();
      }

      return home;
    } catch (InstantiationException ie) {
      throw ie;
    } catch (Exception e) {
      getEJBPackage().getContainer().getApplication().log("Error creating home instance for " + getName(),
              e);

      throw new InstantiationException("Error creating home instance: " + e.getClass().getName() + " (" + e.getMessage() + ")");
    }
  }

  public BeanDescriptorXMLFactory getBeanDescriptorXMLFactory() {
    return SessionBeanDescriptorXMLFactory.getInstance();
  }

  /**
   * Factory method to create an instance pool
   */
  protected BeanPool createBeanPool(Object home) {
    // Stateful beans get no pool; only their ready and passivated metrics are created, and callers
    // must accept a null result.
    if (isStateless())
      return new StatelessSessionBeanPool(this, (StatelessSessionEJBHome) home);
    else {
      // create the DMS metrics
      getReadyCountState();
      getPassivatedCountState();

      return null;
    }
  }

  /**
   * Sets dm statistic attributes.
   */
  protected void createReadyCountState() {
    super.createReadyCountState();
    if (isStateful()) {
      // For stateful beans this descriptor refreshes the metric itself, from the instance counters
      // read in refresh.
      readyCount.setRefresh(this);
    }
  }

  /**
   * Sets dm statistic attributes.
   */
  public void createPassivatedCountState() {
    super.createPassivatedCountState();
    if (isStateful()) {
      passivatedCount.setRefresh(this);
    }
  }

  /**
   * Copies the current active and passivated instance counts into the metrics; it relies on both
   * metrics having been created first, which createBeanPool does for stateful beans.
   */
  public void refresh() {
    readyCount.update(__activeInstancesCount);
    passivatedCount.update(__passivatedInstancesCount);
  }

}
