package com.dorbevel.server.connector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;
import javax.transaction.Transaction;

/**
 * The shareable connections of a connection factory that are enlisted in a global transaction,
 * kept per transaction, so a second request in the same transaction with the same credentials
 * shares the ManagedConnection. A transaction's entries go when it ends.
 */
public class ConnectionSharingPool
{
    private final Map m_contexts = new HashMap();

    public synchronized void add(Transaction tx, ConnectionContext context)
    {
        List list = (List) m_contexts.get(tx);
        if (list == null)
        {
            list = new ArrayList();
            m_contexts.put(tx, list);
        }
        // A context added twice under the same transaction is kept once.
        if (!list.contains(context))
            list.add(context);
    }

    /**
     * A context enlisted in tx whose credentials match subject and info, other than skip; null if
     * there is none.
     */
    public synchronized ConnectionContext get(Subject subject, ConnectionRequestInfo info, Transaction tx,
                                              ConnectionContext skip)
    {
        List list = (List) m_contexts.get(tx);
        if (list == null)
            return null;
        for (Iterator i = list.iterator(); i.hasNext();)
        {
            ConnectionContext context = (ConnectionContext) i.next();
            // skip is never returned, even when its credentials match, so a caller can look for a
            // context other than the one it holds.
            if (context != skip && context.matchCredentials(subject, info))
                return context;
        }
        return null;
    }

    public synchronized void remove(ConnectionContext context)
    {
        // A context may be listed under several transactions; it is taken out of all of them. A
        // transaction whose list becomes empty is dropped from the map.
        for (Iterator i = m_contexts.values().iterator(); i.hasNext();)
        {
            List list = (List) i.next();
            list.remove(context);
            if (list.isEmpty())
                i.remove();
        }
    }

    /**
     * After this, get for tx returns null until a context is added for it again.
     */
    public synchronized void transactionEnded(Transaction tx)
    {
        m_contexts.remove(tx);
    }

    public synchronized void destroy()
    {
        m_contexts.clear();
    }
}
