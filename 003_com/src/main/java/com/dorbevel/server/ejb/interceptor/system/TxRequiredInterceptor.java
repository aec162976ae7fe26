package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

/** Required: the caller's transaction, or a new container transaction when there is none. */
public class TxRequiredInterceptor extends TxInterceptor
{
  private static final TxRequiredInterceptor INSTANCE = new TxRequiredInterceptor();

  public static TxRequiredInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    // The choice is made once per call. A caller's transaction is never committed here; on a
    // system exception it is only marked rollback-only.
    return hasTransaction() ? invokeInCallerTransaction(ctx) : invokeInNewTransaction(ctx);
  }
}
