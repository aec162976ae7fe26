/*
 * Resolves a bean's lifecycle callbacks once, when the manager is constructed, and later invokes
 * them on demand for each bean instance. Callbacks come from the descriptor's lifecycle and
 * callback-listener declarations, or from the bean's own EJB 2.x style methods (ejbCreate,
 * ejbRemove and so on) when neither declaration exists. Context setters are always resolved from
 * the bean class by bean type. Each public event method does nothing when its callback is null.
 * Checked failures other than the declared ones go through handleException, so callers see
 * RemoteException, RuntimeException or the result of EJBUtils.createEJBException.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.naming.FilterContext;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.InvalidEJBAssemblyException;
import com.dorbevel.server.ejb.deployment.LifecycleDescriptor;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class manages the lifecycle for all bean types.
 * This class is responsible for properly initializing Lifecycle methods and
 * invoking Lifecycle events.
 */
public class LifecycleManager {
    
    // the bean-related lifecycle methods. 
    private static final String EJB_CREATE = "ejbCreate";
    private static final String EJB_POST_CREATE = "ejbPostCreate";
    private static final String POST_CONSTRUCT = "postConstruct";
    private static final String EJB_REMOVE = "ejbRemove";
    private static final String PRE_DESTROY = "preDestroy";
    private static final String EJB_ACTIVATE = "ejbActivate";
    private static final String POST_ACTIVATE = "postActivate";
    private static final String EJB_PASSIVATE = "ejbPassivate";
    private static final String PRE_PASSIVATE = "prePassivate";
    private static final String EJB_LOAD = "ejbLoad";
    private static final String EJB_STORE = "ejbStore";
    private static final String SET_SESSION_CONTEXT = "setSessionContext";
    private static final String SET_MESSAGE_CONTEXT = "setMessageDrivenContext";
    private static final String SET_ENTITY_CONTEXT = "setEntityContext";
    private static final String UNSET_ENTITY_CONTEXT = "unsetEntityContext";
    
    // loaded classes.
    private static final Class SESSION_CONTEXT_CLASS = LifecycleManager.sessionContextClassCache == null ? (LifecycleManager.sessionContextClassCache = classForName("javax.ejb.SessionContext")) : LifecycleManager.sessionContextClassCache;
    /**
     * Static fields start as null, so when this class initializes each cache is still null,
     * classForName runs, and the loaded class is stored both here and in the cache. The later
     * cache declarations have no initializer, so they do not reset that value. A missing class
     * surfaces as NoClassDefFoundError during class initialization.
     */
    private static final Class MESSAGE_CONTEXT_CLASS = LifecycleManager.messageContextClassCache == null ? (LifecycleManager.messageContextClassCache = classForName("javax.ejb.MessageDrivenContext")) : LifecycleManager.messageContextClassCache;
    private static final Class ENTITY_CONTEXT_CLASS = LifecycleManager.entityContextClassCache == null ? (LifecycleManager.entityContextClassCache = classForName("javax.ejb.EntityContext")) : LifecycleManager.entityContextClassCache;
    
    // bean-related methods
    private LifecycleCallback postConstructCallback;
    /**
     * Every callback field is assigned only while the constructor runs. A field left null means
     * that event has no callback, so the matching public method returns without doing anything.
     */
    private LifecycleCallback preDestroyCallback;
    private LifecycleCallback postActivateCallback;
    private LifecycleCallback prePassivateCallback;
    private LifecycleCallback setContextCallback;
    private LifecycleCallback postCreateCallback;
    private LifecycleCallback unsetContextCallback;
    private LifecycleCallback ejbLoadCallback;
    private LifecycleCallback ejbStoreCallback;
    
    /**
     * Set after construction through setDependencyManager. While it is null, postConstruct skips
     * resource injection entirely.
     */
    private EJBDependencyManager dependencyManager;
    
