/*
 * Shared wrapper object for a stateless session home. Each call checks the home is running, makes
 * the home the thread's context container, borrows a pooled context and runs the interceptor chain
 * on that context's bean. The wrapper is also the transaction lifecycle callback. A system
 * exception clears the bean from its context so release discards it. A retry swaps in a fresh
 * context before the chain continues. Two wrappers are identical when they share a home.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.TxLifecycleCallback;
import com.dorbevel.server.rmi.ObjectInfo;
import com.dorbevel.server.rmi.ObjectInfoFactory;

public class StatelessSessionEJBObject
        extends AbstractEJBObject
        implements ObjectInfoFactory, TxLifecycleCallback {

    public StatelessSessionEJBObject(StatelessSessionEJBHome home, boolean _isRemote) {
        super(home);
        this.isRemote = _isRemote;
    }

    /**
     * Identity depends on the home only; the wrapper holds no bean instance of its own.
     */
    protected boolean isIdentical(StatelessSessionEJBObject other) {
        return other.getMyHome() == this.getMyHome();
    }

    public String toString() {
        return getMyHome().bindingPath + " stateless session";
    }

    public ObjectInfo createObjectInfo() {
        return new StatelessSessionObjectInfo(getMyHome().bindingPath);
    }

    /**
     * Start, pre-execute, end, suspend and resume do no work here; only the system-exception and
     * retry hooks change state.
     */
    public boolean OC4J_transactionStartCall(InvocationContext ctx) throws Exception {
        return false;
    }

    public void OC4J_transactionPreExecute(InvocationContext ctx) throws Exception {
    }

    public void OC4J_transactionEndCall(InvocationContext ctx, boolean watch) throws Exception {
    }

    public void OC4J_transactionPostSuspend(InvocationContext ctx) throws Exception {
    }

    public void OC4J_transactionPreResume(InvocationContext ctx) throws Exception {
    }

    public void OC4J_transactionSystemException(InvocationContext ctx, Throwable t) {
        //null-ify the context object so that the context is discarded
        //in releaseContext()
        ((StatelessSessionContext) ctx.getEJBContext()).object = null;
    }

    /**
     * Releases the current context, which the pool discards if a system exception already cleared
     * its bean. It then takes a new context from the pool and points the invocation at it and its
     * bean, always reporting true.
     */
    public boolean OC4J_transactionRetry(InvocationContext ctx, Throwable e) {
        StatelessSessionEJBHome home = (StatelessSessionEJBHome) ctx.getHome();
        home.releaseContextInstance((StatelessSessionContext) ctx.getEJBContext());
        StatelessSessionContext ejbContext = home.getContextInstance();

        ctx.setEJBContext(ejbContext);
        ctx.setBean(ejbContext.object);

        return true;
    }

    // helper method for wrappers - adds context fetching/release and
    // interceptor invocations
    protected Object OC4J_invokeMethod(
            MethodState state, Object[] params, ThreadState _thState)
            throws Exception {

        StatelessSessionEJBHome home = (StatelessSessionEJBHome) getMyHome();
        home.checkRunningState();

        // Saved so the caller's container is restored even when this call throws.
        ContextContainer previousContainer = _thState.contextContainer;
        try {
            _thState.contextContainer = home;

            StatelessSessionContext context = null;
            InvocationContextImpl ic = null;
            try {
                context = home.getContextInstance();

                ic = new InvocationContextImpl(
                        state, context.object, context, params, _thState, this, home);
                // Registering this wrapper lets the transaction handling reach the discard and
                // retry hooks above.
                ic.setTxLifecycleCallback(this);

                // Whether proceed succeeds or throws, the finally block releases the invocation's
                // current context rather than the one fetched here. A retry may have swapped that
                // first context out and already released it.
                return ic.proceed();
            } finally {
                // implicit release of the context currently held by the invocation
                if (ic != null)
                    home.releaseContextInstance((StatelessSessionContext) ic.getEJBContext());
                else if (context != null)
                    home.releaseContextInstance(context);
            }
        } finally {
            // Restored last, after the context has gone back to the pool.
            _thState.contextContainer = previousContainer;
        }
    }
}
