/*
 * Keeps the transaction's phase in m_status, and setStatus copies each change into the
 * GlobalTransaction that setTransactionHandle creates. commit(resources, xids) is the full path:
 * it commits a single resource in one phase, and otherwise calls prepare and then commit(false).
 * prepare records the branches that voted XA_OK in m_prepared; commit(boolean) and rollback act
 * only on that list and then clear it. setJndiName must be called before setTransactionHandle,
 * because the store takes the name at that moment.
 */
package com.dorbevel.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.NullStore;
import oracle.j2ee.transaction.TransactionMessages;

/**
 * Commit coordinator whose transaction state is kept by the coordinating database (found under
 * a JNDI name), not by a middle-tier log. It drives the participants' branches through prepare
 * and commit/rollback itself, and checks that the coordinating database is reachable before the
 * commit decision is carried out.
 */
public class OracleTwoPhaseCommitDriver implements TwoPhaseCommitProvider
{
  private String m_jndiName;
  private String m_userName;
  private String m_password;
  private ApplicationServerTransaction m_tx;
  private GlobalTransaction m_global;
  private int m_status = Status.STATUS_ACTIVE;
  /**
   * Branches that vote read-only are not recorded, so they are never committed or rolled back
   * here.
   */
  private final List m_prepared = new ArrayList();   // Object[]{XAResource, Xid} voted XA_OK

  public void setJndiName(String jndiName) { m_jndiName = jndiName; }

  public void setUserName(String userName) { m_userName = userName; }

  public void setPassword(String password) { m_password = password; }

  public void setTransactionHandle(ApplicationServerTransaction tx)
  {
    m_tx = tx;
    // Because m_jndiName has the static type String, String.valueOf picks the Object overload and
    // turns an unset name into "null". The new GlobalTransaction starts from the current m_status.
    m_global = new GlobalTransaction(new NullStore(String.valueOf(m_jndiName)), tx.getXid(),
                                     m_status, null);
  }

  public synchronized void commit(XAResource[] resources, Xid[] xids)
    throws RollbackException, HeuristicCommitException, HeuristicMixedException,
           HeuristicRollbackException, SystemException
  {
    // With one resource there is no prepare and no coordinator check. A failure marks the
    // transaction rolled back, and the mapped exception is thrown.
    if (resources.length == 1) {
      setStatus(Status.STATUS_COMMITTING);
      try {
        resources[0].commit(xids[0], true);
        setStatus(Status.STATUS_COMMITTED);
      } catch (XAException e) {
        setStatus(Status.STATUS_ROLLEDBACK);
        throw heuristicOrRollback(e);
      }
      return;
    }
    try {
      // When prepare fails, it has already rolled back the branches and set ROLLEDBACK, so only
      // the exception type changes here.
      prepare(xids, resources, null);
    } catch (XAException e) {
      RollbackException re = new RollbackException("Prepare failed: " + e.errorCode);
      re.initCause(e);
      throw re;
    }
    try {
      // If the coordinator check fails, a SystemException leaves the status PREPARED and
      // m_prepared intact, so rollback can still undo the branches.
      commit(false);
    } catch (XAException e) {
      throw heuristicOrRollback(e);
    }
  }

  public synchronized int prepare(Xid[] xids, XAResource[] resources, ParentReference ref)
    throws XAException, SystemException
  {
    setStatus(Status.STATUS_PREPARING);
    m_prepared.clear();
    for (int i = 0; i < resources.length; i++) {
      try {
        // A branch that returns XA_RDONLY is finished and is not recorded.
        if (resources[i].prepare(xids[i]) == XAResource.XA_OK)
          m_prepared.add(new Object[] { resources[i], xids[i] });
      } catch (XAException e) {
        // A participant voted no: every branch prepared so far is rolled back.
        rollbackPrepared();
        // Branches after the failing one were never prepared; they are rolled back and their
        // errors are ignored.
        for (int j = i + 1; j < resources.length; j++) {
          try { resources[j].rollback(xids[j]); } catch (XAException ignored) { }
        }
        setStatus(Status.STATUS_ROLLEDBACK);
        XAException xe = new XAException(XAException.XA_RBROLLBACK);
        xe.initCause(e);
        throw xe;
      }
    }
    // If every branch voted read-only, the status becomes COMMITTED, and commit(false) then
    // returns at once through the first check below.
    setStatus(m_prepared.isEmpty() ? Status.STATUS_COMMITTED : Status.STATUS_PREPARED);
    return m_prepared.isEmpty() ? XAResource.XA_RDONLY : XAResource.XA_OK;
  }

