package com.dorbevel.server.ejb.persistence;

import java.util.List;

import javax.naming.Context;

import oracle.classloader.PolicyClassLoader;

/**
 * Interface that represents a collection of persistent entities and the
 * name used for diagnostic purposes.
 */
public interface PersistenceModule {

    /**
     * @return the name of this persistence module, used in error messages
     *         and logging.
     */
    String getName();
    
    /**
     * @return a List of all (EJB) Contexts that define the location of a 
     * "persistence.xml" descriptor file.
     */
    List
        getPersistenceRoots();

    /**
     * @return the classLoader of this module, encompassing at least the
     * complete set of persistent entities.
     */
    PolicyClassLoader getClassLoader();

    /**
     * @return the JNDI name of the default data source for this module, used
     * in case none is specified via the "persistence.xml".
     */
    String getDefaultDataSourceName();

    /**
     * @return the JNDI context used to resolve the data source denoted
     * by {@link #getDefaultDataSourceName()}.
     */
    Context getApplicationContext();
}
