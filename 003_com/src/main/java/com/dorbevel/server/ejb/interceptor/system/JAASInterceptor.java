/*
 * Runs the rest of the chain as a privileged action through the thread state's runAs, and rethrows
 * what escapes so that invoke keeps its Exception-only throws clause.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.security.PrivilegedExceptionAction;

import oracle.security.jazn.JAZNConfig;

/**
 * For beans deployed with a JAAS mode: the rest of the call runs as the caller's JAAS subject.
 */
public class JAASInterceptor implements Interceptor
{
  private static final JAASInterceptor INSTANCE = new JAASInterceptor();

  public static JAASInterceptor getInstance(BeanDescriptor descriptor)
  {
    // The shared instance is returned only when the bean's JAAS mode is not the null mode.
    return descriptor.getJAASMode() != JAZNConfig.JAAS_MODE_NULL ? INSTANCE : null;
  }

  public Object invoke(final InvocationContext context) throws Exception
  {
    try {
      return context.getCurrentThreadState().runAs(new PrivilegedExceptionAction() {
        public Object run() throws Exception {
          // The context is final so the anonymous action can reach it.
          return context.proceed();
        }
      });
    } catch (Exception e) {
      // Exceptions and Errors pass through unchanged.
      throw e;
    } catch (Error e) {
      throw e;
    } catch (Throwable t) {
      // A Throwable that is neither an Exception nor an Error is wrapped to fit the declared
      // throws clause.
      throw new Exception(t);
    }
  }
}
