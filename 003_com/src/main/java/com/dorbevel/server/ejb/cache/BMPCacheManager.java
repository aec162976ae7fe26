package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cache manager for bean-managed entity beans; container-managed beans are left to the CMP
 * manager. A BMP bean stores itself, so there is no version to lock or compare: the cache just
 * follows what the transaction did to each bean.
 */
public class BMPCacheManager extends AbstractCacheManager
{
  private static AbstractCacheManager _instance = null;
  private static Logger m_logger = EJBTraceLogger.getLogger(BMPCacheManager.class);

  protected BMPCacheManager()
  {
    // The constructor records itself as the instance, so a subclass built directly also becomes
    // what instance() returns.
    _instance = this;
  }

  public static AbstractCacheManager instance()
  {
    if (_instance == null) {
      synchronized (_CacheManagerLock) {
        // Checked again under the lock so that two first callers make only one manager.
        if (_instance == null)
          _instance = new BMPCacheManager();
      }
    }
    return _instance;
  }

  /** After a transaction: removed beans leave the cache, the others are cached as they are now. */
  public void update(EntityEJBObject[] entries, int entriesCount)
  {
    for (int i = 0; i < entriesCount; i++) {
      EntityEJBObject bean = entries[i];
      // Skips beans that are not cacheable, that are container-managed, or that have no bean
      // instance to copy.
      if (!bean.OC4J_isCacheable() || !bean._isBMP() || bean.getEntityBean() == null)
        continue;
      // A failure for one bean is logged and the loop goes on to the next one.
      try {
        Object key = bean.getPrimaryKey_X();
        if (bean.__isRemoved())
          bean.getBeanDescriptor().removeFromCache(key);
        else
          bean.getBeanDescriptor().updateCache(key, bean.getEntityBean());
        if (m_logger.isLoggable(Level.FINE))
          m_logger.log(Level.FINE, "- update BMP " + key + " " + bean.getBeanDescriptor().getEJBClassName());
      } catch (Exception e) {
        m_logger.log(Level.WARNING, "Could not update the cache for " + bean, e);
      }
    }
  }

  public Object put(Object key, EntityEJBObject bean)
  {
    return bean.getBeanDescriptor().updateCache(key, bean.getEntityBean());
  }

  public Object clone(Object key, BeanDescriptor desc, Object dest)
  {
    return desc.cloneFromCache(key, dest);
  }

  public ExtendedContainerManagedObject remove(Object key, BeanDescriptor desc)
  {
    return desc.removeFromCache(key);
  }

  /** Drops a removed BMP bean from its cache. */
  public void removeForBMP(Object key, BeanDescriptor desc)
  {
    // A descriptor without a cache is accepted; the removal then finds nothing.
    Object removed = desc.getCache() != null ? desc.getCache().remove(key, false) : null;
    if (m_logger.isLoggable(Level.FINE))
      m_logger.log(Level.FINE, "+ removeForBMP " + key + (removed != null ? " cache hit " : " not found ") + desc.getEJBClassName());
  }

  /** Checks that every BMP bean of the transaction still has its key before the commit. */
  public void checkForUpdate(EntityEJBObject[] entries, int entriesCount, ApplicationServerTransactionSynchronization tx)
      throws CacheManagerException
  {
    for (int i = 0; i < entriesCount; i++) {
      EntityEJBObject bean = entries[i];
      // Removed beans are skipped because they leave the cache and need no key.
      if (!bean.OC4J_isCacheable() || !bean._isBMP() || bean.__isRemoved())
        continue;
      try {
        // A null key fails the whole check, as does a key that cannot be read.
        if (bean.getPrimaryKey_X() == null)
          throw new CacheManagerException("BMP bean " + bean + " has no primary key to be cached under");
      } catch (java.rmi.RemoteException e) {
        throw new CacheManagerException("BMP bean " + bean + " cannot give its primary key: " + e);
      }
    }
  }

  /** A BMP bean has no optimistic control field, so its update is never allowed by the cache. */
  public boolean allowToUpdate(EntityEJBObject bean, String controlFieldName)
  {
    return false;
  }
}
