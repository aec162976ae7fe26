/*
 * A topic session that is its own XAResource and buffers published messages per transaction
 * branch, publishing them on commit. start makes a JMSTransactionParticipation current in
 * transactions, a map built with this object as its comparator so Xids match by content; while a
 * branch is current, addTransactionMessage and addTransactionAcknowledgedMessage route into it.
 * commit publishes the buffered list, and rollback removes the branch so its messages are never
 * published. end, forget, prepare and recover only return success or an empty array.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.util.ExternalComparator;
import com.dorbevel.util.ExternalHashMap;

import java.util.ArrayList;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class DorbevelXATopicSession extends DorbevelTopicSession implements XATopicSession, XAResource, ExternalComparator
{
    /**
     * Set and returned by the transaction-timeout methods; nothing else reads it.
     */
    protected int timeout;

    protected Map transactions = new ExternalHashMap(this);
    /**
     * The branch made current by start; while it is null, messages fall back to the superclass's
     * session transaction.
     */
    protected JMSTransactionParticipation currentTransaction;
    protected int transactionTimeout;

    public XAResource getXAResource()
    {
        return this;
    }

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
     * The same content hash as equals uses: gtrid {3}, bqual {-1} and formatId 1 give 3, then
     * 2*3-1 = 5, then 6.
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


    public DorbevelXATopicSession(DorbevelTopicConnection connection)
    {
        // The session itself is non-transacted with AUTO_ACKNOWLEDGE; transactional work comes
        // only from XA branches.
        super(connection, false, Session.AUTO_ACKNOWLEDGE);
    }

    public boolean isSameRM(XAResource resource)
    {
        // Any resource that is a DorbevelTopicConnection counts as the same resource manager.
        return resource instanceof DorbevelTopicConnection;
    }

    public synchronized Xid[] recover(int flags)
    {
        return new Xid[0];
    }

    public synchronized void rollback(Xid xid)
        throws XAException
    {
        // Removing the branch discards its buffered messages, which are never published; an
        // unknown Xid gives XAER_INVAL.
        JMSTransactionParticipation participation = (JMSTransactionParticipation)transactions.remove(xid);
        if(participation == null)
            throw new XAException(XAException.XAER_INVAL);
        if(participation == currentTransaction)
            currentTransaction = null;
    }

    public void addTransactionMessage(DorbevelMessage evermindmessage)
    {
        if(currentTransaction != null)
        {
            // The list is created lazily, so commit treats a null list as a branch with nothing to
            // publish.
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
        // Reports true while a branch is current, even though the session was created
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
     * Byte-by-byte comparison of gtrid, then bqual, then formatId, agreeing with hashCode.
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

    public void addTransactionAcknowledgedMessage(DorbevelMessage evermindmessage)
    {
        // While a branch is current the acknowledgement is recorded in the participation instead
        // of the session's own transaction.
        if(currentTransaction != null)
        {
            currentTransaction.addTransactionAcknowledgedMessage(evermindmessage);
            return;
        } 
        super.addTransactionAcknowledgedMessage(evermindmessage);
    }


    public synchronized void start(Xid xid, int flags)
    {
        // Flags are not consulted: a known Xid always reuses its participation, and put stores the
        // same object again, while an unknown Xid gets a new one.
        JMSTransactionParticipation existing = (JMSTransactionParticipation)transactions.get(xid);
        currentTransaction = existing != null ? existing : new JMSTransactionParticipation(xid);
        transactions.put(xid, currentTransaction);
    }

    public synchronized void commit(Xid xid, boolean onePhase)
        throws XAException
    {
        // The branch is removed first, so committing the same Xid twice fails with XAER_INVAL.
        JMSTransactionParticipation participation = (JMSTransactionParticipation)transactions.remove(xid);
        if(participation == null)
            throw new XAException(XAException.XAER_INVAL);
        if(participation == currentTransaction)
            currentTransaction = null;
        try {
            // A branch that sent nothing commits without publishing.
            if(participation.messages == null)
                return;
            publish(participation.messages);
        } catch(JMSException e)
        {
            // XAException takes no cause in its constructor, so the JMSException is attached with
            // initCause.
            XAException xae = new XAException("Error sending JMS-messages");
            xae.initCause(e);
            throw xae;
        }
    }

    public TopicSession getTopicSession()
    {
        return this;
    }

    public Session getSession()
        throws JMSException
    {
	throw new JMSException("JMS 1.1 features not supported");
    }
}
