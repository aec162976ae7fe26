/*
 * Builds topic connections by opening an XA topic connection, with or without credentials, and
 * wrapping it in CMTTopicConnection. The generic JMS 1.1 createConnection methods always throw
 * JMSException, so only the topic-specific methods yield a connection.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XATopicConnectionFactory;

public class CMTTopicConnectionFactory implements TopicConnectionFactory
{

	private XATopicConnectionFactory xaFactory;

	public CMTTopicConnectionFactory(XATopicConnectionFactory f)
	{
		xaFactory = f;
	}

	public TopicConnection createTopicConnection() throws JMSException
	{
		// Each call opens a new XA connection; this class keeps no reference to the connections it
		// creates.
		return new CMTTopicConnection(xaFactory.createXATopicConnection());
	}

	public TopicConnection createTopicConnection(String username, String password) throws JMSException
	{
		return new CMTTopicConnection(xaFactory.createXATopicConnection(username, password));
	}
  
  public Connection createConnection() throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}

	public Connection createConnection(String user, String pwd) throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}
}
