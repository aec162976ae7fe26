/*
 * Refuses a call that arrives with a transaction, as an EJBException locally or a RemoteException
 * remotely. Otherwise it runs the call with the hooks and no transaction.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

/** Never: calling with a transaction is an error. */
public class TxNeverInterceptor extends TxInterceptor
{
  private static final TxNeverInterceptor INSTANCE = new TxNeverInterceptor();

  public static TxNeverInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    if (hasTransaction())
      throw notAllowed(ctx, "A method with transaction attribute Never was called with a transaction: " + ctx.getMethodState());
    return invokeWithCallbacks(ctx);
  }
}
