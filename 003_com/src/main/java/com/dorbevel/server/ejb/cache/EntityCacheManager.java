/*
 * Routes entity cache calls to the BMP or CMP cache manager. put, clone, remove and the calls that
 * take an isBMP flag go to exactly one manager. update and checkForUpdate without the flag pass
 * the whole batch to the BMP manager first, then the CMP one. Both managers are fetched once in
 * the constructor, so a later replacement of either singleton is not seen here.
 */
package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;

public final class EntityCacheManager extends AbstractCacheManager {
    private static EntityCacheManager _instance = null;

    private AbstractCacheManager _bmpcm = null;
    private AbstractCacheManager _cmpcm = null;

    public EntityCacheManager() {
        _bmpcm = BMPCacheManager.instance();
        _cmpcm = CMPCacheManager.instance();
    }

    /**
     * Double-checked creation on the same _CacheManagerLock that CMPCacheManager.instance uses.
     * The first call also obtains the BMP and CMP managers through the constructor.
     */
    public static EntityCacheManager instance() {
        if (_instance == null) {
            synchronized (_CacheManagerLock) {
                if (_instance == null) {
                    _instance = new EntityCacheManager();
                }
            }
        }

        return _instance;
    }

    public void update(EntityEJBObject[] entries, int entriesCount) {
        _bmpcm.update(entries, entriesCount);
        _cmpcm.update(entries, entriesCount);
    }

    public void update(EntityEJBObject[] entries, int entriesCount, boolean isBMP) {
        if (isBMP) {
            _bmpcm.update(entries, entriesCount);
        } else {
            _cmpcm.update(entries, entriesCount);
        }
    }

    public final Object put(Object key, EntityEJBObject bean) {
        // Routing here is by the bean's own _isBMP(), while clone and remove route by the
        // descriptor's isBMP().
        if (bean._isBMP()) {
            return _bmpcm.put(key, bean);
        } 
        return _cmpcm.put(key, bean);
    }

    public final Object clone(Object key, BeanDescriptor desc, Object dest) {
        // desc must be an EntityBeanDescriptor; any other descriptor type throws
        // ClassCastException here.
        EntityBeanDescriptor d = (EntityBeanDescriptor) desc;
        if (d.isBMP()) {
            return _bmpcm.clone(key, desc, dest);
        } 
        return _cmpcm.clone(key, desc, dest);
    }

    public ExtendedContainerManagedObject remove(Object key, BeanDescriptor desc) {
        EntityBeanDescriptor d = (EntityBeanDescriptor) desc;
        if (d.isBMP()) {
            return _bmpcm.remove(key, desc);
        } 
        return _cmpcm.remove(key, desc);
    }

    public void checkForUpdate(EntityEJBObject[] entries, int entriesCount,
            ApplicationServerTransactionSynchronization tx)
            throws CacheManagerException {
        // If the BMP pass throws CacheManagerException, the CMP pass does not run for this batch.
        _bmpcm.checkForUpdate(entries, entriesCount, tx);
        _cmpcm.checkForUpdate(entries, entriesCount, tx);
    }

    public void checkForUpdate(EntityEJBObject[] entries, int entriesCount,
            ApplicationServerTransactionSynchronization tx, boolean isBMP)
            throws CacheManagerException {
        if (isBMP) {
            _bmpcm.checkForUpdate(entries, entriesCount, tx);
        } else {
            _cmpcm.checkForUpdate(entries, entriesCount, tx);
        }
    }

    /**
     * Returns false regardless of arguments, as CMPCacheManager.allowToUpdate does.
     */
    public boolean allowToUpdate(EntityEJBObject bean, String controlFieldName) {
        return false;
    }
}
