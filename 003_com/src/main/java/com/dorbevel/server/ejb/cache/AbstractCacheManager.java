/*
 * Base for entity-bean cache managers that join transaction completion through the Synchronization
 * callbacks. A static map of bean descriptors, keyed by class name, is shared by every instance.
 * Registering a descriptor also feeds its TTL to the singleton CacheManagerTask and marks this
 * instance as used. Both callbacks return at once until this instance has registered a descriptor.
 * After that, beforeCompletion asks the current transaction to prepare its cache changes, and
 * afterCompletion asks it to merge them only on commit. Expiry is judged against a shared clock
 * that setTime advances.
 */
package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.TaskManager;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Synchronization;
import javax.transaction.SystemException;

public abstract class AbstractCacheManager 
  implements Synchronization, CachePolicy
{
  /** registered bean descriptors, keyed by class name */
  private static HashMap  _descriptors = null;

  /**
   * Guards creation of the shared descriptor map and task registration; registerDescriptor and
   * getDescriptor do not take it.
   */
  protected static Object _CacheManagerLock = new Object();

  /** current cache time, updated through setTime */
  private volatile static long _time = System.currentTimeMillis();

  /**
   * Per-instance flag set by registerDescriptor; another instance sharing the same map still reads
   * false until it registers a descriptor itself.
   */
  private boolean _isUsed = false;

  private static Logger m_logger =
   EJBTraceLogger.getLogger(AbstractCacheManager.class);


   public AbstractCacheManager()
   {
     super();
     synchronized(_CacheManagerLock)
     {
       // Created once under the lock so concurrent constructors do not interleave.
       if (_descriptors == null)
         _descriptors = new HashMap();
     }
   }

  /**  registers the cache manager task with the given task manager
   */
  public void registerCacheManagerTask(TaskManager tm)
  {
    synchronized (_CacheManagerLock)
    {
      if (m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "AbstractCacheManager initialized " + tm);

      // Adds the singleton task at its minimum interval; calling this twice passes the same task
      // to the manager twice.
      tm.addTask(CacheManagerTask.instance(), CacheManagerTask.MIN_INTERVAL);
    }
  }

  /**
   * Subclasses supply the cache storage and the update checks used below.
   */
  public abstract void update(EntityEJBObject[] beans, int count);

  public abstract Object put(Object key, EntityEJBObject bean);


  public abstract Object clone(   Object key,
                                  BeanDescriptor descriptor,
                                  Object source
                              );

  public abstract boolean allowToUpdate(EntityEJBObject p_entity, java.lang.String p_txKey);

  public abstract ExtendedContainerManagedObject remove(  Object key,
                                                          BeanDescriptor descriptor
                                                         );

  /** Synchronization methods **********************************************/
  /** prepares the changes of the current transaction to the cache
   *  before it completes
   */
  public void beforeCompletion()
  {
    if (!isUsed())
    {
      return;
    }

    ApplicationServerTransaction tx = null;

    try
    {
      tx =
        (ApplicationServerTransaction)
          ApplicationServer.getInstance().getTransactionManager().getTransaction();
    }
    catch (SystemException systemException)
    {
      // A failed lookup is only logged; tx stays null and the method returns below, so no changes
      // are prepared.
      m_logger.log(
        Level.WARNING, ">> beforeCompletion SystemException from getTransaction" +
                       systemException);
    }

    if (m_logger.isLoggable(Level.FINEST))
      m_logger.log(Level.FINEST, ">> beforeCompletion " + tx);

    // No transaction bound to the thread means there are no changes to prepare.
    if (tx == null)
    {
      return;
    }

    try
    {
      tx.prepareChangesToCache();
    }
    catch(CacheManagerException e)
    { /** add this exception to the transaction but continue on */
      // A prepare failure is recorded on the transaction instead of thrown, so completion
      // continues and the error travels with the transaction.
      tx.addException(e);
    }
  }

  /** merges the changes of the current transaction into the cache after a commit */
  public void afterCompletion(int status)
  {
    if (!isUsed())
    {
      return;
    }

    if (m_logger.isLoggable(Level.FINEST))
    {
      // The transaction is fetched here only for this log line, so a failure is ignored.
      try
      {
        m_logger.log(Level.FINEST,
          ">> afterCompletion " +
            ApplicationServer.getInstance().getTransactionManager().getTransaction());
      }
      catch (SystemException systemException) {}
    }

    // Rolled-back or other outcomes leave the cache untouched; only committed changes are merged.
    if(status == javax.transaction.Status.STATUS_COMMITTED)
    {
      ApplicationServerTransaction tx = null;

      try
      {
        tx = (ApplicationServerTransaction)
                ApplicationServer.getInstance().getTransactionManager().getTransaction();
      }
      catch(SystemException systemException)
      {
        m_logger.log(
          Level.WARNING, ">> afterCompletion SystemException from getTransaction" +
                         systemException);
      }

      if(tx != null)
      {
        tx.mergeChangesToCache();
      }
    }
  }

  public abstract void checkForUpdate(EntityEJBObject[] beans, 
                                      int count, 
                                      ApplicationServerTransactionSynchronization txSync)
    throws CacheManagerException;

  /** this is for debugging */
  protected String flagAndState(ExtendedContainerManagedObject value)
  {
    // Builds debug text such as " F:<flag> S:<state> OCN:<version>/<baseVersion> ".
    String str = new String();
    str += " F:";
    str += ExtendedContainerManagedObject.Flag.toString
            (value._getFlag());
    str += " S:";
    str += ExtendedContainerManagedObject.State.toString
            (value._getState());

    str += " OCN:";
    str += value._getVersion();
    str += "/";
    str += value._getBaseVersion();
    str += " ";
    return str;
  }

  public final BeanDescriptor registerDescriptor(String cls, BeanDescriptor desc)
  {
    // Returns the descriptor previously registered for the class, or null; a duplicate class name
    // replaces the old entry.
    BeanDescriptor rdesc = (BeanDescriptor)_descriptors.put(cls, desc);
    // Every registration hands its TTL to the shared task, whichever class it belongs to.
    CacheManagerTask.instance().updateTTL(desc.getTTL());
    // The map is non-empty after any put, so this always becomes true.
    _isUsed = _descriptors.size() > 0;
    if(m_logger.isLoggable(Level.FINE))
      m_logger.log(Level.FINE, "* registerDescriptor for " + cls + " desc: " + desc);
    return rdesc;
  }

  public final BeanDescriptor getDescriptor(String cls)
  {
    BeanDescriptor desc = (BeanDescriptor)_descriptors.get(cls);
    if(m_logger.isLoggable(Level.FINER))
      m_logger.log(Level.FINER, "* getDescriptor for " + cls + " desc: " + desc);
    return desc;
  }

  public final HashMap getDescriptors()
  {
    // Returns the shared map itself, so changes a caller makes are seen by every instance.
    return _descriptors;
  }

  public boolean isUsed()
  {
    return _isUsed;
  }

  public long getTime()
  {
    return _time;
  }

  /**
   * Ignores lastUpdated and returns the current cache time.
   */
  public long update(long lastUpdated)
  {
    return _time;
  }

  public boolean expired(long beanAccessed, int ttl)
  {
    // A TTL of -1 means the bean never expires.
    if (ttl == -1)
    { 
      return false;
    }

    // Expiry needs the clock to be strictly past access time plus TTL. For example, a bean
    // accessed at 1000 with ttl 500 expires only once _time exceeds 1500, so it is still valid at
    // 1500.
    return (_time > (beanAccessed + ttl)) ? true : false;
  }

  /** sets the cache time and returns the previous one */
  public long setTime(long time)
  {
    // The replaced value is returned; for example, setTime(2000) when the clock reads 1500 returns
    // 1500.
    long oldTime = _time;

    _time = time;

    return oldTime;
  }
}
