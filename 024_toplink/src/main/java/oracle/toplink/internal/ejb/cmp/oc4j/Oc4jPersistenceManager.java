package oracle.toplink.internal.ejb.cmp.oc4j;

import com.oracle.server.ejb.persistence.container.ContainerCallback;
import com.oracle.server.ejb.persistence.container.InvocationContext;
import com.oracle.server.ejb.persistence.container.WrapperObject;
import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;
import com.oracle.server.ejb.persistence.pm.PersistenceManager;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import oracle.toplink.exceptions.TopLinkException;
import oracle.toplink.internal.descriptors.ObjectBuilder;
import oracle.toplink.internal.descriptors.TopLinkEntity;
import oracle.toplink.internal.ejb.cmp.CmpEnvironment;
import oracle.toplink.internal.ejb.cmp.CmpWrapperPolicy;
import oracle.toplink.internal.ejb.cmp.EJBExceptionFactory;
import oracle.toplink.internal.ejb.cmp.EJBFactory;
import oracle.toplink.internal.ejb.cmp.LifeCycleManager;
import oracle.toplink.internal.ejb.cmp.PersistenceManagerBase;
import oracle.toplink.internal.ejb.cmp.ProjectDeployment;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.internal.ejb.cmp.codegen.ConcreteClassGenerator;
import oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping.DefaultMappingGenerator;
import oracle.toplink.internal.localization.TraceLocalization;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.publicinterface.Session;
import oracle.toplink.publicinterface.UnitOfWork;
import oracle.toplink.sessions.Project;

/**
 *<p>
 * This class is the TopLink persistence manager for OC4J.  It handles all the
 * interaction between oc4j and the EJBs, like pre and post init, and pre and post
 * the bean methods.
 */
public class Oc4jPersistenceManager extends PersistenceManagerBase implements PersistenceManager {
    private static final String NON_SYNCHRONIZED_UOW = "uow";
    protected static final String READ_ONLY_CLONES = "READ_ONLY_CLONES";  // Session Property key.

    public Oc4jPersistenceManager() {
    }

    //** PersistenceManager interface methods
    /**
     * This method makes sure that the descriptor is initialized, and initializes
     * the environment.
     */
    private void initialize(EntityDescriptor descriptor) {
        Oc4jCmpEnvironment.initializeDefault();
        // The project deployment is built only once. Later descriptors reuse the existing one, and
        // only the environment default is re-initialized.
        if (getProjectDeployment() == null) {
            super.initialize(new Oc4jCmpDom(descriptor), descriptor.getDeploymentClassLoader(), descriptor.getBeanName(), descriptor.getEntityDescriptors());
        }
    }

    public void getPMDescriptorContents(EntityDescriptor descriptor, PrintWriter out) {
        initialize(descriptor);

        AbstractSessionLog.getLog().finest("PM_DescriptorContents");
        ProjectDeployment projectDeployment = getProjectDeployment();
        String projectClass = projectDeployment.getCmpDom().getProjectClass();
        // When a project class is configured, it is only reported. Otherwise a default mapping is
        // generated, written to out, and set as the deployment's project.
        if (projectClass != null) {
            out.println(TraceLocalization.buildMessage("project_class_used", new Object[] { projectClass }));
        } else {
            DefaultMappingGenerator mappingGenerator = new DefaultMappingGenerator(descriptor, (Oc4jCmpDom)projectDeployment.getCmpDom());
            Project project = mappingGenerator.buildProjectInstance();
            mappingGenerator.writeXMLDescriptor(out);
            projectDeployment.setProject(project);
        }
    }

    public void preInit(EntityDescriptor descriptor) {
        initialize(descriptor);
    }

    public void generateBeanSubclass(EntityDescriptor descriptor, PrintWriter out) {
        super.generateBeanSubclass(out);
        ((Oc4jProjectDeployment)getProjectDeployment()).setIsCodeGenCalled(true);
    }
    protected ConcreteClassGenerator buildConcreteClassGenerator() {
        return new ConcreteClassGenerator(new Oc4jCodeGenPlatform(getProjectDeployment(), getEntityDescriptor()), new Oc4jCodeGenerator());
    }

