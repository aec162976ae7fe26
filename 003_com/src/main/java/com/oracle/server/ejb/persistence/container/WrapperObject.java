package com.oracle.server.ejb.persistence.container;

import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

/** The EJB object (local or remote wrapper) of a container-managed entity, with the bean instance cached in it. */
public interface WrapperObject {
    /**
     * The bean instance held by this wrapper. The persistence manager can reach it through the
     * wrapper without another lookup.
     */
    CmpEntityBean getCachedBean();
    void setCachedBean(CmpEntityBean bean);
    Object getPrimaryKey();
    boolean isMarkDeleted();
    /**
     * Flags the entity as removed; isMarkDeleted then reports true.
     */
    void markDeleted();
}
