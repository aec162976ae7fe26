/*
 * Ties EJB bean instances and pooled database connections to one JTA transaction, and drives them
 * through the transaction's completion callbacks. During the transaction, beans are registered
 * into a growable array and connections are cached per container as (container, connection) pairs.
 * Because setTransaction registers this object as a Synchronization, the transaction manager calls
 * beforeCompletion and afterCompletion. beforeCompletion runs session beforeCompletion hooks and
 * entity prepare calls, flushes statements, then notifies the shared entity cache. afterCompletion
 * notifies the cache and then closes connections, ends each bean wrapper's transaction and resets
 * the counts. The helpers also let callers find cached entities and contexts, and stage changes
 * into the shared cache.
 */
package com.dorbevel.server;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.dorbevel.server.ejb.DataSourceConnection;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.DorbevelEntityContext;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.server.ejb.cache.CacheManagerException;
import com.dorbevel.server.ejb.cache.EntityCacheManager;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTransactionMessages;
import com.dorbevel.util.DBProperties;
import com.dorbevel.util.ServerProperties;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;

import oracle.as.j2ee.transaction.TransactionState;
import oracle.oc4j.rmi.OracleRemoteException;

public class ApplicationServerTransactionSynchronization implements Synchronization
{
    /**
     * Starting length of the beans array, read once from server properties; the array doubles from
     * this size whenever it fills.
     */
    public static final int INITIAL_AMOUNT = ServerProperties.getInitialBeanSize();

    /**
     * Static handle to the shared entity cache manager, used only by the two Synchronization
     * callbacks; _sharedCache below holds the same instance() result for the cache-merge methods.
     */
    private static EntityCacheManager m_cacheManagerInstance = EntityCacheManager
            .instance();

    /**
     * The transaction whose status is consulted throughout and whose setRollbackOnly is called on
     * failures; it must be set through setTransaction before registering beans or taking
     * connections.
     */
    private ApplicationServerTransaction transaction;

    /**
     * Flat pair array: slot 2*i holds a DataSourceConnectionContainer and slot 2*i+1 its
     * DataSourceConnection, so connectionsLength counts pairs, not slots.
     */
    private Object[] /*locked by ATS*/   connections;
    private int      /*locked by ATS*/   connectionsLength;
    /**
     * Number of live entries at the front of beans; slots at or beyond it are ignored by every
     * loop.
     */
    private int      /*locked by ATS*/   beanCount;

    private AbstractEJBObject[]          beans;

    /**
     * Entity wrappers created inside this transaction, in order of creation;
     * prepareComponentsRollback removes them again if the transaction rolls back.
     */
    private List                         /*locked by ATS*/createdEntities;

    /**
     * Thread state of the thread that constructed this object; later passed to bean endTransaction
     * and removeAfterTransaction, whatever thread runs the callbacks.
     */
    protected ThreadState    threadState;

    /**
     * Set by callSessionBeforeCompletion so that its session hooks run at most once per instance.
     */
    private boolean          sessionBeforeCompletionCalled;

    public static final int TX_DEFAULT = 0;
    public static final int TX_REQUIRED = 1;
    public static final int TX_NOT_SUPPORTED = 2;
    public static final int TX_MANDATORY = 3;
    public static final int TX_SUPPORTS = 4;
    public static final int TX_NEVER = 5;
    public static final int TX_REQUIRES_NEW = 6;

    EntityCacheManager _sharedCache = EntityCacheManager
            .instance();

    ApplicationServerTransactionSynchronization()
    {
        // Captured now because completion callbacks may run on a different thread than the one
        // that built this object.
        threadState = ThreadState.getCurrentState();
    }

    /**
     * When this object is itself the transaction, points every registered bean and every created
     * entity back at it, so that beans see it as their transaction again after a resume.
     */
    void handleResume()
    {
        if (this instanceof ApplicationServerTransaction)
        {
            ApplicationServerTransaction transaction = (ApplicationServerTransaction) this;

            for (int i = 0; i < beanCount; i++)
                beans[i].transaction = transaction;

            if (createdEntities != null)
                for (int i = 0; i < createdEntities.size(); i++)
                    ((EntityEJBObject) createdEntities.get(i)).transaction = transaction;
        }
    }