    /**
     * Called when the bean is deployed.  The descriptor is passed on as the remote
     * and/or local descriptor, depending on which home interfaces the bean has.
     */
    public void postInit(EntityDescriptor bean) {
        // Each descriptor stays null unless the bean declares the matching home, so a bean with
        // only a local home passes null as the remote descriptor.
        EntityDescriptor remoteEntityDescriptor = null;
        if (bean.getHomeName() != null) {
            remoteEntityDescriptor = bean;
        }
        EntityDescriptor localEntityDescriptor = null;
        if (bean.getLocalHomeName() != null) {
            localEntityDescriptor = bean;
        }
        super.preDeploy(remoteEntityDescriptor, localEntityDescriptor);
    }

    public void undeploy(EntityDescriptor discriptor) {
        ProjectDeployment projectDeployment = getProjectDeployment();
        if (projectDeployment != null) {
            projectDeployment.undeploy();
        }
    }

    public void createBean(InvocationContext ctx) throws CreateException {
        try{
            //try to find a unit of work if there is a transaction, otherwise
            //try to create a non-synchronized UnitOfWork.  If a non-synchronized
            //UOW is used, it will be stored in the context properties
            UnitOfWork uow = ((UnitOfWork)acquireSessionForTransaction(ctx, true));

            //set the pk and check for duplicates
            TopLinkCmpEntity beanInstance = (TopLinkCmpEntity)ctx.getBean();
            // With sequencing, the key is assigned here rather than supplied, so no duplicate
            // check is made. Without it, an existing row with the same key rejects the create
            // before anything is registered.
            if (getDescriptor().usesSequenceNumbers()){
                assignSequenceNumbers(uow, beanInstance);
            } else if (checkForExistence(uow, beanInstance)) {
                //instance already exists for the pk
                throw EJBExceptionFactory.duplicateKeyException(getBeanName());
            }
            //turn the pk from the bean into a Object to use as a key
            Object pk = getEJBFactory().createKeyUsingBean(beanInstance);
            // The key is built after the sequencing step, so a sequence-assigned key is included.
            // A null key stops the create before the bean is registered in the unit of work.
            if (pk == null) {
                throw EJBExceptionFactory.createWithNullPK(getBeanName());
            }
            ctx.setPrimaryKey(pk);
            // The bean is registered as new first. Only then is it flagged as the working copy and
            // marked for update.
            uow.registerNewObject(beanInstance);
            //the bean is the working copy clone; mark it for update if required.
            beanInstance.setIsWorkingCopyCloneTopLink(true);
            getUOWManager().markObjectForUpdateIfRequired(beanInstance, uow);

            //handle case of non-deferred writes.
            if (getDescriptor().getCMPPolicy().getNonDeferredCreateTime() == 1){
                getUOWManager().writeChangesIfRequired(uow); //Write the create to the database
                getUOWManager().incrementCallDepthIfRequired(uow);
                getUOWManager().markObjectForUpdateIfRequired(beanInstance, uow);
            }
            AbstractSessionLog.getLog().log(1, "createEJB_return", pk);
        } catch (Error error){
            AbstractSessionLog.getLog().warning("error_in_create");
            AbstractSessionLog.getLog().logThrowable(6, error);
            // Errors are logged and rethrown unchanged. Runtime exceptions are wrapped in an
            // EJBException below.
            throw error;
        } catch (RuntimeException ex){
            //wrap run-time exceptions in an EJBException.
            EJBException ejbEx = EJBExceptionFactory.createException(getBeanName(), ex);
            AbstractSessionLog.getLog().logThrowable(6, ejbEx);
            throw ejbEx;
        }
    }

