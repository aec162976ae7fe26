/*
 * Wraps a queue sender so that each of the four queue-based send overloads first has the owning
 * CMTQueueSession enlist its XA resource in the current transaction, then delegates. Property
 * getters and setters, getQueue and close pass through without enlisting. The three
 * Destination-based JMS 1.1 methods always throw JMSException.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

public class CMTQueueSender implements QueueSender
{

	private CMTQueueSession session;
	private QueueSender sender;

	public CMTQueueSender( CMTQueueSession s, QueueSender qs )
	{
		session = s;
		sender = qs;
	}

	/**
	 * An extra name that returns the same value as getDeliveryMode.
	 */
	public int getDeliverMode() throws JMSException
	{
		return sender.getDeliveryMode();
	}

	public void send( Message message ) throws JMSException
	{
		// Enlistment must happen before the send so that the message is produced inside the
		// transaction. If intercept throws, the message is not sent.
		session.intercept();
		sender.send( message );
	}

	public void send( Message message, int deliveryMode, int priority, long timeToLive )
			throws JMSException
	{
		session.intercept();
		sender.send( message, deliveryMode, priority, timeToLive );

	}

	public void send( Queue queue, Message message, int deliveryMode, int priority, long timeToLive )
			throws JMSException
	{
		// Enlistment belongs to the session rather than the queue, so sends to any queue through
		// this sender share the session's one XA resource.
		session.intercept();
		sender.send( queue, message, deliveryMode, priority, timeToLive );

	}

	public void send( Queue queue, Message message ) throws JMSException
	{
		session.intercept();
		sender.send( queue, message );
	}

	public void setPriority( int defaultPriority ) throws JMSException
	{
		sender.setPriority( defaultPriority );
	}

	public long getTimeToLive() throws JMSException
	{
		return sender.getTimeToLive();
	}

	public void close() throws JMSException
	{
		// Closing the sender leaves the session's record of the enlisted transaction unchanged.
		sender.close();
	}

	public Queue getQueue() throws JMSException
	{
		return sender.getQueue();
	}

	public boolean getDisableMessageID() throws JMSException
	{
		return sender.getDisableMessageID();
	}

	public void setDisableMessageTimestamp( boolean value ) throws JMSException
	{
		sender.setDisableMessageTimestamp( value );

	}

	public int getDeliveryMode() throws JMSException
	{
		return sender.getDeliveryMode();
	}

	public boolean getDisableMessageTimestamp() throws JMSException
	{
		return sender.getDisableMessageTimestamp();
	}

	public void setDeliveryMode( int mode ) throws JMSException
	{
		sender.setDeliveryMode( mode );
	}

	public int getPriority() throws JMSException
	{
		return sender.getPriority();
	}

	public void setTimeToLive( long timeToLive ) throws JMSException
	{
		sender.setTimeToLive( timeToLive );
	}

	public void setDisableMessageID( boolean value ) throws JMSException
	{
		sender.setDisableMessageID( value );
	}

	public Destination getDestination() throws JMSException
	{
		throw new JMSException( "JMS 1.1 features not supported" );
	}

	/**
	 * Java picks the overload from the static type: a target declared as Queue reaches the send
	 * above, while one declared only as Destination lands here and throws.
	 */
	public void send( Destination d, Message msg ) throws JMSException
	{
		throw new JMSException( "JMS 1.1 features not supported" );
	}

	public void send( Destination d, Message msg, int delmode, int priority,
			long ttl ) throws JMSException
	{
		throw new JMSException( "JMS 1.1 features not supported" );
	}
}
