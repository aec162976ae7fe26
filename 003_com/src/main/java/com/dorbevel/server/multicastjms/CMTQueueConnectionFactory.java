/*
 * Builds queue connections by opening an XA queue connection, with or without credentials, and
 * wrapping it in CMTQueueConnection. The generic JMS 1.1 createConnection methods always throw
 * JMSException, so callers must use the queue-specific methods.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.XAQueueConnectionFactory;

public class CMTQueueConnectionFactory implements QueueConnectionFactory
{

	private XAQueueConnectionFactory xaFactory;

	public CMTQueueConnectionFactory( XAQueueConnectionFactory f )
	{
		xaFactory = f;
	}

	public QueueConnection createQueueConnection() throws JMSException
	{
		// Each call opens a new XA connection; this class keeps no reference to the connections it
		// creates.
		return new CMTQueueConnection( xaFactory.createXAQueueConnection() );
	}

	public QueueConnection createQueueConnection( String username, String password )
			throws JMSException
	{
		return new CMTQueueConnection( xaFactory.createXAQueueConnection( username,
				password ) );
	}

	public Connection createConnection() throws JMSException
	{
		throw new JMSException( "JMS 1.1 features not supported" );
	}

	public Connection createConnection( String user, String pwd )
			throws JMSException
	{
		throw new JMSException( "JMS 1.1 features not supported" );
	}
}
