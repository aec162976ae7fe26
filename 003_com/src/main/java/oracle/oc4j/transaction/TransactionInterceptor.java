/*
 * Carries a JTA transaction across RMI method calls, acting on both the caller side and the callee
 * side. On the caller, processSendRequest turns the caller's transaction into a RequestContext
 * holding the global id, format id, a fresh branch id and the timeout. On the callee,
 * processReceiveRequest validates that context and inflows it as a NormalXid. When the reply is
 * sent, the callee ends the association and may return a ReplyContext with a subordinate
 * XAResource. The caller then enlists that resource in processReceiveReply. Checked transaction
 * exceptions are wrapped in IOException or InterceptorNotificationException, because those are the
 * only checked exceptions the interceptor methods declare.
 */
package oracle.oc4j.transaction;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ApplicationServerTransactionManager;
import com.dorbevel.server.SubordinateXAResource;
import com.dorbevel.server.SubordinateXAResourceAdapter;
import com.dorbevel.server.SubordinateXAResourceImpl;
import com.dorbevel.server.rmi.InterceptorNotificationException;
import com.dorbevel.server.rmi.RMIConnection;
import com.dorbevel.server.rmi.RMIInterceptor;
import com.dorbevel.server.rmi.RMIInterceptorContext;

import java.io.IOException;
import java.io.Serializable;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import oracle.as.j2ee.transaction.propagation.AbstractHandler;
import oracle.as.j2ee.transaction.tpc.NormalXid;
import oracle.j2ee.transaction.TransactionMessages;

/*
  There are two different paths through the exception handlers in this class.
  If the subordinate resource is to be returned to the caller, the exception handler
  rolls back the current branch. Otherwise the branch is only marked rollback only and
  the transaction association is ended.
  On the client side, a received exception marks the resumed transaction rollback only.
*/

