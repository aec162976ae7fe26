/*
 * Bean pool for one entity home. It creates contexts through the home and binds each to its bean
 * instance through the descriptor's lifecycle manager, then unbinds them on destruction. The home
 * also serves as the pool's context container.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;

import javax.ejb.EJBContext;

public class EntityBeanPool extends BeanPool {
  EntityEJBHome home;

  public EntityBeanPool(BeanPoolConfig config, EntityEJBHome _home) {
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
    DorbevelEntityContext context = home.createContextInstance();
    home.getBeanDescriptor().getLifecycleManager().setContext(context.object, context);
    return context;
  }

  protected void destroyContextImpl(EJBContext context, boolean toBeDiscarded) throws Exception {
    home.getBeanDescriptor().getLifecycleManager().unsetContext(
      ((OracleEntityContext) context).getObject(), context
    );
  }
}
