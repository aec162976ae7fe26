/*
 * A queue session that is also its own XAResource and holds sent messages and acknowledgements per
 * transaction branch until commit or rollback. start binds a JMSTransactionParticipation to an Xid
 * in transactions, a map built with this object as its comparator so Xids match by content, and
 * makes that branch current; addTransactionMessage and addacknowledgedMessage then put their
 * messages into it instead of the session's own transaction. commit sends the buffered messages
 * and passes the recorded acknowledgements to the connection; rollback discards the messages and
 * passes every recorded acknowledgement with the flag false. end, forget, prepare and recover only
 * return success or no Xids.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.util.ExternalComparator;
import com.dorbevel.util.ExternalHashMap;

import java.util.ArrayList;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.XAQueueSession;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class DorbevelXAQueueSession extends DorbevelQueueSession implements XAQueueSession, XAResource, ExternalComparator
{
    /**
     * Stored by setTransactionTimeout and returned by getTransactionTimeout; nothing else reads
     * it.
     */
    protected int timeout;

    protected Map transactions = new ExternalHashMap(this);
    /**
     * The branch set by start and cleared by commit or rollback of that Xid; while it is null,
     * messages and acknowledgements go to the superclass's session transaction.
     */
    protected JMSTransactionParticipation currentTransaction;
    protected int transactionTimeout;

    public QueueSession getQueueSession()
    {
        return this;
    }

    /**
     * Does not detach currentTransaction, so the branch stays current until it is committed or
     * rolled back, or another start replaces it.
     */
    public synchronized void end(Xid xid, int flags)
    {
    }

    public synchronized void forget(Xid xid)
    {
    }

    public synchronized int prepare(Xid xid)
    {
        return XA_OK;
    }

    /**
     * Hashes Xids by content so that distinct Xid objects with the same ids match: each byte
     * doubles the running value and adds the signed byte, so gtrid {1,2} with an empty bqual gives
     * (1)*2+2 = 4, plus formatId; int overflow wraps, and keys that are not Xids use their own
     * hashCode.
     */
    public int hashCode(Object obj)
    {
        try
        {
            Xid xid = (Xid)obj;
            int h = 0;
            byte[] b = xid.getGlobalTransactionId();
            for(int i = 0; i < b.length; i++)
                h = 2 * h + b[i];
            b = xid.getBranchQualifier();
            for(int i = 0; i < b.length; i++)
                h = 2 * h + b[i];
            h+=xid.getFormatId();
            return h;
        } catch(ClassCastException e)
        {
            return obj.hashCode();
        }
    }



    public DorbevelXAQueueSession(DorbevelQueueConnection connection)
    {
        super(connection, false, Session.AUTO_ACKNOWLEDGE);
    }

    public boolean isSameRM(XAResource resource)
    {
        return resource instanceof DorbevelXAQueueConnection;
    }

    public synchronized Xid[] recover(int flags)
    {
        return new Xid[0];
    }

    public synchronized void rollback(Xid xid)
        throws XAException
    {
        JMSTransactionParticipation participation = (JMSTransactionParticipation)transactions.remove(xid);
        // XAER_INVAL: the Xid was never started, or was already committed or
        // rolled back.
        if(participation == null)
            throw new XAException(XAException.XAER_INVAL);
        // Clearing the current branch makes later sends in this session use the session-level
        // path.
        if(participation == currentTransaction)
            currentTransaction = null;
        if(participation.messages != null)
            participation.messages.clear();
        try {
            // Both the acknowledged and the unacknowledged list go to the connection with the flag
            // false, the same flag commit uses for the unacknowledged list.
            connection.acknowledgeMessages(participation.acknowledgedMessages, 0, participation.acknowledgedMessagesCount, false);
            if(participation.unacknowledgedMessagesCount > 0)
                try {
                    connection.acknowledgeMessages(participation.unacknowledgedMessages, 0, participation.unacknowledgedMessagesCount, false);
                }
                finally {
                    participation.unacknowledgedMessagesCount = 0;
                }
        } catch(JMSException e)
        {
            // XAException has no constructor that takes a cause, so the JMSException is attached
            // with initCause.
            XAException xae = new XAException("Error rolling back JMS-Transaction");
            xae.initCause(e);
            throw xae;
        }
        finally {
            // The counts are reset in finally blocks, so a failed acknowledge still leaves the
            // participation empty.
            participation.acknowledgedMessagesCount = 0;
        }
    }

    protected void addTransactionMessage(DorbevelMessage evermindmessage)
    {
        if(currentTransaction != null)
        {
            // The list is created lazily, so commit and rollback both check messages for null.
            if(currentTransaction.messages == null)
                currentTransaction.messages = new ArrayList();
            currentTransaction.messages.add(evermindmessage);
            return;
        } 
        super.addTransactionMessage(evermindmessage);
    }

    public int getTransactionTimeout()
    {
        return timeout;
    }

    public boolean getTransacted()
    {
        // Reports true while any branch is current, even though the session was created
        // non-transacted.
        if(currentTransaction != null)
            return true;
        else
            return super.getTransacted();
    }

    public boolean setTransactionTimeout(int seconds)
    {
        timeout = seconds;
        return true;
    }

    /**
     * Compares gtrid byte by byte, then bqual, then formatId; this agrees with hashCode, so equal
     * Xids always hash alike.
     */
    public boolean equals(Object first, Object second)
    {
        try
        {
            Xid xidA = (Xid)first;
            Xid xidB = (Xid)second;
            byte[] idA = xidA.getGlobalTransactionId();
            byte[] idB = xidB.getGlobalTransactionId();
            if(idA.length != idB.length)
                return false;
            for(int i = 0; i < idA.length; i++)
                if(idA[i] != idB[i])
                    return false;

            idA = xidA.getBranchQualifier();
            idB = xidB.getBranchQualifier();
            if(idA.length != idB.length)
                return false;
            for(int i = 0; i < idA.length; i++)
                if(idA[i] != idB[i])
                    return false;

            return xidA.getFormatId() == xidB.getFormatId();
        }
        catch(ClassCastException e)
        {
            return first.equals(second);
        }
    }

    public synchronized void start(Xid xid, int flags)
    {
        JMSTransactionParticipation existing = (JMSTransactionParticipation)transactions.get(xid);
        // With TMJOIN or TMRESUME and a known Xid, the existing branch becomes current again; any
        // other call stores a fresh participation, replacing the one already held for that Xid.
        if(existing != null && (flags & (XAResource.TMJOIN | XAResource.TMRESUME)) != 0)
        {
            currentTransaction = existing;
            return;
        }
        currentTransaction = new JMSTransactionParticipation(xid);
        transactions.put(xid, currentTransaction);
    }

    public void addacknowledgedMessage(DorbevelMessage evermindmessage)
    {
        // While a branch is current the acknowledgement is recorded there, so it is acted on at
        // commit or rollback rather than by the session.
        if(currentTransaction != null)
        {
            currentTransaction.addTransactionAcknowledgedMessage(evermindmessage);
            return;
        } 
        super.addTransactionAcknowledgedMessage(evermindmessage);
    }


    public synchronized void commit(Xid xid, boolean onePhase)
        throws XAException
    {
        // The branch is removed first, so a second commit, or a commit after rollback, fails with
        // XAER_INVAL.
        JMSTransactionParticipation participation = (JMSTransactionParticipation)transactions.remove(xid);
        if(participation == null)
            throw new XAException(XAException.XAER_INVAL);
        if(participation == currentTransaction)
            currentTransaction = null;
        try {
            if(participation.messages != null)
                send(participation.messages);

            // With no recorded acknowledgements the method returns after sending; the finally
            // block still zeros the count.
            if(participation.acknowledgedMessagesCount == 0)
                return;

            // Recorded acknowledgements go to the connection with true and unacknowledged ones
            // with false.
            connection.acknowledgeMessages(participation.acknowledgedMessages, 0, participation.acknowledgedMessagesCount, true);
            if(participation.unacknowledgedMessagesCount > 0)
                try {
                    connection.acknowledgeMessages(participation.unacknowledgedMessages, 0, participation.unacknowledgedMessagesCount, false);
                }
                finally {
                    participation.unacknowledgedMessagesCount = 0;
                }
        } catch(JMSException e)
        {
            XAException xae = new XAException("Error sending JMS-messages");
            xae.initCause(e);
            throw xae;
        }
        finally {
            participation.acknowledgedMessagesCount = 0;
        }
    }

    public XAResource getXAResource()
    {
        return this;
    }

    public Session getSession()
        throws JMSException
    {
	throw new JMSException("JMS 1.1 features not supported");
    }
}
