/*
 * Wraps a queue receiver so that each of its three receive calls first has the owning
 * CMTQueueSession enlist its XA resource in the current transaction, then delegates. All other
 * methods pass straight through.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

public class CMTQueueReceiver implements QueueReceiver
{
	private CMTQueueSession session;
	private QueueReceiver receiver;

	public CMTQueueReceiver( CMTQueueSession s, QueueReceiver r )
	{
		session = s;
		receiver = r;
	}

	public void close() throws JMSException
	{
		receiver.close();
	}

	public Message receiveNoWait() throws JMSException
	{
		// Enlisting before the receive puts the consumed message under the transaction. If
		// enlistment throws, the JMSException propagates and nothing is received.
		session.intercept();
		return receiver.receiveNoWait();
	}

	public String getMessageSelector() throws JMSException
	{
		return receiver.getMessageSelector();
	}

	public MessageListener getMessageListener() throws JMSException
	{
		return receiver.getMessageListener();
	}

	public void setMessageListener( MessageListener listener ) throws JMSException
	{
		// Delivery to a listener does not pass through this class's receive methods, so this class
		// calls no intercept for it.
		receiver.setMessageListener( listener );
	}

	public Queue getQueue() throws JMSException
	{
		return receiver.getQueue();
	}

	public Message receive() throws JMSException
	{
		session.intercept();
		return receiver.receive();
	}

	public Message receive( long timeout ) throws JMSException
	{
		session.intercept();
		return receiver.receive( timeout );
	}

}