    /**
     * Execute the finder method for a single valued bean.
     * @param method the called method from the EJBHome or EJBLocalHome
     * @return The instance of EJBObject of a bean instance found by the finder.
     * @throws FinderException if something goes wrong.
     */
    public Object findSingleValuedBean(InvocationContext ctx, Method m, List args) throws FinderException {
        String finderMethodName = m.getName();
        if (finderMethodName.equals("findByPrimaryKey")) {
            // For findByPrimaryKey the first argument is taken as the key. Other finders are run
            // by name, with all arguments copied into a Vector.
            return getFinderManager().findByPrimaryKey(ctx.isLocal(), args.get(0), isNewOrNullTransaction(ctx));
         } else {
             return getFinderManager().findOne(ctx.isLocal(), finderMethodName, m, new Vector(args), isNewOrNullTransaction(ctx));
        }
    }

    /**
     * Executes the finder for a multi valued bean (e.g. returns a Collection)
     *
     * @return A Collection of EJBObjects, or an empty Collection if none found.
     * @throws FinderException if something goes wrong.
     */
    public Collection findMultiValuedBean(InvocationContext ctx, Method m, List args) throws FinderException {
        return getFinderManager().findCollection(ctx.isLocal(), m.getName(), m, new Vector(args), isNewOrNullTransaction(ctx));
    }

    /**
     * Executes a Finder that returns an Enumeration.
     */
    public Enumeration findEnumeration(InvocationContext ctx, Method m, List args) throws FinderException {
        return getFinderManager().findEnumeration(m.getName(), m, new Vector(args), isNewOrNullTransaction(ctx));
    }

    /**
     * Run before any EJB method executes.  Make sure that the bean is setup for the
     * correct state.
     * Call ids: 1 create, 2 business method, 3 home method, 4 remove.
     */
    public void startCall(int callID, InvocationContext ctx) throws NoSuchObjectException {
        TopLinkCmpEntity bean = null;
        // Any other call id leaves the bean null.
        switch(callID){
            case 1:
                bean = startCreateCall(ctx);
                break;
            case 2:
                bean = startBusinessCall(ctx);
                break;
            case 3:
                bean = startHomeCall(ctx);
                break;
            case 4:
                bean = startRemoveCall(ctx);
                break;
        }
        ctx.setBean(bean);
        // The bean is cached on the wrapper only when it is tied to a transaction. isBeanValid
        // later accepts a non read only cached bean only if it belongs to that same current
        // transaction.
        if (ctx.getWrapperObject() != null && bean.getAssociatedTransactionTopLink() != null) {
            ctx.getWrapperObject().setCachedBean((CmpEntityBean)bean);
        }
    }

    /**
     * Prepare a clone of this object for updating.
     */
    private TopLinkCmpEntity startCreateCall(InvocationContext ctx) {
        //Create happens in a transaction.
        if (getDescriptor().shouldBeReadOnly()) {
            throw EJBExceptionFactory.cannotCreateReadOnly(getBeanName());
        }
        try {
            //sessionForTranasction may be a unit of work.
            UnitOfWork uow = (UnitOfWork)acquireSessionForTransaction(ctx, true);

            getUOWManager().incrementCallDepthIfRequired(uow);

            //create an instance to be the uow clone---
            TopLinkCmpEntity instance = ((Oc4jEJBFactory)getEJBFactory()).allocateBean(null);
            instance.setIsWorkingCopyCloneTopLink(true);

            //now do standard create stuff
            instance.initFieldsForCreateTopLink();
            return instance;
        } catch (Error error) {
            AbstractSessionLog.getLog().warning("error_in_create");
            AbstractSessionLog.getLog().throwing(error);
            throw error;
        } catch (RuntimeException ex) {
            //wrap run-time exceptions in an EJBException.
            EJBException ejbEx = EJBExceptionFactory.createException(getBeanName(), ex);
            AbstractSessionLog.getLog().throwing(ejbEx);
            throw ejbEx;
        }
    }

