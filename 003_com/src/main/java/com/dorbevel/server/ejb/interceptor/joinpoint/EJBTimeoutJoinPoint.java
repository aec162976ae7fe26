/*
 * Ends the interceptor chain for a timeout callback by handing the bean method fixed at
 * construction, the context's bean and its parameters to the inherited invokeMethod.
 */
package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.MethodState;

/** Calls the bean's timeout method with the expired timer. */
public class EJBTimeoutJoinPoint extends AbstractEJBJoinPointImpl
{
  public EJBTimeoutJoinPoint(MethodState methodState)
  {
    // The target method is taken once from the method state, so each call reuses it.
    super(methodState.getBeanMethod());
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    return invokeMethod(method, context.getBean(), context.getParameters());
  }
}
