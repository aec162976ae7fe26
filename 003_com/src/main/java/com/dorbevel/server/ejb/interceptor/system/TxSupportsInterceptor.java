package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

/** Supports: runs in the caller's transaction if there is one, else without. */
public class TxSupportsInterceptor extends TxInterceptor
{
  private static final TxSupportsInterceptor INSTANCE = new TxSupportsInterceptor();

  public static TxSupportsInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext ctx) throws Exception
  {
    // Without a caller transaction none is begun, unlike Required.
    return hasTransaction() ? invokeInCallerTransaction(ctx) : invokeWithCallbacks(ctx);
  }
}