    /**
     * This method is called for home methods.  It allocates a bean that is not tracked.
     */
    private TopLinkCmpEntity startHomeCall(InvocationContext ctx) {
        try {
            return ((Oc4jEJBFactory)getEJBFactory()).allocateNonTrackedBean(null);
        } catch (Error ex) {
            AbstractSessionLog.getLog().warning("error_executing_ejbHome");
            AbstractSessionLog.getLog().logThrowable(6, ex);
            throw ex;
        } catch (RuntimeException ex) {
            //wrap run-time exceptions in an EJBException.
            EJBException ejbEx = EJBExceptionFactory.errorExecutingEjbHome(null, ex);
            AbstractSessionLog.getLog().logThrowable(6, ejbEx);
            throw ejbEx;
        }
    }

    /**
     * If the cached bean is still valid it is used, and marked for update if required.
     * <p>
     * Otherwise, outside a transaction we read the bean, clone it, invoke ejbLoad and
     * return the clone; inside a transaction we look the bean up in the current session.
     */
    private TopLinkCmpEntity startBusinessCall(InvocationContext ctx) throws NoSuchObjectException {
        Object pk = ctx.getPrimaryKey();
        try{
            TopLinkCmpEntity cachedBean = (TopLinkCmpEntity)ctx.getWrapperObject().getCachedBean();
            if (isBeanValid(cachedBean, pk)){
                // A valid cached bean is reused without a lookup. Call depth and update marking
                // still apply when non-deferred classes exist and the bean can be written.
                if (getUOWManager().hasNonDeferredClasses() && !getDescriptor().shouldBeReadOnly()){
                    //if cache is being used, then inc depth if necessary.
                    UnitOfWork uow = ((UnitOfWork)acquireSessionForTransaction(ctx, false));
                    getUOWManager().incrementCallDepthIfRequired(uow);
                    getUOWManager().markObjectForUpdateIfRequired(cachedBean, uow);
                }
                return cachedBean;
            } else {
                //else, use the uow if we are in a tx, or the session if we are not.
                Session session = acquireSessionForTransaction(ctx, false);
                // Outside a transaction, the looked-up bean is not a unit of work clone. A
                // temporary clone receives ejbLoad and is returned, and the looked-up instance
                // itself is left unchanged.
                if (!isInTransaction()){
                    //read and copy the bean from the db
                    TopLinkCmpEntity lookupBean = getFinderManager().lookupBeanForInvocation(ctx.isLocal(), pk, session);
                    TopLinkCmpEntity beanToUse = (TopLinkCmpEntity)createTempClone(lookupBean, session);
                    getDescriptor().getCMPPolicy().invokeEJBLoad(beanToUse, session);
                    return beanToUse;
                }
                //If in a transaction, and its a read only bean.
                if (getDescriptor().shouldBeReadOnly()){
                    //read, but don't clone
                    return getFinderManager().lookupBeanForInvocation(ctx.isLocal(), pk, session);
                } else {
                    // The call depth is raised before the lookup, and the found clone is then
                    // marked for update in the same unit of work.
                    getUOWManager().incrementCallDepthIfRequired(((UnitOfWork)session));

                    //return the clone, mark it for update
                    TopLinkCmpEntity beanToUse = getFinderManager().lookupBeanForInvocation(ctx.isLocal(), pk, session);
                    getUOWManager().markObjectForUpdateIfRequired(beanToUse, ((UnitOfWork)session));
                    return beanToUse;
                }
            }
        } catch (Error error) {
            AbstractSessionLog.getLog().log(6, "an_error_occured_preparing_bean", pk);
            AbstractSessionLog.getLog().logThrowable(6, error);
            throw error;
        } catch (NoSuchObjectLocalException e) {
            throw e;
        } catch (RuntimeException e) {
            EJBException ejbEx= EJBExceptionFactory.internalErrorPrepareForBeanInvocation(e, getBeanName(), pk);
            AbstractSessionLog.getLog().logThrowable(6, ejbEx);
            throw ejbEx;
        }
    }

