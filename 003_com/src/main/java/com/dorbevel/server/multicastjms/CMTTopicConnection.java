/*
 * Wraps an XA topic connection so that every topic session it hands out is a fresh XA session
 * inside a CMTTopicSession, which enlists its XA resource in the caller's transaction. Both the
 * plain and the durable connection consumers come from the XA connection directly, without
 * wrapping.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.XATopicConnection;

public class CMTTopicConnection extends FilterConnection implements TopicConnection
{

	private XATopicConnection xaTopicConnection;

	public CMTTopicConnection(XATopicConnection xa)
	{
		super(xa);
		// Kept with its XA type so that createXATopicSession can be called on it.
		xaTopicConnection = xa;
	}

	public ConnectionConsumer createConnectionConsumer(Topic topic, String messageSelector, ServerSessionPool sessionPool, int maxMessages) throws JMSException
	{
		return xaTopicConnection.createConnectionConsumer(topic, messageSelector, sessionPool, maxMessages);
	}

	public TopicSession createTopicSession(boolean transacted, int acknowledgeMode) throws JMSException
	{
		// The transacted and acknowledgeMode arguments are ignored, and a new XA session is opened
		// on every call.
		return new CMTTopicSession(xaTopicConnection.createXATopicSession());
	}

	public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName, String messageSelector, ServerSessionPool sessionPool, int maxMessages) throws JMSException
	{
		return xaTopicConnection.createDurableConnectionConsumer(topic, subscriptionName, messageSelector, sessionPool, maxMessages);
	}

}
