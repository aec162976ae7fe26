package com.oracle.server.ejb.persistence.container;

import com.oracle.server.ejb.persistence.pm.CmpEntityBean;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * What the container does for a persistence manager: bean instances from its pool and the
 * wrappers (EJB objects) of a primary key.
 */
public interface ContainerCallback {
    /**
     * The instance comes from the container's pool and is tied to the given key.
     */
    CmpEntityBean allocateBeanInstance(Object primaryKey);
    /**
     * canBeReused false tells the container not to put the instance back in its pool.
     */
    void releaseBeanInstance(CmpEntityBean bean, Object primaryKey, boolean canBeReused);
    EJBObject allocateRemoteWrapperInstance(Object primaryKey);
    EJBLocalObject allocateLocalWrapperInstance(Object primaryKey);
}
