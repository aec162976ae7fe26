package com.sun.ejb;

import com.sun.ejb.persistence.PMDeployerImpl;
import com.sun.ejb.persistence.PersistenceManagerImpl;
import com.sun.enterprise.Switch;
import com.sun.enterprise.deployment.Application;
import com.sun.enterprise.deployment.EjbBundleDescriptor;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.enterprise.deployment.PersistenceDescriptor;
import com.sun.enterprise.tools.deployment.backend.JarManagerImpl;

import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * A collection of methods used by the Enterprise Beans runtime to perform
 * persistence management.
 */

public final class PersistenceUtils {

    // Primary interface between containers and Persistence manager.
    // Maps from ejb bundle descriptor to PersistenceManager.
    private static Hashtable pms = new Hashtable();

    // Hashtable mapping ejbBundleDescriptor -> Persistent Manager Deployer
    private static Hashtable pmDeployers = new Hashtable();

    /**
     * Looked up lazily from the Switch the first time it is needed, then reused.
     * getEJBObject, getEJBLocalObject and removeBean obtain it through getJarManager.
     */
    private static JarManagerImpl jarManager = null;

    private static JarManagerImpl getJarManager() {
        if ( jarManager == null )
            jarManager = Switch.getSwitch().getEJBJarManager();
        return jarManager;
    }

    /**
     *  Return the partition to which an instance belongs.
     */
    public static Partition
        getPartition(PersistentInstance pi) {

        return getPersistenceManager(pi).getPartition(pi);
    }

    /**
     *  Return the persistence manager for this instance.
     *  Created on demand.
     */
    public static PersistenceManager
        getPersistenceManager(PersistentInstance pi) {

        if ( pi == null )
            throw new EJBException("Internal Error: instance is null");

        // The descriptor is cached on the instance itself. Only the first call per instance pays
        // for the class loader and descriptor lookup.
        PersistenceDescriptor pers = pi.__getPersistenceDescriptor();
        if ( pers == null ) {
            // need access to JarManager
            if ( jarManager == null )
                jarManager = Switch.getSwitch().getEJBJarManager();

            Class pClass = ((java.lang.Object)pi).getClass();
            // The application is found through the bean class's own loader. The CMP descriptor is
            // keyed by the fully qualified class name, so a short name would not match.
            Application app = jarManager.getApplication(pClass.getClassLoader());
            // component id must be full name, i.e. includes package name
            EjbCMPEntityDescriptor desc =
                app.getCMPDescriptorFor(pClass.getName());
            pers = desc.getPersistenceDescriptor();
            // cache this now in case we need it again
            pi.__setPersistenceDescriptor(pers);
        }

        // One persistence manager serves a whole EJB bundle. All CMP beans whose parent
        // descriptors share a bundle get the same instance.
        EjbBundleDescriptor ebd =
            ( (EjbCMPEntityDescriptor) pers.getParentDescriptor() ).
                getEjbBundleDescriptor();

        // if one is there, use it
        PersistenceManager pm = (PersistenceManager)pms.get(ebd);

        // The check-then-put is not atomic. Two threads can each create a manager for the same
        // bundle, and the later put wins.
        if ( pm == null ) {
            pm = (PersistenceManager) new PersistenceManagerImpl(ebd);
            // need to store so we will return same one next time around
            pms.put(ebd, pm);
        }

        return pm;
    }

    /**
     * Remove the persistence manager associated with a particular
     * ejb bundle descriptor.
     */
    public static void removePersistenceManager(EjbBundleDescriptor ebd) {
        // After removal, the next getPersistenceManager call for this bundle builds a fresh
        // PersistenceManagerImpl.
        pms.remove(ebd);
    }

    // Returns a PMDeployer object for a given EjbBundleDescriptor
    public static PMDeployer getPMDeployer(EjbBundleDescriptor ebd) {
        PMDeployer pmDeployer = (PMDeployer) pmDeployers.get(ebd);

        // Same lazy, per-bundle caching as for persistence managers, with the same non-atomic
        // check-then-put.
        if (pmDeployer == null) {
            pmDeployer = new PMDeployerImpl(ebd);
            pmDeployers.put(ebd, pmDeployer);
        }

        return pmDeployer;
    }

