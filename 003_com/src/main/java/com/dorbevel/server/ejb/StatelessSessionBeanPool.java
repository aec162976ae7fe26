/*
 * Pools stateless session bean contexts for a single home. Each new context first gets its home
 * and wrapper references. It then gets a freshly instantiated bean class, has the context injected
 * and runs the post-construct callback. Destroying a context runs the bean's pre-destroy callback.
 * The home passed to the constructor supplies the bean descriptor, the remote/local choice and the
 * wrapper, and it also serves as the context container. Shutdown clears the home, and both
 * creating and destroying a context dereference it, so neither may happen after shutdown.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;

import javax.ejb.EJBContext;

public class StatelessSessionBeanPool extends BeanPool {
    StatelessSessionEJBHome home;

    public StatelessSessionBeanPool(BeanPoolConfig config, StatelessSessionEJBHome _home) {
        super(config);

        home = _home;
    }

    public void shutdown() {
        super.shutdown();
        home = null;
    }

    protected ContextContainer getContextContainer() {
        return home;
    }

    protected EJBContext createContextImpl() throws Exception {
        StatelessSessionContext context = new StatelessSessionContext();
        // Home and wrapper are set before the bean exists, so the context handed to setContext and
        // postConstruct already carries them.
        beforePassToClient(context);

        context.object = home.getBeanDescriptor().getEJBClass().newInstance();

        home.getBeanDescriptor().getLifecycleManager().setContext(context.object, context);
        home.getBeanDescriptor().getLifecycleManager().postConstruct(context.object, context);

        return context;
    }

    protected void destroyContextImpl(EJBContext context, boolean toBeDiscarded)
            throws Exception {
        home.getBeanDescriptor().getLifecycleManager().preDestroy(
                ((StatelessSessionContext) context).object, context);
    }

    /**
     * Clears any timer service left on the context, then fills only the home/wrapper pair for the
     * home's view. The pair is set only while it is still null, so a context that is used again
     * keeps the wrapper it already has.
     */
    protected void beforePassToClient(EJBContext ctx) {
        StatelessSessionContext context = (StatelessSessionContext) ctx;

        context.timersvc = null;

        if (home.isRemote) {
            if (context.remoteHome == null) {
                context.remoteHome = home;
                context.remoteWrapper = home.getSingletonInstance();
            }
        } else {
            if (context.localWrapper == null) {
                context.localHome = home;
                context.localWrapper = home.getSingletonInstance();
            }
        }
    }


    public void releaseContext(EJBContext ctx, boolean toBeDiscarded) {
        // A bean object cleared after a system exception means the
        // instance is no longer usable, so always discard it
        if (((StatelessSessionContext) ctx).object == null) {
            super.releaseContext(ctx, true);
        } else
            super.releaseContext(ctx, toBeDiscarded);
    }
}
