/*
 * Declares the contract for an HTTP session record: attribute access that may be interrupted, plus
 * user name, client IP as an int, id, creation and last-access times, a maximum inactive time, an
 * expiry test against a given time, and refresh.
 */
package com.dorbevel.server.http.persistence;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Set;

public interface InternalHttpSessionInterface {
    Serializable put(Object key, Object value)
            throws InterruptedException;

    Serializable get(Serializable key)
            throws InterruptedException;

    Serializable remove(Serializable key)
            throws InterruptedException;

    Set entrySet();

    Set keySet();

    void setUserName(String user);

    String getUserName();

    void setLastAccessed(long l);

    long getLastAccessed();

    Timestamp getTimeLastAccessed();

    void setTimeLastAccessed(Timestamp ts);

    int getIp();

    void setIp(int ip);

    String getId();

    void setId(String id);

    long getCreationTime();

    void setCreationTime(long creation);

    void setMaxInactiveTime(int maxInactiveTime);

    int getMaxInactiveTime();

    boolean isExpired(Timestamp aTime);

    InternalHttpSessionInterface refresh();
}
