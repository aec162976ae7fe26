/*
 * Builds persistence units in initialize, looks them up by name, and releases them in destroy.
 */
package com.dorbevel.server.ejb.persistence;

public interface PersistenceUnitManager {
    void initialize();
    PersistenceUnit getPersistenceUnit(String unitName);
    void destroy();
}
