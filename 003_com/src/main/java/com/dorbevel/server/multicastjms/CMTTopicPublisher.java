/*
 * Wraps a topic publisher so that each of the four publish overloads first has the owning
 * CMTTopicSession enlist its XA resource in the current transaction, then delegates. Getters,
 * setters, getTopic and close pass through without enlisting. All five JMS 1.1 send overloads and
 * getDestination always throw JMSException, so messages can leave only through publish.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

public class CMTTopicPublisher implements TopicPublisher
{
	private CMTTopicSession session;
	private TopicPublisher publisher;

	public CMTTopicPublisher(CMTTopicSession s, TopicPublisher r)
	{
		session = s;
		publisher = r;
	}

	/**
	 * An extra name that returns the same value as getDeliveryMode.
	 */
	public int getDeliverMode() throws JMSException
	{
		return publisher.getDeliveryMode();
	}

	public void publish(Message message) throws JMSException
	{
		// Enlistment must come before publishing so that the message is produced inside the
		// transaction. If intercept throws, nothing is published.
		session.intercept();
		publisher.publish(message);
	}

	public void publish(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException
	{
		session.intercept();
		publisher.publish(message, deliveryMode, priority, timeToLive);

	}

	public void publish(Topic Topic, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException
	{
		// Enlistment belongs to the session rather than the topic, so publishing to any topic
		// through this publisher uses the session's one XA resource.
		session.intercept();
		publisher.publish(Topic, message, deliveryMode, priority, timeToLive);

	}

	public void publish(Topic Topic, Message message) throws JMSException
	{
		session.intercept();
		publisher.publish(Topic, message);
	}

	public void setPriority(int defaultPriority) throws JMSException
	{
		publisher.setPriority(defaultPriority);
	}

	public long getTimeToLive() throws JMSException
	{
		return publisher.getTimeToLive();
	}

	public void close() throws JMSException
	{
		// Closing the publisher leaves the session's record of the enlisted transaction unchanged.
		publisher.close();
	}

	public Topic getTopic() throws JMSException
	{
		return publisher.getTopic();
	}

	public boolean getDisableMessageID() throws JMSException
	{
		return publisher.getDisableMessageID();
	}

	public void setDisableMessageTimestamp(boolean value) throws JMSException
	{
		publisher.setDisableMessageTimestamp(value);

	}

	public int getDeliveryMode() throws JMSException
	{
		return publisher.getDeliveryMode();
	}

	public boolean getDisableMessageTimestamp() throws JMSException
	{
		return publisher.getDisableMessageTimestamp();
	}

	public void setDeliveryMode(int mode) throws JMSException
	{
		publisher.setDeliveryMode(mode);
	}

	public int getPriority() throws JMSException
	{
		return publisher.getPriority();
	}

	public void setTimeToLive(long timeToLive) throws JMSException
	{
		publisher.setTimeToLive(timeToLive);
	}

	public void setDisableMessageID(boolean value) throws JMSException
	{
		publisher.setDisableMessageID(value);
	}

  public Destination getDestination() throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}

	/**
	 * Even send(Message), which names no destination, throws here, so code written against the
	 * generic producer interface fails with this wrapper.
	 */
	public void send(Message msg) throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}

	public void send(Message msg, int delmode, int priority, long ttl) throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}

	/**
	 * Throws whatever the Destination's runtime type, including a Topic held in a
	 * Destination-typed reference.
	 */
	public void send(Destination d, Message msg) throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}

	public void send(Destination d, Message msg, int delmode, int priority, long ttl) throws JMSException
	{
		throw new JMSException("JMS 1.1 features not supported");
	}
}
