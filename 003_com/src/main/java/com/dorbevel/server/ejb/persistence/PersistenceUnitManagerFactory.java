package com.dorbevel.server.ejb.persistence;

import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.exception.DeploymentException;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;

import java.lang.reflect.Constructor;

public class PersistenceUnitManagerFactory {

	private final static String PERSISTENCE_PROVIDER_CLASS_NAME = "javax.persistence.spi.PersistenceProvider";

    private final static String PERSISTENCE_UNIT_MGR_CLASS = 
        "com.dorbevel.server.ejb.persistence.PersistenceUnitManagerImpl";

    /**
     * Cached after the first lookup and shared by all deployments.
     */
    private static Constructor persistenceUnitMgrConstructor;

	 // Check for presence of PersistenceProvider classes only once.
	 // If no persistence provider is available, we must not initialize the
	 // PersistenceUnitManager.
	 // Uses static field so that the check can be performed once durnig the EAR
	 // deployment instead of doing it for each of the many EJBs.
	 private static Boolean persistenceProviderClassesAvailable;

	 /**
     * Creates a PersistenceUnitManager;
     * returns null in case we're pre Java5 or no JPA classes are present.
     */
	public static PersistenceUnitManager createPersistenceUnitManager(EJBPackageDeployment deployment) {
        // JPA needs Java 5, so older runtimes get no manager and callers must handle null.
        if (!EJBUtils.isJdk50()) {
            return null;
        }
        if (! persistenceProviderClassesAvailable()) {
        	return null; // no JPA present. ignore.
        }
        
        return createPersistenceUnitManager(new EJBPersistenceModule(deployment));
    }
    
    /**
     * Creates a PersistenceUnitManager using reflection to avoid 
     * linktime dependencies.
     */
    private static PersistenceUnitManager createPersistenceUnitManager(PersistenceModule module) {
        try {
            Constructor ctor = getPersistenceUnitManagerConstructor();
            return (PersistenceUnitManager) ctor.newInstance(module);
        } catch (Exception e) {
            throw (DeploymentException) new DeploymentException("An Exception occurred initializing " +
                                                                " the PersistenceUnitManager").initCause(e);
        }
    }

    /**
     * Returns the one and only constructor for the PersistenceUnitManagerImpl class
     */
    private static Constructor getPersistenceUnitManagerConstructor() throws ClassNotFoundException {
        if (persistenceUnitMgrConstructor == null) {
            Class c = Class.forName(PERSISTENCE_UNIT_MGR_CLASS);
            // Relies on the implementation having exactly one public constructor, taking a
            // PersistenceModule.
            persistenceUnitMgrConstructor = c.getConstructors()[0];
        }
        return persistenceUnitMgrConstructor;
    }

	/**
     * Checks whether the Persistence Provider Classes are available (first call).
     * @return availability of JPA.
     */
    public static boolean persistenceProviderClassesAvailable() {
    	if (persistenceProviderClassesAvailable == null) {
    		// check presence of JPA
    		persistenceProviderClassesAvailable = Boolean.FALSE;
    		try {
    			Class.forName(PERSISTENCE_PROVIDER_CLASS_NAME);
    			persistenceProviderClassesAvailable = Boolean.TRUE;
    	        EJBDeploymentMessages.infoUsingPluggablePersistenceProvider();
    		} catch(ClassNotFoundException e) {
    			// swallow exeception
    		}
    	}
    	return persistenceProviderClassesAvailable;
    }

}
