package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.EJBUtils;

import javax.transaction.Transaction;

/** A timeout method with RequiresNew: it runs in its own transaction, and any failure or rollback is reported so the timer service delivers the timeout again. */
public class TxTimeoutRequiresNewInterceptor extends TxInterceptor
{
  private static final TxTimeoutRequiresNewInterceptor INSTANCE = new TxTimeoutRequiresNewInterceptor();

  public static TxTimeoutRequiresNewInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    Transaction suspended = suspend(ctx);
    try {
      // Unlike invokeInNewTransaction, there is a single attempt here with no retry.
      tm().begin(ctx.getMethodState().getBeanDescriptor(), ctx.getMethodState().isLocal());
      Object result;
      try {
        result = invokeWithCallbacks(ctx);
      } catch (Throwable t) {
        // Every failure rolls back, application exceptions included. invokeInNewTransaction would
        // commit on those.
        rollback(ctx);
        throw rethrow(t);
      }
      // end returning false means the transaction was not committed, for example after the bean
      // marked it rollback-only. The call then fails even though the method returned.
      if (!tm().end(ctx.getMethodState().isLocal()))
        throw EJBUtils.createEJBException("The transaction of the timeout " + ctx.getMethodState() + " was rolled back");
      return result;
    } finally {
      resume(ctx, suspended);
    }
  }
}