public class TransactionInterceptor extends AbstractHandler
								implements RMIInterceptor
{
		public TransactionInterceptor()
		{
				// The identifier is the hash of the class name, so every instance reports the same
				// value through getIdentifier.
				m_identifier = getClass().getName().hashCode();
		}
		
		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public boolean isInterested(int command)
		{
				// Only method-invocation commands are intercepted; every other RMI command
				// bypasses this handler.
				boolean interested = RMIConnection.isMethodInvocationCommand(command);
				if (TransactionMessages.isLevelFinest())
					TransactionMessages.finest("Returning "+interested+" from isInterested()");
				return interested;
		}
		
		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public Object processSendRequest() throws IOException
		{
				try
				{
					// A null transaction means there is nothing to propagate, so the request
					// carries a null context.
					final ApplicationServerTransaction tx = getCallerTransactionForPropagation();
					TransactionMessages.finest(TransactionMessages.getTraceMsgProcessSendRequest(tx));
					return (tx == null)
							   ? null
							   : setupTransactionContext(tx);
				}
				catch (SystemException e)
				{
					// The SystemException becomes the cause, so the original failure stays visible
					// to the RMI layer.
					final IOException io = new IOException("Exception occurred trying to suspend transaction");
					io.initCause(e);
					throw io;
				}
		}
		
		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public void processReceiveRequest(
                Object context,
                final RMIInterceptorContext metaContext)
				throws IOException
		{
				TransactionMessages.finest(TransactionMessages.getTraceMsgProcessReceiveRequest(context));
				// A null context means the caller sent no transaction, so the call runs without
				// inflowing one.
				if (context == null) return;

				final RequestContext txnContext = (RequestContext)context;
				// Checking first makes a missing tid or branch id fail as an IOException here,
				// instead of failing inside the NormalXid or the inflow.
				txnContext.validate();

				try
				{
                    // The Xid is rebuilt from the three fields the caller filled in
                    // setupTransactionContext, and the caller's timeout is applied to the inflowed
                    // transaction.
                    inflowTransaction(
                            new NormalXid(txnContext.tid, txnContext.formatId, txnContext.branchId),
                            txnContext.transactionTimeout);
				}
				catch (RollbackException e)
				{
						// Each inflow failure is rethrown as a message-less IOException whose
						// cause carries the detail.
						throw newIOException(e);
				}
				catch (InvalidTransactionException e)
				{
						throw newIOException(e);
				}
				catch (SystemException e)
				{
						throw newIOException(e);
				}
				catch (NotSupportedException e)
				{
						throw newIOException(e);
				}
		}

		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public Object processSendReply() throws IOException
		{
				final Transaction tx = ((ApplicationServerTransactionManager)getTransactionManager()).getTransaction();
				TransactionMessages.finest(TransactionMessages.getTraceMsgProcessSendReply(tx));

				// With no transaction on this thread there is nothing to end or return, so the
				// reply carries no context.
				if (tx == null) return null;

				// This is decided before the association is ended below.
				final boolean returnResource = shouldResourceBeReturned();

				try
				{
					// If ending the association fails, the branch is marked rollback-only. If that
					// also fails, an IOException is thrown with the first failure chained in.
					terminateInfection((ApplicationServerTransaction)tx);
				}
				catch (SystemException e)
				{
					markBranchRollbackOnly(tx, e);
				}

				// When the resource is not returned, the reply context is null and the caller
				// enlists nothing.
				final ReplyContext ctx = 
						returnResource
								? returnContext((ApplicationServerTransaction)tx)
								: null;
				TransactionMessages.finest(TransactionMessages.getTraceMsgReturnContext(ctx));
				return ctx;
		}
		
		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public void processReceiveReply(Object context) throws IOException
		{
				try 
                {
                    // Casting null is allowed, so a null context yields a null resource and a null
                    // branch, and both are still passed to the enlist call.
                    final ReplyContext ctx = (ReplyContext)context;
                    final XAResource resource = (context == null)
                                                    ? null
                                                    : new SubordinateXAResourceAdapter(ctx.subordinateXAResource);
                    final byte[] bqual = (ctx == null) ? null : ctx.branchId;
                    if (TransactionMessages.isLevelFinest())
                        TransactionMessages.finest(
                            "processReceiveReply called with resource: "+resource+", branch: "+bqual+
                             " on Thread: "+Thread.currentThread().getName());
                    enlistRemoteResourceFromResponse(resource, bqual);
                }
                catch (RollbackException e)
                { 
                    throw newIOException(e);
                } 
                catch (SystemException e) 
                { 
                    throw newIOException(e); 
                }
		}

		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public void receiveException(Throwable e) throws InterceptorNotificationException
		{
				try
				{
					// The caller's transaction is resumed and marked rollback-only, so it cannot
					// commit after the remote call failed.
					final Transaction tx = resumeTransaction();
					if (tx != null)
						tx.setRollbackOnly();
				}
				catch (InvalidTransactionException ex)
				{
						throw new InterceptorNotificationException("Unable to resume transaction in receiveException", ex);
				}
				catch (SystemException ex)
				{
						throw new InterceptorNotificationException("Unable to resume transaction in receiveException", ex);
				}
				catch (IllegalStateException ex)
				{
						throw new InterceptorNotificationException("Unable to resume transaction in receiveException", ex);
				}
		}

		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public void sendException(Throwable e) throws InterceptorNotificationException
		{
				final Transaction tx = ((ApplicationServerTransactionManager)getTransactionManager())
						.getTransaction();
				// Without a transaction on the callee thread there is no branch to clean up.
				if (tx == null) return;
				
				// If the resource would have gone back to the caller, the local branch is rolled
				// back. Otherwise it is only marked rollback-only and the association is ended.
				if (shouldResourceBeReturned())
                    rollbackBranch((ApplicationServerTransaction)tx);
				else
				{
					markBranchRollbackOnly(tx);
					try
					{
						terminateInfection((ApplicationServerTransaction)tx);
					}
					catch (SystemException ex)
					{
						throw new InterceptorNotificationException("Unable to end transaction association in sendException", ex);
					}
				}
		}
		
		/**
		 * This method overrides the corresponding method in the RMIInterceptor interface.
		 */
		public int getIdentifier()
		{
				return m_identifier;
		}
		
		private RequestContext setupTransactionContext(ApplicationServerTransaction tx)
		{
				final RequestContext txnContext = new RequestContext();

				txnContext.tid = tx.getGlobalID();
				txnContext.formatId = tx.getXid().getFormatId();
				// Each outgoing call asks the transaction for its next branch id, so every remote
				// call gets a branch of its own.
				txnContext.branchId = tx.getNextBranchID();
				txnContext.transactionTimeout = tx.getTransactionTimeout();
				
				return txnContext;
		}
		
		private ReplyContext returnContext(ApplicationServerTransaction tx) throws IOException
		{
				final ReplyContext ctx = new ReplyContext();
				
				// The branch qualifier comes from the callee transaction's own Xid, so the caller
				// can match it to the returned resource.
				ctx.branchId = tx.getXid().getBranchQualifier();
				try
				{
					ctx.subordinateXAResource = SubordinateXAResourceImpl.instance();
				}
				catch (IllegalStateException ise)
				{
					rollbackBranch(tx, ise);
					// The same IllegalStateException is rethrown after the rollback. If the
					// rollback itself fails, rollbackBranch throws an IOException instead.
					throw ise;
				}
				return ctx;
		}
		
		private IOException newIOException(Exception e)
		{
				final IOException io = new IOException();
				io.initCause(e);
				return io;
		}

		/**
		 * When rollback fails, this falls back to marking the transaction rollback-only and
		 * ignores any failure of that step. It then throws an IOException whose cause chain is the
		 * SystemException followed by the triggering exception.
		 */
		private void rollbackBranch(Transaction tx, Exception ex)
				throws IOException
		{
				try
				{
						tx.rollback();
				}
				catch (SystemException se)
				{
					try
					{
						tx.setRollbackOnly();
					}
					catch (SystemException e)
					{
						// can't really do much about this
					}
					final IOException ioe = new IOException("Unable to rollback transaction: "+tx);
					// initCause may only be called on an exception with no cause, so the
					// triggering exception is attached only when the SystemException has none.
					if (se.getCause() == null)
						se.initCause(ex);
					ioe.initCause(se);
					throw ioe;
				}
		}
		
		/**
		 * Used on the exception path; an XAException triggers the same rollback-only fallback and
		 * is reported as an InterceptorNotificationException.
		 */
		private void rollbackBranch(ApplicationServerTransaction tx)
				throws InterceptorNotificationException
		{
			try
			{
                tx.rollback(false);
			}
			catch (XAException xae)
			{
				try
				{
					tx.setRollbackOnly();
				}
				catch (SystemException e)
				{
					// can't really do much about this
				}
				throw new InterceptorNotificationException("Unable to rollback transaction due to SystemException ", xae);
			}
		}

		/**
		 * Reports a failure to mark the transaction as an IOException and keeps ex in the cause
		 * chain, for callers that may throw only IOException.
		 */
		private void markBranchRollbackOnly(Transaction tx, Exception ex)
				throws IOException
		{
			try
			{
				tx.setRollbackOnly();
			}
			catch (SystemException se)
			{
				final IOException ioe = new IOException(
                        "Unable to mark transaction for rollback due to SystemException: "+tx);
				if (se.getCause() == null)
					se.initCause(ex);
				ioe.initCause(se);
				throw ioe;
			}
		}
		
		/**
		 * Same as the two-argument version, but for callers that may throw only
		 * InterceptorNotificationException.
		 */
		private void markBranchRollbackOnly(Transaction tx)
			throws InterceptorNotificationException
		{
			try
			{
				tx.setRollbackOnly();
			}
			catch (SystemException se)
			{
				throw new InterceptorNotificationException(
                    "Unable to rollback transaction due to SystemException: "+tx, se);
			}
		}

		/**
		 * Serialized from the caller to the callee; setupTransactionContext fills every field
		 * except versionNumber, which nothing here reads.
		 */
		public static class RequestContext implements Serializable
		{
                public short versionNumber = 0;
                public int transactionTimeout = 60;
				public int formatId;
				public byte[] branchId;
				public byte[] tid;

            /**
             * Only the two arrays can be null; formatId and the timeout are primitives and always
             * have a value.
             */
            void validate() throws IOException {
                if (tid == null)
                    throw new IOException("Tid is null in transaction context");
                if (branchId == null)
                    throw new IOException("Branch id is null in transaction context");
            }
		}
		
		/**
		 * Sent back to the caller only when the callee decides the subordinate resource should be
		 * returned.
		 */
		public static class ReplyContext implements Serializable
		{
				public SubordinateXAResource subordinateXAResource;
				public byte[] branchId;
		}

		private int m_identifier = 0;
}
