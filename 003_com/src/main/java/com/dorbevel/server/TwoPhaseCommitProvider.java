package com.dorbevel.server;

import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;

/**
 * The array methods take their arguments in opposite order: commit receives resources then xids,
 * prepare receives xids then resources. The boolean commit and the array commit differ only by
 * parameter type.
 */
public interface TwoPhaseCommitProvider
{
  /**
   Commit the resource enlistments and synchronizations with respect to this tpc.
  */

  public void commit(XAResource[] resources, Xid[] xids)
    throws RollbackException, HeuristicCommitException, HeuristicMixedException,
           HeuristicRollbackException, SystemException;

  /**
   Commit the work.

  @param onePhase boolean, true if one-phase, false if two-phase
  */

  public void commit(boolean onePhase)
   throws XAException, SystemException;

  /**
   Roll back the work.

  @param onePhase boolean, true if one-phase, false if two-phase
  */

  public void rollback(boolean onePhase)
   throws XAException, SystemException;

  /**
   The first phase of two-phase commit.
  */
  public int prepare(Xid[] xids, XAResource[] resources, ParentReference ref)
   throws XAException, SystemException;

  /**
   Returns the status of the subordinate transaction.
  */

  public int getStatus();

  /**
   Returns the opaque handle to the real transaction managed by this subordinate view.
  */

  public GlobalTransaction getGlobalTransaction();
}
