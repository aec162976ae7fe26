/*
 * Takes the caller's transaction off the thread and runs the call with the hooks and no
 * transaction. The finally step puts the caller's transaction back, even when the call fails.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import javax.transaction.Transaction;

/** NotSupported: the caller's transaction is suspended and the call runs without one. */
public class TxNotSupportedInterceptor extends TxInterceptor
{
  private static final TxNotSupportedInterceptor INSTANCE = new TxNotSupportedInterceptor();

  public static TxNotSupportedInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    Transaction suspended = suspend(ctx);
    try {
      return invokeWithCallbacks(ctx);
    } finally {
      resume(ctx, suspended);
    }
  }
}