    void setTransaction(ApplicationServerTransaction transaction)
    {
        // Stored before registering so that the rollback-only fallback below has a transaction to
        // act on.
        this.transaction = transaction;

        try
        {
            // JTA registration makes the transaction manager call beforeCompletion and
            // afterCompletion on this object.
            transaction.registerSynchronization(this);
        } catch (javax.transaction.RollbackException e)
        {
            System.err
                    .println("Unable to register EJB synchronization object: " + e);
            try
            {
                // A transaction that cannot drive these callbacks is not allowed to commit; a
                // failure to mark it is ignored.
                transaction.setRollbackOnly();
            } catch (javax.transaction.SystemException e2)
            {
            }
        } catch (javax.transaction.SystemException e)
        {
            System.err
                    .println("Unable to register EJB synchronization object: " + e);
            try
            {
                transaction.setRollbackOnly();
            } catch (javax.transaction.SystemException e2)
            {
            }
        }
    }

    /**
     * Adds _o unless the same reference is already present; comparison is by identity, not equals,
     * so equal but distinct wrappers are both kept.
     */
    private void addToArrayListNoDup(ArrayList _al, Object _o )
    {
        for (int i = 0; i < _al.size(); i++)
        {
            if (_al.get(i) == _o)
                return;
        }

        _al.add(_o);
    }
    
