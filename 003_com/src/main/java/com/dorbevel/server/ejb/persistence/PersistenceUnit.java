/*
 * Gives access to one unit's entity manager factory and entity managers as untyped objects.
 */
package com.dorbevel.server.ejb.persistence;

public interface PersistenceUnit {
    Object getEntityManager();
    Object getEntityManagerFactory();
}