    /**
     * Return a clone of this object for deleteing.
     * Read only beans and a null primary key are rejected.
     */
    private TopLinkCmpEntity startRemoveCall(InvocationContext ctx) throws NoSuchObjectException {
        Object pk = ctx.getPrimaryKey();
        AbstractSessionLog.getLog().log(1, "removeEJB_call", pk);
        // Read only beans and null keys are rejected before any unit of work is acquired. Outside
        // a transaction, this means no local unit of work is left behind.
        if (getDescriptor().shouldBeReadOnly()) {
            throw EJBExceptionFactory.cannotRemoveReadOnly(getBeanName());
        }
        if (pk == null) {
            throw EJBExceptionFactory.removeWithNullPK(getBeanName());
        }

        try{
            TopLinkCmpEntity returnBean = (TopLinkCmpEntity)ctx.getWrapperObject().getCachedBean();
            // A cached bean that fails validation is dropped, so the bean is looked up again in
            // the unit of work below.
            if (!isBeanValid(returnBean, pk)){
                returnBean = null;
            }
            UnitOfWork uow = ((UnitOfWork)acquireSessionForTransaction(ctx, true));

            //outside a transaction, a uow is unmanaged
            getUOWManager().incrementCallDepthIfRequired(uow);

            if (returnBean == null){
                returnBean = getFinderManager().lookupBeanForInvocation(ctx.isLocal(), ctx.getPrimaryKey(), uow);
            }
            getUOWManager().markObjectForUpdateIfRequired(returnBean, uow);
            return returnBean;
        } catch (Error error) {
            AbstractSessionLog.getLog().warning("error_in_remove");
            AbstractSessionLog.getLog().logThrowable(6, error);
            throw error;
        } catch (NoSuchObjectLocalException e) {
            throw e;
        } catch (RuntimeException ex) {
            //wrap run-time exceptions in an EJBException.
            EJBException ejbEx = EJBExceptionFactory.cannotRemovePK(pk, getBeanName(), ex);
            AbstractSessionLog.getLog().logThrowable(6, ejbEx);
            throw ejbEx;
        }
    }

    /**
     * Create a new working copy clone of the given object and copy its state into it.
     */
    private Object createTempClone(Object orig, Session session) {
        ObjectBuilder builder = getDescriptor().getObjectBuilder();
        Object returnBean = builder.instantiateWorkingCopyClone(orig, session);
        builder.copyInto(orig, returnBean);
        return returnBean;
    }

    /**
     * Get the read-only clone stored for the primary key,
     * or look the bean up and create and store a clone for re-use.
     */
    private Object getOrCreateReadOnlyClone(Object pk, Session session, boolean local) throws NoSuchObjectException {
        return getOrCreateReadOnlyClone(null, pk, session, local);
    }

    /**
     * Get the read-only clone stored for the primary key,
     * if there is none, then create a clone and store it for re-use.
     * The bean is looked up by primary key if no orig is passed in,
     * otherwise the passed in object is cloned.
     */
    private Object getOrCreateReadOnlyClone(Object orig, Object pk, Session session, boolean local) throws NoSuchObjectException {
        // Clones are stored in a session property, created on first use. It is a two-level map:
        // bean name, then primary key, then clone. The capacity of 10 is only the initial size.
        Map readOnlyClones = (Map)session.getProperty(READ_ONLY_CLONES);
        if (readOnlyClones == null){
            readOnlyClones = new HashMap(10);
            session.setProperty(READ_ONLY_CLONES, readOnlyClones);
        }
        Object beanClone = null;
        String beanName = getBeanName();
        //clones are kept per bean name, keyed by primary key
        Map cloneCollection = (Map)readOnlyClones.get(beanName);
        if (cloneCollection == null){
            cloneCollection = new HashMap(10);
            readOnlyClones.put(beanName, cloneCollection);
        } else {
            beanClone = cloneCollection.get(pk);
        }
        // A clone is made only once per bean name and key. Later calls return the stored clone,
        // even when a different orig is passed in.
        if (beanClone == null) {
            if (orig == null) {
                orig = getFinderManager().lookupBeanForInvocation(local, pk, session);
            }
            beanClone = createTempClone(orig, session);
            cloneCollection.put(pk, beanClone);
        }
        return beanClone;
    }

