/*
 * Runs a JTA UserTransaction for subclasses that supply a JNDI context and a message manager. Each
 * public method gets the transaction through getTransaction, which looks it up once and caches it
 * in m_utx, then begins, commits or rolls back and logs at FINER. Failures are wrapped in
 * RouterException using text from the message manager.
 */
package oracle.j2ee.jmsrouter.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;

public abstract class TransactedResourceMgrImpl implements
		TransactedResourceMgr {
	
	//
	// Begins transaction session.
	//
	public void beginTransaction() throws MsgRouterException {
		try {
			// Any exception here, including a RouterException from the lookup, is caught below and
			// rewrapped with the begin-error text.
			getTransaction().begin();
			if (getTracer().isLoggable(Level.FINER))
				getTracer().finer("Transaction begun");
		} catch (Exception e) {
			// Build an error message.
			String errMsg = getLogMsgMgr().getTransBeginErr();
			throw new RouterException(errMsg, e);
		}
	}

	//
	// Commits transaction session.
	//
	public void commitTransaction() throws MsgRouterException {

		// On any failure the transaction is rolled back first; if that rollback throws, its
		// RouterException propagates instead of the commit error.
		try {
			UserTransaction utx = getTransaction();
			// Commit is skipped when no transaction is active, so a call without a prior begin
			// only logs.
			if (utx.getStatus() != Status.STATUS_NO_TRANSACTION)
				utx.commit();
			if (getTracer().isLoggable(Level.FINER))
				getTracer().finer("Transaction ended");
		} catch (Exception e) {
			// Rollback transaction.
			rollbackTransaction();
			// Build an error message.
			String errMsg = getLogMsgMgr().getTransCommitErr();
			throw new RouterException(errMsg, e);
		}
	}

	//
	// Rollbacks transaction session.
	//
	public void rollbackTransaction() throws MsgRouterException {

		// Only SystemException is wrapped; runtime exceptions from rollback propagate unchanged.
		try {
			UserTransaction utx = getTransaction();
			if (utx.getStatus() != Status.STATUS_NO_TRANSACTION)
				utx.rollback();
			if (getTracer().isLoggable(Level.FINER))
				getTracer().finer("Transaction rolled back");
		} catch (SystemException e) {
			// Build an error message.
			String errMsg = getLogMsgMgr().getTransRollbackErr();
			throw new RouterException(errMsg, e);
		}
	}

	// *******************************************************************************
	// PROTECTED METHODS
	// *******************************************************************************
   //
	// Looks up the user transaction in JNDI once and caches it.
	//
	protected UserTransaction m_utx;
	protected UserTransaction getTransaction() throws MsgRouterException {

		// A failed lookup leaves m_utx null, so the next call tries the lookup again.
		if (m_utx == null) {
			try {
				m_utx = (UserTransaction) getJndiContext().lookup(
						"java:comp/UserTransaction");
			} catch (NamingException e) {
				// Build an error message and throw an exception.
				String errMsg = getLogMsgMgr().getTransObtainErr();
				throw new RouterException(errMsg, e);
			}			
		}
		return m_utx;
	}

	protected Logger m_ltracer;

	private Logger getTracer() {
		// The message manager is obtained before the tracer is created, and the tracer is then
		// cached.
		if (m_ltracer == null) {
			// use messageMgr to trigger extract
			getLogMsgMgr();
			// set tracer
			m_ltracer = JmsRouterMessages.getTracer(getClass());
		}
		return m_ltracer;
	}

	protected abstract JmsRouterMessages getLogMsgMgr();
	protected abstract Context getJndiContext();
}
