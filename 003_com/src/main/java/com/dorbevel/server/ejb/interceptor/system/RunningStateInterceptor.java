/*
 * A single shared interceptor asks the invocation's home to check its running state before letting
 * the chain continue.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

/** Refuses calls while the bean's home is not running (stopped or being redeployed). */
public class RunningStateInterceptor implements Interceptor
{
  private static final RunningStateInterceptor INSTANCE = new RunningStateInterceptor();

  public static RunningStateInterceptor getInstance(BeanDescriptor descriptor)
  {
    // The same instance serves every bean; the descriptor argument is not consulted.
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // Invocations without a home skip the check and proceed.
    if (context.getHome() != null)
      context.getHome().checkRunningState();
    return context.proceed();
  }
}
