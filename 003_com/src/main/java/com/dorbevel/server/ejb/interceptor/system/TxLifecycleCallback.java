package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

/**
 * Hooks an EJB object gives the transaction interceptors, called around its method in this
 * order: startCall, (postSuspend for bean-managed transactions), preExecute, the method,
 * (preResume), endCall. systemException and retry are called when the method fails.
 */
public interface TxLifecycleCallback
{
  /** Returns whether the call is reentrant. */
  boolean OC4J_transactionStartCall(InvocationContext ctx) throws Exception;

  /**
   * This is the last hook before the method. It runs after any suspend and after a new container
   * transaction has begun.
   */
  void OC4J_transactionPreExecute(InvocationContext ctx) throws Exception;

  /**
   * It is called from a finally, so it runs after failures too. reentrant is what startCall
   * returned.
   */
  void OC4J_transactionEndCall(InvocationContext ctx, boolean reentrant) throws Exception;

  /** After the caller's transaction is suspended for a bean-managed transaction. */
  void OC4J_transactionPostSuspend(InvocationContext ctx) throws Exception;

  /** Before the caller's transaction is resumed after a bean-managed transaction. */
  void OC4J_transactionPreResume(InvocationContext ctx) throws Exception;

  /**
   * It is called only for system exceptions (runtime exceptions, Errors, RemoteException), and
   * before any rollback.
   */
  void OC4J_transactionSystemException(InvocationContext ctx, Throwable t);

  /** Whether a container transaction that failed with t may be tried again. */
  boolean OC4J_transactionRetry(InvocationContext ctx, Throwable t);
}
