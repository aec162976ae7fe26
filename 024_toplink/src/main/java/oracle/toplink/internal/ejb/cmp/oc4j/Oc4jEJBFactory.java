package oracle.toplink.internal.ejb.cmp.oc4j;

import com.dorbevel.server.ejb.OracleEntityContext;
import com.oracle.server.ejb.persistence.container.ContainerCallback;
import com.oracle.server.ejb.persistence.container.WrapperObject;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;
import javax.transaction.Transaction;

import oracle.toplink.internal.descriptors.TopLinkEntity;
import oracle.toplink.internal.ejb.cmp.EJBFactory;
import oracle.toplink.internal.ejb.cmp.PersistenceManagerBase;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;
import oracle.toplink.sessions.UnitOfWork;

/**
 * OracleAS TopLink Integration for OracleAS OC4J Persistence
 * 
 * Abstract class implementations for creating EJB and EJBObject classes for a bean.
 * 
 */
public class Oc4jEJBFactory extends EJBFactory {

    /**
     * Static and keyed by Transaction, so every factory shares one tracker per transaction.
     */
    protected static Map beanTrackersMap = new HashMap();
    /**
     * Caches the last tracker used on this thread, so the map lookup is skipped while the
     * transaction stays the same.
     */
    private static ThreadLocal beanTrackerThreadLocal = new ThreadLocal();

    protected ContainerCallback remoteFactory;
    protected ContainerCallback localFactory;


    /**
     * Constructor.
     */
    public Oc4jEJBFactory(PersistenceManagerBase persistenceManager, EntityDescriptor entityDescriptor, ContainerCallback remoteFactory, ContainerCallback localFactory) {
        super(persistenceManager, entityDescriptor);
        setRemoteFactory(remoteFactory);
        setLocalFactory(localFactory);
    }

    /**
     * Return the Container's context for the specified bean instance.
     */
    protected EntityContext getContextFor(TopLinkCmpEntity bean) {
        return ((EntityContext)bean.getEntityContextTopLink());
    }

    /**
     * Create and return a bean instance marked as original.
     */
    public TopLinkCmpEntity createBean() {
        TopLinkCmpEntity bean = (TopLinkCmpEntity)super.createBean();
        // Beans created here are originals; pooled instances from allocateNonTrackedBean are
        // marked non-original.
        bean.setIsOriginalTopLink(true);  // created here
        return bean;
    }

    /**
     * Allocate and return a bean instance.
     * Just populate and return the bean for the given primary key.
     * The bean is not tracked in any transaction.
     */
    public TopLinkCmpEntity allocateNonTrackedBean(Object primaryKey) {
        TopLinkCmpEntity bean = null;

        // First use the primary key to get an unset instance.
        if (getRemoteFactory() != null) {
            // The remote factory wins when both factories exist. The local one is used only when
            // remote is null, so at least one must be set.
            bean = ((TopLinkCmpEntity)getRemoteFactory().allocateBeanInstance(primaryKey));
        } else {
            bean = ((TopLinkCmpEntity)getLocalFactory().allocateBeanInstance(primaryKey));
        }
        // A pooled instance can carry state from an earlier use. The key, flags, manager and
        // transaction are set, and the cache key and PK vector are cleared.
        bean.setPrimaryKeyTopLink(primaryKey);
        bean.setIsOriginalTopLink(false);
        bean.setIsDeleted(false);
        bean.setPersistenceManagerTopLink(getPersistenceManager());
        // Binds the bean to the persistence manager's current transaction; read-only beans are
        // left without one.
        bean.setAssociatedTransactionTopLink(((Oc4jPersistenceManager)getPersistenceManager()).getTransaction());
        ((TopLinkEntity)bean).setCacheKey(null);
        ((TopLinkEntity)bean).setPKVector(null);

        return bean;
    }

    /**
     * Allocate and return a read-only bean instance.
     * Just create an "empty" instance; the primary key fields are not set.
     */
    public TopLinkCmpEntity allocateReadOnlyBean() {
        TopLinkCmpEntity bean = null;

        // Get an unset instance without a primary key.
        if (getRemoteFactory() != null) {
            // No primary key is known yet; setPKInReadOnlyBean supplies it once the fields are
            // populated.
            bean = ((TopLinkCmpEntity)getRemoteFactory().allocateBeanInstance(null));
        } else {
            bean = ((TopLinkCmpEntity)getLocalFactory().allocateBeanInstance(null));
        }
        bean.setIsOriginalTopLink(true);
        bean.setPersistenceManagerTopLink(getPersistenceManager());
        bean.setIsDeleted(false);
        ((TopLinkEntity)bean).setCacheKey(null);
        ((TopLinkEntity)bean).setPKVector(null);

        return bean;
    }

