/*
 * The task's run() walks every BeanDescriptor that EntityCacheManager holds and calls cleanUp on
 * each cache whose TTL is positive. updateTTL lowers the shared wake interval to the smallest TTL
 * seen, bounded below by MIN_INTERVAL. run() does nothing until updateTTL has lowered the interval
 * at least once. The cache manager's time is set in the constructor and again at the start of each
 * active run.
 */
package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.EJBProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Periodic task that purges expired entries from the entity bean caches.
 * <b>MIN_INTERVAL</b> is the lower bound for the wake interval.
 */

public final class CacheManagerTask implements Runnable {
    public static final int MIN_INTERVAL = EJBProperties
            .getCacheManagerClearingMin();

    private static CacheManagerTask _instance = null;
    private EntityCacheManager _cm;
    /**
     * Integer.MAX_VALUE means no TTL has been registered yet, and run() returns early while it
     * holds.
     */
    private int _wakeInterval = java.lang.Integer.MAX_VALUE;

    private static Logger m_logger = EJBTraceLogger.getLogger(
            CacheManagerTask.class);

    public CacheManagerTask() {
        _cm = EntityCacheManager.instance();
        _cm.setTime(System.currentTimeMillis());

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "CacheManagerTask min interval:"
                    + MIN_INTERVAL);
        }
    }

    public void run() {

        // Skips all work while the entity cache manager reports that it is not in use.
        if (!_cm.isUsed())
            return;

        if (_wakeInterval == Integer.MAX_VALUE)
            return;

        _cm.setTime(System.currentTimeMillis());
        if (m_logger.isLoggable(Level.FINER)) {
            m_logger.log(Level.FINER,
                    "CacheManagerTask time:" + _cm.getTime());
        }

        BeanDescriptor bd = null;
        AlternateHashTable cache = null;
        // Iterate through all BeanDescriptors and clean up caches with a TTL
        HashMap map = _cm.getDescriptors();
        Iterator it = map.values().iterator();
        int cleaned = 0;
        while (it.hasNext()) {
            bd = (BeanDescriptor) it.next();
            // Descriptors with a TTL of zero or less are left out of the purge entirely.
            if (bd.getTTL() > 0) {
                cache = bd.getCache();
                if (m_logger.isLoggable(Level.FINER)) {
                    m_logger.log(Level.FINER,
                            "Invoking Cache Cleanup for " + bd.getName()
                                    + " size:" + cache.size() + " ttl:"
                                    + bd.getTTL());
                }
                // cleanUp receives the descriptor's TTL and returns how many entries it removed;
                // that count is only logged.
                cleaned = cache.cleanUp(bd.getTTL());
                if ((m_logger.isLoggable(Level.FINEST)) && (cleaned > 0)) {
                    m_logger.log(Level.FINEST,
                            ">> Purged " + cleaned + " entries in "
                                    + bd.getName());
                }
            }
        }

    }

    public static CacheManagerTask instance() {
        if (_instance == null) {
            // Created on the first call. Constructing it also stamps the current time into
            // EntityCacheManager.
            _instance = new CacheManagerTask();
        }
        return _instance;
    }

    /**
     * Keeps the smallest TTL given, ignores -1, and raises any stored value below MIN_INTERVAL up
     * to it. For example, with a MIN_INTERVAL of 1000, updateTTL(500) stores 1000, a following
     * updateTTL(5000) changes nothing, and updateTTL(-1) is ignored.
     */
    public final void updateTTL(int newTTL) {
        if (newTTL < _wakeInterval && newTTL != -1) {
            _wakeInterval = newTTL;

            if (_wakeInterval < MIN_INTERVAL) {
                _wakeInterval = MIN_INTERVAL;
            }
        }
    }

    public final int getWakeInterval() {
        return _wakeInterval;
    }
}
