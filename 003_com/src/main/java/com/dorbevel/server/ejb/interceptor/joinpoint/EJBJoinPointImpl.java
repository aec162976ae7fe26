package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.lang.reflect.Method;

/** Calls the bean method on the context's bean with the context's parameters. */
public class EJBJoinPointImpl extends AbstractEJBJoinPointImpl
{
  public EJBJoinPointImpl(Method beanMethod)
  {
    super(beanMethod);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // a stateful EJB 3 create without an ejbCreate method has nothing left to call
    if (method == null)
      return context.getEJBObject();
    // Arguments are passed in the order the context holds them, which must match the bean method's
    // parameter types.
    return invokeMethod(method, context.getBean(), context.getParameters());
  }
}
