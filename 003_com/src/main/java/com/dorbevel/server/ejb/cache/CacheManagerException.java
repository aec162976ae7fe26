/*
 * Checked exception thrown by checkForUpdate when locking a cached entity fails.
 */
package com.dorbevel.server.ejb.cache;

public class CacheManagerException extends java.lang.Exception {
    public CacheManagerException(String s) {
        super(s);
    }
}
