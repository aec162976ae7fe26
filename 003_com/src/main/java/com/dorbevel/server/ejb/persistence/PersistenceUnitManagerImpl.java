/*
 * Reads persistence.xml under each root of the module and parses it into unit infos. For each unit
 * it creates an EntityManagerFactory through the unit's PersistenceProvider, binds it in the
 * application JNDI context under module name, slash, unit name, and stores it in a map keyed by
 * unit name. initialize must run before getPersistenceUnit, which only reads that map. destroy
 * closes every stored factory and drops the module reference, so the manager cannot be used again
 * afterwards.
 */
package com.dorbevel.server.ejb.persistence;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ejb.exception.DeploymentException;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.util.ByteString;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;

public class PersistenceUnitManagerImpl implements PersistenceUnitManager {
    
    /**
     * The path is read relative to each persistence root.
     */
    private static final String PERSISTENCE_XML_PATH = "META-INF/persistence.xml";
    
    
    /**
     * Maps each unit name to its PersistenceUnitImpl. Only initializePersistenceUnit adds entries.
     */
    private Map persistenceUnits = new HashMap(1);
    private PersistenceModule persistenceModule;

    public PersistenceUnitManagerImpl(PersistenceModule persistenceModule) {
        super();
        this.persistenceModule = persistenceModule;
    }

    /**
     * Find all persistence units and create the corresponding EMFs.
     */
    public void initialize() {
        // Loop should only execute once for "normal" applications.
        Iterator i = getPersistenceModule().getPersistenceRoots().iterator();
        while (i.hasNext()) {
            Context persistenceRoot = (Context) i.next();

            ByteString persistenceXml = null;
            try {
                persistenceXml = ContextUtils.readFromContext(persistenceRoot,
                    PERSISTENCE_XML_PATH, true);
            } catch (InstantiationException e) {
                throw DeploymentException.exceptionParsingXml
                    (getPersistenceModule().getName(), PERSISTENCE_XML_PATH, e);
            }
            // A null read result means the root has no persistence.xml, and the root is skipped
            // without error.
            if (persistenceXml != null) {
                // This URL is the base against which the unit's jar-file names are resolved in
                // PersistenceUnitInfoImpl.initialize.
                URL rootUrl = convertRootToURL(persistenceRoot);
                EJBDeploymentMessages.fineParsingPersistenceXml(getPersistenceModule().getName(),
                                                                rootUrl.toString());
                // Create and initialize any number of PersistenceUnits.
                List puis = PersistenceUnitInfoXMLFactory.parsePersistenceXML
                    (getPersistenceModule().getName(), persistenceXml.data);

                Iterator puisIter = puis.iterator();
                while (puisIter.hasNext()) {
                    // Units are set up one at a time, so a failure partway through leaves the
                    // earlier units stored and bound.
                    initializePersistenceUnit(rootUrl, (PersistenceUnitInfo) puisIter.next());
                }
            }
        }
    }


    
    public PersistenceUnit getPersistenceUnit(String unitName) {
        PersistenceUnit unit = null;
        // A null, empty or blank name is allowed only when exactly one unit exists. For example,
        // with units A and B this throws missingPersistenceUnitName; with only A it returns A.
        if (unitName == null || unitName.trim().equals("")) {
            if (getPersistenceUnits().size() != 1) {
                throw DeploymentException.missingPersistenceUnitName
                                          (getPersistenceModule().getName());
            }
            // return the one and only
            unit =  (PersistenceUnit) getPersistenceUnits().values().iterator().next();
        } else {
            unit = (PersistenceUnit) getPersistenceUnits().get(unitName);
        }

        // Only a named lookup that misses reaches this, because every stored value is a non-null
        // PersistenceUnitImpl.
        if (unit == null) {
            throw DeploymentException.unknownPersistenceUnit(getPersistenceModule().getName(),
                                                             unitName);
        }

        return unit;
    }


