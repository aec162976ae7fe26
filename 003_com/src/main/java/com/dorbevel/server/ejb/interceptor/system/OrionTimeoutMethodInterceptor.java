package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

/**
 * The timeout of a container's own (non-persistence-framework) entity bean: the entity of the timer's primary
 * key is loaded and held for the call, and its bean and context are handed to the chain.
 */
public class OrionTimeoutMethodInterceptor implements Interceptor
{
  private static final OrionTimeoutMethodInterceptor INSTANCE = new OrionTimeoutMethodInterceptor();

  public static OrionTimeoutMethodInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // The persistence-framework context is needed here only for the timer's primary key.
    Object primaryKey = ((TopLinkInvocationContextImpl) context).getPrimaryKey();
    EntityEJBObject wrapper = (EntityEJBObject) ((EntityEJBHome) context.getHome()).getEJBObject(primaryKey);
    // Allocation happens before the try, and its returned flag is handed back to endCallLocal
    // unchanged.
    boolean inCall = wrapper.__allocateCoreInstance(context.getCurrentThreadState(),
        context.getMethodState().getBeanDescriptor().getCallTimeout(), false);
    try {
      EntityEJBObject core = wrapper.__getCoreInstance();
      // Later interceptors and the join point see the core instance's bean and context, not the
      // wrapper's.
      context.setBean(core.getEntityBean());
      context.setEJBContext(core.context);
      return context.proceed();
    } finally {
      // This runs even when the timeout throws, so the hold always ends.
      wrapper.endCallLocal(inCall);
    }
  }
}
