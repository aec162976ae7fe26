package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

/**
 * Business and home methods of a persistence-framework entity: the persistence manager supplies the bean at
 * the start of the call and writes its changes at the end.
 */
public class TopLinkBusinessMethodInterceptor implements Interceptor
{
  static final int BUSINESS_CALL = 2;
  static final int HOME_CALL = 3;
  private static final TopLinkBusinessMethodInterceptor INSTANCE = new TopLinkBusinessMethodInterceptor();

  public static TopLinkBusinessMethodInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    TopLinkInvocationContextImpl ctx = (TopLinkInvocationContextImpl) context;
    // Home methods use call ID 3 and all others 2. These must match the manager's IDs, alongside
    // create 1 and remove 4.
    int callID = ctx.getMethodState().getMethodType() == MethodState.EJB_HOME ? HOME_CALL : BUSINESS_CALL;
    // endCall receives the thrown Exception or Error, or null on success, so the manager sees
    // whether the call failed.
    Throwable failure = null;
    ctx.getPersistenceManager().startCall(callID, ctx);
    try {
      return ctx.proceed();
    } catch (Exception e) {
      failure = e;
      throw e;
    } catch (Error e) {
      failure = e;
      throw e;
    } finally {
      ctx.getPersistenceManager().endCall(callID, ctx, failure);
    }
  }
}
