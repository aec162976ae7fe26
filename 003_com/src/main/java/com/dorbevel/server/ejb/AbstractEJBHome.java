/*
 * Base for the container-side home object of an enterprise bean. It holds the deployment wiring
 * (container, package, role mappings, naming context, binding path, bean descriptor) and offers
 * shared services for running home methods. Setup uses set-once setters, and setContainer runs the
 * init hook only after the container, package and role mappings are stored. For a call there are
 * helpers to authorize through JACC or role checks, begin a transaction, run the method through an
 * interceptor chain with the thread's context container switched to this home, and, on failure,
 * mark rollback, log, convert the exception and settle retries. It also caches looked-up homes,
 * pairs local and remote wrappers for beans exposing both, and keeps the CORBA home reference,
 * servants and reference generator.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.JACCInterceptor;
import com.dorbevel.server.ejb.interceptor.system.SecurityRoleInterceptor;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.rmi.ObjectInfo;
import com.dorbevel.server.rmi.ObjectInfoFactory;
import com.dorbevel.util.OrderedSet;
import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.corba.ee.spi.transport.CorbaReferenceGenerator;
import com.oracle.server.ejb.persistence.pm.PersistenceManager;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.SystemException;

import oracle.oc4j.corba.transport.CorbaTransportManager;
import oracle.oc4j.rmi.ApplicationStoppedException;
import oracle.oc4j.security.acc.JaccWrapper;
import oracle.oc4j.transport.TransportManager;

import org.omg.PortableServer.Servant;

public abstract class AbstractEJBHome
  implements ContextContainer, CorbaEJBHome, EJBObjectKey, ObjectInfoFactory
{
  /**
   * Optional override; when null, getTransportManager falls back to the shared TransportManager
   * instance.
   */
  private TransportManager m_transportManager;
  /**
   * Set once by setContainer; the logging, application, class loader and running-state methods all
   * read it, so they need setContainer to have been called first.
   */
  EJBContainer container;
  boolean containerManagedTransactions;
  Context context;
  protected String bindingPath;
  EJBPackageDeployment ejbPackage;
  /**
   * Maps a role name used by the bean to the name passed on to the package's role check; null
   * means no renaming.
   */
  Map roleMappings;
  /**
   * Caches remote homes found by JNDI lookup, keyed by location; created lazily and guarded by
   * synchronizing on this home.
   */
  private Map lookedUpHomes;
  /**
   * Caches local homes resolved through the package, keyed by location; created lazily under the
   * same lock as the remote cache.
   */
  private Map lookedUpLocalHomes;
  public AbstractEJBHome theOtherHome = null;
  /**
   * Decides which side getTheOtherLRWrappers fills: a remote home installs the local wrapper and
   * the reverse.
   */
  public boolean isRemote = true;
  public boolean supportBoth_L_R = false;
  public boolean inEjbCreate = false;
  protected int lockingMode;
  BeanDescriptor _desc;
  protected PersistenceManager pm;
  private EJBHome m_corbaHomeReference;
  private Servant m_servant;
  /**
   * Servants registered per EJB object ID; created lazily on the first registration.
   */
  private Map m_ejbServantMap;
  private CorbaReferenceGenerator m_corbaReferenceGenerator;
  private static Logger m_logger;
  /**
   * Caches the Class object for this type that the static initializer uses to pick its logger.
   */
  static Class class$com$dorbevel$server$ejb$AbstractEJBHome;

  static
  {
    m_logger = EJBTraceLogger.getLogger(class$com$dorbevel$server$ejb$AbstractEJBHome == null ? (class$com$dorbevel$server$ejb$AbstractEJBHome = AbstractEJBHome.class$("com.dorbevel.server.ejb.AbstractEJBHome")) : class$com$dorbevel$server$ejb$AbstractEJBHome);
  }

  /**
   * Container-managed transactions are the default until setContainerManagedTransactions says
   * otherwise.
   */
  public AbstractEJBHome()
  {
    this.containerManagedTransactions = true;
  }

  /**
   * A second call throws SecurityException, so the wiring cannot be replaced once set; init runs
   * after all three fields are stored, so an override may read them.
   */
  public void setContainer(EJBContainer container, EJBPackageDeployment ejbPackage, Map roleMappings)
  {
    if (this.container != null) {
      throw new SecurityException("Container already set");
    }
    this.container = container;

    this.ejbPackage = ejbPackage;
    this.roleMappings = roleMappings;

    init();
  }

  /**
   * Hook for subclasses, run at the end of setContainer; it does nothing here.
   */
  protected void init()
  {
  }

  public void setContainerManagedTransactions(boolean cmt)
  {
    this.containerManagedTransactions = cmt;
  }

  /**
   * Set-once, like setContainer: a second call throws SecurityException instead of replacing the
   * naming context.
   */
  public void setContext(Context context)
  {
    if (this.context != null) {
      throw new SecurityException("Context already set");
    }
    this.context = context;
  }

  /**
   * Set-once; the binding path shows up in log messages, toString and createObjectInfo.
   */
  public void OC4J_setBindingPath(String path)
  {
    if (this.bindingPath != null) {
      throw new SecurityException("bindingPath already set");
    }
    this.bindingPath = path;
  }

  public String OC4J_getBindingPath()
  {
    return this.bindingPath;
  }

  public Context getEnvironmentContext()
  {
    return this.context;
  }

  /**
   * Subclasses that build bean wrappers are expected to override this; this version only logs a
   * warning and returns null.
   */
  public AbstractEJBObject newCreate(AbstractEJBContext ac) {
    m_logger.log(Level.WARNING, new StringBuffer().append("AbstractEJBHome:newCreate, this should not be invoked, classname: ").append(getClass().getName()).toString());
    return null;
  }

  /**
   * Only for beans with both local and remote views. The package's home for this bean name and
   * this home's isRemote flag becomes the opposite-side home on the bean context, and its
   * newCreate gives the opposite-side wrapper. Once both wrappers are present the context is
   * marked as not releasable. The new home takes this home's transaction mode. Any failure,
   * including the missing-home case, is rethrown as IllegalStateException with the original as
   * cause.
   */
  public void getTheOtherLRWrappers(AbstractEJBContext ac)
  {
    if (!this.supportBoth_L_R) {
      throw new IllegalStateException(new StringBuffer().append("Bean ").append(getBeanName()).append(" does not support dual remote and local interfaces").toString());
    }

    try
    {
      AbstractEJBHome ah = this.ejbPackage.getHomeInstance(this.container, getBeanName(), this.isRemote);
      if (ah == null) {
        EJBRuntimeMessages.infoNoneHomeInstance(getBeanDescriptor());

        throw new IllegalStateException(new StringBuffer().append("Bean ").append(getBeanName()).append(" having internal error...").toString());
      }

      ah.containerManagedTransactions = this.containerManagedTransactions;
      ThreadState.getCurrentState();

      if (this.isRemote) {
        ac.localHome = ah;
        ac.localWrapper = ah.newCreate(ac);
        if (ac.remoteWrapper != null)
          ac.canBeReleased = false; } else {
        ac.remoteHome = ah;
        ac.remoteWrapper = ah.newCreate(ac);
        if (ac.localWrapper != null) {
          ac.canBeReleased = false;
        }
      }
      return;
    }
    catch (Exception e)
    {
      IllegalStateException ie = new IllegalStateException(new StringBuffer().append("Bean ").append(getBeanName()).append(" encounters exception : ").append(e.getMessage()).toString());

      ie.initCause(e);
      throw ie;
    }
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    throw new IllegalStateException("May not invoke getEJBMetaData for a local home");
  }

  /**
   * Walks down nested EJBExceptions so the log shows the root cause:
   * EJBException(EJBException(SQLException)) logs the SQLException. The loop stops at the first
   * EJBException with no cause, or at the first throwable that is not an EJBException.
   */
  public void OC4J_log(Throwable t)
  {
    // Unwrap nested EJBExceptions down to the underlying cause
    while ((t instanceof EJBException)) {
      Throwable ch = ((EJBException)t).getCausedByException();
      if (null == ch) {
        break;
      }
      t = ch;
    }

    this.container.application.log(new StringBuffer().append("Error in bean ").append(this.bindingPath).toString(), t);
  }

  /**
   * Same unwrapping as the single-argument form, with the caller's message appended after the
   * binding path.
   */
  public void OC4J_log(String message, Throwable t)
  {
    while ((t instanceof EJBException)) {
      Throwable ch = ((EJBException)t).getCausedByException();
      if (null == ch) {
        break;
      }
      t = ch;
    }

    this.container.application.log(new StringBuffer().append("Error in bean ").append(this.bindingPath).append(": ").append(message).toString(), t);
  }

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    return getTransportManager().getHomeHandle(this);
  }

  public AbstractEJBHome getHome(String location)
  {
    return getHome(location, false);
  }

  /**
   * Tries a local home first and then a remote JNDI lookup. The local path either returns a home
   * or throws, so reaching the remote step means localFailure is set. A remote exception is logged
   * and ends with null. A remote null result logs the local failure instead, so one of the two
   * errors is always recorded before returning null.
   */
  public AbstractEJBHome getHomeLocal_or_Remote(String location)
  {
    Exception localFailure = null;
    try {
      AbstractEJBHome _home = getHome(location, true);
      if (_home != null)
        return _home;
    } catch (Exception e) {
      localFailure = e;
    }

    try {
      AbstractEJBHome _home = getHome(location, false);
      if (_home != null)
        return _home;
    } catch (Exception e) {
      OC4J_log(e);
      return null;
    }

    OC4J_log(localFailure);
    return null;
  }

  /**
   * Both branches cache by location under the lock on this home, so repeat lookups return the same
   * instance. Local homes come from the package and a missing one raises EJBException. Remote
   * homes come from the application's naming context. A NamingException returns null and caches
   * nothing, so the next call tries again.
   */
  public AbstractEJBHome getHome(String location, boolean local)
  {
    synchronized (this)
    {
      if (local) {
        if (this.lookedUpLocalHomes == null)
          this.lookedUpLocalHomes = new HashMap();
        AbstractEJBHome home = (AbstractEJBHome)this.lookedUpLocalHomes.get(location);
        if (home != null) {
          return home;
        }
        try {
          home = this.ejbPackage.getHomeInstance(this.container, location, true, true);
          if (home == null) {
            throw EJBUtils.createEJBException(new StringBuffer().append("No such EJBLocalHome: '").append(location).append("'").toString());
          }

          this.lookedUpLocalHomes.put(location, home);
          return home;
        } catch (InstantiationException e) {
          throw EJBUtils.createEJBException(new StringBuffer().append("Unable to resolve EJBHome '").append(location).append("': ").append(e.getMessage()).toString(), e);
        }
      }
      if (this.lookedUpHomes == null)
        this.lookedUpHomes = new HashMap();
      AbstractEJBHome home = (AbstractEJBHome)this.lookedUpHomes.get(location);
      if (home != null) {
        return home;
      }
      try
      {
        home = (AbstractEJBHome)this.container.getApplication().getContext().lookup(location);
        this.lookedUpHomes.put(location, home);
        return home;
      } catch (NamingException e) {
      }
    }
    return null;
  }

  /**
   * A role with a mapping is checked under its mapped name; an unmapped role, or a null mapping
   * table, keeps the name as given.
   */
  public boolean isCallerInRole(String roleName, AddressContainer addressContainer)
  {
    if (this.roleMappings != null) {
      String newName = (String)this.roleMappings.get(roleName);
      if (newName != null) {
        roleName = newName;
      }
    }

    return this.ejbPackage.isCallerInRole(roleName, addressContainer);
  }

  public EJBPackageDeployment getEJBPackage()
  {
    return this.ejbPackage;
  }

  public Application getApplication() {
    return this.container.getApplication();
  }

  public ClassLoader getClassLoader() {
    return this.container.getBeansClassLoader();
  }

  /**
   * Any failure, checked or not, is wrapped in a RuntimeException whose message is the original's
   * toString.
   */
  public RuntimeSecurityRole OC4J_getCallers(String[] callers)
  {
    try
    {
      return this.ejbPackage.getRuntimeRole(callers);
    }
    catch (Throwable t) {
      throw new RuntimeException(t.toString(), t);
    }
  }

  public String toString()
  {
    if (this.bindingPath == null) {
      return "Unbound EJBHome";
    }
    return new StringBuffer().append(this.bindingPath).append(" EJBHome").toString();
  }

  public Context getAssemblyContext() {
    return null;
  }

  public void setLockingMode(int mode) {
    this.lockingMode = mode;
  }

  public int getLockingMode() {
    return this.lockingMode;
  }

  public String getApplicationName() {
    return this.container.getApplication().getName();
  }

  public final BeanDescriptor getBeanDescriptor()
  {
    return this._desc;
  }

  public final void setBeanDescriptor(BeanDescriptor desc)
  {
    this._desc = desc;
  }

  public void setPM(PersistenceManager pm) {
    this.pm = pm;
  }

  public PersistenceManager getPM() {
    return this.pm;
  }

  public String OC4J_getAppName()
  {
    return this.container.getApplication().getName();
  }

  /**
   * Returns null if the package or its name cannot be read, since every exception is caught here.
   */
  public String OC4J_getEjbJarName() {
    String s = null;
    try {
      s = this.ejbPackage.getPackage().getName();
    }
    catch (Exception e) {
    }
    return s;
  }

  /**
   * Falls back to "Unknown" so messages can still be built before a descriptor is set.
   */
  public String getBeanName()
  {
    if (getBeanDescriptor() != null) {
      return getBeanDescriptor().getName();
    }

    return "Unknown";
  }

  /**
   * Throws ClassCastException if the descriptor is not an ExposableBeanDescriptor; the two getters
   * below share that precondition.
   */
  public String getLocation()
  {
    return ((ExposableBeanDescriptor)getBeanDescriptor()).getLocation();
  }

  public String getRemoteClassName()
  {
    return ((ExposableBeanDescriptor)getBeanDescriptor()).getRemoteInterfaceName();
  }

  public String getHomeClassName()
  {
    return ((ExposableBeanDescriptor)getBeanDescriptor()).getRemoteHomeName();
  }

  /**
   * Deploys the home to the CORBA transport only while no reference is held, keeping the returned
   * reference generator. The reference field itself changes only through setHomeReference, so a
   * failed or unfinished deployment returns null. An ORB initialization failure is logged as
   * severe rather than thrown.
   */
  public EJBHome getHomeReference()
  {
    if (this.m_corbaHomeReference == null) {
      try {
        setCorbaReferenceGenerator(CorbaTransportManager.getInstance().deployHome(this));
      }
      catch (ORBInitializationException e) {
        Logger.getLogger("oc4j.orb.logger").severe("Unable to create Corba Home Reference");
      }

    }

    return this.m_corbaHomeReference;
  }

  public void setHomeReference(EJBHome homeReference)
  {
    this.m_corbaHomeReference = homeReference;
  }

  public Servant getHomeServant()
  {
    return this.m_servant;
  }

  public void setHomeServant(Servant homeServant)
  {
    this.m_servant = homeServant;
  }

  /**
   * A second registration for the same object ID replaces the earlier servant.
   */
  public void registerEjbServant(EJBObjectID objectID, Servant servant)
  {
    if (this.m_ejbServantMap == null) {
      this.m_ejbServantMap = new HashMap();
    }
    this.m_ejbServantMap.put(objectID, servant);
  }

  public Servant getEjbServant(EJBObjectID id) {
    if (this.m_ejbServantMap == null) {
      return null;
    }
    return (Servant)this.m_ejbServantMap.get(id);
  }

  public void setCorbaReferenceGenerator(CorbaReferenceGenerator corbaReferenceGenerator)
  {
    m_corbaReferenceGenerator = corbaReferenceGenerator;
  }

  public CorbaReferenceGenerator getCorbaReferenceGenerator()
  {
    return m_corbaReferenceGenerator;
  }

  /**
   * Returns an empty ordered set instead of null when no descriptor is set.
   */
  public Set getEjbIORDescriptorSet()
  {
    return getBeanDescriptor() != null ? getBeanDescriptor().getIORConfigurationDescriptors() : new OrderedSet();
  }

  /**
   * An interrupt ends the wait early and is not passed on to the caller.
   */
  public static void waitBeforeTxRetry(long milli_second)
  {
    try
    {
      Thread.sleep(milli_second);
    } catch (InterruptedException e) {
    }
  }

  /**
   * initCause throws IllegalStateException when a cause is already set; then the exception comes
   * back unchanged with its first cause kept.
   */
  public static EJBException addCause(EJBException _ee, Throwable _cause)
  {
    try {
      _ee.initCause(_cause);
    } catch (IllegalStateException _ise) {
    }
    return _ee;
  }

  public static RemoteException addCause(RemoteException _re, Throwable _cause)
  {
    try {
      _re.initCause(_cause);
    } catch (IllegalStateException _ise) {
    }
    return _re;
  }

  /**
   * Uses the injected manager when there is one, else the shared instance.
   */
  public TransportManager getTransportManager()
  {
    return this.m_transportManager != null ? this.m_transportManager : TransportManager.getInstance();
  }

  public void setTransportManager(TransportManager transportManager)
  {
    this.m_transportManager = transportManager;
  }

  public ObjectInfo createObjectInfo()
  {
    return new EJBHomeObjectInfo(this.bindingPath);
  }

  /**
   * With JACC enabled the method's permission is checked by JACC; otherwise the runtime
   * security-role check runs. The remote variant below follows the same choice but may throw
   * RemoteException.
   */
  protected void __authorizeAndAuthenticateLocal(MethodState methodState, Object[] params, ThreadState thread)
  {
    if (JaccWrapper.isJaccEnabled()) {
      JACCInterceptor.authorizeLocal(methodState.getMethodPermission(), null, params, null, thread);
    }
    else
    {
      SecurityRoleInterceptor.checkRuntimeSecurityRoleLocal(methodState, thread);
    }
  }

  protected void __authorizeAndAuthenticateRemote(MethodState methodState, Object[] params, ThreadState thread)
    throws RemoteException
  {
    if (JaccWrapper.isJaccEnabled()) {
      JACCInterceptor.authorizeRemote(methodState.getMethodPermission(), null, params, null, thread);
    }
    else
    {
      SecurityRoleInterceptor.checkRuntimeSecurityRole(methodState, thread);
    }
  }

  /**
   * Runtime exceptions and errors are rethrown as they are; a checked exception is wrapped in a
   * RuntimeException with it as cause.
   */
  protected void __throwUncheckedException(Throwable methodException) {
    if ((methodException instanceof RuntimeException)) {
      throw ((RuntimeException)methodException);
    }

    if ((methodException instanceof Error)) {
      throw ((Error)methodException);
    }

    throw new RuntimeException(methodException);
  }

  /**
   * Ends the transaction and lets a failure there replace the method's exception. Because of
   * short-circuiting, txRetries grows only when an exception exists and retries are allowed.
   * Example: maxTxRetries 3, txRetries 0, a non-application failure gives txRetries 1 and redoTX
   * true. With txRetries 3 the test 3 < 3 fails, txRetries still becomes 4, and redoTX keeps its
   * incoming value. Returns {exception, retry count, redo flag}.
   */
  protected Object[] __completeGlobalTransaction(boolean isLocal, int maxTxRetries, int txRetries, boolean redoTX, Throwable methodException)
  {
    try
    {
      EJBTransactionManager.getInstance().end(isLocal);
    } catch (Exception e) {
      methodException = e;
    }

    if ((methodException != null) && (maxTxRetries > 0) && (txRetries++ < maxTxRetries) && (!EJBUtils.isApplicationException(methodException)))
    {
      redoTX = true;
    }

    Object[] objects = { methodException, Integer.valueOf(new StringBuffer().append("").append(txRetries).toString()), redoTX };

    return objects;
  }

  /**
   * Starts a transaction only when the thread has none, so an existing one is joined. A begin
   * failure becomes the returned exception with created false. A SystemException while reading the
   * current transaction is ignored and leaves both values unchanged.
   */
  protected Object[] __beginRequiredTransactionManager(ThreadState thread, boolean isLocal, Throwable methodException)
  {
    boolean created = false;
    try {
      if (ApplicationServer.getInstance().getTransactionManager().getTransaction() == null)
      {
        try
        {
          EJBTransactionManager.getInstance().begin(getBeanDescriptor(), isLocal);
          created = true;
        }
        catch (Exception e) {
          methodException = e;
        }

      }

    }
    catch (SystemException systemException)
    {
    }

    return new Object[] { methodException, Boolean.valueOf(created) };
  }

  /**
   * Marks rollback, logs and optionally converts the exception, as the shorter overload does, then
   * applies the retry rules that may reset the naming context.
   */
  protected Throwable __handleThrowableException(ThreadState thread, Throwable t, boolean booleanTxMsg, boolean isSetMethodException, boolean isLocal, boolean created, boolean ejb30Compatibility, boolean isThrowsRemoteException, Throwable methodException, int txRetries, int maxTxRetries, int txType, boolean iscontainerManagedTx)
  {
    Throwable tempException = __setRollbackTransaction(thread, t, isSetMethodException, isLocal, booleanTxMsg, ejb30Compatibility, isThrowsRemoteException);

    if (isSetMethodException) {
      methodException = tempException;
    }
    _handleTxnRetryLogicException(thread, t, created, txRetries, maxTxRetries, txType, iscontainerManagedTx);

    return methodException;
  }

  protected Throwable __handleThrowableException(ThreadState thread, Throwable t, boolean booleanTxMsg, boolean isSetMethodException, boolean isLocal, boolean ejb30Compatibility, boolean isThrowsRemoteException, Throwable methodException)
  {
    Throwable tempException = __setRollbackTransaction(thread, t, isSetMethodException, isLocal, booleanTxMsg, ejb30Compatibility, isThrowsRemoteException);

    if (isSetMethodException) {
      methodException = tempException;
    }
    return methodException;
  }

  /**
   * Only acts for REQUIRED and REQUIRES_NEW. Under container-managed transactions a runtime
   * exception always resets the context; other throwables reset it when this call did not start
   * the transaction or the retries are used up. Under bean-managed transactions only runtime
   * exceptions or txRetries equal to maxTxRetries reset it. Example: a checked exception with
   * created true and txRetries 1 of 3 leaves the context alone.
   */
  private void _handleTxnRetryLogicException(ThreadState thread, Throwable t, boolean created, int txRetries, int maxTxRetries, int txType, boolean iscontainerManagedTx)
  {
    if ((txType == ApplicationServerTransaction.TX_REQUIRES_NEW) || (txType == ApplicationServerTransaction.TX_REQUIRED))
    {
      if (iscontainerManagedTx)
      {
        if ((t instanceof RuntimeException)) {
          __reSetContext(this.context);
        }
        else if ((!created) || (txRetries == maxTxRetries))
        {
          __reSetContext(this.context);
        }
      }
      else if (!(t instanceof RuntimeException)) {
        if (txRetries == maxTxRetries)
          __reSetContext(this.context);
      }
      else
        __reSetContext(this.context);
    }
  }

  /**
   * Marks rollback only when a transaction is active, and a SystemException while checking is
   * ignored. The throwable is logged in every case, and a converted exception is returned only
   * when the caller asks for one; otherwise null.
   */
  protected Throwable __setRollbackTransaction(ThreadState thread, Throwable e, boolean isSetMethodException, boolean isLocal, boolean booleanTxMsg, boolean ejb30Compatibility, boolean isThrowsRemoteException)
  {
    try
    {
      if (ApplicationServer.getInstance().getTransactionManager().getTransaction() != null)
      {
        EJBTransactionManager.getInstance().setContainerRollbackOnly();
      }
    } catch (SystemException systemException) {
    }
    OC4J_log(e);
    if (isSetMethodException) {
      return _getUserTxMethodException(thread, e, booleanTxMsg, isLocal, ejb30Compatibility, isThrowsRemoteException);
    }

    return null;
  }

  /**
   * A remote EJB 3.0 method without RemoteException in its signature gets an EJBException: passed
   * through if it already is one, else wrapped around the converted user exception. Local calls
   * use the local conversion, and the rest use the remote one.
   */
  protected Exception _getUserTxMethodException(ThreadState thread, Throwable e, boolean boolanTxMsg, boolean isLocal, boolean ejb30Compatibility, boolean isThrowsRemoteException)
  {
    if ((ejb30Compatibility) && (!isLocal) && (!isThrowsRemoteException))
    {
      if ((e instanceof EJBException)) {
        return (EJBException)e;
      }
      return EJBUtils.createEJBException(EJBUtils.getUserException(e, boolanTxMsg));
    }if (isLocal) {
      return EJBUtils.getLocalUserException(e, boolanTxMsg);
    }
    return EJBUtils.getUserException(e, boolanTxMsg);
  }

  /**
   * Hook for subclasses; empty here, so the reset paths above have no effect unless it is
   * overridden.
   */
  protected void __reSetContext(Context context)
  {
  }

  public void traceLog(String message)
  {
    Logger m_logger = getWrapperLogger();
    if (m_logger.isLoggable(Level.FINE))
      m_logger.log(Level.FINE, message);
  }

  /**
   * Needs a bean descriptor, because the logger is chosen by the bean's EJB class.
   */
  public Logger getWrapperLogger()
  {
    return EJBTraceLogger.getLogger(getBeanDescriptor().getEJBClass());
  }

  /**
   * Makes this home the thread's context container for the length of the interceptor chain. The
   * finally block puts back the previous one on success or failure, so nested or later calls on
   * the thread see the right container.
   */
  protected Object OC4J_invokeMethod(MethodState state, Object[] params, ThreadState thread)
    throws Exception
  {
    ContextContainer previousContainer = thread.contextContainer;
    try {
      thread.contextContainer = this;
      return new InvocationContextImpl(state, null, null, params, thread, null, this).proceed();
    }
    catch (Exception e) {
      throw e;
    } finally {
      thread.contextContainer = previousContainer;
    }
  }

  /**
   * Throws ApplicationStoppedException when the container reports it is not running.
   */
  public void checkRunningState()
  {
    if (!this.container.isRunning())
      throw new ApplicationStoppedException("Application is not in RUNNING state");
  }

  // Loads a class by name, reporting a missing class as NoClassDefFoundError
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
