/*
 * Exposes a Coordinator through the TwoPhaseCommitProvider interface, passing prepare, commit,
 * rollback and forget on to it and turning its exceptions into XAException error codes. The first
 * constructor builds a coordinator for one xid, store and recovery manager with the given parent
 * retry count; the second wraps one that already exists. commit(boolean), rollback and forget
 * first check that a coordinator is present and its transaction is not finished, and otherwise
 * throw XAER_NOTA, so a finished or unknown transaction is reported to the caller as not existing.
 */
package oracle.as.j2ee.transaction.tpc;

import com.dorbevel.server.TwoPhaseCommitProvider;

import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;

public class TwoPhaseCommitEngine implements TwoPhaseCommitProvider
{
    private Coordinator m_coordinator;

    public TwoPhaseCommitEngine(Xid xid, Store store,
                                RecoveryManager recoveryManager,
                                int parentRetryCount,
                                boolean presumedAbort)
    {
        m_coordinator = new Coordinator(xid, store, recoveryManager,
                                        presumedAbort);
        m_coordinator.setMaximumRetryCount(parentRetryCount);
    }

    public TwoPhaseCommitEngine(Coordinator coordinator)
    {
		m_coordinator = coordinator;
 	}

    /**
     * Single-call commit over the given branches and participants; coordinator exceptions pass
     * through unchanged, unlike the XA-style methods below.
     */
    public void commit(XAResource[] participants,Xid[] branches)
           throws RollbackException,HeuristicMixedException,
                  HeuristicCommitException,HeuristicRollbackException,
                  SystemException
    {
        m_coordinator.resolve(branches, participants, false);
    }

    public int getStatus()
    {
        return m_coordinator.getTransaction().getTransactionState();
    }

    /**
     * Returns XA_OK when the coordinator prepares without error. A SystemException becomes
     * XAER_RMERR and a RollbackException becomes XA_RBROLLBACK, with the original kept as the
     * cause; the coordinator receives null as its third argument.
     */
    public int prepare(Xid branches[], XAResource[] participants,ParentReference pr) 
    throws XAException, SystemException
    {
		try 
		{
			m_coordinator.prepare(branches, participants, null);
			return XAResource.XA_OK;
        }
		catch (SystemException e)
		{
			XAException xe = new XAException(XAException.XAER_RMERR);
			xe.initCause(e);
			throw xe;
		}
        catch (RollbackException e)
        {
			XAException xe = new XAException(XAException.XA_RBROLLBACK);
			xe.initCause(e);
			throw xe;
		}
    }

	//commit called after prepare was called
	public void commit(boolean heuristic) throws XAException, SystemException
	{
       // For example, calling commit after the transaction has already finished throws XAER_NOTA
       // without contacting the coordinator.
       if (m_coordinator != null
            && !m_coordinator.getTransaction().isFinished())
        {
		    try 
		    {
				m_coordinator.commit(heuristic);
			}
			catch (RollbackException e)
			{
	  			// A rollback at this stage is reported as a resource manager error, not as a
	  			// rollback code.
	  			XAException xe = new XAException(XAException.XAER_RMERR);
				xe.initCause(e);
				throw xe;
			}
            catch (HeuristicRollbackException e)
            {
			    XAException xe = new XAException(XAException.XA_HEURRB);
                xe.initCause(e);
			    throw xe;
            }
			catch (HeuristicCommitException e)
			{
			    XAException xe = new XAException(XAException.XA_HEURCOM);
                xe.initCause(e);
			    throw xe;
            }
		    catch (HeuristicMixedException e)
            {
			    XAException xe = new XAException(XAException.XA_HEURMIX);
                xe.initCause(e);
			    throw xe;
            }
    	}
    	else
	    {
	    	throw new XAException(XAException.XAER_NOTA);
	    }
	}

   public void rollback(boolean heuristic) throws XAException, SystemException
   {
       if (m_coordinator != null
            && !m_coordinator.getTransaction().isFinished())
       {
       	   try 
       	   {
		    	m_coordinator.rollback(heuristic);
			}
			catch (HeuristicRollbackException e)
			{
				XAException xe = new XAException(XAException.XA_HEURRB);
                xe.initCause(e);
				throw xe;
			}
			catch (HeuristicCommitException e)
			{
				XAException xe = new XAException(XAException.XA_HEURCOM);
                xe.initCause(e);
				throw xe;
			}
    		catch (HeuristicMixedException e)
			{
	 			XAException xe = new XAException(XAException.XA_HEURMIX);
                xe.initCause(e);
				throw xe;
            }
        }
    	else
        {
           throw new XAException(XAException.XAER_NOTA);
        }
	}

	/**
	 * A SystemException becomes XAER_RMERR; an IllegalStateException from the coordinator becomes
	 * XAER_PROTO, the XA code for a call made in the wrong protocol state.
	 */
	public void forget() throws XAException
	{
        if (m_coordinator != null
            && !m_coordinator.getTransaction().isFinished())
        {
			try 
			{
				m_coordinator.forget();
			}
			catch (SystemException e)
			{
				XAException xe = new XAException(XAException.XAER_RMERR);
                xe.initCause(e);
				throw xe;
			}
			catch (IllegalStateException e)
			{
				XAException xe = new XAException(XAException.XAER_PROTO);
                xe.initCause(e);
				throw xe;
			}
        }
    	else
 	    {
	    	throw new XAException(XAException.XAER_NOTA);
    	}
    }

    public int getRetryCount()
    {
        return m_coordinator.getRetryCount();
    }

    public GlobalTransaction getGlobalTransaction()
    {
        return m_coordinator.getTransaction();
    }

    public boolean isPresumedAbort()
    {
        return m_coordinator.isPresumedAbort();
    }
}