  public synchronized void commit(boolean onePhase) throws XAException, SystemException
  {
    if (m_status == Status.STATUS_COMMITTED && m_prepared.isEmpty())
      return;
    // Committing before prepare, or after a rollback, fails with XAER_PROTO.
    if (m_status != Status.STATUS_PREPARED)
      throw new XAException(XAException.XAER_PROTO);
    // The coordinator is checked before any branch commits, so an unreachable coordinator leaves
    // every branch prepared.
    checkCoordinator();
    setStatus(Status.STATUS_COMMITTING);
    int failure = 0;
    boolean committedSome = false;
    for (int i = 0; i < m_prepared.size(); i++) {
      Object[] branch = (Object[]) m_prepared.get(i);
      try {
        ((XAResource) branch[0]).commit((Xid) branch[1], false);   // prepared branches finish in two phases
        committedSome = true;
      } catch (XAException e) {
        // The loop carries on after a failure and keeps only the last error code.
        failure = e.errorCode;
      }
    }
    m_prepared.clear();
    setStatus(Status.STATUS_COMMITTED);
    if (failure != 0)
      throw new XAException(committedSome ? XAException.XA_HEURMIX : failure);
  }

  public synchronized void rollback(boolean onePhase) throws XAException, SystemException
  {
    setStatus(Status.STATUS_ROLLING_BACK);
    // When m_prepared is empty (before prepare, or after a commit), this only changes the status.
    int failure = rollbackPrepared();
    setStatus(Status.STATUS_ROLLEDBACK);
    if (failure != 0)
      throw new XAException(failure);
  }

  public int getStatus()
  {
    return m_status;
  }

  public GlobalTransaction getGlobalTransaction()
  {
    return m_global;
  }

  /**
   * Every branch is tried, even after one fails. The list is then cleared whatever happened, so a
   * later call does not reach the branches again, and only the last error code is returned.
   */
  private int rollbackPrepared()
  {
    int failure = 0;
    for (int i = 0; i < m_prepared.size(); i++) {
      Object[] branch = (Object[]) m_prepared.get(i);
      try {
        ((XAResource) branch[0]).rollback((Xid) branch[1]);
      } catch (XAException e) {
        failure = e.errorCode;
      }
    }
    m_prepared.clear();
    return failure;
  }

  private void setStatus(int status)
  {
    m_status = status;
    // m_global is null until setTransactionHandle, so earlier status changes stay local.
    if (m_global != null)
      m_global.setTransactionState(status);
  }

  /** The commit decision is carried out only while the coordinating database answers. */
  private void checkCoordinator() throws SystemException
  {
    // This fails before any status change when no JNDI name was set.
    if (m_jndiName == null)
      throw new SystemException("No coordinator data source configured");
    try {
      DataSource ds = (DataSource) new InitialContext().lookup(m_jndiName);
      TransactionMessages.fineOracleTwoPhaseCommitDriverDataSourceEquals(ds);
      TransactionMessages.fineAttemptingToCreateConnForJNDIAndUser(m_jndiName, m_userName);
      // The connection only proves the database answers, and it is closed at once. Without a user
      // name, the data source's own credentials are used.
      Connection c = m_userName != null ? ds.getConnection(m_userName, m_password) : ds.getConnection();
      c.close();
    } catch (NamingException e) {
      SystemException se = new SystemException("Coordinator " + m_jndiName + " not found: " + e.getMessage());
      se.initCause(e);
      throw se;
    } catch (SQLException e) {
      SystemException se = new SystemException("Coordinator " + m_jndiName + " unreachable: " + e.getMessage());
      se.initCause(e);
      throw se;
    }
  }

  /**
   * Heuristic and rollback codes are thrown from inside this method; any other code returns a
   * SystemException, which the caller throws. For example, XA_RBTIMEOUT falls in the RBBASE..RBEND
   * range and becomes a RollbackException, while XAER_RMFAIL becomes a returned SystemException.
   */
  private static SystemException heuristicOrRollback(XAException e)
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException, HeuristicCommitException
  {
    if (e.errorCode == XAException.XA_HEURMIX) throw new HeuristicMixedException(e.getMessage());
    if (e.errorCode == XAException.XA_HEURRB) throw new HeuristicRollbackException(e.getMessage());
    if (e.errorCode == XAException.XA_HEURCOM) throw new HeuristicCommitException(e.getMessage());
    if (e.errorCode >= XAException.XA_RBBASE && e.errorCode <= XAException.XA_RBEND) {
      RollbackException re = new RollbackException("Branch rolled back: " + e.errorCode);
      re.initCause(e);
      throw re;
    }
    SystemException se = new SystemException("Commit failed: " + e.errorCode);
    se.initCause(e);
    return se;
  }
}
