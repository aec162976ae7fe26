package com.oracle.server.ejb.persistence.container;

import java.util.Map;

/**
 * One call on an entity bean as the persistence manager sees it.
 */
public interface InvocationContext {
    Object getBean();
    /**
     * Settable so the persistence manager can change the bean and key used for this call.
     */
    void setBean(Object bean);
    Object getPrimaryKey();
    void setPrimaryKey(Object primaryKey);
    /** The wrapper (EJB object) the call came through. */
    WrapperObject getWrapperObject();
    /**
     * True when the call came through the local interface rather than the remote one.
     */
    boolean isLocal();
    /** Whether the container started a transaction for this call. */
    boolean isNewContainerTransaction();
    /** Values the persistence manager keeps for the duration of the call. */
    Map getProperties();
}
