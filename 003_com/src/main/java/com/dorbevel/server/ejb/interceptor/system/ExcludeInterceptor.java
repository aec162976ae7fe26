/*
 * Decides, when asked for an instance, whether a method is excluded, and only then supplies one
 * shared interceptor that throws an access exception instead of proceeding. The test matches the
 * bean's name, the interface method and the call origin (local or remote, home or component)
 * against each descriptor in the package's exclude list.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExcludeList;
import com.dorbevel.server.ejb.deployment.MethodDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.rmi.AccessException;

import javax.ejb.AccessLocalException;

/** Refuses every call of a method on the assembly's exclude list. */
public class ExcludeInterceptor implements Interceptor
{
  /**
   * One stateless instance serves every excluded method.
   */
  private static final ExcludeInterceptor INSTANCE = new ExcludeInterceptor();

  public static ExcludeInterceptor getInstance(MethodState methodState)
  {
    return isInExcludeList(methodState) ? INSTANCE : null;
  }

  public static boolean isInExcludeList(MethodState methodState)
  {
    BeanDescriptor descriptor = methodState.getBeanDescriptor();
    ExcludeList excludeList = descriptor.getEJBPackage().getExcludeList();
    // A package without an exclude list excludes nothing.
    if (excludeList == null)
      return false;
    // Example: a local home method yields METHOD_LOCALHOME; a remote component method yields
    // METHOD_REMOTE.
    int origin = methodState.isLocal() ? (methodState.isHome() ? MethodDescriptor.METHOD_LOCALHOME : MethodDescriptor.METHOD_LOCAL)
        : (methodState.isHome() ? MethodDescriptor.METHOD_HOME : MethodDescriptor.METHOD_REMOTE);
    // implies returns a score; any positive score counts as a match, and the first match ends the
    // scan.
    for (int i = 0; i < excludeList.getMethods().size(); i++)
      if (((MethodDescriptor) excludeList.getMethods().get(i)).implies(descriptor.getName(), methodState.getInterfaceMethod(), origin) > 0)
        return true;
    return false;
  }

  public static Exception localExclude()
  {
    // Static so callers outside the chain can build the same local refusal.
    return new AccessLocalException("The method is in the exclude list and may not be called");
  }

  public static Exception remoteExclude()
  {
    return new AccessException("The method is in the exclude list and may not be called");
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // The exception type follows the caller: AccessLocalException for local calls, java.rmi
    // AccessException for remote calls.
    throw context.getMethodState().isLocal() ? localExclude() : remoteExclude();
  }
}
