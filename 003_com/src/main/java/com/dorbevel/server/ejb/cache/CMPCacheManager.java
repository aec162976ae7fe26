/*
 * Writes the outcome of a batch of entity bean operations into per-descriptor caches, and in a
 * separate pass locks cached entries. Only beans that report themselves cacheable and not BMP are
 * handled. Their cache lives in the BeanDescriptor, so every cache call here goes through the
 * descriptor's updateCache, removeFromCache or cloneFromCache. update chooses, from the bits of
 * each bean's state byte, whether to remove, store or leave the cached copy. checkForUpdate is the
 * locking pass and throws CacheManagerException when a lock fails. A single instance is kept in a
 * static field and created on first use of instance().
 */
package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ejb.DataSourceConnection;
import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CMPCacheManager extends AbstractCacheManager {
    /**
     * Holds the instance returned by instance(), typed as AbstractCacheManager. The constructor
     * also sets it, so any later construction replaces it.
     */
    private static AbstractCacheManager _instance = null;
    private static Logger m_logger = EJBTraceLogger.getLogger(
            CMPCacheManager.class);

    /**
     * Each construction stores itself as the shared instance, so instance() and direct
     * construction end up pointing at the same field.
     */
    protected CMPCacheManager() {
        _instance = this;
    }

    /**
     * Creates the instance lazily with a double check. The unlocked null test avoids taking
     * _CacheManagerLock once the instance is set. The second test inside the lock stops two
     * threads that both saw null from each building one. EntityCacheManager.instance uses the same
     * lock.
     */
    public static AbstractCacheManager instance() {
        if (_instance == null) {
            synchronized (_CacheManagerLock) {
                if (_instance == null) {
                    _instance = new CMPCacheManager();
                }
            }
        }

        return _instance;
    }

    /**
     * Only the first entriesCount slots of entries are read, so the array may be longer than the
     * batch. A count above entries.length, or a null slot, throws before the per-bean try is
     * reached.
     */
    public void update(EntityEJBObject[] entries, int entriesCount) {
        if (m_logger.isLoggable(Level.FINER)) {
            m_logger.log(Level.FINER, "- update -> " + entriesCount);
        }

        for (int i = 0; i < entriesCount; i++) {
            EntityEJBObject bean = entries[i];

            // BMP beans are skipped here. EntityCacheManager.update passes the same array to the
            // BMP manager as well. Beans that are not cacheable never touch the cache.
            if (bean.OC4J_isCacheable() && !bean._isBMP()) {
                // The try is per bean, so a failure for one bean does not stop the loop. This
                // includes a ClassCastException when getEntityBean() does not return an
                // ExtendedContainerManagedObject.
                try {

                    ExtendedContainerManagedObject value = (ExtendedContainerManagedObject) bean
                            .getEntityBean();

                    // A null entity object leaves the cache untouched and is only logged.
                    if (value != null) {
                        Object key = bean.getPrimaryKey_X();
                        byte state = value._getState();
                        value._getFlag();
                        // The base version is read only for the log lines below; it does not
                        // affect which branch runs.
                        int ocn = value._getBaseVersion();

                        // remove flag
                        if ((state & 8) == 8) {
                            // Bit 8 is tested first, so it overrides every other bit. For example,
                            // state 0x0C (8 and 4) takes this branch and the cached copy is
                            // dropped rather than stored.
                            value = bean.getBeanDescriptor().removeFromCache(key);

                            if (m_logger.isLoggable(Level.FINE)) {
                                m_logger.log(
                                        Level.FINE,
                                        "-- update - remove object "
                                                + key
                                                + " ocn="
                                                + ocn
                                                + " "
                                                + bean.getBeanDescriptor()
                                                        .getEJBClassName());
                            }
                        } else if (((state & 4) == 4)
                                || ((state & 2) == 2)) {
                            // When bit 4 or bit 2 is set, the bean's current object is stored
                            // under its primary key in the descriptor's cache.
                            value = (ExtendedContainerManagedObject) bean
                                    .getBeanDescriptor().updateCache(key, value);

                            if (m_logger.isLoggable(Level.FINE)) {
                                // A non-null result from updateCache is logged as an update of an
                                // existing entry; null is logged as a newly created one.
                                if (value != null) {
                                    m_logger.log(
                                            Level.FINE,
                                            "-+ update - updated object "
                                                    + key
                                                    + " ocn="
                                                    + ocn
                                                    + " "
                                                    + bean.getBeanDescriptor()
                                                            .getEJBClassName());
                                } else {
                                    m_logger.log(
                                            Level.FINE,
                                            "-+ update - created object "
                                                    + key
                                                    + " ocn="
                                                    + ocn
                                                    + " "
                                                    + bean.getBeanDescriptor()
                                                            .getEJBClassName());
                                }
                            }
                        } else if ((state & 0x10) == 16) {
                            if (m_logger.isLoggable(Level.FINE)) {
                                m_logger.log(
                                        Level.FINE,
                                        "-+ update - loaded " + key + " ocn="
                                                + ocn + " "
                                                + bean.getBeanDescriptor()
                                                        .getEJBClassName());
                            }

                            // Reached only when bits 8, 4 and 2 are clear and bit 0x10 is set. The
                            // object is stored the same way as an update, so state 0x11 lands here
                            // rather than in the bit 1 branch.
                            value = (ExtendedContainerManagedObject) bean
                                    .getBeanDescriptor().updateCache(key, value);
                        } else if (((state & 1) == 1)) {
                            // When bit 1 is the only tested bit set, the object is written to the
                            // cache only if _isChanged() reports a change. Otherwise the cached
                            // copy stays as it is.
                            if (value._isChanged()) {
                                if (m_logger.isLoggable(Level.FINE)) {
                                    m_logger.log(
                                            Level.FINE,
                                            "-+ update - noop - write "
                                                    + key
                                                    + " ocn="
                                                    + ocn
                                                    + " "
                                                    + bean.getBeanDescriptor()
                                                            .getEJBClassName());
                                }

                                value = (ExtendedContainerManagedObject) bean
                                        .getBeanDescriptor().updateCache(key,
                                                value);
                            } else {
                                if (m_logger.isLoggable(Level.FINE)) {
                                    m_logger.log(
                                            Level.FINE,
                                            "-+ skip - noop " + key + " ocn="
                                                    + ocn + " "
                                                    + bean.getBeanDescriptor()
                                                            .getEJBClassName());
                                }
                            }
                        } else {
                            // A state with none of bits 8, 4, 2, 0x10 or 1 set, such as 0 or 0x20,
                            // changes nothing and is only logged at FINE.
                            if (m_logger.isLoggable(Level.FINE)) {
                                m_logger.log(
                                        Level.FINE,
                                        "-+ update - illegal state " + state
                                                + "for key " + key + " ocn="
                                                + ocn + " "
                                                + bean.getBeanDescriptor()
                                                        .getEJBClassName());
                            }
                        }
                    } else {
                        if (m_logger.isLoggable(Level.FINE)) {
                            m_logger.log(
                                    Level.FINE,
                                    "-? update value is null for "
                                            + bean.getPrimaryKey_X() + " "
                                            + bean.getBeanDescriptor()
                                                    .getEJBClassName());
                        }
                    }
                } catch (Exception e) {
                    // Failures are printed to standard error rather than the logger and are not
                    // rethrown, so update never reports a failed cache write to its caller.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the bean's entity object under key in the bean's own descriptor cache and returns
     * whatever updateCache returns. It checks neither cacheability nor BMP; EntityCacheManager.put
     * routes BMP beans to the other manager before reaching here.
     */
    public Object put(Object key, EntityEJBObject bean) {
        ExtendedContainerManagedObject obj = (ExtendedContainerManagedObject) bean
                .getBeanDescriptor().updateCache(key, bean.getEntityBean());
        if (m_logger.isLoggable(Level.FINE)) {
            // ocn stays 0 in the log when updateCache returned null.
            int ocn = 0;

            if (obj != null) {
                ocn = obj._getBaseVersion();

                m_logger.log(
                        Level.FINE,
                        "+ put - updated object " + key + " ocn=" + ocn + " "
                                + bean.getBeanDescriptor().getEJBClassName());
            } else {
                m_logger.log(
                        Level.FINE,
                        "+ put - created object " + key + " ocn=" + ocn + " "
                                + bean.getBeanDescriptor().getEJBClassName());
            }
        }

        return obj;
    }

    /**
     * Asks the descriptor to copy the cached entry for key into dest. Returns the resulting
     * object, or null on a miss. A null dest is only logged as an error at FINE, and the copy is
     * still attempted with it.
     */
    public Object clone(Object key, BeanDescriptor desc, Object dest) {
        if (m_logger.isLoggable(Level.FINE) && dest == null) {
            m_logger.log(Level.FINE,
                    "+ clone - error " + key + " dest=" + dest + " "
                            + desc.getEJBClassName());
        }

        ExtendedContainerManagedObject obj = (ExtendedContainerManagedObject) desc
                .cloneFromCache(key, dest);

        if (m_logger.isLoggable(Level.FINE)) {
            int ocn = 0;

            if (obj != null) {
                ocn = obj._getBaseVersion();

                m_logger.log(Level.FINE, "+ clone - cache hit " + key + " ocn="
                        + ocn + " " + desc.getEJBClassName() + " " + dest);
            } else {
                m_logger.log(Level.FINE, "+ clone - not found " + key + " ocn="
                        + ocn + " " + desc.getEJBClassName());

                // On a miss with FINE enabled, a Throwable's stack trace is printed so the calling
                // path shows up; the Throwable is not thrown.
                new Throwable().printStackTrace();
            }
        }

        return obj;
    }

    /**
     * Drops key from the descriptor's cache and returns the removed object, or null if it was
     * absent. Here the result feeds only the log and the return value.
     */
    public ExtendedContainerManagedObject remove(Object key, BeanDescriptor desc) {
        ExtendedContainerManagedObject obj = desc.removeFromCache(key);

        if (m_logger.isLoggable(Level.FINE)) {
            int ocn = 0;

            if (obj != null) {
                ocn = obj._getBaseVersion();

                m_logger.log(Level.FINE, "+ remove - cache hit " + key + " ocn="
                        + ocn + " " + desc.getEJBClassName());
            } else {
                m_logger.log(Level.FINE, "+ remove - not found " + key + " ocn="
                        + ocn + " " + desc.getEJBClassName());
            }
        }

        return obj;
    }

    /**
     * Lock pass over a batch within transaction tx. A cacheable non-BMP bean is locked when its
     * state has neither bit 2 nor bit 8 set and its flag is 1 or 3. For example, state 4 with flag
     * 3 is locked, while state 6 or flag 2 is skipped. The first failed lock throws and ends the
     * loop, so later beans in the batch are not locked.
     */
    public void checkForUpdate(EntityEJBObject[] entries, int entriesCount,
            ApplicationServerTransactionSynchronization tx)
            throws CacheManagerException {
        for (int i = 0; i < entriesCount; i++) {
            EntityEJBObject bean = entries[i];

            if (bean.OC4J_isCacheable() && !bean._isBMP()) {
                try {
                    ExtendedContainerManagedObject value = (ExtendedContainerManagedObject) bean
                            .getEntityBean();

                    if (value != null) {
                        Object key = bean.getPrimaryKey_X();
                        byte flag = value._getFlag();
                        byte state = value._getState();

                        // lock entities that are neither removed nor in state 2
                        // and whose flag asks for locking
                        if ((state & 2) != 2
                                && (state & 8) != 8
                                && (flag == 1 || flag == 3)) {
                            // The home returned by getMyHome() is cast to EntityEJBHome. Any other
                            // type throws ClassCastException, which the generic catch prints
                            // before moving on to the next bean.
                            DataSourceConnection connection = tx
                                    .getConnection(((EntityEJBHome) bean
                                            .getMyHome()).dataSourceContainer);

                            if (m_logger.isLoggable(Level.FINE)) {
                                m_logger.log(
                                        Level.FINE,
                                        "-* lock " + key + " "
                                                + flagAndState(value));
                            }

                            // A false result from _lock aborts the pass. The message carries the
                            // key and flagAndState(value) for diagnosis.
                            if (!value._lock(connection)) {
                                if (m_logger.isLoggable(Level.FINE)) {
                                    m_logger.log(
                                            Level.FINE,
                                            "-* lock Optimisitc Control Exception for "
                                                    + key + " "
                                                    + flagAndState(value));
                                    m_logger.log(
                                            Level.FINE,
                                            "*** lock Optimisitc Control Exception for "
                                                    + key + " "
                                                    + flagAndState(value));
                                }

                                // This throw is inside the try; the catch below passes it on to
                                // the caller.
                                throw new CacheManagerException(
                                        "Optimisitc Control Exception for "
                                                + key + " "
                                                + flagAndState(value));
                            }
                        }
                    } else {
                        if (m_logger.isLoggable(Level.FINE)) {
                            m_logger.log(
                                    Level.FINE,
                                    "-! update value is null for "
                                            + bean.getPrimaryKey_X());
                        }
                    }
                } catch (CacheManagerException e) {
                    // Rethrown here so that the generic catch below, which prints and continues,
                    // does not swallow it.
                    throw e;
                } catch (Exception e) {
                    // Any other exception for a bean is printed, and the loop continues with the
                    // next bean.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for every bean and field name; neither argument is read.
     */
    public boolean allowToUpdate(EntityEJBObject bean, String controlFieldName) {
        return false;
    }
}
