/*
 * Default remote home for a stateless session bean. create() runs through the interceptor chain
 * using a method state fetched lazily from the descriptor. The result is then converted by the
 * application's transport manager before it reaches the client. CreateException and
 * RemoteException pass through unchanged and any other exception is rethrown unchecked. The
 * thread's first-EJB-on-stack flag is cleared during the call and restored afterward. The remote
 * wrapper is loaded by name and built once per home.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class StatelessSessionDefaultRemoteHomeImpl extends RemoteStatelessSessionEJBHome
        implements StatelessSessionDefaultRemoteHome {

    private StatelessSessionEJBObject singletonInstance = null;

    // method state used to run the default create() through the interceptors
    private MethodState createMethodState;

    public StatelessSessionDefaultRemoteHomeImpl() {
        super();
    }

    public Object create()
            throws CreateException,
            RemoteException {
        // do create() method invocation using interceptor chain
        if (this.createMethodState == null) {

            // false as the first argument where the local home passes true; the descriptor string
            // names a no-argument create() returning Object.
            this.createMethodState = ((ExposableBeanDescriptor) getBeanDescriptor())
                    .getMethodState(false, true, "create()Ljava/lang/Object;");
        }
        ThreadState _thState = ThreadState.getCurrentState();
        // Reads and clears the first-EJB-on-stack flag; the finally block sets it again only when
        // it was set on entry, even if create() throws.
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
              // Both checked exceptions declared by create() are rethrown as they are; only other
              // exceptions reach the generic branch below.
              throw _ex;
           }
           catch (RemoteException _rex) {
              throw _rex;
           }
           catch (Exception e) {
              // rethrow any other exception as unchecked
              this.__throwUncheckedException(e);
           }
           // convert the response for the client's transport
           _response =
           getApplication().getTransportManager().getTransportSpecificResponseObject(_response);

           // What the client receives is the transport-specific object, not the raw result of the
           // interceptor chain.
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
                // Same construction as the local home, but the class is named by the descriptor's
                // remote wrapper name. It receives this home, and any failure is turned into an
                // EJBException via EJBUtils, leaving the field null for a later retry.
                String wrapperClassName = ((ExposableBeanDescriptor) getBeanDescriptor()).getRemoteWrapperName();

                Class clazz =
                        ejbPackage.getWrapperClassLoader().loadClass(wrapperClassName);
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