    /**
     * Clone this instance so that it may be cached from remote find operations
     */
    public Object getReadOnlyClone(Object dbBean, Session session) {
        try {
            Object pk = getEJBFactory().createKeyUsingBean((TopLinkCmpEntity)dbBean);
            return getOrCreateReadOnlyClone(dbBean, pk, session, false);
        } catch (NoSuchObjectException e) {
            AbstractSessionLog.getLog().logThrowable(6, e);
            return dbBean;
        }
    }

    /**
     * This method will be used to check the validity of the cached bean,
     * if one exists.
     */
    protected boolean isBeanValid(TopLinkCmpEntity beanInstance, Object pk){
        // A read only bean stays valid while it has a cache key that is not invalidated at the
        // current time. Any TopLinkException while checking counts as invalid.
        if (getDescriptor().shouldBeReadOnly()){
            boolean returnVal = false;
            try {
                if (beanInstance != null && ((TopLinkEntity)beanInstance).getCacheKey() != null && !getDescriptor().getCacheInvalidationPolicy().isInvalidated(((TopLinkEntity)beanInstance).getCacheKey(), System.currentTimeMillis())){
                    returnVal = true;
                }
            } catch (TopLinkException e) {
                //treat the bean as not valid.
            }
            return returnVal;
        } else {
            // Any other bean is valid only if it is tied to the current transaction, has a
            // non-null key equal to the given key, and is not marked deleted.
            return (beanInstance != null)
                    && (beanInstance.getAssociatedTransactionTopLink() != null)
                    && (beanInstance.getAssociatedTransactionTopLink() == getTransaction())
                    && (pk != null)
                    && pk.equals(beanInstance.getPrimaryKeyTopLink())
                    && (!beanInstance.isDeleted());
        }
    }

    protected Transaction getTransaction(){
        try {
            return CmpEnvironment.getEnv().getTransactionManager().getTransaction();
        } catch (SystemException e) {
            // SystemException is checked, so it is wrapped in the unchecked EJBException. This
            // lets callers use the method without a throws clause.
            throw new EJBException(e);
        }
    }

    protected boolean isInTransaction(){
        try {
            return getTransaction() != null;
        } catch (RuntimeException e) {
            AbstractSessionLog.getLog().log(6, "error_getting_transaction_status", e);
            AbstractSessionLog.getLog().logThrowable(6, e);
            throw e;
        }
    }
    protected boolean isNewOrNullTransaction(InvocationContext ctx){
        // True for a new container transaction or when there is no transaction at all. The finders
        // receive this flag.
        return ctx.isNewContainerTransaction() || !isInTransaction();
    }

    /**
     * Return the active unit of work if there is a transaction,
     * otherwise a local unit of work if one is wanted, or else the session.
     */
    private Session acquireSessionForTransaction(InvocationContext ctx, boolean useUow) {
        // Inside a transaction the active unit of work is always returned, whatever useUow is. The
        // local unit of work is used only when there is no transaction.
        if (isInTransaction()) {
            return getUOWManager().getOrCreateActiveUnitOfWork();
        } else if (useUow) {
            return startLocalTransaction(ctx);
        } else {
            return getSession();
        }
    }

    /**
     * Starts a local transaction and returns a new UnitOfWork
     */
    private UnitOfWork startLocalTransaction(InvocationContext ctx) {
        Map sessionProperties = ctx.getProperties();
        // Only one non-synchronized unit of work is kept per invocation context, under this key.
        // Later calls in the same context reuse it instead of acquiring a second one, and
        // endLocalTransaction finds it under the same key.
        UnitOfWork uow = (UnitOfWork)sessionProperties.get(NON_SYNCHRONIZED_UOW);
        if (uow == null) {
            uow = getUOWManager().acquireNonSynchronizedUnitOfWork();
            // The caching setting is applied before the unit of work is stored, so every later
            // reuse sees it.
            uow.setShouldNewObjectsBeCached(true);
            sessionProperties.put(NON_SYNCHRONIZED_UOW, uow);
        }
        return uow;
    }