    /**
     * This method is about partly releasing TX resources. It is not about
     * releasing bean resources. Especially things like stateful beans remain
     * untouched in this method.
     * 
     * ON LOCK_STATUS:
     *   This method is to be called when locking the ATS.
     *    
     */
    private synchronized void freeEjbResources()
    {
        // Collects every wrapper that must be told the transaction ended: the beans themselves
        // plus wrappers kept in entity contexts, without duplicates.
        ArrayList wrappers = new ArrayList();
        debug("freeResources(): begin");
        try
        {
            try
            {
                // Connections are closed with a rollback flag only when the transaction finished
                // rolled back; any other status closes them normally.
                boolean rollback = transaction.getStatus() == Status.STATUS_ROLLEDBACK;
                
                for (int i = 0; i < connectionsLength; i++)
                {
                    try
                    {
                        ((DataSourceConnection) connections[i * 2 + 1])
                                .close(rollback);
                    } catch (Throwable t)
                    {
                        // A failing close is logged and the loop continues, so one bad connection
                        // does not keep the others open.
                        log("Error freeing connection after TX", t);
                    }
                }

                for (int i = 0; i < beanCount; i++)
                {
                    try
                    {
                        if (beans[i] != null)
                        {
                            addToArrayListNoDup(wrappers, beans[i]);

                            // Diagnostic line printed only with JDBC debugging on and when the
                            // transaction is neither committed nor rolled back at this point.
                            if (DBProperties.getJDBCDebug() == true &&
                                transaction.getStatus() != Status.STATUS_COMMITTED &&
                                transaction.getStatus() != Status.STATUS_ROLLEDBACK)
                            {
                                String thrInfo = Integer.toString(ThreadState.getCurrentState().id);
                                String ss      = "THR(" + thrInfo + ")" +
                                                 " currentMillTime(" + System.currentTimeMillis() + ")" +
                                                 " conn(NA)" +
                                                 " bean_tx_info ";

                                System.out.println(ss);
                            }
                         
                            if (beans[i] instanceof EntityEJBObject)
                            {
                                DorbevelEntityContext ctx;
                                ctx = ((EntityEJBObject) beans[i]).context;

                                // Resetting the BMP stored flag lets prepareComponentsSuccess
                                // prepare this BMP bean again in a later transaction.
                                if (ctx != null)
                                {
                                    // mark not saved
                                    ctx.setBMPStored(false);

                                    // collect the bean wrappers kept in the
                                    // context, then clear the list
                                     
                                    int wrapListSize = ctx.wrapList.size();
                                    
                                    // The context's wrapper list is moved into wrappers and
                                    // cleared, so each wrapper is ended once and the list starts
                                    // empty next time.
                                    for (int j = 0; j < wrapListSize; j++)
                                        addToArrayListNoDup(wrappers, ctx.wrapList.get(j));
                                    ctx.wrapList.clear();
                                 
                                    // the context may now be released
                                    ctx.canBeReleased = true;
                                }
                            }
                        }
                    } catch (Throwable t)
                    {
                        addException(t);
                        beans[i].getEJBHome_X().OC4J_log(
                                "Error while delisting bean from TX", t);
                    }
                }
                // Runs inside the outer try, so the counts are reset in the finally below even if
                // ending the wrappers throws.
                endTransaction(wrappers);
            } finally
            {
                // Resetting the counts without clearing the arrays makes old connections and beans
                // invisible to later lookups, such as getLocalConnection, which then opens fresh
                // connections.
                connectionsLength = 0;

                beanCount    = 0;
                
                debug("freeResources(): end");
            }
        }
        catch (Exception e)
        {
            // Exceptions from the status checks are printed and not rethrown, so afterCompletion
            // always returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Tells each collected wrapper the transaction is over, passing true only for a committed
     * status. A single try surrounds the loop, so a throwable from one wrapper skips the remaining
     * ones.
     */
    private synchronized void endTransaction(ArrayList wrappers)
    {
        AbstractEJBObject wrapper = null;
        try
        {
            for (int i = 0; i < wrappers.size(); i++)
            {
                wrapper = (AbstractEJBObject) wrappers.get(i);
                wrapper.endTransaction(
                    threadState,
                    transaction.getStatus() == Status.STATUS_COMMITTED);
            }
        } catch (Throwable t)
        {
            addException(t);
            wrapper.getEJBHome_X().OC4J_log(
                    "Error while delisting bean from TX", t);
        }
    }

    /**
     * Sets the removed flag for the specified entity bean and removes it from
     * the bean list.
     * 
     * ON LOCK_STATUS:
     *   This method is to be called when locking the ATS.
     *    
     * @param bean The entity bean to remove.
     */
    public synchronized void removeBean(AbstractEJBObject bean)
    {
        // Removal swaps the last live entry into the found slot, so bean order is not preserved;
        // for example, with beanCount 3 and a match at index 0, beans[0] takes beans[2] and
        // beanCount becomes 2.
        for (int i = 0; i < beanCount; i++)
        {
            if (beans[i] == bean)
            { // found entity, remove it

                // set "is removed" flag so the entity can basically not be used
                // any longer in this transaction
                bean.setBeanremoved(true);

                // no transactional context, reuse of this wrapper is now
                // allowed
                beans[i].transaction = null;

                // remove it from the list
                beans[i] = beans[--beanCount]; // okay with beanCount=i!
                beans[beanCount] = null; // for GC

                return;
            }
        }
    }

    /**
     * Looks up an entity wrapper already registered here by bean class name and primary key, so a
     * second lookup in the same transaction reuses it instead of loading again.
     */
    public synchronized AbstractEJBObject getCachedEntityObject(
            final String classNmX, 
            final Object pk)
    {
        for (int i = 0; i < beanCount; i++)
        {
            // find class and primary key
            try
            {
                AbstractEJBObject bean = beans[i];
                // entity beans (bean types 1 and 4)
                if ((bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY ||
                    bean.beanType == AbstractEJBObject.BEANTYPE_BMP_READ_ONLY) &&
                    pk.equals(bean.getPrimaryKey_X()) &&
                    classNmX.equals(bean.classNmX))
                {
                    // With caching off the method reports no match, so the caller does not reuse
                    // the registered instance.
                    if (bean.OC4J_isCachingOff())
                        return null; // break caching

                    try
                    {
                        // Rebinds the found bean to this object, which holds only when this object
                        // is the transaction itself.
                        bean.transaction = (ApplicationServerTransaction)this;
                    } catch (Exception e)
                    {
                        System.out
                                .println("the following SHOULD NOT happen");
                        e.printStackTrace(System.out);
                    }
                    return bean;
                }
            } catch (Exception e)
            {
            }
        }

        return null;
    }

    /**
     * Finds the entity context of a registered bean of the same application, ejb-jar, bean name
     * and primary key; it returns null when none matches, and entries that are not EntityEJBObject
     * are skipped through the caught ClassCastException.
     */
    public DorbevelEntityContext getCachedContextInstance(
            AbstractEJBHome home,
            Object pk) throws java.rmi.RemoteException
    {
        for (int i = 0; i < beanCount; i++)
        {
            AbstractEJBObject bean = beans[i];
            try
            {
                // bmp or cmp beans
                if ((bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY ||
                     bean.beanType == AbstractEJBObject.BEANTYPE_BMP_READ_ONLY) &&
                     home.OC4J_getAppName().equals(bean.getAppName()) &&
                     home.OC4J_getEjbJarName().equals(
                    bean.OC4J_getEjbJarName())
                    && home.getBeanName().equals(bean.OC4J_getBeanName())
                    && pk.equals(bean.getPrimaryKey_X()))
                {
                    return ((EntityEJBObject) bean).context;
                }
            } catch (ClassCastException _cce)
            {
            }
        }

        return null;
    }

    /**
     * Lets callers proceed while the transaction is active, preparing or rollback-only; any other
     * state throws IllegalStateException, preferring the stored rollback message over the state
     * name.
     */
    protected void checkStatus() throws RollbackException
    {
        if (transaction.getTransactionState() != TransactionState.ACTIVE
                && transaction.getTransactionState() != TransactionState.PREPARING)
        {
            if (transaction.getTransactionState() == TransactionState.ROLLBACK_ONLY)
                return;

            if (transaction.getRollbackMessage() != null)
            {
                throw new IllegalStateException(
                        "Transaction expired: "
                                + transaction.getRollbackMessage());
            } else
            {
                throw new IllegalStateException("Transaction expired ("
                        + TransactionState.toString(transaction
                                .getTransactionState()) + ")");
            }
        }
    }

    /**
     * Drops an entity from both the created list and the bean array, flags it as unregistered and
     * clears its transaction so the wrapper can be used outside this transaction.
     */
    public synchronized void unregisterEntityBean(EntityEJBObject _bean)
    {
        if (createdEntities != null)
        {
            for (int i = 0; i < createdEntities.size(); i++)
            {
                if (_bean == createdEntities.get(i))
                {
                    createdEntities.remove(i);
                    break;
                }
            }
        }

        if (beans != null)
        {
            for (int i = 0; i < beanCount; i++)
            {
                if (beans[i] == _bean)
                {
                    ((EntityEJBObject) beans[i]).setBeanUnRegistered(true);
                    
                    beans[i].transaction = null;

                    // we remove this bean, replace it by another,
                    // except the none existing entry
                    if (i != (beanCount - 1))
                        beans[i] = beans[beanCount - 1];

                    beanCount--;
                }
            }
        }
    }

    /**
     * Variant for callers that cannot handle RollbackException; an inactive transaction simply
     * yields false.
     */
    public synchronized boolean registerBeanUnchecked(
            AbstractEJBObject bean)
    {
        try
        {
            return registerBean(bean);
        } catch (RollbackException e)
        {
            return false;
        }
    }

    /**
     * Default registration rejects a bean already present.
     */
    public synchronized boolean registerBean(AbstractEJBObject bean)
            throws RollbackException
    {
        return registerBean_X(bean, true);
    }

    public synchronized boolean registerBean(
            AbstractEJBObject bean,
            boolean checkDuplicate) throws RollbackException
    {
        return registerBean_X(bean, checkDuplicate);
    }

    /**
     * Registers bean with this transaction. It returns false when checkDuplicate finds the same
     * reference already registered or when a stateful session bean's afterBegin fails, and true
     * once the bean is stored and bound to the transaction.
     */
    public synchronized boolean registerBean_X(AbstractEJBObject bean,
            boolean checkDuplicate) throws RollbackException
    {
        try {
        debug("registerBean_X(bean, checkDuplicate): begin");
        // Runs before any state changes, so beans are not added to an expired transaction.
        checkStatus();

        // The array is created lazily on first registration.
        if (beans == null)
            beans = new AbstractEJBObject[INITIAL_AMOUNT];

        if (bean == null)
            throw new NullPointerException("Bean instance was null");

        // skip beans that are already registered

        if (checkDuplicate)
        {
            // Identity scan over live entries; callers that pass false may add the same bean
            // twice.
            for (int i = 0; i < beanCount; i++)
                if (beans[i] == bean)
                {
                    // return not-registered result to caller
                    return false;
                }
        }

        debug("registered bean ", bean);

        // A stateful session bean receives afterBegin as it joins the transaction; if that fails,
        // the transaction is marked rollback-only and the bean is left out.
        if (bean instanceof StatefulSessionEJBObject)
        {
            try
            {
                ((StatefulSessionEJBObject) bean).afterBegin();
            } catch (Throwable t)
            {
                System.out.println("error in trying to execute after begin");
                t.printStackTrace();

                addException(t);
                bean.getEJBHome_X().OC4J_log(t);

                try
                {
                    transaction.setRollbackOnly();
                } catch (javax.transaction.SystemException e)
                {
                    addException(e);
                }

                bean.transaction = null;

                return false;
            }
        }

        // Doubles the array when full; for example, if INITIAL_AMOUNT is 10, the eleventh bean
        // triggers a grow to 20 slots before it is stored.
        if (beanCount >= beans.length)
        {
            AbstractEJBObject[] oldBeans = beans;
            beans = new AbstractEJBObject[oldBeans.length * 2];
            System.arraycopy(oldBeans, 0, beans, 0, oldBeans.length);
        }
        beans[beanCount++] = bean;

        bean.transaction = transaction;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The IllegalStateException from checkStatus is turned into the declared
            // RollbackException, keeping the original as its cause.
            throw (RollbackException) new RollbackException(e.getMessage()).initCause(e);
        }

        debug("registerBean_X(bean, checkDuplicate): end");

        return true;
    }

    /**
     * Records a newly created entity for removal on rollback and then registers it like any other
     * bean. The created list has no duplicate check, while registerBean skips a bean already
     * present.
     */
    public void addCreatedEntity(EntityEJBObject wrapper)
            throws RollbackException
    {
        checkStatus();

        debug("add created entity ", wrapper);

        // The created list is allocated only on first use, so it stays null for transactions that
        // create no entities.
        if (createdEntities == null)
            createdEntities = new ArrayList();
        createdEntities.add(wrapper);

        wrapper.transaction = (ApplicationServerTransaction)this;
        registerBean(wrapper);
    }

    /**
     * Remote-facing form of getLocalConnection: EJBException failures are rethrown as a
     * RemoteException carrying the same message and cause.
     */
    public synchronized DataSourceConnection getConnection(
            DataSourceConnectionContainer container)
            throws java.rmi.RemoteException
    {
        try
        {
            return getLocalConnection(container);
        } catch (EJBException e)
        {
            java.rmi.RemoteException re = new OracleRemoteException(
                    e.getMessage(), e.getCausedByException());
            throw re;
        }
    }

    /**
     * Returns one connection per container for the life of the transaction. A container already in
     * the pair array gets its cached connection back; otherwise a new one is opened, prepared and
     * cached.
     */
    public synchronized DataSourceConnection getLocalConnection(
            DataSourceConnectionContainer container)
    {
        debug("getLocalConnection(container): begin--container = "+container);
        try
        {
            // Only a RollbackException is wrapped here; the IllegalStateException that checkStatus
            // throws for an expired transaction reaches the caller as is.
            checkStatus();
        } catch (RollbackException e)
        {
            EJBException re = new EJBException("Transaction was rolled back: "
                    + e.getMessage(), e);
            throw re;
        }

        // is connection already in use ?
        if (connections != null)
            for (int i = 0; i < connectionsLength; i++)
            {
                // Containers are matched by identity against even slots; their connection sits in
                // the following odd slot.
                if (connections[i * 2] == container)
                    return (DataSourceConnection) connections[i * 2 + 1];
            }

        debug("db connection to ", container);

        DataSourceConnection connection;
        try
        {
            connection = new DataSourceConnection(container,
                    (ApplicationServerTransaction) this);
        } catch (SQLException e)
        {
            log("Error allocating db connection", e);
            EJBException re = new EJBException(
                    "Error allocating db connection: " + e, e);
            throw re;
        }

        try
        {
            // ensure that wrapped statements are flushed
            connection.flushStatements();
            // A connection that fails here is not cached, and the failure reaches the caller as
            // EJBException.
            connection.setIsolationModeIfAny();
        } catch (SQLException e)
        {
            EJBException re = new EJBException(
                "Error enlisting connection resource, SQLException : " + e, e);
            throw re;
        }

        // cache the connection for this container; entries are stored as
        // (container, connection) pairs

        if (connections == null)
            connections = new Object[4];

        // Grows when the next pair would not fit: starting at 4 slots (2 pairs), the third pair
        // sees 2*2 >= 4 and the array becomes 8 slots.
        if (2 * connectionsLength >= connections.length)
        {
            Object[] newCache = new Object[connections.length * 2];
            System.arraycopy(connections, 0, newCache, 0, connections.length);
            connections = newCache;
        }
        connections[connectionsLength * 2] = container;
        connections[connectionsLength * 2 + 1] = connection;
        connectionsLength++;

        debug("getLocalConnection(container): end");

        return connection;
    }

    /**
     * Completion work for a transaction still heading toward commit. Session beans get
     * beforeCompletion first; then, unless the transaction is now rollback-only, eligible entity
     * beans are prepared. Statements are flushed at the end in every case.
     */
    protected void prepareComponentsSuccess()
    {
        debug("prepareComponentsSuccess(): begin");
        try
        {
            if (beans != null)
            {
                for (int i = 0; i < beanCount; i++)
                {
                    // These calls run whether or not callSessionBeforeCompletion has already run
                    // them; that method's flag is neither read nor set here.
                    if (beans[i] instanceof StatefulSessionEJBObject)
                    {
                        try
                        {
                            ((StatefulSessionEJBObject) beans[i])
                                    .beforeCompletion();
                        } catch (Throwable t)
                        {
                            addException(t);
                            beans[i].getEJBHome_X().OC4J_log(t);
                            try
                            {
                                transaction.setRollbackOnly();
                            } catch (javax.transaction.SystemException e)
                            {
                                addException(e);
                            }
                        }
                    }
                }
            }

            // A session hook may have marked rollback-only; preparing entities would then be
            // wasted, but the finally still flushes.
            if (transaction.getStatus() == Status.STATUS_MARKED_ROLLBACK)
                return;

            boolean errorOccurred = false;

            if (beans != null)
            {
                for (int i = 0; i < beanCount; i++)
                {
                    try
                    {
                        if (beans[i] instanceof EntityEJBObject)
                        {
                            if (beans[i].OC4J_isCachingOff() == false)
                            {
                                EntityEJBObject aBean = (EntityEJBObject) beans[i];
                                // Only entities with caching on, not read-only BMP and with
                                // delayed updates get prepare.
                                if (((EntityBeanDescriptor) aBean
                                        .getBeanDescriptor()).isReadOnlyBMP() == false)
                                {
                                    if (aBean.getDelayUpdatesUntilCommit())
                                    {
                                        // BMP beans are prepared only once
                                        if (((EntityBeanDescriptor) aBean
                                                .getBeanDescriptor()).isBMP() == true
                                                && aBean.context != null)
                                        {
                                            if (aBean.context.isBMPStored() == false)
                                            {
                                                aBean
                                                        .prepare((ApplicationServerTransaction) this);
                                                aBean.context.setBMPStored(true);
                                            }
                                        } else
                                            aBean
                                                    .prepare((ApplicationServerTransaction) this);
                                    }
                                }
                            }
                        } // if bean is entity
                    } catch (Throwable t)
                    {
                        // A failure marks the transaction rollback-only and records a message, but
                        // the loop goes on with the remaining beans.
                        addException(t);
                        try
                        {
                            transaction.setRollbackOnly();
                        } catch (javax.transaction.SystemException e)
                        {
                            addException(e);
                        }

                        setRollbackMessage("Error preparing bean instance: "
                                + t);
                        errorOccurred = true;
                    }
                }
            }

            if (errorOccurred)
                return;
        }
        finally
        {
            flushStatements();
            debug("prepareComponentsSuccess(): end");
        }
    }

    /**
     * Rollback clean-up: each entity created in this transaction is removed after the transaction
     * and taken out of the bean array, so later completion steps do not touch it.
     */
    public void prepareComponentsRollback()
    {
        debug("prepareComponentsRollback(): begin");
        if (createdEntities != null)
        {
            for (int i = 0; i < createdEntities.size(); i++)
            {
                EntityEJBObject object = (EntityEJBObject) createdEntities
                        .get(i);
                try
                {
                    object.removeAfterTransaction(threadState);
                }  catch (Throwable t)
                {
                    // A removal failure is logged and the entity is still taken out of the bean
                    // array.
                    addException(t);
                    log(
                    "Error when removing transactionally created entity-bean",
                    t);
                }

                debug("removed created entity ", object);
            
                // Swap-with-last removal, the same pattern as removeBean.
                for (int i1=0; i1<beanCount; i1++) {
                    if (beans[i1] == object) {
                        beans[i1] = beans[--beanCount];
                        beans[beanCount] = null; // for GC
                    }
                }
            }
        }

        flushStatements();
        debug("prepareComponentsRollback(): end");
    }

    /**
     * Runs session beforeCompletion hooks at most once per instance, guarded by
     * sessionBeforeCompletionCalled; a failing hook marks the transaction rollback-only.
     */
    protected void callSessionBeforeCompletion()
    {
        debug("callSessionBeforeCompletion(): begin");
        if (sessionBeforeCompletionCalled == false)
        {
            sessionBeforeCompletionCalled = true;

            for (int i = 0; i < beanCount; i++)
            {
                if (beans[i] instanceof StatefulSessionEJBObject)
                {
                    try
                    {
                        ((StatefulSessionEJBObject) beans[i])
                                .beforeCompletion();
                    } catch (Throwable t)
                    {
                        addException(t);
                        beans[i].getEJBHome_X().OC4J_log(t);
                        try
                        {
                            transaction.setRollbackOnly();
                        } catch (javax.transaction.SystemException e)
                        {
                        }
                    }
                }
            }
        }
        debug("callSessionBeforeCompletion(): end");
    }

    /**
     * Sends each cached connection's pending statements to the database; it acts only on pairs
     * counted by connectionsLength.
     */
    protected synchronized void flushStatements()
    {
        if (connections != null)
            for (int i = 0; i < connectionsLength; i++)
                ((DataSourceConnection) connections[i * 2 + 1])
                        .flushStatements();
    }

    /**
     * Runs the rollback clean-up for created entities.
     */
    void preRollbackNotification()
    {
        prepareComponentsRollback();
    }
    
    /**
     * JTA callback before commit: beans are prepared and statements flushed before the cache
     * manager's own beforeCompletion runs.
     */
    public void beforeCompletion()
    {
        prepareComponentsSuccess();
        m_cacheManagerInstance.beforeCompletion();
    }
    
    /**
     * JTA callback after the outcome: the cache manager sees the status first, then connections
     * are closed and beans released.
     */
    public void afterCompletion(int status)
    {
        m_cacheManagerInstance.afterCompletion(status);
        freeEjbResources();
    }

    /**
     * Logs through the current thread's application when one is reachable; otherwise, including
     * when that lookup throws, falls back to the server-wide log.
     */
    protected void log(String message, Throwable t)
    {
        ThreadState state = ThreadState.getCurrentState();
        try
        {
            if ((state.contextContainer != null)
                    && (state.contextContainer.getApplication() != null))
            {
                state.contextContainer.getApplication().log(message, t);
                return;
            }
        } catch (Throwable t2)
        {
        }
        logToGlobalServer(message, t);
    }

    protected void logToGlobalServer(String message, Throwable t)
    {
        ApplicationServer.instance.log(message, t);
    }

    /**
     * Does nothing in this class; callers use it to report failures they swallow, so subclasses
     * can record them.
     */
    protected void addException(Throwable t)
    {
    }

    /**
     * Does nothing in this class; called with a reason when preparing a bean fails.
     */
    protected void setRollbackMessage(String message)
    {
    }

    protected void debug(String msg)
    {
        EJBTransactionMessages.finestSynchronizationMessage(msg);
    }

    /**
     * Does nothing in this class, so the detailed registration traces produce no output here.
     */
    protected void debug(String prefix, Object object)
    {
    }

    public ThreadState getThreadState()
    {
        return this.threadState;
    }

    /**
     * Splits cacheable entity beans into CMP and BMP groups and passes each non-empty group to the
     * shared cache, with the boolean marking the BMP group. For example, a cacheable CMP entity, a
     * cacheable BMP entity and a session bean give one entry in each group.
     */
    public void mergeChangesToCache()
    {
        // Both arrays are sized to beanCount, the most either group can hold; the counts tell the
        // cache how many leading entries are filled.
        EntityEJBObject[] cmpentries = new EntityEJBObject[beanCount];
        EntityEJBObject[] bmpentries = new EntityEJBObject[beanCount];
        int cmpentriesCount = 0;
        int bmpentriesCount = 0;
        for (int i = 0; i < beanCount; i++)
        {
            AbstractEJBObject bean = beans[i];
            if (bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY
                    || bean.beanType == AbstractEJBObject.BEANTYPE_BMP_READ_ONLY)
            {
                EntityEJBObject b = (EntityEJBObject) bean;
                if (b.OC4J_isCacheable())
                {
                    // Read-only BMP beans and BMP entities both land in the BMP group; only
                    // entity-type beans that are not BMP count as CMP.
                    if (bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY && !b._isBMP())
                        cmpentries[cmpentriesCount++] = b;
                    else
                        bmpentries[bmpentriesCount++] = b;
                }
            }
        }
        if (cmpentriesCount > 0)
            _sharedCache.update(cmpentries, cmpentriesCount, false);
        if (bmpentriesCount > 0)
            _sharedCache.update(bmpentries, bmpentriesCount, true);
    }

    /**
     * Same grouping as mergeChangesToCache, but asks the shared cache to check each group against
     * this transaction before changes are merged; the cache may throw CacheManagerException.
     */
    public void prepareChangesToCache()
        throws CacheManagerException
    {
        EntityEJBObject[] cmpentries = new EntityEJBObject[beanCount];
        EntityEJBObject[] bmpentries = new EntityEJBObject[beanCount];
        int cmpentriesCount = 0;
        int bmpentriesCount = 0;
        for (int i = 0; i < beanCount; i++)
        {
            AbstractEJBObject bean = beans[i];
            if (bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY
                    || bean.beanType == AbstractEJBObject.BEANTYPE_BMP_READ_ONLY)
            {
                EntityEJBObject b = (EntityEJBObject) bean;
                if (b.OC4J_isCacheable())
                {
                    if (bean.beanType == AbstractEJBObject.BEANTYPE_ENTITY && !b._isBMP())
                        cmpentries[cmpentriesCount++] = b;
                    else
                        bmpentries[bmpentriesCount++] = b;
                }
            }
        }
        if (cmpentriesCount > 0)
            _sharedCache.checkForUpdate(cmpentries, cmpentriesCount, this, false);
        if (bmpentriesCount > 0)
            _sharedCache.checkForUpdate(bmpentries, bmpentriesCount, this, true);
    }
}
