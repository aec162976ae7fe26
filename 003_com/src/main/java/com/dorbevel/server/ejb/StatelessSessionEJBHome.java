/*
 * Base home for stateless session beans, where every create returns the single shared wrapper.
 * Bean work borrows a context from the descriptor's pool and returns it without asking for a
 * discard. Invocations recheck that the application is running before delegating. Timer callbacks
 * go through the wrapper with the descriptor's timeout method state and the timer as the sole
 * argument.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.interceptor.MethodState;

import javax.ejb.Timer;

public abstract class StatelessSessionEJBHome
        extends AbstractEJBHome {


    public AbstractEJBObject newCreate(AbstractEJBContext _ctx) {
        return getSingletonInstance();
    }

    public StatelessSessionContext getContextInstance() {
        return (StatelessSessionContext) getBeanDescriptor().getBeanPool().allocateContext();
    }

    public void releaseContextInstance(StatelessSessionContext context) {
        // Passing false keeps the context in the pool; a StatelessSessionBeanPool still discards
        // it when its bean object was cleared.
        getBeanDescriptor().getBeanPool().releaseContext(context, false);
    }

    public abstract StatelessSessionEJBObject getSingletonInstance();


    /**
     * Overrides the base implementation to check that the application is
     * still running when a stateless session bean method is invoked.
     */
    protected Object OC4J_invokeMethod(
            MethodState state, Object[] params, ThreadState _thState)
            throws Exception {
        checkRunningState(); //check again
        return super.OC4J_invokeMethod(state, params, _thState);
    }


    public void invokeTimer(Timer timer) throws Exception {
        // The timer goes through the wrapper's invocation path, so it gets a pooled context, the
        // running-state check and the interceptor chain like a client call.
        getSingletonInstance().OC4J_invokeMethod(
                _desc.getTimeoutMethodState(),
                new Object[]{timer},
                ThreadState.getCurrentState());
    }
}