    //** Post method processing.
    /**
     * Make sure the ejb is setup as expected.
     */
    public void endCall(int callID, InvocationContext ctx, Throwable ex) {
        TopLinkCmpEntity bean = (TopLinkCmpEntity)ctx.getBean();
        try{
            //process any previous exceptions.
            if (bean != null && (ex != null) && ((ex instanceof RuntimeException) || (ex instanceof Error))){
                //System exception handling.
                //from ejb spec - The ejb container must not reuse an instance that throws a system exeption.
                bean.setCanBeReusedTopLink(false);
            }

            switch(callID){
                case 1:
                    endCreateCall(ctx, ex);
                    break;
                case 2:
                    endBusinessCall(ctx, ex);
                    break;
                case 3:
                    endHomeCall(ctx, ex);
                    break;
                case 4:
                    endRemoveCall(ctx, ex);
                    break;
            }
        } finally {
            // Outside a transaction every call ends by releasing the bean. Home calls release it
            // even inside a transaction, because startHomeCall allocates a bean that is not
            // tracked by any unit of work.
            if ((!isInTransaction() || (callID == 3)) && (bean != null)){
                bean.releaseTopLink();
            }
        }
    }

    /**
     * Nothing to do after a home method.
     */
    private void endHomeCall(InvocationContext ctx, Throwable ex) {
    }

    /**
     * Issue writes as required, and release any non-synchronized UOW
     */
    private void endCreateCall(InvocationContext ctx, Throwable ex) {
        // A committed local unit of work has already written its changes. The shared write step
        // runs only for calls inside a container transaction, and never for read only beans.
        if (!endLocalTransaction(ctx, ex)){
            if (!getDescriptor().shouldBeReadOnly()){
                getUOWManager().writeChangesIfRequired();
            }
        }
    }

    /**
     * Issue writes as required for beans that are not read only.
     */
    private void endBusinessCall(InvocationContext ctx, Throwable ex) {
        if (!getDescriptor().shouldBeReadOnly()){
            getUOWManager().writeChangesIfRequired();
         }
    }

    /**
     * Issue writes as required and clear the cached bean of the wrapper.
     */
    private void endRemoveCall(InvocationContext ctx, Throwable ex) {
        if (!endLocalTransaction(ctx, ex) && !getDescriptor().shouldBeReadOnly()){
            getUOWManager().writeChangesIfRequired();
        }
        // The cached bean is cleared even when the remove failed, so the next call on this wrapper
        // looks the bean up again.
        ctx.getWrapperObject().setCachedBean(null);
        if (ex != null){
            AbstractSessionLog.getLog().log(1, "removeEJB_return", ex);
        } else {
            AbstractSessionLog.getLog().log(1, "removeEJB_return", ctx.getPrimaryKey());
        }
    }

    /**
     * Commit the local transaction, if exceptions are not null, roll-back the uow.
     * Returns true if there was a local transaction.
     */
    private boolean endLocalTransaction(InvocationContext ctx, Throwable ex) {
        Map sessionProperties = ctx.getProperties();
        UnitOfWork uow = (UnitOfWork)sessionProperties.get(NON_SYNCHRONIZED_UOW);
        if (uow != null) {
            //perform a commit on a non-synchronized uow.
            try {
                // If the call failed, the unit of work is released without a commit and its
                // changes are dropped. Otherwise it is committed.
                if (ex != null) {
                    uow.release();
                } else {
                    uow.commit();
                }
                // The parent is released whether or not the release or commit above throws.
                // Returning true tells callers that the writes for this call are already done.
                return true;
            } catch (RuntimeException e) {
                EJBException ejbEx = EJBExceptionFactory.errorInNonTransactionalCommit(getBeanName(), e);
                AbstractSessionLog.getLog().logThrowable(6, ejbEx);
                throw ejbEx;
            } finally {
                uow.getParent().release();
            }
        }
        return false;
    }

