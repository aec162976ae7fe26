/*
 * Rejects a call that arrives without a transaction, using the local or remote
 * transaction-required exception. Otherwise it runs the call in the caller's transaction, where a
 * system exception marks that transaction rollback-only.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import javax.ejb.TransactionRequiredLocalException;
import javax.transaction.TransactionRequiredException;

/** Mandatory: the caller must bring a transaction. */
public class TxMandatoryInterceptor extends TxInterceptor
{
  private static final TxMandatoryInterceptor INSTANCE = new TxMandatoryInterceptor();

  public static TxMandatoryInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    if (!hasTransaction()) {
      String message = "A transaction is required to call " + ctx.getMethodState();
      if (ctx.getMethodState().isLocal())
        throw new TransactionRequiredLocalException(message);
      throw new TransactionRequiredException(message);
    }
    return invokeInCallerTransaction(ctx);
  }
}
