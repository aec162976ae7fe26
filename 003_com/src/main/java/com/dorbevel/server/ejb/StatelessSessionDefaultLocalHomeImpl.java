/*
 * Default local home for a stateless session bean. create() runs through the interceptor chain
 * using a method state fetched lazily from the descriptor. CreateException passes through
 * unchanged and any other exception is rethrown unchecked. The thread's first-EJB-on-stack flag is
 * cleared for the call and set again afterward if it had been set. The wrapper object is loaded by
 * name through the package's wrapper class loader and built once per home.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Constructor;

import javax.ejb.CreateException;

/**
 * Home for the default local view of a stateless session bean.
 */
public class StatelessSessionDefaultLocalHomeImpl extends LocalStatelessSessionEJBHome implements StatelessSessionDefaultLocalHome {
    /**
     * Built on the first getSingletonInstance() call and returned by every later call.
     */
    private StatelessSessionEJBObject singletonInstance = null;

    // method state used to run the default create() through the interceptors
    private MethodState createMethodState;

    public Object create()
            throws CreateException {

        // do create() method invocation using interceptor chain
        if (this.createMethodState == null) {

            // The remote home passes false as the first argument where this passes true; the
            // descriptor string names a no-argument create() returning Object.
            this.createMethodState = ((ExposableBeanDescriptor) getBeanDescriptor())
                    .getMethodState(true, true, "create()Ljava/lang/Object;");
        }
        ThreadState _thState = ThreadState.getCurrentState();
        // Reads and clears the thread's first-EJB-on-stack flag for the duration of the call; the
        // finally block sets it again only when it was set here.
        boolean _firstEJBOnStack = _thState.getAndReset_firstEJBOnStack();
        try {
           // args
           Object []_interceptingParams = new Object[0];
           Object _response = null;
           try {
              // invoke Interceptors/Bean create()
              _response = OC4J_invokeMethod(this.createMethodState, _interceptingParams, _thState);
           }
           catch (CreateException _ex) {
              throw _ex;
           }
           catch (Exception e) {
              // rethrow any other exception as unchecked
              this.__throwUncheckedException(e);
           }
           return  _response;
        }
        finally {
           // restore the first-EJB-on-stack indicator
           if (_firstEJBOnStack) {
              // Reset Indicator
              _thState.set_firstEJBOnStack();
           }
        }
    }

    public StatelessSessionEJBObject getSingletonInstance() {
        if (singletonInstance == null)
            try {
                String wrapperClassName = ((ExposableBeanDescriptor) getBeanDescriptor()).getLocalWrapperName();

                // The wrapper class must declare a public constructor taking a
                // StatelessSessionEJBHome. Any failure in loading, constructor lookup or
                // construction is wrapped by EJBUtils.createEJBException and thrown, leaving
                // singletonInstance null so the next call tries again.
                Class clazz = ejbPackage.getWrapperClassLoader().loadClass(wrapperClassName);
                Class[] params =
                        new Class[]{StatelessSessionEJBHome.class};
                Constructor constructor = clazz.getConstructor(params);
                singletonInstance =
                (StatelessSessionEJBObject) constructor.newInstance(
                        new Object[]{this});
            } catch (Exception e) {
                throw EJBUtils.createEJBException(e);
            }
        return singletonInstance;
    }
}
