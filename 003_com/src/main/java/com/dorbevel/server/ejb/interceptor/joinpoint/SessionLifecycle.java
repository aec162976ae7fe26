/*
 * Groups one join point class per session container callback, each giving the shared Lifecycle
 * base a SessionBean method name and parameter types. Only setSessionContext overrides
 * lifecycleArguments, passing the invocation's EJB context.
 */
package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** Join points for the container callbacks of beans implementing javax.ejb.SessionBean. */
public final class SessionLifecycle
{
  /**
   * Private, so this holder of nested classes is not instantiated from outside.
   */
  private SessionLifecycle() {}

  public static class SetSessionContextJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    /**
     * The single SessionContext parameter type must match the one argument lifecycleArguments
     * returns.
     */
    public SetSessionContextJoinPointImpl() { super(SessionBean.class, "setSessionContext", new Class[] { SessionContext.class }); }

    /**
     * The invocation's EJB context becomes the only argument, matching the declared SessionContext
     * parameter.
     */
    Object[] lifecycleArguments(InvocationContext context) { return new Object[] { context.getEJBContext() }; }
  }

  public static class PreDestroyJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    /**
     * ejbRemove runs as the pre-destroy callback; activation and passivation below take no
     * arguments.
     */
    public PreDestroyJoinPointImpl() { super(SessionBean.class, "ejbRemove", new Class[0]); }
  }

  public static class PostActivateJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public PostActivateJoinPointImpl() { super(SessionBean.class, "ejbActivate", new Class[0]); }
  }

  public static class PrePassivateJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public PrePassivateJoinPointImpl() { super(SessionBean.class, "ejbPassivate", new Class[0]); }
  }
}
