package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The end of an interceptor chain: the interceptors to run first, and the action (usually the
 * bean method) that runs after the last one.
 */
public interface EJBJoinPoint
{
  /**
   * InvocationContextImpl runs these in list order before invoke.
   */
  List getInterceptors();

  /** The bean method this join point calls, or null when it runs a container action. */
  Method getMethod();

  /**
   * Reached only after every interceptor has called proceed.
   */
  Object invoke(InvocationContext context) throws Exception;
}