    /**
     * Remove the bean of the invocation context.
     */
    public void removeBean(InvocationContext ctx) throws RemoveException {
        try {
            CmpEntityBean entityInstance = (CmpEntityBean)ctx.getBean();

            //get a uow - for an unmanaged system if there is no tx, otherwise
            // the one from the tx if there is one.
            UnitOfWork uow = ((UnitOfWork)acquireSessionForTransaction(ctx, true));
            uow.deleteObject(entityInstance);
            if (isEJB20()){
                // Relationship updates on remove apply only to EJB 2.0 beans.
                updateRelationshipsOnRemove(entityInstance, uow);
            }
            // Marking the wrapper deleted makes checkIfParameterRemoved reject it as a parameter.
            // The bean's deleted flag makes isBeanValid reject it as a cached bean.
            ctx.getWrapperObject().markDeleted();
            ((TopLinkCmpEntity)entityInstance).setIsDeleted(true);
        } catch (Error error) {
            AbstractSessionLog.getLog().warning("error_in_remove");
            AbstractSessionLog.getLog().logThrowable(6, error);
            throw error;
        } catch (RuntimeException ex) {
            EJBException ejbEx = EJBExceptionFactory.cannotRemovePK(ctx.getPrimaryKey(), getBeanName(), ex);
            AbstractSessionLog.getLog().logThrowable(6, ejbEx);
            throw ejbEx;
        }
    }

    protected CmpWrapperPolicy createWrapperPolicy(boolean isLocal){
        return new Oc4jWrapperPolicy(getEntityDescriptor(), getEJBFactory(), isLocal);
    }

    public void checkIfParameterRemoved(Object parameter, String attributeName) {
        if (parameter != null && ((WrapperObject)parameter).isMarkDeleted()) {
            throw EJBExceptionFactory.parameterDeleted(attributeName);
        }
    }

    public void checkReadOnly(String methodName) {
        if (getDescriptor().shouldBeReadOnly()) {
            throw EJBExceptionFactory.cannotUpdateReadOnly(methodName, getBeanName());
        }
    }

    public void checkReadOnly(String getMethodName, String setMethodName) {
        if (getDescriptor().shouldBeReadOnly()) {
            throw EJBExceptionFactory.cannotModifyRelationshipForCollectionSource(getMethodName, setMethodName, getBeanName());

        }
    }
    public void checkTargetReadOnly(String methodName, String collectionMethodName, String targetBeanName) {
        if (getProjectDeployment().getPersistenceManager(targetBeanName).getDescriptor().shouldBeReadOnly()) { // target bean is read only
            throw EJBExceptionFactory.cannotModifyRelationshipForCollectionTarget(methodName, collectionMethodName, getBeanName(),targetBeanName);
        }
    }
    public void checkTargetReadOnly(String methodName, String targetBeanName) {
        if (getProjectDeployment().getPersistenceManager(targetBeanName).getDescriptor().shouldBeReadOnly()) { // target bean is read only
            throw EJBExceptionFactory.cannotModifyRelationshipForOneToOneOrCollectionSetter(methodName, getBeanName(), targetBeanName);
        }
    }

    public void shutdown(int deploymentId) {
        // Shutdown ignores the deployment id and undeploys this manager's project deployment, if
        // there is one.
        undeploy(null);
    }
    //** Specialization of PersistenceManagerBase;
    protected EJBFactory createEJBFactory(Object homeImpl, Object localHomeImpl) {
        return new Oc4jEJBFactory(this, getEntityDescriptor(), (ContainerCallback)homeImpl, (ContainerCallback)localHomeImpl);
    }
    protected LifeCycleManager createLifeCycleManager() {
        return new Oc4jLifeCycleManager(this);
    }
    protected Class getProjectDeploymentClass() {
        // The class is loaded on first use and kept in a static field for later calls.
        if (oc4jProjectDeploymentClass == null) {
            oc4jProjectDeploymentClass = loadClass("oracle.toplink.internal.ejb.cmp.oc4j.Oc4jProjectDeployment");//NOI18N
        }
        return oc4jProjectDeploymentClass;
    }

    static Class loadClass(String className)
    {
        try{
            return Class.forName(className);
        } catch (ClassNotFoundException ex){
            // ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers
            // need no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    static Class oc4jProjectDeploymentClass;
}
