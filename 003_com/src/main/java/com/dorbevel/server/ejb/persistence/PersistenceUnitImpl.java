/*
 * Wraps one JPA EntityManagerFactory. Each getEntityManager call creates a new EntityManager, and
 * getEntityManagerFactory returns the wrapped factory itself.
 */
package com.dorbevel.server.ejb.persistence;

import javax.persistence.EntityManagerFactory;

public class PersistenceUnitImpl implements PersistenceUnit {
    private EntityManagerFactory emf;

    public PersistenceUnitImpl(EntityManagerFactory emf) {
        super();
        this.emf = emf;
    }

    public Object getEntityManager() {
        return emf.createEntityManager();
    }

    public Object getEntityManagerFactory() {
        return emf;
    }
}
