package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;

import javax.ejb.EJBContext;

public class BMPOrionEntityBeanPool extends BeanPool {

    EntityEJBHome home;


    public BMPOrionEntityBeanPool(BeanPoolConfig config, EntityEJBHome _home) {
        super(config);
        home =_home;
    }

    /**
     * Shuts the pool down and drops the home reference.
     */
    public void shutdown() {
        // The home is cleared after the superclass shutdown; calls made later that need the home
        // will fail.
        super.shutdown();
        home = null;
    }


     protected ContextContainer getContextContainer() {
        return home;
    }

    protected EJBContext createContextImpl() throws Exception {
        DorbevelEntityContext ctx = home.createContextInstance();
        ctx.resetFields();
        // set the home matching the view of the home
        // must be done _before_ setContext()
        if( home.isRemote) {
            // The home view must be set before setContext, because the bean may use it during that
            // callback.
            ctx.remoteHome = home;
        }
        else {
            ctx.localHome = home;
        }

        home.getBeanDescriptor().getLifecycleManager().setContext(ctx.getObject(), ctx);
        return ctx;
    }

    protected void destroyContextImpl(EJBContext ctx, boolean toBeDiscarded)
            throws Exception {
        DorbevelEntityContext ent = (DorbevelEntityContext) ctx;
        // Unset the context, then reset the bean state.
        home.getBeanDescriptor().getLifecycleManager().unsetContext(ent.getObject(), ent);

        if (ent.getObject() != null) {
            home.resetState(ent.getObject());
        }
    }


    protected void beforePassToClient(EJBContext ctx) {
        // Reset the bean state and the context fields.
        DorbevelEntityContext ent = (DorbevelEntityContext) ctx;
        home.resetState(ent.getObject());

        ent.resetFields();
    }

    public void releaseContext(EJBContext context, boolean toBeDiscarded) {
        DorbevelEntityContext ec = (DorbevelEntityContext) context;

        // We need to clean out the entity instance from the
        // wrapper Entity EJB Objects before we re pool the
        // entity - else the entity object keep on referencing
        // the instances.
        nullOutInstance(ec);

        // a context without an entity instance is discarded
        if (ec.getObject() == null) {
            // Contexts without an instance are always discarded, overriding the caller's flag.
            super.releaseContext(ec, true);
        } else {
            super.releaseContext(ec, toBeDiscarded);
        }
    }


    private void nullOutInstance(DorbevelEntityContext ec) {
        // Only the wrapper that matches the home's view is cleared.
        if( home.isRemote) {
            if (ec.remoteWrapper != null) {
                ((EntityEJBObject) ec.remoteWrapper).context = null;
            }
        }
        else {
            if (ec.localWrapper != null) {
                ((EntityEJBObject) ec.localWrapper).context = null;
            }
        }
    }
}
