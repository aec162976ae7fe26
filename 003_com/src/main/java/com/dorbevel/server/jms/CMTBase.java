/*
 * Enlists an XA session's resource in the transaction that JMSServerProxy.getEnlistingTrans
 * returns, at most once per transaction, so that sends and receives made through the wrappers join
 * it.
 */
package com.dorbevel.server.jms;

import javax.jms.JMSException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * Container-managed transactions for a wrapped XA session: before each send or receive,
 * checkForCMT enlists the session's XAResource in the caller's transaction, once per transaction.
 */
public class CMTBase {
    private final XAResource m_res;
    private Transaction m_enlisted;

    protected CMTBase(XAResource res) {
        m_res = res;
    }

    public XAResource getXAResource() {
        return m_res;
    }

    synchronized void checkForCMT() throws JMSException {
        JMSServerProxy proxy = JMSServerProxy.getProxy();
        Transaction tx = proxy.getEnlistingTrans();
        if (tx == null) {
            m_enlisted = null;
            return;
        }
        // An unchanged transaction needs no second enlistment, and the proxy may also refuse the
        // switch from the old transaction to the new one.
        if (tx == m_enlisted || !proxy.doEnlist(m_enlisted, tx)) return;
        try {
            // m_enlisted changes only after enlistment succeeds, so a failure leaves it as it was
            // and the next call tries again.
            tx.enlistResource(m_res);
            m_enlisted = tx;
        } catch (RollbackException e) {
            JMSException je = new JMSException("Transaction was rolled back while enlisting the JMS session: " + e.getMessage());
            je.setLinkedException(e);
            throw je;
        } catch (SystemException e) {
            JMSException je = new JMSException("Cannot enlist the JMS session in the transaction: " + e.getMessage());
            je.setLinkedException(e);
            throw je;
        }
    }
}
