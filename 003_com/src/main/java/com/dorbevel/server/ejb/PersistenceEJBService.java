/*
 * Keeps stateful session bean state in a database for a cluster, through the non-transactional
 * persistence manager of the container's application. A map of InternalEJBSessionObject wrappers
 * keyed by session id acts as a cache. create and sendSessionValueUpdate add wrappers to it, and
 * requestSession loads a wrapper from the database and adds it. flushSession writes a wrapper to
 * the database and then evicts it, and remove deletes the stored row. Lookups try the map first
 * and fall back to the database. The persistence manager is set up lazily on first use, which also
 * creates its tables, and destroy empties the map and shuts the manager down.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.ejb.session.persistence.InternalEJBSessionObject;
import com.dorbevel.server.ejb.session.persistence.InternalEJBSessionTableCreator;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;

import oracle.ias.container.persistence.InternalPM;
import oracle.ias.container.persistence.InternalPMManager;
import oracle.ias.container.persistence.InternalPersistenceException;
import oracle.j2ee.clustering.ClusteringMessages;

import org.jgroups.ChannelException;

public class PersistenceEJBService implements SessionReplicationService
{
  /**
   * The logger is keyed by this class. Its Class object is resolved once through loadClass and
   * kept in persistenceEJBServiceClass, and the same lazy expression is reused in every entering
   * call below.
   */
  static Logger m_logger =
    EJBTraceLogger.getLogger(PersistenceEJBService.persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass);
  /**
   * Descriptor file name used when the persistence session is opened. getPersistenceManager passes
   * the same literal text rather than this constant.
   */
  static final String sessionFileName = "InternalEjbSessionPersistence.xml";
  /**
   * Persistence session name used alongside sessionFileName. getPersistenceManager passes the same
   * literal text rather than this constant.
   */
  static final String sessionName = "InternalEjbSessionPersistence";
  /**
   * Read from the cluster config and passed by requestSession to the two-argument getEJBSession.
   */
  private int promiseTimeout;
  private EJBContainer container;
  /**
   * May be null, in which case getPersistenceManager uses the application's default data source.
   */
  private String dataSourceName;
  /**
   * Cache of wrappers keyed by Long session id. Every access goes through add, get, remove or
   * destroy, and each of them synchronizes on the map itself.
   */
  private Map sessions;
  /**
   * Filled on first use by loadClass and reused afterwards.
   */
  static Class persistenceEJBServiceClass;
  /**
   * Class used for selectById lookups, resolved once through loadClass.
   */
  static Class internalEJBSessionObjectClass;

  /**
   * Only reads the timeout and data source name and logs the start under the cluster group name.
   * No database work happens until getPersistenceManager is first called.
   */
  public PersistenceEJBService(EJBContainer paramEJBContainer, ApplicationConfig paramApplicationConfig)
    throws ChannelException
  {
    JGroupConfig localJGroupConfig = paramApplicationConfig.getClusterConfig();

    this.container = paramEJBContainer;

    this.promiseTimeout = localJGroupConfig.getPromiseTimeout();
    this.dataSourceName = localJGroupConfig.getDataSourceName();

    this.sessions = new HashMap();

    ClusteringMessages.infoSessionManagerStarted("Persistence", 
      paramApplicationConfig.getClusterConfig().getGroupName());

    if (m_logger.isLoggable(Level.INFO)) {
      m_logger.log(Level.INFO, new StringBuffer().append("Persistence Clustering service:'").append(paramApplicationConfig.getClusterConfig().getGroupName()).append("' started").toString());
    }
  }

  /**
   * Delegates to the container to store every session of the home. It reports the outcome as a
   * flag: on IOException it logs through the application with the home's binding path and returns
   * false instead of throwing.
   */
  public boolean attemptSessionMigration(StatefulSessionEJBHome paramStatefulSessionEJBHome)
  {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "attemptSessionMigration", new Object[] { paramStatefulSessionEJBHome });
    }

    try
    {
      this.container.storeSessions(null, paramStatefulSessionEJBHome, true);
      return true;
    } catch (IOException localIOException) {
      this.container.application.log(new StringBuffer().append("Error persisting sessions for ").append(paramStatefulSessionEJBHome.bindingPath).toString(), localIOException);
    }
    return false;
  }

  public void restoreSessions()
    throws JMSException
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "restoreSessions");
  }

  /**
   * Uses flushSession with no output stream and passivate set to false. Because flushSession
   * evicts the wrapper after writing it, the next lookup for this id is read back from the
   * database.
   */
  public void MigrateSFSBAtEndCall(StatefulSessionEJBObject paramStatefulSessionEJBObject)
    throws Exception, IOException, InterruptedException
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "MigrateSFSBAtEndCall");

    // Only live remote sessions are written out at the end of a call
    if ((!paramStatefulSessionEJBObject.OC4J_isInvalidated()) && (!paramStatefulSessionEJBObject.OC4J_isPassivated())) {
      if (!paramStatefulSessionEJBObject.isRemote) {
        return;
      }
      flushSession(null, paramStatefulSessionEJBObject, false);
    }
  }

  public void flushEJB(String bindingPath, Object primaryKey)
    throws JMSException
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "flushEJB - not supported");
  }

  /**
   * Selects the stored row with the id boxed as a Long, deletes it, evicts the cached wrapper and
   * logs the invalidation. Any exception is logged as a warning and swallowed, so the caller never
   * sees a failure, and if an earlier step throws, the cache entry stays.
   */
  public void remove(StatefulSessionEJBObject paramStatefulSessionEJBObject)
    throws InterruptedException
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "remove");

    InternalEJBSessionObject localInternalEJBSessionObject = null;
    try
    {
      InternalPM localInternalPM = getPersistenceManager();

      localInternalEJBSessionObject = (InternalEJBSessionObject)localInternalPM.selectById(internalEJBSessionObjectClass == null ? (PersistenceEJBService.internalEJBSessionObjectClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.session.persistence.InternalEJBSessionObject")) : PersistenceEJBService.internalEJBSessionObjectClass, new Long(paramStatefulSessionEJBObject.OC4J_getId()));

      localInternalPM.deleteObject(localInternalEJBSessionObject);

      remove(paramStatefulSessionEJBObject.OC4J_getId());
      ClusteringMessages.fineInvalidateEjbSession(new Long(paramStatefulSessionEJBObject.OC4J_getId()));
    } catch (Exception localException) {
      m_logger.log(Level.WARNING, "invalidation interupted", localException);
    }
  }

  /**
   * Holds the map's lock so no add, get or remove runs at the same time. The field is null
   * afterwards, so this has to be the last call on the service.
   */
  public void destroy()
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "destroy");

    synchronized (this.sessions)
    {
      this.sessions.clear(); this.sessions = null;
      // Passes false so that a manager that was never initialized is not initialized just to be
      // destroyed.
      getPersistenceManager(false).destroy();
    }
  }

  /**
   * Only makes sure a wrapper exists for the context's remote wrapper, creating one when neither
   * the cache nor the database has it. The cast sits outside the try, so a remote wrapper of
   * another type throws ClassCastException to the caller.
   */
  public void sendSessionValueUpdate(StatefulSessionContext paramStatefulSessionContext, String name, Object value)
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "sendSessionValueUpdate");

    RemoteStatefulSessionEJBObject localRemoteStatefulSessionEJBObject = 
      (RemoteStatefulSessionEJBObject)paramStatefulSessionContext.remoteWrapper;
    try
    {
      InternalEJBSessionObject localInternalEJBSessionObject = 
        getEJBSession(localRemoteStatefulSessionEJBObject.OC4J_getId());
      if (localInternalEJBSessionObject == null)
        createSession(localRemoteStatefulSessionEJBObject);
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  /**
   * Always answers false.
   */
  public boolean shouldGetUser()
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "shouldGetUser");

    return false;
  }

  /**
   * Looks the session up by id, cache first and then database, then attaches the container,
   * unmarshalls the stored state and caches the wrapper. The bindingPath and checksum parameters
   * are not read. A missing session leaves the cache unchanged, and failures are logged or printed
   * but never thrown.
   */
  public void requestSession(String bindingPath, long id, long checksum)
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "requestSession");

    InternalEJBSessionObject localInternalEJBSessionObject = null;
    try
    {
      localInternalEJBSessionObject = getEJBSession(id, this.promiseTimeout);
      if (localInternalEJBSessionObject != null) {
        localInternalEJBSessionObject.setContainer(this.container);
        localInternalEJBSessionObject.unmarshall();
        add(localInternalEJBSessionObject);
      }
    }
    catch (IllegalStateException localIllegalStateException)
    {
      m_logger.log(Level.SEVERE, "trouble getting requested session", localIllegalStateException);
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  /**
   * Only remote sessions get a wrapper, and the wrapper returned by createSession is dropped.
   */
  public void create(StatefulSessionEJBObject paramStatefulSessionEJBObject)
  {
    if (!paramStatefulSessionEJBObject.isRemote) {
      return;
    }
    createSession(paramStatefulSessionEJBObject);
  }

  /**
   * Builds a wrapper from the bean's id and creation time, links it to the container and the bean,
   * and caches it. Nothing reaches the database until flushSession. Returns null after printing
   * the stack trace if anything throws.
   */
  private InternalEJBSessionObject createSession(StatefulSessionEJBObject paramStatefulSessionEJBObject)
  {
    ClusteringMessages.finePersistenceSessionCreatedWithId(paramStatefulSessionEJBObject.OC4J_getId());
    if (m_logger.isLoggable(Level.FINEST)) {
      m_logger.log(Level.FINEST, new StringBuffer().append("Persistence Clustering Session created with id = '").append(Long.toString(paramStatefulSessionEJBObject.OC4J_getId())).append("'").toString());
    }

    try
    {
      InternalEJBSessionObject localInternalEJBSessionObject =
        new InternalEJBSessionObject(paramStatefulSessionEJBObject.OC4J_getId(), paramStatefulSessionEJBObject.OC4J_getCreationTime());

      localInternalEJBSessionObject.setContainer(this.container);
      localInternalEJBSessionObject.setEJBObject(paramStatefulSessionEJBObject);
      add(localInternalEJBSessionObject);
      return localInternalEJBSessionObject;
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }return null;
  }

  /**
   * Reattaches a freshly rebuilt bean object to the existing wrapper for its id. A null bean only
   * logs a warning with the application name; the lookup still runs but nothing is attached.
   * Exceptions are printed, not thrown.
   */
  public void reified(StatefulSessionEJBObject paramStatefulSessionEJBObject, long id)
  {
    m_logger.entering((persistenceEJBServiceClass == null ? (PersistenceEJBService.persistenceEJBServiceClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.PersistenceEJBService")) : PersistenceEJBService.persistenceEJBServiceClass).toString(), "reified session");

    InternalEJBSessionObject localInternalEJBSessionObject = null;

    if (paramStatefulSessionEJBObject == null) {
      EJBRuntimeMessages.warningNullSFSObject(this.container.getApplication().getName());
    }
    try
    {
      localInternalEJBSessionObject = getEJBSession(id);
      if (localInternalEJBSessionObject != null)
        try {
          if (paramStatefulSessionEJBObject != null)
            localInternalEJBSessionObject.setEJBObject(paramStatefulSessionEJBObject);
        }
        catch (IllegalStateException localIllegalStateException)
        {
          localIllegalStateException.printStackTrace();
        }
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  /**
   * Order matters. The wrapper first takes the bean, its last-access time and the passivate flag,
   * then flush is called, then writeObject persists it, and only then is it evicted. This keeps
   * the cache to wrappers not yet written. The stream parameter is not read, and an unknown id is
   * only logged at FINE with its binding path.
   */
  public void flushSession(EJBInternalOutputStream paramEJBInternalOutputStream, StatefulSessionEJBObject paramStatefulSessionEJBObject, boolean passivate)
    throws Exception
  {
    InternalEJBSessionObject localInternalEJBSessionObject = getEJBSession(paramStatefulSessionEJBObject.OC4J_getId());
    // Fetched before the null check, so even a flush of an unknown session initializes the
    // persistence manager.
    InternalPM localInternalPM = getPersistenceManager();
    if (localInternalEJBSessionObject != null)
    {
      localInternalEJBSessionObject.setEJBObject(paramStatefulSessionEJBObject);
      localInternalEJBSessionObject.setLastAccessed(paramStatefulSessionEJBObject.OC4J_getLastAccessedTime());

      localInternalEJBSessionObject.setPassivate(passivate);

      localInternalEJBSessionObject.flush();

      localInternalPM.writeObject(localInternalEJBSessionObject);
      remove(localInternalEJBSessionObject.getId());
      ClusteringMessages.finestSessionPersistedWithId(new Long(localInternalEJBSessionObject.getId()));
    }
    else
    {
      m_logger.log(Level.FINE, new StringBuffer().append("asked to flush non-existing session").append(paramStatefulSessionEJBObject.OC4J_getId()).append(" ").append(paramStatefulSessionEJBObject.getEJBHome_X().OC4J_getBindingPath()).toString());
    }
  }

  /**
   * Overload that passes a timeout of 1.
   */
  private InternalEJBSessionObject getEJBSession(long id)
    throws Exception
  {
    return getEJBSession(id, 1);
  }

  // Looks in the in-memory cache first, then falls back to the database
  private InternalEJBSessionObject getEJBSession(long id, int timeout)
    throws Exception
  {
    InternalEJBSessionObject localInternalEJBSessionObject = get(id);
    // A database hit is not cached here. requestSession caches it, while reified and flushSession
    // use it directly.
    if (localInternalEJBSessionObject == null) {
      localInternalEJBSessionObject = getEJBSessionFromDatabase(id);
    }
    return localInternalEJBSessionObject;
  }

  /**
   * Queries by the id as a decimal string, for example 42 becomes "42". On a hit it attaches the
   * container and logs the retrieval. Returns null when no row matches, and it always forces the
   * manager to initialize.
   */
  private InternalEJBSessionObject getEJBSessionFromDatabase(long id)
  {
    InternalPM localInternalPM = getPersistenceManager();

    String strId = Long.toString(id);
    InternalEJBSessionObject localInternalEJBSessionObject =
      (InternalEJBSessionObject)localInternalPM.selectById(internalEJBSessionObjectClass == null ? (PersistenceEJBService.internalEJBSessionObjectClass = PersistenceEJBService.loadClass("com.dorbevel.server.ejb.session.persistence.InternalEJBSessionObject")) : PersistenceEJBService.internalEJBSessionObjectClass, strId);

    if (localInternalEJBSessionObject != null) {
      localInternalEJBSessionObject.setContainer(this.container);
      ClusteringMessages.finePersistentSessionRetrieval(strId);
    }

    return localInternalEJBSessionObject;
  }

  protected InternalPM getPersistenceManager() {
    return getPersistenceManager(true);
  }
  /**
   * Returns the application's non-transactional manager. With forceInitialization false, an
   * uninitialized manager is returned untouched. Otherwise first use opens the session with the
   * descriptor and data source and creates the tables.
   */
  protected InternalPM getPersistenceManager(boolean forceInitialization) {
    InternalPMManager localInternalPMManager = InternalPMManager.getInstance();
    InternalPM localInternalPM = localInternalPMManager.getNonTransactionalPM(this.container.getApplication());
    if ((!forceInitialization) && (!localInternalPM.isInitialized())) {
      return localInternalPM;
    }
    if (!localInternalPM.isInitialized()) {
      // The configured name wins. When it is null the application's default data source is used.
      String localDataSourceName = this.dataSourceName == null ? this.container.getApplication().getConfig().getDefaultDataSource() : this.dataSourceName;
      try {
        localInternalPM.initSession("InternalEjbSessionPersistence.xml", "InternalEjbSessionPersistence", localDataSourceName);
        localInternalPM.createTables(new InternalEJBSessionTableCreator());
      } catch (InternalPersistenceException localInternalPersistenceException) {
        // An InternalPersistenceException here is reported as duplicate table creation, i.e. the
        // tables already exist. Other exceptions are printed, and the manager is returned in
        // either case.
        EJBRuntimeMessages.infoDuplicateTableCreation(this.container.getApplication().getName());
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    }
    return localInternalPM;
  }

  /**
   * Null is ignored, and an existing entry for the same id is replaced. This is synchronized,
   * like remove.
   */
  private void add(InternalEJBSessionObject paramInternalEJBSessionObject)
  {
    if (paramInternalEJBSessionObject == null)
      return;
    synchronized (this.sessions) {
      this.sessions.put(new Long(paramInternalEJBSessionObject.getId()), paramInternalEJBSessionObject);
    }
  }

  /**
   * Returns null when the id is absent. The cast happens after the lock is released.
   */
  private InternalEJBSessionObject get(long id)
  {
    Object localEntry;
    synchronized (this.sessions) {
      localEntry = this.sessions.get(new Long(id));
    }
    if (localEntry == null)
      return null;
    return (InternalEJBSessionObject)localEntry;
  }

  /**
   * Removing an id that is not cached has no effect.
   */
  private void remove(long id)
  {
    synchronized (this.sessions) {
      this.sessions.remove(new Long(id));
    }
  }

  // Resolves a class by name for the cached class fields
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, so the lazy Class field
      // expressions need no try block.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }
}
