package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.AbstractEJBContext;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

import javax.ejb.EJBContext;

/**
 * Records on the bean's context which kind of method runs, so the context can refuse what that
 * method may not do (getPrimaryKey in ejbCreate, getCallerPrincipal in setContext...).
 */
public class SetContextActionInterceptor implements Interceptor
{
  private static final SetContextActionInterceptor INSTANCE = new SetContextActionInterceptor();

  public static SetContextActionInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    EJBContext ejbContext = context.getEJBContext();
    // Other context types have no action field, so the call simply proceeds.
    if (!(ejbContext instanceof AbstractEJBContext))
      return context.proceed();
    AbstractEJBContext beanContext = (AbstractEJBContext) ejbContext;
    // The previous type is restored in finally, so nested callbacks on the same context unwind to
    // the outer method's type.
    byte previous = beanContext.actionTaken;
    beanContext.actionTaken = context.getMethodState().getMethodType();
    try {
      return context.proceed();
    } finally {
      beanContext.actionTaken = previous;
    }
  }
}
