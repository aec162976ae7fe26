/*
 * Keeps one HTTP session's attributes in a HashMap, together with its id, application id, user
 * name, IP, creation time, last-access time and maximum inactive time. put, get and remove each
 * call acquire on stateChangeSync before touching the map. get and remove also stamp lastAccessed
 * with the current time; put does not. isExpired compares that stamp with a caller-supplied time.
 */
package com.dorbevel.server.http.persistence;

import com.oracle.jgroups.TestAndWait;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.ias.container.persistence.InternalPersistenceException;

public class InternalHttpSessionObject
        implements InternalHttpSessionInterface {
    String id;
    String applicationId;
    /**
     * Replaced wholesale by setValues; entrySet and keySet return views of whatever map is
     * current.
     */
    Map values = new HashMap();
    String userName;
    long creationTime;
    int ip;
    /**
     * Milliseconds, as written by get, remove and setTimeLastAccessed; isExpired measures from it.
     */
    long lastAccessed;
    /**
     * Seconds; isExpired multiplies it by 1000.
     */
    int maxInactiveTime;
    /**
     * Shared by put, get and remove; its acquire is the call behind the InterruptedException those
     * methods declare.
     */
    protected final TestAndWait stateChangeSync = new TestAndWait();

    public InternalHttpSessionObject() {
    }

    public InternalHttpSessionObject(String id, int ip,
                                     long creationTime) {
        this.id = id;
        this.ip = ip;
        this.creationTime = creationTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public Map getValues() {
        return values;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    public Serializable put(Object key, Object value)
            throws InterruptedException {
        stateChangeSync.acquire();
        return (Serializable) values.put(key, value);
    }

    public Serializable get(Serializable key)
            throws InterruptedException {
        stateChangeSync.acquire();
        // Reading an attribute counts as an access and moves the expiry window forward.
        setLastAccessed(System.currentTimeMillis());
        return (Serializable) values.get(key);
    }

    public Serializable remove(Serializable key)
            throws InterruptedException {
        stateChangeSync.acquire();
        setLastAccessed(System.currentTimeMillis());
        return (Serializable) values.remove(key);
    }

    public Set entrySet() {
        return values.entrySet();
    }

    public Set keySet() {
        return values.keySet();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public long getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(long lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public Timestamp getTimeLastAccessed() {
        // Wraps the same millisecond value, so this method and setTimeLastAccessed round-trip with
        // getLastAccessed.
        return new Timestamp(lastAccessed);
    }

    public void setTimeLastAccessed(Timestamp ts) {
        lastAccessed = ts.getTime();
    }


    public int getMaxInactiveTime() {
        return maxInactiveTime;
    }

    public void setMaxInactiveTime(int maxInactiveTime) {
        this.maxInactiveTime = maxInactiveTime;
    }


    /**
     * Compares the milliseconds elapsed since the last access with maxInactiveTime, taken in
     * seconds. A null time throws InternalPersistenceException.
     */
    public boolean isExpired(Timestamp aTime) {
        if (aTime == null)
            throw new InternalPersistenceException("the time to compare with can not be null");

        // Example: a last access at 1000 ms, aTime at 62000 ms and maxInactiveTime 60 give 61000 >
        // 60000, so the session is expired; a gap of exactly 60000 is not.
        long aResultTime = aTime.getTime() - getLastAccessed();

        // The 1000L keeps the product in long arithmetic, so large second counts cannot overflow
        // int.
        return (aResultTime > getMaxInactiveTime() * 1000L);
    }


    public InternalHttpSessionInterface refresh() {
        return null;
    }
}
