package oracle.toplink.internal.ejb.cmp.oc4j;

import com.dorbevel.server.SystemProperties;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;

import javax.ejb.EJBException;

import oracle.toplink.internal.ejb.cmp.EJBExceptionFactory;
import oracle.toplink.internal.ejb.cmp.EJBFactory;
import oracle.toplink.internal.ejb.cmp.LifeCycleManager;
import oracle.toplink.internal.ejb.cmp.PersistenceManagerBase;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.publicinterface.Session;

/**
 * OracleAS TopLink Integration for OracleAS OC4J Persistence
 * 
 * Provides a set of additional methods for calling bean methods:
 *    ejbLoad(), ejbStore()
 * 
 */
public class Oc4jLifeCycleManager extends LifeCycleManager {

    /**
     * Constructor
     */
    public Oc4jLifeCycleManager(PersistenceManagerBase persistenceMgr) {
        super(persistenceMgr);
    }

    /**
     * Return the EJB factory of the Persistence Manager.
     */
    protected EJBFactory getEJBFactory() {
        return getPersistenceManager().getEJBFactory();
    }

    /**
     * Call ejbLoad() for the specified bean to synch' it with the db.
     */
    public void invokeEJBLoad(Object bean, Session session) {
        // Set the callback context for ejbLoad
        final CmpEntityBean cb = (CmpEntityBean)bean;
        // The callback context is set before ejbLoad() runs; invokeEJBStore uses a different value
        // for ejbStore().
        cb.__getEJBContext().__setCallbackContext((byte) 11);

        try {
            // With JAAS, run ejbLoad() through the current thread state's runAs.
            if (SystemProperties.USE_JAAS) {
                try {
                    // Under JAAS, ejbLoad() runs through the current thread state's runAs. Any
                    // Throwable, errors included, is wrapped in a RemoteException so the outer
                    // catch reports it as an ejbLoad() lifecycle failure for this bean.
                    ThreadState.getCurrentState().runAs(new PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            cb.ejbLoad();
                            return null;
                        }
                    });
                } catch(Throwable e) {
                    throw new RemoteException(e.getMessage(), e);
                }
            } else {
                cb.ejbLoad();
            }
        } catch(RemoteException e) {
            throw EJBExceptionFactory.lifeCycleRemoteException(getPersistenceManager().getBeanName(), "ejbLoad()", e);
        }
    }
 
    /**
     * Call ejbStore() for the specified bean to synch' the db with its modified data.
     */
    public void invokeEJBStore(Object bean, Session session) {
        // Set the callback context for ejbStore
        final CmpEntityBean cb = (CmpEntityBean)bean;
        // Set before ejbStore() runs; the value differs from the one used for ejbLoad().
        cb.__getEJBContext().__setCallbackContext((byte) 12);

        try {
            // With JAAS, run ejbStore() through the current thread state's runAs.
            if (SystemProperties.USE_JAAS) {
                try {
                    // As in invokeEJBLoad, any Throwable becomes a RemoteException and is reported
                    // as an ejbStore() lifecycle failure.
                    ThreadState.getCurrentState().runAs(new PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            cb.ejbStore();
                            return null;
                        }
                    });
                } catch(Throwable e) {
                    throw new RemoteException(e.getMessage(), e);
                }
            } else {
                cb.ejbStore();
            }
        } catch(RemoteException e) {
            throw EJBExceptionFactory.lifeCycleRemoteException(getPersistenceManager().getBeanName(), "ejbStore()", e);
        }
    }

    /**
     * Called after the bean has been inserted into the DB.
     * Check to see if the primary key has to be updated.
     */
    public void postInsert(Object bean, Session session) {
        // Check if we are using generated key
        if (getPersistenceManager().getDescriptor().usesSequenceNumbers() && ((getPersistenceManager().getSession()).getSequencing().shouldAcquireValueAfterInsert(getPersistenceManager().getDescriptor().getJavaClass()))) {
            // This applies only when the sequence value is acquired after the insert, so the key
            // is unknown until then. Wrappers allocated under the old key must be given the new
            // one.
            try {
                TopLinkCmpEntity cmpEntity = (TopLinkCmpEntity)bean;

                // First get the new primary key.
                Object newPK = getEJBFactory().refreshKeyUsingBean(cmpEntity);

                // Set the primary key in the EJBObject.
                EntityEJBObject entityEJBObject = (EntityEJBObject)(Object)getEJBFactory().getEJBObjectFor(cmpEntity);
                // Remote and local wrappers are updated separately; either may be null when its
                // factory is absent or the bean has no context.
                EntityEJBObject entityEJBLocalObject = (EntityEJBObject)(Object)getEJBFactory().getEJBLocalObjectFor(cmpEntity);
                if (entityEJBObject != null) {
                    entityEJBObject.setPK_X(newPK);
                }
                if (entityEJBLocalObject != null) {
                    entityEJBLocalObject.setPK_X(newPK);
                }
            } catch(RuntimeException e) {
                // A runtime failure is wrapped as a sequence exception, logged and rethrown, so
                // the insert does not complete silently with a stale key.
                EJBException exception = EJBExceptionFactory.sequenceException(getPersistenceManager().getEntityDescriptor().getBeanName(), e);
                AbstractSessionLog.getLog().logThrowable(6, exception);
                throw exception;
            }
        }
    }
}