    /**
     * Closes each stored EntityManagerFactory. The map keeps its entries, and the JNDI bindings
     * made during initialize are not changed here.
     */
    public void destroy() {
        EJBDeploymentMessages.fineDestroyingPersistenceUnitManager(getPersistenceModule().getName());
        Iterator i = getPersistenceUnits().entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            EJBDeploymentMessages.fineClosingEntityManagerFactory
                (getPersistenceModule().getName(), entry.getKey().toString());
            ((EntityManagerFactory) ((PersistenceUnit) entry.getValue()).getEntityManagerFactory()).close();
        }
        // After this, any call that logs or looks something up through the module gets a null
        // module.
        persistenceModule = null;
    }


    private Map getPersistenceUnits() {
        return persistenceUnits;
    }

    /**
     * Fully initialize one PersistenceUnit and bind its EMF into the
     * application context.
     */
    private void initializePersistenceUnit(URL rootUrl, PersistenceUnitInfo info) {
        
        EJBDeploymentMessages.fineInitializingEntityManagerFactory(getPersistenceModule().getName(),
                                                                   info.getPersistenceUnitName());
         
        // Check for duplicate persistenceunit name
        if (getPersistenceUnits().get(info.getPersistenceUnitName()) != null) {
            // The duplicate check runs before the info is initialized, so a second unit with a
            // taken name throws before any data source lookup or JNDI binding.
            throw DeploymentException.multiplePersistenceUnitsWithSameName
                    (getPersistenceModule().getName(), info.getPersistenceUnitName());
        }
        
        // The finally block destroys the info on both success and failure, closing its temporary
        // class loader and dropping its class loader reference.
        try {
            
            ((PersistenceUnitInfoImpl) info).initialize(getPersistenceModule(), rootUrl);

            // The info must already be initialized here, because the provider receives it with
            // data sources, jar URLs and class loader already set.
            EntityManagerFactory emf = createContainerEntityManagerFactory(info);
            
            
            // bind EntityManagerFactory to JNDI under <module name>/<unit name>
            String jndiName = getPersistenceModule().getName() + "/" + info.getPersistenceUnitName();
            // For example, module orders and unit sales are bound at orders/sales. rebind replaces
            // any object already bound under that name.
            try {
            	EJBDeploymentMessages.finerBindingEntityManagerFactory(
            			getPersistenceModule().getName(), info.getPersistenceUnitName(), jndiName);
                getPersistenceModule().getApplicationContext().rebind(jndiName, emf);
            } catch (NamingException e) {
                throw DeploymentException.exceptionBindingEMF(getPersistenceModule().getName(),
                                                              jndiName, e);
            }
            
            // The unit is stored only after the binding succeeds, so a failed bind leaves it out
            // of the map.
            getPersistenceUnits().put(info.getPersistenceUnitName(),
                                      new PersistenceUnitImpl(emf));
            
        } finally {
            ((PersistenceUnitInfoImpl) info).destroy();
        }
    }

    
    private URL convertRootToURL(Context persistenceRoot) {
        try {
            // An IOException while building the URL becomes a deployment error that names the
            // root.
            return ContextUtils.getURL(persistenceRoot, true);
        } catch (IOException e) {
            throw DeploymentException.exceptionCreatingPersistenceUnitRoot
                (getPersistenceModule().getName(), persistenceRoot.toString(), e);
        }
    }


    private EntityManagerFactory createContainerEntityManagerFactory
            (PersistenceUnitInfo info) {

        try {

            // The provider class is loaded through the module's class loader without being
            // initialized, then created with its no-argument constructor. An empty map is passed,
            // so the provider gets no settings beyond the info's own properties.
            Class psClazz = Class.forName(info.getPersistenceProviderClassName(), 
                    false, getPersistenceModule().getClassLoader());
            PersistenceProvider persistenceProvider = (PersistenceProvider) psClazz.newInstance();
            return persistenceProvider.createContainerEntityManagerFactory(info, java.util.Collections.EMPTY_MAP);
        } catch (Exception e) {
            // Any failure, from loading the class to creating the factory, is reported with the
            // provider class name and the unit name.
            throw DeploymentException.exceptionCreatingEntityManagerFactory
                (getPersistenceModule().getName(), info.getPersistenceProviderClassName(), 
                 info.getPersistenceUnitName(), e);
        }
    }

    private PersistenceModule getPersistenceModule() {
        return persistenceModule;
    }


}
