/*
 * Without JACC, looks up the roles granted to the method by its interface method and its home and
 * local flags, then asks the deployment for a runtime role combining those names. It passes the
 * call on only if that role implies the thread's user and address container. getInstance and
 * isCallerAllowed share one rule: a result that is the very Collections.EMPTY_LIST instance means
 * no check at all.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import javax.ejb.AccessLocalException;

import oracle.oc4j.security.acc.JaccWrapper;

/**
 * Without JACC: the caller must be in one of the roles the method permissions give the method.
 * Unchecked methods get no interceptor; an excluded method has no roles at all; a method no
 * permission names is open to the default role.
 */
public class SecurityRoleInterceptor implements Interceptor
{
  private static final SecurityRoleInterceptor INSTANCE = new SecurityRoleInterceptor();
  /**
   * Stands in as the only role name when the descriptor returns null roles.
   */
  private static final String DEFAULT_ROLE = "<<default>>";

  public static SecurityRoleInterceptor getInstance(MethodState methodState)
  {
    // The comparison is by identity: only the shared EMPTY_LIST counts as unchecked, while a
    // different empty list still gets the interceptor and is refused.
    if (JaccWrapper.isJaccEnabled() || getRoles(methodState) == Collections.EMPTY_LIST)
      return null;
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // Local callers get AccessLocalException and remote callers get java.rmi AccessException on
    // refusal.
    if (context.getMethodState().isLocal())
      checkRuntimeSecurityRoleLocal(context.getMethodState(), context.getCurrentThreadState());
    else
      checkRuntimeSecurityRole(context.getMethodState(), context.getCurrentThreadState());
    return context.proceed();
  }

  public static void checkRuntimeSecurityRoleLocal(MethodState methodState, ThreadState thread)
  {
    if (!isCallerAllowed(methodState, thread))
      throw new AccessLocalException(denied(methodState, thread));
  }

  public static void checkRuntimeSecurityRole(MethodState methodState, ThreadState thread) throws RemoteException
  {
    if (!isCallerAllowed(methodState, thread))
      throw new AccessException(denied(methodState, thread));
  }

  private static List getRoles(MethodState methodState)
  {
    return methodState.getBeanDescriptor().getSecurityRoles(methodState.getInterfaceMethod(), methodState.isHome(), methodState.isLocal());
  }

  private static String denied(MethodState methodState, ThreadState thread)
  {
    return "Security error: " + thread.getUser() + " is not allowed to call " + methodState;
  }

  private static boolean isCallerAllowed(MethodState methodState, ThreadState thread)
  {
    // A null thread state falls back to the current thread's state.
    if (thread == null)
      thread = ThreadState.getCurrentState();
    List roles = getRoles(methodState);
    // Uses the same identity rule as getInstance, so direct calls to the static checks also let
    // unchecked methods through.
    if (roles == Collections.EMPTY_LIST)
      return true;
    // Example: null roles become {"<<default>>"}; a list holding two role names becomes a
    // two-element array.
    String[] roleNames = roles == null ? new String[] { DEFAULT_ROLE } : (String[]) roles.toArray(new String[roles.size()]);
    // An empty list that is not the shared EMPTY_LIST leaves no role able to call the method.
    if (roleNames.length == 0)
      return false;
    BeanDescriptor descriptor = methodState.getBeanDescriptor();
    RuntimeSecurityRole role;
    try {
      // An InstantiationException while resolving the runtime role becomes an EJB exception naming
      // the method state.
      role = descriptor.getEJBPackage().getDeployment().getRuntimeRole(roleNames);
    } catch (InstantiationException e) {
      throw EJBUtils.createEJBException("Could not resolve the roles of " + methodState, e);
    }
    // Both the thread's user and its address container take part in the decision.
    return role.impliesUser(thread.getUser(), thread.getAddressContainer());
  }
}
