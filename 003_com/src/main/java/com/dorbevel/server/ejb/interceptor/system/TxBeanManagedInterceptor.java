/*
 * Runs a bean-managed-transaction method between suspending and resuming the caller's transaction,
 * and drives the bean's transaction hooks around it. Any transaction the method leaves on the
 * thread is rolled back, and the client then sees an EJBException if local or a RemoteException if
 * remote.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import javax.transaction.Status;
import javax.transaction.Transaction;

/** Bean-managed transactions: the caller's transaction is suspended while the bean runs its own. A stateless bean or a message-driven bean must end its transaction in the method; what it leaves open is rolled back. */
public class TxBeanManagedInterceptor extends TxInterceptor
{
  private static final TxBeanManagedInterceptor INSTANCE = new TxBeanManagedInterceptor();

  public static TxBeanManagedInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    Transaction suspended = suspend(ctx);
    try {
      TxLifecycleCallback callback = ctx.getTxLifecycleCallback();
      // The reentrant flag from the start hook is handed back to the end hook in the finally
      // below, which runs whether the method succeeds or fails.
      boolean reentrant = callback != null && callback.OC4J_transactionStartCall(ctx);
      try {
        if (callback != null) {
          callback.OC4J_transactionPostSuspend(ctx);
          callback.OC4J_transactionPreExecute(ctx);
        }
        Object result;
        try {
          result = ctx.proceed();
        } catch (Throwable t) {
          if (callback != null && isSystemException(t))
            callback.OC4J_transactionSystemException(ctx, t);
          throw rethrow(t);
        } finally {
          if (callback != null && ctx.getMethodState().getBeanDescriptor().isStateful())
            callback.OC4J_transactionPreResume(ctx);
        }
        // Reached only on a normal return. A transaction still begun here, for example after
        // begin() with no commit, is taken off the thread and rolled back, and the method's result
        // is dropped.
        Transaction open = hasTransaction() ? tm().suspend() : null;
        if (open != null && open.getStatus() != Status.STATUS_NO_TRANSACTION) {
          open.rollback();
          throw notAllowed(ctx, "The bean-managed transaction begun in " + ctx.getMethodState() + " was not completed and has been rolled back");
        }
        return result;
      } finally {
        if (callback != null)
          callback.OC4J_transactionEndCall(ctx, reentrant);
      }
    } finally {
      // Resumed last, so the caller's transaction returns even when a hook or the leftover check
      // throws.
      resume(ctx, suspended);
    }
  }
}
