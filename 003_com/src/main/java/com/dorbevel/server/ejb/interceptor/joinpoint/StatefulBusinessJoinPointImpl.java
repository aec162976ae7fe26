package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.lang.reflect.Method;

/**
 * A business method of an EJB 3 stateful bean. The bean may have been activated during the call,
 * so the method is resolved on the context's current bean when there is no bean method.
 */
public class StatefulBusinessJoinPointImpl extends AbstractEJBJoinPointImpl
{
  public StatefulBusinessJoinPointImpl(Method beanMethod)
  {
    super(beanMethod);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    Method target = method;
    if (target == null) {
      Method interfaceMethod = context.getMethodState().getInterfaceMethod();
      try {
        // The lookup uses getMethod on the bean's runtime class, so the matching method must be
        // public. It is repeated on every call.
        target = context.getBean().getClass().getMethod(interfaceMethod.getName(), interfaceMethod.getParameterTypes());
      } catch (NoSuchMethodException e) {
        // A missing method becomes an EJB exception naming the bean, with the
        // NoSuchMethodException as its cause.
        throw EJBUtils.createEJBException("Bean " + context.getMethodState().getBeanDescriptor().getName()
            + " has no method " + interfaceMethod.getName(), e);
      }
    }
    return invokeMethod(target, context.getBean(), context.getParameters());
  }
}
