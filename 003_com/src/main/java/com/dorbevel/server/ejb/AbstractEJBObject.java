/*
 * Provides the base for EJB object wrappers that route every call through their home
 * (AbstractEJBHome): the bean descriptor, names, logging, beginning a required transaction and
 * looking up the user-transaction exception are all delegated to it, so a home must be set before
 * these are used. A CORBA reference is created on first request by deploying this object to the
 * ORB when IIOP is enabled. Security checks choose between a JACC authorization and a runtime role
 * check. After a failure, _setRollbackTransaction marks the container transaction rollback-only,
 * logs the exception and can fetch the method exception; the retry logic then decides whether to
 * call the __handleSystemException hook. The transaction field is read under this object's monitor
 * in isInCall and cleared under it after a global transaction ends.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.SecurityRoleInterceptor;
import com.dorbevel.util.Link;
import com.oracle.corba.ee.impl.orb.ORBManagerImpl;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.corba.ee.spi.transport.CorbaEJBObject;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.Handle;
import javax.rmi.CORBA.Stub;
import javax.transaction.xa.XAException;

import oracle.oc4j.corba.transport.CorbaTransportManager;
import oracle.oc4j.security.acc.JaccWrapper;

/**
 * Root class for all EJBObject classes
 */
public abstract class AbstractEJBObject extends Link
        implements EJBObjectKey, CorbaEJBObject {

    /**
     * Codes held in beanType; a new object starts as BEANTYPE_UNKNOWN until another class assigns
     * a type.
     */
    public static final int BEANTYPE_UNKNOWN = 0;
    public static final int BEANTYPE_ENTITY = 1;
    public static final int BEANTYPE_SESSION = 2;
    public static final int BEANTYPE_MESSAGEDRIVEN = 3;
    public static final int BEANTYPE_BMP_READ_ONLY = 4;

    /**
     * isInCall treats a non-null value as a call in progress, reading it under this object's lock.
     */
    protected ThreadState currentCaller;

    /**
     * The transaction this EJBObject is associated with.
     */
    public transient ApplicationServerTransaction transaction;
    public int beanType = BEANTYPE_UNKNOWN;
    public String classNmX = null;
    /**
     * Defaults to true, so an object counts as remote unless it is set otherwise.
     */
    public boolean isRemote = true;

    /**
     * Null after the no-arg constructor until setMyHome is called; every delegating method below
     * dereferences it.
     */
    private AbstractEJBHome myHome = null;

    // indicator to suppress caching of EJBObjects
    private boolean cachingOff = false;

    /**
     * Only stored and returned by the accessors below; nothing in this class checks it.
     */
    private boolean beanremoved = false;

    // The reference to the corba ejb
    EJBObject m_corbaReference;

    public boolean isBeanremoved() {
      return this.beanremoved;
    }

    public void setBeanremoved(boolean isRemoved) {
      this.beanremoved = isRemoved;
    }

    /**
     * Built lazily, but registerWithPOA never assigns the field itself, so this still returns null
     * unless setCorbaReference has been called by then.
     */
    public EJBObject getCorbaReference() {
        if( m_corbaReference == null)
            registerWithPOA();

        return m_corbaReference;
    }

    public void setCorbaReference(EJBObject value) {
        m_corbaReference = value;
    }

    public AbstractEJBObject(AbstractEJBHome home) {
        this.myHome = home;
    }

    public AbstractEJBObject() {
    }

    public final AbstractEJBHome getMyHome() {
        return myHome;
    }

    public final void setMyHome(AbstractEJBHome _myHome) {
        myHome = _myHome;
    }

    /**
     * Needs the home to be set, as it is read through getMyHome without a null check.
     */
    public BeanDescriptor getBeanDescriptor() {
        return getMyHome().getBeanDescriptor();
    }

    public void OC4J_setCachingOff() {
        cachingOff = true;
    }

    public void OC4J_setCachingOn() {
        cachingOff = false;
    }

    public boolean OC4J_isCachingOff() {
        return cachingOff;
    }

    /**
     * Checks whether the bean is in a method or enlisted in a transaction.
     * @return true if the bean is in a call
     */
    synchronized public boolean isInCall() {
        // True when either a caller or a transaction is set; for example a finished call whose
        // transaction is still enlisted still counts as in a call.
        return ((currentCaller != null) || (transaction != null));
    }


    /**
     * Returns the related EjbHome of this bean.
     *
     * @return  ejbHome
     */
    public AbstractEJBHome getEJBHome_X() {
        return getMyHome();
    }

    public CorbaEJBHome getCorbaHome(){
        return getMyHome();
    }


    /**
     * Ends the transaction of this object; does nothing by default.
     *
     * @param   threadState    owner of the call
     */
    public void endTransaction(ThreadState threadState, boolean success)
        throws XAException, RemoteException {
    }

    public void OC4J_log(String msg, Throwable t) {
        getMyHome().OC4J_log(msg, t);
    }

    /**
     * Deploys only when IIOP is configured and this instance also implements javax.ejb.EJBObject;
     * otherwise nothing happens and the reference stays unset.
     */
    protected void registerWithPOA() {
        if( isIIOPConfigured()) {
            if( this instanceof EJBObject) try {
                    CorbaTransportManager.getInstance().deployEjb(getEJBHome_X(), (EJBObject) this);
            } catch (ORBInitializationException e) {
                // An ORB initialization failure is logged as severe and swallowed, so
                // getCorbaReference returns without a reference instead of throwing.
                Logger.getLogger("oc4j.orb.logger").
                        severe("Unable to deploy EJBObject due to exception: " + e);
            }
        }
    }

    private boolean isIIOPConfigured() {
        // All three must hold, checked in order: the compile-time IIOP flag, the application's
        // IIOP setting, then an ORB configuration being present.
        return Compilation.iiopGen
                && getMyHome().getApplication().getApplicationConfigReference().isIiopEnabled()
                && ORBManagerImpl.getORBManager().getORBConfig() != null;
    }


    /**
     * Returns the primary key.
     *
     * @return  primary key
     */
    public Object getPrimaryKey_X() throws RemoteException {
        // The base version always throws, so any subclass that exposes a primary key must override
        // it.
        throw new RemoteException("need to be overwritten");
    }

    public boolean isIdentical_Y(AbstractEJBObject other) {
        // The base version answers false for every argument, this object included.
        return false;
    }

    public Stub getStub() {
        // The reference is cast to Stub, so a reference of another type gives a
        // ClassCastException; a null reference is returned as null.
        return (Stub) getCorbaReference();
    }

    protected Object OC4J_invokeMethod(MethodState method,
                                       Object[] args,
                                       ThreadState threadState)
        throws Exception {
        // Hook for the actual dispatch; the base version does nothing and returns null.
        return null;
    }

    public void OC4J_debug(String str) {
    }

    public String getAppName() {
        return getEJBHome_X().OC4J_getAppName();
    }

    public String OC4J_getEjbJarName() {
        return getEJBHome_X().OC4J_getEjbJarName();
    }

    public String OC4J_getBeanName() {
        return getEJBHome_X().getBeanName();
    }

    public Handle newOrmiHandle() throws RemoteException {
        // Always throws the unchecked UnsupportedOperationException, though the signature declares
        // RemoteException.
        throw new java.lang.UnsupportedOperationException("Handles are not "
                + "supported for non-remote EJB objects");
    }

    protected void __authorizeAndAuthenticateLocal(MethodState methodState, Object[] args, ThreadState threadState) {
        // With JACC enabled, the method's permission and the bean instance from
        // _getEnterpriseBeanObject are authorized; otherwise the local runtime role check runs.
        // The remote variant below follows the same choice.
        if (JaccWrapper.isJaccEnabled()) {
            com.dorbevel.server.ejb.interceptor.system.JACCInterceptor.
                    authorizeLocal(methodState.getMethodPermission(), _getEnterpriseBeanObject(), args, null, threadState);
        } else {
            SecurityRoleInterceptor.checkRuntimeSecurityRoleLocal(methodState, threadState);
        }
    }

    /**
     * Authorize and Authenticate for Remote Interface call
     */
    protected void __authorizeAndAuthenticateRemote(MethodState methodState, Object[] args, ThreadState threadState) throws RemoteException {
        if (JaccWrapper.isJaccEnabled()) {
            com.dorbevel.server.ejb.interceptor.system.JACCInterceptor.
                    authorizeRemote(methodState.getMethodPermission(), _getEnterpriseBeanObject(), args, null, threadState);
        } else {
            SecurityRoleInterceptor.checkRuntimeSecurityRole(methodState, threadState);
        }
    }

    /**
     * Returns null in the base class, so the JACC checks receive no bean instance unless a
     * subclass overrides this.
     */
    protected EnterpriseBean _getEnterpriseBeanObject() {
        return null;
    }

    /**
     * Always throws. A RemoteException becomes an EJB exception, a RuntimeException or Error is
     * rethrown as is, and any other checked exception is wrapped; for example an IOException
     * leaves as a RuntimeException with it as its cause.
     */
    protected void __throwUncheckedException(Throwable throwableException) {
        if (throwableException instanceof RemoteException) {
            throw EJBUtils.createEJBException((RemoteException) (throwableException));
        } else if (throwableException instanceof RuntimeException) {
            throw (RuntimeException) (throwableException);
        } else if (throwableException instanceof Error) {
            throw (Error) (throwableException);
        } else {
            throw new RuntimeException(throwableException);
        }
    }

    protected Object[] __completeGlobalTransaction(boolean useXA, boolean containerManagedCall, int maxRetries,
                                                   int txRetries, boolean redo, Throwable throwableException) {
        try {
            // An exception from ending the transaction replaces the exception passed in, so the
            // newest failure is the one returned.
            EJBTransactionManager.getInstance().end(containerManagedCall);
        } catch (Exception e) {
            throwableException = e;
        } finally {
            // Retries only a non-application exception while attempts remain. Because of
            // short-circuiting, txRetries is incremented only when an exception exists and
            // maxRetries is positive. With maxRetries 2: txRetries 0 becomes 1 and redo is set;
            // txRetries 2 fails the test, still becomes 3, and redo keeps its passed-in value.
            if ((throwableException != null) && (maxRetries > 0) && (txRetries++ < maxRetries) && !EJBUtils.isApplicationException(throwableException)) {
                redo = true;
            }

            // For XA the transaction is cleared under the same lock isInCall uses, so isInCall
            // stops reporting it once this returns.
            if (useXA) {
                synchronized (this) {
                    transaction = null;
                }
            }
        }

        // Results go back by position, because the int and boolean parameters are only local
        // copies: [0] the exception or null, [1] txRetries as an Integer, [2] redo as a Boolean.
        return new Object[]{throwableException, Integer.valueOf(txRetries + ""), redo};
    }

    /**
     * A helper method that begins the transaction required by the method call through the home.
     * @param isLocal
     * @param exceptionThrown
     * @return the result array of the home
     */
    protected Object[] __beginRequiredTransactionManager(ThreadState threadState, boolean isLocal, Throwable exceptionThrown) {
        return getMyHome().__beginRequiredTransactionManager(threadState, isLocal, exceptionThrown);
    }


    /**
     * Perform steps to complete a remote method call after an exception has been
     * thrown.
     */
    protected Throwable __handleThrowableException( ThreadState threadState,
                                                            Throwable t,
                                                            boolean isSystemException,
                                                            boolean setMethodException,
                                                            boolean containerManagedCall,
                                                            boolean created,
                                                            boolean checkTxRequired,
                                                            boolean isTxManaged,
                                                            Throwable methodException,
                                                            int txRetries,
                                                            int maxTxRetries,
                                                            int transAttribute,
                                                            boolean containerTx,
                                                            StatelessSessionContext ownerCtx) {
        // Rollback, logging and the method-exception lookup come first, then the retry rules
        // decide whether the system-exception hook runs.
        Throwable excEx = _setRollbackTransaction(threadState,t,setMethodException,containerManagedCall, isSystemException,checkTxRequired,isTxManaged);
        if (setMethodException) {
            // When setMethodException is false the caller's methodException is returned unchanged.
            methodException = excEx;                // we want to throw original exception.
        }
        _handleTxnRetryLogicException(threadState,t, created,txRetries,maxTxRetries,transAttribute,containerTx,ownerCtx);
        return methodException;
    }


    /**
     * Handles the required logic for obtaining an exception before the method is called or exception
     * @return any exception that was thrown during processing
     */
    protected Throwable __handleThrowableException( ThreadState threadState,
                                                            Throwable t,
                                                            boolean isSystemException,
                                                            boolean setMethodException,
                                                            boolean containerManagedCall,
                                                            boolean checkTxRequired,
                                                            boolean isTxManaged,
                                                            Throwable methodException,
                                                            StatelessSessionContext ownerCtx) {

        // This overload has no retry information, so after the rollback step it always hands the
        // method exception to the system-exception hook.
        Throwable excEx = _setRollbackTransaction(threadState,t,setMethodException,containerManagedCall, isSystemException,checkTxRequired,isTxManaged);
        if (setMethodException) {
            methodException = excEx;                // we want to throw original exception.
        }
        __handleSystemException(methodException);
        return methodException;
    }


    private void _handleTxnRetryLogicException(ThreadState threadState, Throwable t, boolean created, int txRetries, 
            int maxTxRetries, int transAttribute, boolean containerTx, StatelessSessionContext ownerCtx) {
        
        // check if the attribute starts a transaction (6 and 1)
        if ((transAttribute == ApplicationServerTransaction.TX_REQUIRES_NEW) ||
            (transAttribute == ApplicationServerTransaction.TX_REQUIRED)) {

            // if container managed, then the tx context is our tx context
            if (containerTx) {
                
                // runtime exception, tx context not created here or retries maxed out
                if ((t instanceof RuntimeException) ||
                    (!created) ||
                    (txRetries == maxTxRetries)) {
                    __handleSystemException(t);
                }
            }
            else { // not container managed, then the tx context is ejb
            
                // must be system exception or txRetries maxed out
                if (t instanceof RuntimeException || (txRetries == maxTxRetries)) {           // need to throw system exception
                    __handleSystemException(t);
                }
            }

        } else {        // does not start tx context so throw exception  
           // Any other attribute calls the system-exception hook for every exception.
           __handleSystemException(t);
        }
    }

    /**
     * This method is used to rollback user transactions
     */
    protected Throwable _setRollbackTransaction(ThreadState threadState, Throwable excEx, boolean setMethodException, 
            boolean containerManagedCall, boolean runtimeException, boolean checkTxRequired, boolean isTxManaged) {

        // Rollback-only is set only when the current thread has a transaction; the exception is
        // logged in either case.
        if(EJBTransactionManager.getTransaction() != null) {
          // roll back the container transaction
          EJBTransactionManager.getInstance().setContainerRollbackOnly();
        }
        
        // log the exception
        getMyHome().OC4J_log(excEx);

        // obtain the method exception if requested
        Throwable methodException = null;
        if (setMethodException) {
            // Without setMethodException this step is skipped and null is returned.
            methodException = _getUserTxMethodException(threadState, excEx, 
                    runtimeException,containerManagedCall,checkTxRequired,isTxManaged);
        }
        return methodException;
    }

    /**
     * This method is used to get the user transaction method exception or nested exception
     */
    protected Exception _getUserTxMethodException(ThreadState threadState, Throwable excEx, 
            boolean containerManagedCall, boolean runtimeException, boolean checkTxRequired, boolean isTxManaged) {
        return getMyHome()._getUserTxMethodException(threadState,excEx,containerManagedCall,runtimeException,
                checkTxRequired, isTxManaged);
    }

    /**
     * Hook that every exception path above ends in; in the base class it does nothing, so only
     * subclasses give it an effect.
     */
    protected void __handleSystemException(Throwable t) {
        // nothing
        return;
    }

   public void traceLog(String msg) {
      getMyHome().traceLog(msg);
   }

   public Logger getWrapperLogger() {
     return getMyHome().getWrapperLogger();
   } 

}