    /**
     * This creates a new LifecycleManager for the specified bean descriptor.
     */
    public LifecycleManager (BeanDescriptor beanDescriptor) throws InstantiationException {
        // All reflection and validation happen here, so a bean with a bad callback declaration
        // fails with an InstantiationException before any instance is created.
        initializeLifecycleMethods (beanDescriptor);
    }
    
    /**
     * This method is responsible for invoking the container managed <code>postConstruct</code> event.
     * The event is only invoked if a postConstruct callback has been resolved for the bean.
     * 
     * The lifecycle also includes injecting any resources on the bean as required,
     * provided a dependency manager and a context are present.
     * 
     * @param beanInstance  The bean instance being constructed in this phase.
     * @param ctx  The context of the bean instance.
     */
    public void postConstruct(Object beanInstance, EJBContext ctx) throws CreateException, RemoteException {
        try {              
            // Injection runs before the postConstruct callback so that the callback can already
            // use injected resources. Lookups go through an ExecutionContext, which answers the
            // EJBContext and TimerService names from ctx. Injection is skipped when either the
            // dependency manager or ctx is null.
            if (getDependendencyManager() != null && ctx != null) {
                Context j2eeContext = new ExecutionContext(new InitialContext(), ctx);
                getDependendencyManager().resolveDependencies(j2eeContext,  beanInstance);
            }
                
            if(getPostConstructCallback() != null) {
                getPostConstructCallback().invokeLifecycleMethod(beanInstance, ctx);
            }
        } 
        catch (Exception ex) {
            // CreateException is declared by this method, so it is rethrown as is; passing it to
            // handleException would wrap it instead.
            if (ex instanceof CreateException) {
                throw (CreateException) ex;
            }
            
            handleException(ex);
        }
    }
    
    /**
     * This method is responsible for invoking the container managed <code>preDestroy</code> event.
     * The event is only invoked if a preDestroy callback has been resolved for the bean.
     * 
     * @param beanInstance  The bean instance destroyed in this phase.
     * @param ctx  The context set for the beanInstance instance.
     */
    public void preDestroy(Object beanInstance, EJBContext ctx) throws RemoveException, RemoteException {
        if(getPreDestroyCallback() != null) {
            try { getPreDestroyCallback().invokeLifecycleMethod(beanInstance, ctx); }
            catch (Exception ex) { 
                // RemoveException is declared here and must reach the caller unwrapped, so it is
                // checked before the generic handling.
                if (ex instanceof RemoveException) {
                    throw (RemoveException) ex;
                }
                
                handleException(ex);
            }
        }
    }

