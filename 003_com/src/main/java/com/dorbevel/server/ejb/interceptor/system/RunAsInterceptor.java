package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.security.User;

/**
 * For beans with a run-as security identity: the rest of the call runs as the run-as role's
 * user, and the caller's identity is put back afterwards.
 */
public class RunAsInterceptor implements Interceptor
{
  private final BeanDescriptor descriptor;

  private RunAsInterceptor(BeanDescriptor descriptor)
  {
    this.descriptor = descriptor;
  }

  public static RunAsInterceptor getInstance(BeanDescriptor descriptor)
  {
    // Without a security identity, or with one that specifies no identity, the bean gets no
    // interceptor.
    if (descriptor.getSecurityIdentity() == null || descriptor.getSecurityIdentity().getSpecifiedIdentity() == null)
      return null;
    return new RunAsInterceptor(descriptor);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // A new helper is made per call because it stores the caller's user.
    RunAsHelper helper = new RunAsHelper(context.getCurrentThreadState(), descriptor.getRunAsUser(), context.getEJBObject());
    // The switch happens before the try, so the finally block always restores what it saved.
    helper.setRunAsUser();
    try {
      return context.proceed();
    } finally {
      helper.resetRunAsUser();
    }
  }

  /** Switches a thread to a run-as user and back; generated wrappers use it directly. */
  public static class RunAsHelper
  {
    private final ThreadState thread;
    private final User runAsUser;
    private final Object wrapper;
    private User previousUser;

    public RunAsHelper(ThreadState thread, User runAsUser, Object wrapper)
    {
      this.thread = thread;
      this.runAsUser = runAsUser;
      this.wrapper = wrapper;
    }

    public void setRunAsUser()
    {
      // One helper holds one saved user. Calling setRunAsUser twice before a reset loses the
      // first.
      previousUser = thread.runAsUser;
      thread.runAsUser = runAsUser;
    }

    public void resetRunAsUser()
    {
      thread.runAsUser = previousUser;
    }

    public String toString()
    {
      return "run-as " + runAsUser + " for " + wrapper;
    }
  }
}
