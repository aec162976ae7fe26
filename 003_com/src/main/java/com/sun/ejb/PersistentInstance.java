package com.sun.ejb;

import com.sun.enterprise.deployment.PersistenceDescriptor;
import javax.ejb.EntityContext;

/** A CMP bean instance managed by a persistence manager; caches its persistence descriptor. */
public interface PersistentInstance {
    PersistenceDescriptor __getPersistenceDescriptor();

    /**
     * Caches the descriptor that the getter returns.
     */
    void __setPersistenceDescriptor(PersistenceDescriptor pd);

    EntityContext __getEntityContext();
}