    /**
     * The key is derived from the bean's current field values, so this must run after those fields
     * are set. The context must be an OracleEntityContext.
     */
    public void setPKInReadOnlyBean(TopLinkCmpEntity bean) {
        // Set the primary key through the bean's container context.
        Object pk = createKeyUsingBean(bean);
        OracleEntityContext beanContext = (OracleEntityContext)bean.getEntityContextTopLink();
        try {
            beanContext.setPrimaryKey(pk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocate and return a bean instance for the given primary key.
     * If a unit of work is active, the bean is tracked for its transaction.
     */
    public TopLinkCmpEntity allocateBean(Object primaryKey) {
        // create the instance
        TopLinkCmpEntity bean = allocateNonTrackedBean(primaryKey);
                
        // Track the bean for the current transaction.
        UnitOfWork session = getPersistenceManager().getSession().getActiveUnitOfWork();
        // With no active unit of work, the bean is returned untracked.
        if (session != null) {
            getBeanTracker(session).trackBean(bean);
        }
        return bean;
    }

    /**
     * Release the specified bean instance back to the pool.
     */
    public void releaseBean(TopLinkCmpEntity bean) {

        // Clear the bean's attributes before pooling.
        bean.clearFieldsForPoolingTopLink();

        // Call the proper releaseBeanInstance().
        if (getRemoteFactory() != null) {
            // Fields were cleared just before this so the pooled instance holds no attribute
            // values. The remote-over-local choice matches allocation.
            getRemoteFactory().releaseBeanInstance(((CmpEntityBean)bean), null, bean.getCanBeReusedTopLink());
        } else {
            getLocalFactory().releaseBeanInstance(((CmpEntityBean)bean), null, bean.getCanBeReusedTopLink());
        }
    }

    /**
     * Not used for OC4J; always returns null.
     */
    public EntityContext allocateContextIfRequired(TopLinkCmpEntity bean, EJBObject wrapper) {
        return null;
    }

    /**
     * Same as the remote variant: no context is created and null is returned.
     */
    public EntityContext allocateContextIfRequired(TopLinkCmpEntity bean, EJBLocalObject wrapper) {
        return null;
    }

    /**
     * Allocate a WrapperObject for the specified bean instance.
     * Return null if there is no remote factory.
     */
    public EJBObject allocateEJBObject(Object primaryKey, TopLinkCmpEntity bean) {
        if (getRemoteFactory() != null) {
            // The wrapper is given this bean as its cached instance, so calls through it reach
            // this object.
            EJBObject wrapper = getRemoteFactory().allocateRemoteWrapperInstance(primaryKey);
            ((WrapperObject)wrapper).setCachedBean(((CmpEntityBean)bean));
            return wrapper;
        }
        return null;
    }

    public EJBLocalObject allocateEJBLocalObject(Object primaryKey, TopLinkCmpEntity bean) {
        // Returns null when there is no local factory, mirroring allocateEJBObject.
        if (getLocalFactory() != null) {
            EJBLocalObject wrapper = getLocalFactory().allocateLocalWrapperInstance(primaryKey);
            ((WrapperObject)wrapper).setCachedBean(((CmpEntityBean)bean));
            return wrapper;
        }
        return null;
    }

    /**
     * If bean has a context attached then return its EJBObject, which is that same
     * as the EJBObject in the context.
     */
    public EJBObject getEJBObjectFor(TopLinkCmpEntity bean) {
        if (getRemoteFactory() == null) {
            return null;
        }
        EJBObject wrapper = null;
        EntityContext context = getContextFor(bean);
        if (context == null) {
            return null;
        }
        wrapper = context.getEJBObject();
        // The cached bean is replaced only for transactional beans or read-only descriptors;
        // otherwise the wrapper is returned unchanged.
        if ((bean.getAssociatedTransactionTopLink() != null) || (getEntityDescriptor().getDescriptor().shouldBeReadOnly())) {
            ((WrapperObject)wrapper).setCachedBean(((CmpEntityBean)bean));
        }
        return wrapper;
    }

    /**
     * If bean has a context attached then return its EJBLocalObject, which is that same
     * as the EJBLocalObject in the context.
     */
    public EJBLocalObject getEJBLocalObjectFor(TopLinkCmpEntity bean) {
        if (getLocalFactory() == null) {
            return null;
        }
        EJBLocalObject wrapper = null;
        EntityContext context = getContextFor(bean);
        if (context == null) {
            return null;
        }
        wrapper = context.getEJBLocalObject();
        // Same rule as getEJBObjectFor for replacing the cached bean.
        if ((bean.getAssociatedTransactionTopLink() != null) || (getEntityDescriptor().getDescriptor().shouldBeReadOnly())) {
            ((WrapperObject)wrapper).setCachedBean(((CmpEntityBean)bean));
        }
        return wrapper;
    }

    private ContainerCallback getRemoteFactory() {
        return remoteFactory;
    }

    private void setRemoteFactory(ContainerCallback remoteFactory) {
        this.remoteFactory = remoteFactory;
    }

    private ContainerCallback getLocalFactory() {
        return localFactory;
    }

    private void setLocalFactory(ContainerCallback localFactory) {
        this.localFactory = localFactory;
    }

    protected void removeBeanTracker(BeanTracker tracker) {
        // Uses the same transaction key that getBeanTracker stores under.
        synchronized (beanTrackersMap) {
            beanTrackersMap.remove(tracker.getTransaction());
        }
    }

    private BeanTracker getBeanTracker(UnitOfWork uow) {
        // Lookup order is the thread's cached tracker (matched by transaction identity), then the
        // shared map, and only then a new tracker.
        Transaction tx = ((Oc4jPersistenceManager)getPersistenceManager()).getTransaction();
        BeanTracker result = (BeanTracker)beanTrackerThreadLocal.get();
        if ((result != null) && (tx == result.getTransaction())) {
            return result;
        }

        synchronized (beanTrackersMap) {
            result = (BeanTracker)beanTrackersMap.get(tx);
            if (result == null) {
                result = new BeanTracker(tx, uow, this);
                beanTrackersMap.put(tx, result);
            }
        }
        // Whichever tracker was found or created becomes this thread's cached one.
        beanTrackerThreadLocal.set(result);

        return result;
    }
}
