package com.oracle.server.ejb.entitymanager;

/**
 * The container's view of an entity manager factory.
 */
public interface EntityManagerFactory {
    /** A new entity manager (a javax.persistence.EntityManager). */
    Object getEntityManager();
}
