package com.sun.ejb;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/** The container of one entity bean, as persistence management uses it. */
public interface Container {
    /**
     * Look up the remote or local EJB object of an entity by primary key, and remove a bean given
     * by local object or by key.
     */
    EJBObject getEJBObjectForPrimaryKey(Object pkey);

    EJBLocalObject getEJBLocalObjectForPrimaryKey(Object pkey);

    void removeBeanUnchecked(EJBLocalObject bean);

    void removeBeanUnchecked(Object pkey);
}
