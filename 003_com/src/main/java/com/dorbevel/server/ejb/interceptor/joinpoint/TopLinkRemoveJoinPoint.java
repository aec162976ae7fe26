package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

/**
 * remove() of a persistence-framework entity: starts a remove call on the persistence manager (which finds the
 * bean), runs ejbRemove, deletes the bean and ends the call.
 */
public class TopLinkRemoveJoinPoint extends AbstractEJBJoinPointImpl
{
  /**
   * This is the call ID for the persistence manager. startCall and endCall must be given the same
   * value.
   */
  static final int REMOVE_CALL = 4;

  public TopLinkRemoveJoinPoint()
  {
    super(null);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    TopLinkInvocationContextImpl ctx = (TopLinkInvocationContextImpl) context;
    Throwable failure = null;
    // startCall runs before the try, so if it throws, endCall is not called.
    ctx.getPersistenceManager().startCall(REMOVE_CALL, ctx);
    try {
      // ejbRemove runs first. If it throws, removeBean is skipped and endCall receives that
      // failure.
      context.getMethodState().getBeanDescriptor().getLifecycleManager().preDestroy(ctx.getBean(), ctx.getEJBContext());
      ctx.getPersistenceManager().removeBean(ctx);
      return null;
    } catch (Exception e) {
      failure = e;
      throw e;
    } catch (Error e) {
      failure = e;
      throw e;
    } finally {
      ctx.getPersistenceManager().endCall(REMOVE_CALL, ctx, failure);
    }
  }
}