    /**
     * This method is responsible for invoking the container managed <code>postActivate</code> method.
     * It works in tandem with the converse <code>prePassivate</code> method.
     * 
     * @param beanInstance  The bean instance being activated in this phase.
     * @param ctx  This context should already be set for the beanInstance instance.
     */
    public void postActivate(Object beanInstance, EJBContext ctx) throws RemoteException {        
        // Activation and passivation callbacks are only resolved for entity and stateful beans, so
        // for other bean types this is a no-op.
        if(getPostActivateCallback() != null) {
            try { getPostActivateCallback().invokeLifecycleMethod(beanInstance, ctx);}
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    /**
     * This method is responsible for invoking the container managed <code>prePassivate</code> method.
     * 
     * @param beanInstance  The bean instance being passivated in this phase.
     * @param ctx  This context should still be set for the beanInstance instance.
     */
    public void prePassivate(Object beanInstance, EJBContext ctx) throws RemoteException {                
        if(getPrePassivateCallback() != null) {   
            try { getPrePassivateCallback().invokeLifecycleMethod(beanInstance, ctx); }
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    /**
     * Unlike the other events, the context is passed as the method's single argument and the bean
     * itself is the target. That matches setSessionContext(SessionContext) and its siblings, which
     * are always built from the bean class with a null listener.
     */
    public void setContext(Object beanInstance, EJBContext context) throws RemoteException {                
        if(getSetContextCallback() != null) {   
            try { getSetContextCallback().invokeLifecycleMethod(beanInstance, context, new Object[] { context }); }
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    /**
     * Only entity beans get an unsetContext callback, so for every other bean type this returns
     * immediately.
     */
    public void unsetContext(Object beanInstance, EJBContext context) throws RemoteException {                
        if(getUnsetContextCallback() != null) {   
            try { getUnsetContextCallback().invokeLifecycleMethod(beanInstance, context);}
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    /**
     * ejbLoad and ejbStore callbacks are only resolved for entity beans on the EJB 2.x style path,
     * where neither lifecycle descriptor exists.
     */
    public void ejbLoad(Object beanInstance, EJBContext context) throws RemoteException {                
        if(getEjbLoadCallback() != null) {   
            try { getEjbLoadCallback().invokeLifecycleMethod(beanInstance, context);}
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    public void ejbStore(Object beanInstance, EJBContext context) throws RemoteException {                
        if(getEjbStoreCallback() != null) {   
            try { getEjbStoreCallback().invokeLifecycleMethod(beanInstance, context);}
            catch (Exception ex) {
                handleException(ex);
            }
        }
    }
    
    /**
     * Returns the reflective method behind the resolved callback, whether it is on the bean or on
     * a listener, or null when there is no postConstruct callback.
     */
    public Method getPostConstructMethod () {        
        return getPostConstructCallback() != null ? getPostConstructCallback().callbackMethodState.getJoinPoint().getMethod () : null;
    }
    
    public Method getPreDestroyMethod () {        
        return getPreDestroyCallback() != null ? getPreDestroyCallback().callbackMethodState.getJoinPoint().getMethod () : null;
    }
    
    /**
     * RemoteException and RuntimeException pass through unchanged. Any other exception, for
     * example an IllegalAccessException from reflection, is handed to EJBUtils.createEJBException,
     * and whatever that returns is thrown.
     */
    private void handleException(Exception ex) throws RemoteException {
        if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
        }
        
        if (ex instanceof RuntimeException) {
            throw (RuntimeException) ex;
        }
        
        throw EJBUtils.createEJBException (ex);
    }
    
    /**
     * Initializes the callbacks defined on the specified BeanDescriptor.
     */
    private void initializeLifecycleMethods (BeanDescriptor beanDescriptor) throws InstantiationException {        
        // initialize no-op lifecycle method cache
        NoOpMethodHelper noOpHelper = new NoOpMethodHelper (beanDescriptor);
        
        // The bean's own lifecycle descriptor is applied before the callback-listener descriptor.
        // If both name the same event, checkForDuplicate rejects the second one.
        if (beanDescriptor.getLifecycleDescriptor() != null) {
            initializeEnhancedLifecycleMethods (beanDescriptor, beanDescriptor.getLifecycleDescriptor());
        }
        
        if (beanDescriptor.getCallbackLifecycleDescriptor() != null) {
            initializeEnhancedLifecycleMethods (beanDescriptor, beanDescriptor.getCallbackLifecycleDescriptor());
        }
        
        // EJB 2.x style methods are looked up only when neither descriptor exists, so declaring
        // either one turns off ejbCreate, ejbRemove and the rest for that bean.
        if (beanDescriptor.getLifecycleDescriptor() == null && beanDescriptor.getCallbackLifecycleDescriptor() == null) {
            // otherwise, we are using the legacy ejb-specific methods
            initializeMagicLifecycleMethods (noOpHelper, beanDescriptor);
        }
        
        // Context setters are resolved on every path, including when lifecycle descriptors are
        // present, because they depend only on the bean type.
        if (beanDescriptor.isSession()) {
            // lifecycle methods for Session Beans
            setSetContextCallback (
                buildMagicLifecycleMethod (beanDescriptor, MethodState.SET_CONTEXT, SET_SESSION_CONTEXT, new Class[] { SESSION_CONTEXT_CLASS }, noOpHelper));
        }
        else if (beanDescriptor.isMessageDriven()) {
            // lifecycle methods for Messaging Beans        
            setSetContextCallback (
                buildMagicLifecycleMethod (beanDescriptor, MethodState.SET_CONTEXT, SET_MESSAGE_CONTEXT, new Class[] { MESSAGE_CONTEXT_CLASS }, noOpHelper));
        }
        else if (beanDescriptor.isEntity()) {
            // lifecycle methods for Entity Beans
            setSetContextCallback (
                buildMagicLifecycleMethod (beanDescriptor, MethodState.SET_CONTEXT, SET_ENTITY_CONTEXT, new Class[] { ENTITY_CONTEXT_CLASS }, null));                
                
            // setEntityContext above is built with a null helper, so it is kept even when its body
            // is empty. unsetEntityContext takes no arguments and may still be dropped as an empty
            // method.
            setUnsetContextCallback (
                buildMagicLifecycleMethod (beanDescriptor, MethodState.UNSET_CONTEXT, UNSET_ENTITY_CONTEXT, null, noOpHelper)); 
        }
    }
    
    /**
     * Initializes any defined lifecycle methods in the <code>BeanDescriptor</code>.
     */
    private void initializeEnhancedLifecycleMethods (BeanDescriptor beanDescriptor, LifecycleDescriptor lifecycleDescriptor) throws InstantiationException {
        // A callback on a separate listener class receives the bean as its one argument. A
        // callback on the bean class itself takes no arguments and is called on the bean with a
        // null target instance.
        boolean hasBeanArgument = false;
        
        Class callbackTarget = beanDescriptor.getEJBClass();
        Object callbackTargetInstance = null;
        
        // With a listener, the callback target becomes that listener class and one shared instance
        // of it, rather than the bean class.
        if (lifecycleDescriptor.hasCallbackListenerClass()) {
            hasBeanArgument = true;
            
            try {
                // The listener is loaded through the bean package's EJB class loader, so it must
                // be visible where the bean class is.
                callbackTarget = beanDescriptor.getPackage ().getEJBClassLoader ().loadClass (lifecycleDescriptor.getCallbackListenerClassName());
            }
            catch (ClassNotFoundException e) {
                throw new InvalidEJBAssemblyException (
                    "The callback listener class " + lifecycleDescriptor.getCallbackListenerClassName() + " defined for the bean " + 
                    beanDescriptor.getName () + " could not be found.", null);
            }
            
            try {
                // newInstance needs an accessible no-arg constructor. Any failure is reported as
                // an assembly error, with the original exception kept as its cause.
                callbackTargetInstance = callbackTarget.newInstance ();
            }
            catch (Exception e) {
                throw (InstantiationException) new InvalidEJBAssemblyException (
                    "The callback listener class " + lifecycleDescriptor.getCallbackListenerClassName() + " defined for the bean " + 
                    beanDescriptor.getName () + " could not be instantiated.", null).initCause(e);
            }
            
            // A listener class that implements javax.ejb.EnterpriseBean is refused, so a bean
            // class cannot act as another bean's listener.
            if ((enterpriseBeanClassCache == null ? (enterpriseBeanClassCache = classForName("javax.ejb.EnterpriseBean")) : enterpriseBeanClassCache).isAssignableFrom (callbackTarget)) {
                throw new InvalidEJBAssemblyException (
                    "The callback listener class " + lifecycleDescriptor.getCallbackListenerClassName() + " defined for the bean " + 
                    beanDescriptor.getEJBClassName() + " is not allowed to be another bean class.", null);
            }
        }
                 
        // Each event is built only when the descriptor names a method for it. checkForDuplicate
        // fails if an earlier descriptor already filled the same callback.
        if (lifecycleDescriptor.getPostConstructMethodName() != null) {
            checkForDuplicate (getPostConstructCallback (), POST_CONSTRUCT);

            setPostConstructCallback (buildLifecycleMethod (
                beanDescriptor, MethodState.EJB_CREATE, callbackTarget, callbackTargetInstance, 
                POST_CONSTRUCT, EJB_CREATE, lifecycleDescriptor.getPostConstructMethodName(), hasBeanArgument)); 
        }
        
        if (lifecycleDescriptor.getPreDestroyMethodName() != null) {
            checkForDuplicate (getPreDestroyCallback (), PRE_DESTROY);
            
            setPreDestroyCallback (buildLifecycleMethod (
                beanDescriptor, MethodState.EJB_REMOVE, callbackTarget, callbackTargetInstance, 
                PRE_DESTROY, EJB_REMOVE, lifecycleDescriptor.getPreDestroyMethodName(), hasBeanArgument)); 
        }
        
        if (lifecycleDescriptor.getPostActivateMethodName() != null) {
            checkForDuplicate (getPostActivateCallback (), POST_ACTIVATE);
            
            setPostActivateCallback (buildLifecycleMethod (
                beanDescriptor, MethodState.EJB_ACTIVATE, callbackTarget, callbackTargetInstance, 
                POST_ACTIVATE, EJB_ACTIVATE, lifecycleDescriptor.getPostActivateMethodName(), hasBeanArgument)); 
        }
        
        if (lifecycleDescriptor.getPrePassivateMethodName() != null) {
            checkForDuplicate (getPrePassivateCallback (), PRE_PASSIVATE);
            
            setPrePassivateCallback (buildLifecycleMethod (
                beanDescriptor, MethodState.EJB_PASSIVATE, callbackTarget, callbackTargetInstance, 
                PRE_PASSIVATE, EJB_PASSIVATE, lifecycleDescriptor.getPrePassivateMethodName (), hasBeanArgument)); 
        }
    }
        
    /**
     * A non-null callback at this point can only come from the bean's lifecycle descriptor, which
     * is processed first, so a second definition from the listener is rejected.
     */
    private void checkForDuplicate (LifecycleCallback method, String methodName) throws InstantiationException {
        if (method != null) {
            throw new InstantiationException (
                "The lifecycle callback " + methodName + " cannot be defined on both the bean and the callback listener.");
        }
    }
    
    private LifecycleCallback buildLifecycleMethod (BeanDescriptor beanDescriptor, byte callbackType, Class callbackTarget, Object callbackTargetInstance, String callbackName, String oldCallbackName, String callbackMethodName, boolean hasBeanArgument) throws InstantiationException {
        // Checks that the bean type permits this event before any reflection is done, for example
        // refusing postActivate on a stateless bean.
        validateLifecycleMethod (beanDescriptor, callbackType, callbackMethodName);
       
        // Names beginning with "ejb" are accepted only when they equal the old-style name. For
        // preDestroy, "ejbRemove" passes, while "ejbCleanup" throws an assembly error.
        if (callbackMethodName.startsWith ("ejb") && !callbackMethodName.equals (oldCallbackName)) {
            throw new InvalidEJBAssemblyException ("The method " + callbackMethodName + " for the lifecycle callback " + callbackName + " is not allowed to begin with 'ejb'.", null);
        }
        
        try {
            Method targetMethod = null;
            if (hasBeanArgument) {
                // Only public methods are considered, including inherited ones. A match needs the
                // right name and exactly one parameter whose type can hold the bean class, such as
                // Object or the bean's own type.
                Method[] methods = callbackTarget.getMethods ();
                
                for (int i = 0; i < methods.length; i++) {
                    if (methods [i].getName ().equals (callbackMethodName)) {
                        Class [] parameters = methods [i].getParameterTypes ();
                        
                        if (parameters.length == 1 && parameters [0].isAssignableFrom (beanDescriptor.getEJBClass ())) {
                            // Two matching overloads, for example onCreate(Object) and
                            // onCreate(MyBean), make the choice ambiguous, so assembly fails
                            // instead of picking one.
                            if (targetMethod != null) {
                                throw new InvalidEJBAssemblyException ("The method " + callbackMethodName + " for the lifecycle callback " + callbackName + " on class " + callbackTarget.getName () + " is ambigously defined", null);
                            }
                            else {
                                targetMethod = methods [i];
                            }
                        }
                    }
                }
            }
            else {           
                // A null parameter array is treated as no parameters, so this finds a public
                // no-arg method or throws NoSuchMethodException.
                targetMethod = callbackTarget.getMethod (callbackMethodName, null);
            }
            
            if (targetMethod != null) {
                return new LifecycleCallback (callbackTargetInstance, 
                    new MethodState (callbackType, beanDescriptor, targetMethod).initialize ());                 
            }    
        }
        catch (NoSuchMethodException e) {            
            // reported by the assembly exception below
            e.printStackTrace ();
        }
        
        // Reached when no method was found, either because the scan matched nothing or because the
        // no-arg lookup threw.
        throw new InvalidEJBAssemblyException ("The method " + callbackMethodName + " for the lifecycle callback " + callbackName + " does not exist on the class " + callbackTarget.getName () + " or does not have a compatible argument type", null);
    }
    
    /**
     * Validates the specified LifecycleMethod 
     */
    private void validateLifecycleMethod (BeanDescriptor beanDescriptor, byte callbackType, String callbackMethodName) throws InstantiationException {  
        // Failures here surface as an InvalidEJBAssemblyException that names the bean type.
        if (!isLifecycleCallbackAllowed(beanDescriptor, callbackType)) {
            throw new InvalidEJBAssemblyException ("The life cycle callback" + callbackMethodName + " is not valid for " + beanDescriptor.getBeanTypeString () + " beans.", null);
        }
    }
    
    /**
     * Every bean type may have create and remove callbacks. Entity beans also allow post-create,
     * activate, passivate, load and store. Stateful beans allow activate and passivate. For
     * example, EJB_LOAD on a stateful bean returns false.
     */
    private boolean isLifecycleCallbackAllowed (BeanDescriptor beanDescriptor, byte callbackType) {
        // postConstruct and preDestroy are allowed for every bean type
        if (callbackType == MethodState.EJB_CREATE || callbackType == MethodState.EJB_REMOVE) {
            return true;
        }
        
        if (beanDescriptor.isEntity()) {
            return (   
                callbackType == MethodState.EJB_POST_CREATE ||
                callbackType == MethodState.EJB_ACTIVATE ||
                callbackType == MethodState.EJB_PASSIVATE ||
                callbackType == MethodState.EJB_LOAD ||
                callbackType == MethodState.EJB_STORE );
        }
        
        if (beanDescriptor.isStateful()) {
            return (   
                callbackType == MethodState.EJB_ACTIVATE ||
                callbackType == MethodState.EJB_PASSIVATE );
            
        }
        
        // Any other bean type reaching here, such as stateless session or message-driven, may have
        // only the create and remove callbacks.
        return false;
    }
    
    /**
     * Initializes any defined no-arg lifecycle methods in the <code>BeanDescriptor</code>.
     */
    private void initializeMagicLifecycleMethods (NoOpMethodHelper noOpHelper, BeanDescriptor beanDescriptor) throws InstantiationException {        
        // Old-style methods live on the bean itself with no arguments. Each one is resolved
        // independently, and a missing or empty method leaves its callback null.
        setPostConstructCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_CREATE, EJB_CREATE, null, noOpHelper)); 
        setPreDestroyCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_REMOVE, EJB_REMOVE, null, noOpHelper)); 
        
        // Activation and passivation only apply to beans that can be passivated, so these
        // callbacks are not resolved for other bean types.
        if (beanDescriptor.isEntity() || beanDescriptor.isStateful()) {
            setPostActivateCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_ACTIVATE, EJB_ACTIVATE, null, noOpHelper)); 
            setPrePassivateCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_PASSIVATE, EJB_PASSIVATE, null, noOpHelper)); 
        }
        
        if (beanDescriptor.isEntity()) {   
            setPostCreateCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_POST_CREATE, EJB_POST_CREATE, null, noOpHelper)); 
            // Despite its name, this setter fills ejbLoadCallback.
            setEjbLoadMethodState (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_LOAD, EJB_LOAD, null, noOpHelper)); 
            setEjbStoreCallback (buildMagicLifecycleMethod (beanDescriptor, MethodState.EJB_STORE, EJB_STORE, null, noOpHelper)); 
        } 
    }
    
    /**
     * This creates a LifecycleMethod for the specified <code>BeanDescriptor</code>.  This verifies whether
     * the lifecycle method should be invoked.
     */
    private LifecycleCallback buildMagicLifecycleMethod (BeanDescriptor beanDescriptor, byte callbackType, String callbackMethodName, Class [] argTypes, NoOpMethodHelper noOpHelper) throws InstantiationException {
        try {
            // Only public methods of the bean class are found. A null argTypes array means a
            // no-arg method.
            Method method = beanDescriptor.getEJBClass ().getMethod (callbackMethodName,  argTypes);
            
            // When a helper is given and reports the method body as empty, no callback is built,
            // which saves an invocation per event. With a null helper the callback is always
            // built.
            return noOpHelper == null || !noOpHelper.isEmptyLifecycleMethod (method) ?
                new LifecycleCallback (null, new MethodState (
                callbackType      , 
                beanDescriptor    ,
                method)                                                 
                                    .initialize ()) // lifecycle methods are resolved during instantiation of the LifecycleManager
                : null;
        } 
        catch (NoSuchMethodException e) {
            // the bean does not define this method, so there is no callback
        }
        
        // Reached only when the bean has no such public method.
        return null;
    }
            
    private LifecycleCallback getPostActivateCallback() {
        return postActivateCallback;
    }
    private void setPostActivateCallback(LifecycleCallback postActivateMethod) {
        this.postActivateCallback = postActivateMethod;
    }
    private LifecycleCallback getPostConstructCallback() {
        return postConstructCallback;
    }
    private void setPostConstructCallback(LifecycleCallback postConstructMethod) {
        this.postConstructCallback = postConstructMethod;
    }
    private LifecycleCallback getPostCreateCallback() {
        return postCreateCallback;
    }
    private void setPostCreateCallback(LifecycleCallback postCreateMethod) {
        this.postCreateCallback = postCreateMethod;
    }
    private LifecycleCallback getPreDestroyCallback() {
        return preDestroyCallback;
    }
    private void setPreDestroyCallback(LifecycleCallback preDestroyMethod) {
        this.preDestroyCallback = preDestroyMethod;
    }
    private LifecycleCallback getPrePassivateCallback() {
        return prePassivateCallback;
    }
    private void setPrePassivateCallback(LifecycleCallback prePassivateMethod) {
        this.prePassivateCallback = prePassivateMethod;
    }
    private LifecycleCallback getSetContextCallback() {
        return setContextCallback;
    }
    private void setSetContextCallback(LifecycleCallback setContextMethod) {
        this.setContextCallback = setContextMethod;
    }
    private LifecycleCallback getUnsetContextCallback() {
        return unsetContextCallback;
    }
    private void setUnsetContextCallback(LifecycleCallback unsetContextMethod) {
        this.unsetContextCallback = unsetContextMethod;
    }
    private LifecycleCallback getEjbLoadCallback() {
        return ejbLoadCallback;
    }
    private void setEjbLoadMethodState(LifecycleCallback ejbLoadMethod) {
        this.ejbLoadCallback = ejbLoadMethod;
    }
    private LifecycleCallback getEjbStoreCallback() {
        return ejbStoreCallback;
    }
    private void setEjbStoreCallback(LifecycleCallback ejbStoreMethod) {
        this.ejbStoreCallback = ejbStoreMethod;
    }
    public EJBDependencyManager getDependendencyManager() {
        return dependencyManager;
    }
    public void setDependencyManager(EJBDependencyManager dependendencyManager) {
        this.dependencyManager = dependendencyManager;
    }
    
    /** 
     * A naming context that resolves the EJBContext and TimerService
     * names for the bean's context and delegates all other lookups.
     */
    protected static class ExecutionContext extends FilterContext {

        private EJBContext ejbContext;
            
        /**
         * Wraps the given naming context, so any name other than the two EJB ones is resolved by
         * the wrapped context.
         */
        public ExecutionContext (Context context, EJBContext ejbContext) {
            super (context);
            this.ejbContext = ejbContext;            
        }
        
      
        /**
         * The names compared are the fully qualified class names, for example
         * "javax.ejb.EJBContext". Any other name is delegated to the wrapped context.
         */
        public Object lookup(String name) throws NamingException {
            if (name.equals((ejbContextClassCache == null ? (ejbContextClassCache = classForName("javax.ejb.EJBContext")) : ejbContextClassCache).getName())) {
                return ejbContext;
            }
            
            else if (name.equals((timerServiceClassCache == null ? (timerServiceClassCache = classForName("javax.ejb.TimerService")) : timerServiceClassCache).getName())) {
                // A new TimerServiceProxy is created on every lookup, bound to this bean's
                // EJBContext.
                return new TimerServiceProxy(ejbContext);
            }
            
            else {
                return super.lookup(name);
            }
        }
    }
    
    /**
     * This class is designed to be basic carrier for Lifecycle metadata.
     * 
     */
    protected static class LifecycleCallback {
        /**
         * Null when the callback is a method on the bean itself. Otherwise it is the shared
         * listener instance that the method is called on.
         */
        private Object callbackListener;
        protected MethodState callbackMethodState;
        
        protected LifecycleCallback (Object callbackListener, MethodState callbackMethodState) {
            this.callbackListener = callbackListener;
            this.callbackMethodState = callbackMethodState;
        }
        
        /**
         * With a listener, the listener is the target and the bean is the single argument. Without
         * one, the bean is the target and no argument is passed. This matches how
         * buildLifecycleMethod resolved the method.
         */
        protected void invokeLifecycleMethod (Object beanInstance, EJBContext ctx) throws Exception {
            if (callbackListener == null) {
                invokeLifecycleMethod (beanInstance, ctx, null);
            }
            else {
                invokeLifecycleMethod (callbackListener, ctx, new Object [] { beanInstance });
            }
        }
        
        protected void invokeLifecycleMethod (Object beanOrCallbackInstance, EJBContext ctx, Object [] eventArgument) throws Exception {
            // The call runs through proceed() on an InvocationContextImpl built from the resolved
            // MethodState. Whatever the callback throws propagates to the caller as Exception.
            InvocationContextImpl callbackContext = new InvocationContextImpl (
                this.callbackMethodState, beanOrCallbackInstance, ctx, eventArgument, null, null, null);   
        
            callbackContext.proceed ();
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, keeping the original
     * as its cause, so it can be used in static initializers.
     */
    static Class classForName(String className) {
        
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }

    /**
     * Hold the lazily loaded classes used by the static constants, the listener check and
     * ExecutionContext.lookup. Each is filled by its first use.
     */
    static Class sessionContextClassCache;
    static Class messageContextClassCache;
    static Class entityContextClassCache;
    static Class enterpriseBeanClassCache;
    static Class ejbContextClassCache;
    static Class timerServiceClassCache;
}
