package com.dorbevel.server.ejb.interceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A user-defined around-invoke method: on the interceptor instance, or on the bean itself when
 * there is no instance. It gets the invocation context and calls proceed() to go on.
 */
public class MethodBasedInterceptor implements Interceptor
{
  private final Object interceptorInstance;
  private final Method method;

  public MethodBasedInterceptor(Object interceptorInstance, Method method)
  {
    this.interceptorInstance = interceptorInstance;
    this.method = method;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // With no instance, the around-invoke method belongs to the bean, and it runs on the bean the
    // context holds at call time.
    Object target = interceptorInstance != null ? interceptorInstance : context.getBean();
    try {
      return method.invoke(target, new Object[] { context });
    } catch (InvocationTargetException e) {
      // The method's own exception is rethrown instead of the reflective wrapper.
      Throwable cause = e.getTargetException();
      if (cause instanceof Exception)
        throw (Exception) cause;
      throw (Error) cause;
    }
  }
}
