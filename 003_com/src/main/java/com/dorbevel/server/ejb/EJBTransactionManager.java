/*
 * Process-wide facade over the server's cacheable transaction manager, used by the EJB container
 * to begin, end, suspend and resume transactions. On failure, local callers receive an
 * EJBException and remote callers an OracleRemoteException. It also tracks container-requested
 * rollback: setContainerRollbackOnly lazily creates an EJBTransactionContext for the current
 * transaction and stores it in activeTransactions. end consults that context to choose rollback
 * over commit, and a registered Synchronization removes the entry once the transaction completes.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransactionManager;
import com.dorbevel.server.CacheableTransactionManager;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTransactionMessages;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import oracle.oc4j.rmi.OracleRemoteException;

public class EJBTransactionManager
{
	/**
	 * Keyed by Transaction; holds entries only for transactions the container marked for rollback,
	 * and each entry is removed by its afterCompletion callback.
	 */
	private Map activeTransactions = Collections.synchronizedMap(new HashMap());

	private static EJBTransactionManager ejbTransactionManager = null;
	private static final CacheableTransactionManager m_tm;

	static
	{
		// Resolved once at class load, so the application server instance must exist before this
		// class is first used.
		m_tm = ApplicationServer.getInstance().getCacheableTransactionManager();
	}

	public static EJBTransactionManager getInstance()
	{
		if(ejbTransactionManager == null)
		{
			ejbTransactionManager = new EJBTransactionManager();
		}
		return ejbTransactionManager;
	}

	private EJBTransactionManager() {}

	public void begin(BeanDescriptor desc, boolean isLocal)
		throws Exception
	{
		// Zero keeps the manager's default timeout; only session beans supply their own value.
		int timeout = 0;
		if(desc.isSession())
		{
			timeout = ((SessionBeanDescriptor)desc).getTransactionTimeout();
		}
		if(isLocal)
		{
			beginLocal(timeout);
		}
		else
		{
			beginRemote(timeout);
		}
	}

	public void beginLocal()
	{
		beginLocal(0);
	}

	public void beginRemote() throws RemoteException
	{
		beginRemote(0);
	}

	protected void beginLocal(int timeout)
	{
		try
		{
			begin(timeout);
		}
		catch(Exception e)
		{
			throw EJBUtils.createEJBException("Error creating transaction", e);
		}
	}

	protected void beginRemote(int timeout) throws RemoteException
	{
		try
		{
			begin(timeout);
		}
		catch(Exception e)
		{
			throw new OracleRemoteException("Error creating transaction", e);
		}
	}

	private void begin(int timeout)
		throws SystemException, NotSupportedException
	{
		ApplicationServerTransactionManager tm = 
			m_tm.getASTransactionManager();

		// The timeout is changed only for this begin and restored in finally. Example: default 60,
		// bean timeout 30: set to 30, begin, reset to 60 even if begin throws.
		if(timeout > 0)
		{
			int originalTimeout = tm.getTransactionTimeout();
			try
			{
				tm.setTransactionTimeout(timeout);
				tm.begin();
			}
			finally
			{
				tm.setTransactionTimeout(originalTimeout);
			}
		}
		else
		{
			tm.begin();
		}
	}
		
	/**
	* returns true if the tx was commited
	*/
	public boolean end(boolean local)
	throws Exception
	{
	  try {
			// Commits unless the container marked the current transaction; a commit that the
			// transaction manager turns into a rollback surfaces as a wrapped exception rather
			// than false.
			if (isContainerRollbackOnly()) {
				m_tm.rollback();
				return false;
			} else {
	    		m_tm.commit();
				return true;
			}
	  } catch (Exception e) {
	    String message = "An exception occurred during transaction completion: ";
	    if (local) {
	      throw EJBUtils.createEJBException(message, e);
	    } else {
  	    throw new OracleRemoteException(message, e);
	    }
	  }
	}

	public Transaction suspendLocal()
	{
		try
		{
			return suspend();
		}
		catch(Exception e)
		{
			throw EJBUtils.createEJBException("Error suspending transaction", e);
		}
	}

	public Transaction suspendRemote() throws RemoteException
	{
		try
		{
			return suspend();
		}
		catch(Exception e)
		{
			throw new OracleRemoteException("Error suspending transaction", e);
		}
	}

	public Transaction suspend() throws SystemException
	{
		return m_tm.suspend();
	}

	public void resumeLocal(Transaction suspendedTx)
	{
		try
		{
			resume(suspendedTx);
		}
		catch(Exception e)
		{
			throw EJBUtils.createEJBException("Error resuming transaction", e);
		}
	}

	public void resumeRemote(Transaction suspendedTx)
		throws Exception
	{
		try
		{
			resume(suspendedTx);
		}
		catch(Exception e)
		{
			throw new OracleRemoteException("Error resuming transaction", e);
		}
	}

	public void resume(Transaction suspendedTx)
		throws SystemException, InvalidTransactionException
	{
		// A null argument, as when nothing was suspended, is ignored.
		if(suspendedTx != null)
		{
			m_tm.resume(suspendedTx);
		}
	}

	public void setContainerRollbackOnly()
	{
		try
		{
			EJBTransactionContext txContext = getOrCreateEJBTransactionContext();
			// Null only when no transaction is associated with the current thread.
			if(txContext == null)
			{
				throw new IllegalStateException("Cannot call setRollbackOnly() current thread is NOT associated with a transaction");
			}
			txContext.setContainerRollbackOnly();
		}
		catch(RollbackException re)
		{
			// Rollback and system failures while registering or marking are logged as warnings and
			// not thrown to the caller; if registration fails, the context is never stored.
			EJBTransactionMessages.warningTransactionForRollback(re);
		}
		catch(SystemException se)
		{
			EJBTransactionMessages.warningTransactionForRollback(se);
		}
	}

	private boolean isContainerRollbackOnly()
	{
		EJBTransactionContext txContext = getEJBTransactionContext();
		if(txContext == null)
		{
			return false;
		}
		else
		{
			return txContext.isContainerRollbackOnly();
		}
	}

	private EJBTransactionContext getOrCreateEJBTransactionContext()
		throws SystemException, RollbackException
	{
		EJBTransactionContext txContext = getEJBTransactionContext();
		if(txContext == null)
		{
			Transaction tx = getTransaction();
			if(tx != null)
			{
				// Created only on demand, so transactions the container never marked have no
				// entry.
				txContext = createTransactionContext(tx);
			}
		}
		return txContext;
	}

	private EJBTransactionContext getEJBTransactionContext()
	{
		Transaction tx = getTransaction();
		if(tx == null)
		{
			return null;
		}
		else
		{
			return (EJBTransactionContext)activeTransactions.get(tx);
		}
	}

	private EJBTransactionContext createTransactionContext(final Transaction currentTx)
		throws SystemException, RollbackException
	{
		EJBTransactionContext txContext = new EJBTransactionContext(currentTx);

		if(currentTx != null)
		{
			// Registration comes before the put, so a failed registration leaves no entry that
			// could outlive its transaction.
			currentTx.registerSynchronization (
				new Synchronization ()
				{
					public void beforeCompletion () {}

					public void afterCompletion (int status)
					{
						EJBTransactionManager.this.releaseTransactionContext(txContext);
					}
				}
			);
			activeTransactions.put(currentTx, txContext);
		}

		return txContext;
	}

	private void releaseTransactionContext(EJBTransactionContext txContext)
	{
		activeTransactions.remove(txContext.getTransaction());
	}

	public static CacheableTransactionManager getTransactionManager()
	{
		return m_tm;
	}

	public static Transaction getTransaction()
	{
		return m_tm.getTransaction();
	}
}
