/*
 * Suspends the caller's transaction and runs the call in a new container transaction, which a
 * system exception rolls back and may retry. The finally step then resumes the caller's
 * transaction.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import javax.transaction.Transaction;

/** RequiresNew: the caller's transaction is suspended for a new container transaction. */
public class TxRequiresNewInterceptor extends TxInterceptor
{
  private static final TxRequiresNewInterceptor INSTANCE = new TxRequiresNewInterceptor();

  public static TxRequiresNewInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    Transaction suspended = suspend(ctx);
    try {
      return invokeInNewTransaction(ctx);
    } finally {
      resume(ctx, suspended);
    }
  }
}
