/*
 * Presents an XA topic connection as a plain TopicConnection and passes connection-level calls
 * straight through. Its only logic is in the two session factories. A transacted request creates
 * an XA session and wraps it in a CMT session, while a non-transacted request gets the
 * connection's plain session back unwrapped. Connection consumers are created on the wrapped
 * connection and are not wrapped.
 */
package com.dorbevel.server.jms;

import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.XATopicConnection;

public final class CMTTopicConnection implements TopicConnection
{
    /**
     * The wrapped XA connection, which handles every call and every session creation.
     */
    private final XATopicConnection m_conn;

    CMTTopicConnection(XATopicConnection conn)
    {
        m_conn = conn;
    }

    /**
     * Returns the wrapped connection, for callers that need XA-only methods.
     */
    public XATopicConnection unwrap()
    {
        return m_conn;
    }

    public String toString()
    {
        return "CMTTopicConnection[" + m_conn + "]";
    }

    public void close() throws JMSException
    {
        m_conn.close();
    }

    public ConnectionConsumer createConnectionConsumer(Destination d, String selector, ServerSessionPool pool, int maxMsgs)
        throws JMSException
    {
        return m_conn.createConnectionConsumer(d, selector, pool, maxMsgs);
    }

    public ConnectionConsumer createConnectionConsumer(Topic t, String selector, ServerSessionPool pool, int maxMsgs)
        throws JMSException
    {
        return m_conn.createConnectionConsumer(t, selector, pool, maxMsgs);
    }

    public ConnectionConsumer createDurableConnectionConsumer(Topic t, String name, String selector, ServerSessionPool pool, int maxMsgs)
        throws JMSException
    {
        return m_conn.createDurableConnectionConsumer(t, name, selector, pool, maxMsgs);
    }

    /**
     * With xact true, ackMode is ignored and a new XA session is wrapped in CMTSession. With xact
     * false, for example createSession(false, Session.AUTO_ACKNOWLEDGE), the connection's own
     * session is returned as is, with no CMT wrapper in front of it.
     */
    public Session createSession(boolean xact, int ackMode)
        throws JMSException
    {
        return (xact ? new CMTSession(m_conn.createXASession()) : m_conn.createSession(xact, ackMode));
    }

    /**
     * Topic sessions split the same way: true gives a CMTTopicSession around a new XA topic
     * session, and false gives the plain topic session with the requested mode.
     */
    public TopicSession createTopicSession(boolean xact, int ackMode)
        throws JMSException
    {
        return (xact ? new CMTTopicSession(m_conn.createXATopicSession()) : m_conn.createTopicSession(xact, ackMode));
    }

    public String getClientID() throws JMSException
    {
        return m_conn.getClientID();
    }

    public ExceptionListener getExceptionListener() throws JMSException
    {
        return m_conn.getExceptionListener();
    }

    public ConnectionMetaData getMetaData() throws JMSException
    {
        return m_conn.getMetaData();
    }

    public void setClientID(String id) throws JMSException
    {
        m_conn.setClientID(id);
    }

    public void setExceptionListener(ExceptionListener listener) throws JMSException
    {
        m_conn.setExceptionListener(listener);
    }

    public void start() throws JMSException
    {
        m_conn.start();
    }

    public void stop() throws JMSException
    {
        m_conn.stop();
    }
}
