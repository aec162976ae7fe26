package com.oracle.server.ejb.entitymanager;

import java.util.Collection;

/** Sets up an EJB 3.0 entity manager for a module: finds and transforms entity classes, then deploys them. */
public interface EntityManagerSetup {
    /** Finds the persistent classes among the given entity classes; the transformer enhances them as they load. */
    ClassTransformer predeploy(String name, Collection entityClasses, ClassLoader loader);

    /** Deploys the entity classes, returning the factory of entity managers on the data source. */
    EntityManagerFactory deploy(Collection entityClasses, ClassLoader loader, String dataSourceLocation);

    /**
     * Counterpart of deploy. predeploy and deploy come first, in that order.
     */
    void undeploy();
}
