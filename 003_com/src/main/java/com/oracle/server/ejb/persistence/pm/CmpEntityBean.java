package com.oracle.server.ejb.persistence.pm;

/** A generated concrete container-managed entity bean class, as the container and persistence manager see it. */
public interface CmpEntityBean extends javax.ejb.EntityBean {
    /**
     * The context the bean was given, typed so the persistence manager can set callback codes on
     * it.
     */
    CmpEntityContext __getEJBContext();

    /** Whether the bean is read-only (its state is never stored). */
    boolean isReadOnly();
}