    /**
     * Remove the PMDeployer associated with a particular
     * ejb bundle descriptor.
     */
    public static void removePMDeployer(EjbBundleDescriptor ebd) {
        pmDeployers.remove(ebd);
    }

    /**
     * Given a primary key, an entity descriptor and optionally an instance
     * of the entity, return the associated EJBObject instance.
     * <p>
     * If a bean instance is given, its entity context supplies the
     * EJBObject. Otherwise the container is asked for the EJBObject
     * of the primary key.
     *
     */
    public static EJBObject
        getEJBObject(EjbCMPEntityDescriptor desc,
                     Object pkey, PersistentInstance bean) {

        try {
            // If we have a bean instance we can just use its context
            if ( bean != null ) {
                // This path uses the bean's entity context and ignores pkey and desc.
                return bean.__getEntityContext()
                        .getEJBObject();
            } else {

                // otherwise need to get container to activate
                Container container = getJarManager().getContainer(desc);
                // Without an instance, the container for the descriptor resolves the object from
                // the primary key.
                return container.getEJBObjectForPrimaryKey(pkey);
            }
        } catch (Exception ex) {
            // throwEJBException always throws. The return below only satisfies the compiler.
            EJBUtils.throwEJBException( ex );
            return null; // never executed
        }
    }

    /**
     * Given a primary key, an entity descriptor and optionally an instance
     * of the entity, return the associated EJBLocalObject instance.
     * <p>
     * If a bean instance is given, its entity context supplies the
     * EJBLocalObject. Otherwise the container is asked for the
     * EJBLocalObject of the primary key.
     *
     */
    public static EJBLocalObject
        getEJBLocalObject(EjbCMPEntityDescriptor desc,
                          Object pkey, PersistentInstance bean) {

        try {
            // If we have a bean instance we can just use its context
            if ( bean != null ) {
                return bean.__getEntityContext()
                        .getEJBLocalObject();
            } else {

                // otherwise need to get container to activate
                Container container = getJarManager().getContainer(desc);
                return container.getEJBLocalObjectForPrimaryKey(pkey);
            }
        } catch (Exception ex) {
            EJBUtils.throwEJBException( ex );
            return null; // never executed
        }
    }

    /**
     * Given a EJBLocalObject and an entity descriptor, remove the associated 
     * entity.
     */
    public static void removeBean(EjbCMPEntityDescriptor desc, 
                                  EJBLocalObject bean) {

        try {
            Container container = getJarManager().getContainer(desc);
            // Removal goes straight to the container's unchecked path. Any failure, checked or
            // not, is rethrown as an EJBException.
            container.removeBeanUnchecked(bean);
        } catch (Exception ex) {
            EJBUtils.throwEJBException( ex );
        }
    }

    /**
     * Given a primary key and an entity descriptor , remove the associated
     * entity.
     */
    public static void removeBean(EjbCMPEntityDescriptor desc, 
                                  Object pkey) {

        try {
            Container container = getJarManager().getContainer(desc);
            container.removeBeanUnchecked(pkey);
        } catch (Exception ex) {
            EJBUtils.throwEJBException( ex );
        }
    }

    /**
     * Creates a deep copy of a given value and returns a reference to it. 
     *
     * @param val The value to be used to create a deep copy.
     */
    public static Object deepCopyValue(Object val) {
        if (val == null) {
            return null;
        }
        try {
            // The copy is made by a serialize/deserialize round trip, so val and everything it
            // reaches must be Serializable, or an EJBException results. Classes are resolved with
            // the current thread's context loader.
            byte[] bytes = EJBUtils.serializeObject(val);
            return EJBUtils.deserializeObject
                (bytes, Thread.currentThread().getContextClassLoader());
        } catch (Exception ex) {
            EJBUtils.throwEJBException( ex );
            return null; // will never happen
        }
    }

}
