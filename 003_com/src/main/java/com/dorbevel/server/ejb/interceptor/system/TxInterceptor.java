package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.EJBTransactionManager;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRolledbackException;

/**
 * What the container-managed transaction interceptors share: running the call with the EJB
 * object's transaction callbacks, in a new container transaction or in the caller's.
 */
abstract class TxInterceptor implements Interceptor
{
  static EJBTransactionManager tm()
  {
    return EJBTransactionManager.getInstance();
  }

  static boolean hasTransaction()
  {
    return EJBTransactionManager.getTransaction() != null;
  }

  static boolean isSystemException(Throwable t)
  {
    // Anything else is an application exception: it goes to the client as thrown, and a
    // transaction is not rolled back for it.
    return t instanceof RuntimeException || t instanceof Error || t instanceof RemoteException;
  }

  /**
   * Callers write "throw rethrow(t)" so the compiler sees the statement end. An Error is thrown
   * from here instead of being returned.
   */
  static Exception rethrow(Throwable t)
  {
    if (t instanceof Error)
      throw (Error) t;
    return (Exception) t;
  }

  /**
   * What the client gets for a system exception of the call: a local client an EJBException, a
   * remote one a RemoteException with the failure as its detail (an EJBException when the method
   * does not declare RemoteException, as EJB 3.0 business methods).
   */
  static Exception clientException(InvocationContext ctx, Throwable t)
  {
    if (ctx.getMethodState().isLocal())
      return EJBUtils.getLocalUserException(t, false);
    Method method = ctx.getMethodState().getInterfaceMethod();
    if (method != null && !java.util.Arrays.asList(method.getExceptionTypes()).contains(RemoteException.class))
      return t instanceof EJBException ? (EJBException) t : EJBUtils.createEJBException(EJBUtils.getUserException(t, false));
    return EJBUtils.getUserException(t, false);
  }

  static Transaction suspend(InvocationContext ctx) throws RemoteException
  {
    // Local and remote calls use separate suspend and resume pairs, so resume must take the same
    // branch.
    return ctx.getMethodState().isLocal() ? tm().suspendLocal() : tm().suspendRemote();
  }

  static void resume(InvocationContext ctx, Transaction suspended) throws Exception
  {
    // null means the caller had no transaction, so there is nothing to put back.
    if (suspended == null)
      return;
    if (ctx.getMethodState().isLocal())
      tm().resumeLocal(suspended);
    else
      tm().resumeRemote(suspended);
  }

  /** Rolls the current transaction back, keeping the call's own failure as the one reported. */
  static void rollback(InvocationContext ctx)
  {
    try {
      // Marking the transaction rollback-only first makes end roll it back instead of committing
      // it.
      tm().setContainerRollbackOnly();
      tm().end(ctx.getMethodState().isLocal());
    } catch (Exception e) {
      // A failed rollback is only logged, so the exception the call itself threw is still the one
      // that propagates.
      ctx.getMethodState().getBeanDescriptor().getEJBPackage().getContainer()
          .getApplication().log("Error rolling back the transaction of " + ctx.getMethodState(), e);
    }
  }

  /** The call with the callbacks, in whatever transaction the thread has. */
  static Object invokeWithCallbacks(InvocationContext ctx) throws Exception
  {
    TxLifecycleCallback callback = ctx.getTxLifecycleCallback();
    // startCall runs outside the try: if it throws, endCall is not called. endCall gets back the
    // same reentrant value.
    boolean reentrant = callback != null && callback.OC4J_transactionStartCall(ctx);
    try {
      if (callback != null)
        callback.OC4J_transactionPreExecute(ctx);
      return ctx.proceed();
    } catch (Throwable t) {
      if (callback != null && isSystemException(t))
        callback.OC4J_transactionSystemException(ctx, t);
      // with no transaction to roll back, the client learns of the failure here
      if (isSystemException(t) && !hasTransaction())
        throw clientException(ctx, t);
      throw rethrow(t);
    } finally {
      // Runs after success and after failure alike.
      if (callback != null)
        callback.OC4J_transactionEndCall(ctx, reentrant);
    }
  }

  /** In the caller's transaction: a system exception dooms it, and the caller learns so. */
  static Object invokeInCallerTransaction(InvocationContext ctx) throws Exception
  {
    try {
      return invokeWithCallbacks(ctx);
    } catch (Throwable t) {
      // Application exceptions pass through unchanged and leave the caller's transaction able to
      // commit.
      if (!isSystemException(t))
        throw rethrow(t);
      // The caller owns this transaction, so it is only marked here; ending it is left to the
      // caller.
      tm().setContainerRollbackOnly();
      String message = "The transaction was rolled back after a system exception in " + ctx.getMethodState();
      if (ctx.getMethodState().isLocal()) {
        // The exception constructors take an Exception, so an Error is wrapped first.
        throw new TransactionRolledbackLocalException(message, t instanceof Exception ? (Exception) t : new Exception(t));
      }
      Method method = ctx.getMethodState().getInterfaceMethod();
      // Same rule as clientException: a remote method without RemoteException in its throws clause
      // gets an EJB exception.
      if (method != null && !java.util.Arrays.asList(method.getExceptionTypes()).contains(RemoteException.class))
        throw new javax.ejb.EJBTransactionRolledbackException(message, t instanceof Exception ? (Exception) t : new Exception(t));
      TransactionRolledbackException remote = new TransactionRolledbackException(message);
      // The cause travels in the RemoteException detail field.
      remote.detail = t;
      throw remote;
    }
  }

  /**
   * In a new container transaction, committed when the call returns or fails with an application
   * exception and rolled back on a system exception; retried as the bean's descriptor allows.
   */
  static Object invokeInNewTransaction(InvocationContext ctx) throws Exception
  {
    BeanDescriptor descriptor = ctx.getMethodState().getBeanDescriptor();
    boolean local = ctx.getMethodState().isLocal();
    // attempt counts runs already made. With getMaxTxRetries() of 2 the method runs at most 3
    // times; with 0 it runs once.
    for (int attempt = 0; ; attempt++) {
      tm().begin(descriptor, local);
      if (ctx instanceof TopLinkInvocationContextImpl)
        ((TopLinkInvocationContextImpl) ctx).setNewContainerTransaction(true);
      Object result = null;
      Throwable failure = null;
      try {
        result = invokeWithCallbacks(ctx);
      } catch (Throwable t) {
        failure = t;
      }
      // A normal return or an application exception falls through to end, which commits before the
      // exception is rethrown.
      if (failure != null && isSystemException(failure)) {
        rollback(ctx);
        TxLifecycleCallback callback = ctx.getTxLifecycleCallback();
        // A retry needs all three: attempts left, a callback, and the callback agreeing. Without a
        // callback a call is never retried.
        if (attempt < descriptor.getMaxTxRetries() && callback != null && callback.OC4J_transactionRetry(ctx, failure)) {
          // Thread.sleep takes milliseconds; a wait of 0 or less retries at once.
          if (descriptor.getTxRetryWait() > 0)
            Thread.sleep(descriptor.getTxRetryWait());
          continue;
        }
        // The transaction is already rolled back, so the client gets the system exception in
        // client form.
        throw clientException(ctx, failure);
      }
      tm().end(local);
      if (failure != null)
        throw rethrow(failure);
      return result;
    }
  }

  static Exception notAllowed(InvocationContext ctx, String message)
  {
    // Local callers get an EJBException, remote callers a RemoteException.
    return ctx.getMethodState().isLocal() ? (Exception) EJBUtils.createEJBException(message) : new RemoteException(message);
  }
}
