/*
 * Gives administrative callers a narrow view of one ApplicationServerTransactionManager. Each
 * method forwards its arguments to the manager passed to the constructor and returns its result
 * unchanged. The calls cover listing active and in-doubt transaction ids, forcing outcomes on a
 * single Xid, reading statistics, configuration and recovery, and setting timeouts, concurrency
 * limits and threshold notifications.
 */
package com.dorbevel.server;

import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.NotificationBroadcaster;
import javax.transaction.SystemException;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.oc4j.admin.management.mbeans.JTAResource;

public class ApplicationServerTransactionManagerAdmin
{

    /**
     * The manager is stored as given, with no null check, so a null here makes every later call
     * throw NullPointerException.
     */
    public ApplicationServerTransactionManagerAdmin(ApplicationServerTransactionManager tm)
    {
        m_tm = tm;
    }

    public void setJTAResource(JTAResource jtaResource)
    {
        m_tm.setJTAResource(jtaResource);
    }

    public Xid[] getInDoubtXids()
    {
        return m_tm.getInDoubtXids();
    }

    public Xid[] getActiveXids()
    {
        return m_tm.getActiveXids();
    }

    /**
     * Calls adminSetRollbackOnly on the manager, marking the transaction for rollback;
     * rollbackTransaction below calls adminRollbackTransaction instead.
     */
    public void adminRollback(Xid xid)
        throws IllegalStateException
    {
        m_tm.adminSetRollbackOnly(xid);
    }

    public void rollbackTransaction(Xid xid)
        throws IllegalStateException
    {
        m_tm.adminRollbackTransaction(xid);
    }

    /**
     * SystemException and IllegalStateException from the manager reach the caller unchanged, as
     * they do for heuristicCommit.
     */
    public void heuristicRollback(Xid xid)
        throws SystemException, IllegalStateException
    {
        m_tm.heuristicRollback(xid);
    }

    public void heuristicCommit(Xid xid)
        throws SystemException, IllegalStateException
    {
        m_tm.heuristicCommit(xid);
    }

    public Xid[] getHeurCompletedTxsForState(int state)
    {
        return m_tm.getHeurCompletedTxsForState(state);
    }

    public ApplicationServerTransactionStats getStats()
    {
        return m_tm.getStats();
    }

    public RecoveryManager getRecoveryManager()
    {
        return m_tm.getRecoveryManager();
    }

    public void setDefaultTransactionTimeout(int timeout)
    {
        m_tm.setDefaultTransactionTimeout(timeout);
    }

    /**
     * The manager may reject the registration with InvalidConfigurationException, which propagates
     * as is.
     */
    public void addThresholdEvent(String thresholdStatisticName, int threshold, int repeatNotificationInterval, NotificationBroadcaster notificationBroadcaster)
        throws InvalidConfigurationException
    {
        m_tm.addThresholdEvent(thresholdStatisticName, threshold, repeatNotificationInterval, notificationBroadcaster);
    }

    public void removeThresholdEvent(String thresholdStatisticName)
        throws InvalidConfigurationException
    {
        m_tm.removeThresholdEvent(thresholdStatisticName);
    }

    public void setMaxConcurrentTransactions(int maxConcurrentTransactions)
    {
        m_tm.setMaxConcurrentTransactions(maxConcurrentTransactions);
    }

    public int getMaxConcurrentTransactions()
    {
        return m_tm.getMaxConcurrentTransactions();
    }

    public void fireEvent(String type, long sequenceNumber, String message)
        throws MalformedObjectNameException
    {
        m_tm.fireEvent(type, sequenceNumber, message);
    }

    /**
     * Any copying is done by the manager; this method adds none of its own.
     */
    public ApplicationServerTransaction[] getCopyOfTransactions()
    {
        return m_tm.getCopyOfTransactions();
    }

    public TransactionManagerConfiguration getConfig()
    {
        return m_tm.getConfig();
    }

    public Set getLongDurationInDoubt()
    {
        return m_tm.getLongDurationInDoubt();
    }

    /**
     * This is the single delegate for every method; it is set once in the constructor, and no
     * method here replaces it.
     */
    private ApplicationServerTransactionManager m_tm;
}
