/*
 * Base of join points. It holds the target method and the interceptor list that the invocation
 * context walks before invoke, and invokeMethod unwraps reflective exceptions. Lifecycle join
 * points resolve their method on a lifecycle interface at construction. They then call it on the
 * context's bean with the arguments that lifecycleArguments gives, which are none unless a
 * subclass overrides it.
 */
package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public abstract class AbstractEJBJoinPointImpl implements EJBJoinPoint
{
  protected Method method;
  private List interceptors = Collections.EMPTY_LIST;

  protected AbstractEJBJoinPointImpl(Method method)
  {
    this.method = method;
  }

  public List getInterceptors() { return interceptors; }

  public void setInterceptors(List interceptors)
  {
    // Null becomes the empty list, so the chain walk can always call size() on it.
    this.interceptors = interceptors == null ? Collections.EMPTY_LIST : interceptors;
  }

  public Method getMethod() { return method; }

  /** Calls a method reflectively, passing on what it throws as is. */
  protected static Object invokeMethod(Method method, Object target, Object[] params) throws Exception
  {
    try {
      return method.invoke(target, params);
    } catch (InvocationTargetException e) {
      // The bean's own exception reaches the caller as thrown, not wrapped in
      // InvocationTargetException.
      Throwable cause = e.getTargetException();
      if (cause instanceof Exception)
        throw (Exception) cause;
      throw (Error) cause;
    }
  }

  /** A join point whose action is a call on a bean lifecycle interface. */
  abstract static class Lifecycle extends AbstractEJBJoinPointImpl
  {
    Lifecycle(Class type, String name, Class[] params)
    {
      super(lookup(type, name, params));
    }

    public Object invoke(InvocationContext context) throws Exception
    {
      return invokeMethod(method, context.getBean(), lifecycleArguments(context));
    }

    Object[] lifecycleArguments(InvocationContext context)
    {
      return new Object[0];
    }

    private static Method lookup(Class type, String name, Class[] params)
    {
      try {
        return type.getMethod(name, params);
      } catch (NoSuchMethodException e) {
        // A method missing from the interface fails when the join point is constructed, with the
        // lookup failure kept as the cause.
        throw (NoSuchMethodError) new NoSuchMethodError(type.getName() + "." + name).initCause(e);
      }
    }
  }
}
