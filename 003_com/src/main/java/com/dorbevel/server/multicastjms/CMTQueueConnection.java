/*
 * Wraps an XA queue connection so that every queue session it hands out is a fresh XA session
 * inside a CMTQueueSession. That wrapper enlists the session's XA resource in the caller's
 * transaction on send or receive. Connection consumers are taken from the XA connection directly,
 * without wrapping.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.XAQueueConnection;

public class CMTQueueConnection extends FilterConnection
			implements QueueConnection
{

	private XAQueueConnection xaQueueConnection;

	public CMTQueueConnection( XAQueueConnection xa )
	{
		super( xa );
		// Kept with its XA type so that createXAQueueSession can be called on it.
		xaQueueConnection = xa;
	}

	public QueueSession createQueueSession( boolean transacted, int acknowledgeMode )
			throws JMSException
	{
		// The transacted and acknowledgeMode arguments are ignored, since transaction behaviour
		// comes from enlistment instead.
		return new CMTQueueSession( xaQueueConnection.createXAQueueSession() );
	}

	public ConnectionConsumer createConnectionConsumer( Queue queue,
			String messageSelector, ServerSessionPool sessionPool, int maxMessages )
			throws JMSException
	{
		return xaQueueConnection.createConnectionConsumer( queue, messageSelector, sessionPool,
				maxMessages );
	}

}
