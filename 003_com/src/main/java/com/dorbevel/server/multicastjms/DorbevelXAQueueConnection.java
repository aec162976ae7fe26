/*
 * An XA queue connection whose createXAQueueSession returns a DorbevelXAQueueSession bound to this
 * connection, while the plain and JMS 1.1 session factory methods throw a JMSException.
 */
package com.dorbevel.server.multicastjms;

import java.net.InetAddress;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;

public class DorbevelXAQueueConnection extends DorbevelQueueConnection 
    implements XAQueueConnection
{

    public DorbevelXAQueueConnection(InetAddress address, int port, String username, String password) 
        throws JMSException
    {
        super(address, port, username, password);
    }

    public XAQueueSession createXAQueueSession()
    {
        // Each call makes a new session that is also its own XAResource; the session is fixed as
        // non-transacted with AUTO_ACKNOWLEDGE, and transactional work comes from XA branches.
        return new DorbevelXAQueueSession(this);      
    }

    public QueueSession createQueueSession(boolean transacted, int ackMode)
        throws JMSException
    {
	   // Plain queue sessions are refused as well, so callers must go through
	   // createXAQueueSession.
	   throw new JMSException("JMS 1.1 features not supported");
    }

    public Session createSession(boolean transacted, int ackMode)
        throws JMSException
    {
	   throw new JMSException("JMS 1.1 features not supported");
    }

    public XASession createXASession()
        throws JMSException
    {
	   throw new JMSException("JMS 1.1 features not supported");
    }
}
