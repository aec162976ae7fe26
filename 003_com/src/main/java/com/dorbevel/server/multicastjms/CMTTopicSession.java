/*
 * Wraps an XA topic session so that the publishers and subscribers it creates hold a reference
 * back to it. intercept looks up the server's current transaction and enlists this session's XA
 * resource only when that transaction differs from the one last recorded. Temporary topics, topic
 * lookups and unsubscribe go to the plain topic session with no enlistment. currentTransaction is
 * the only state carried between intercept calls.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.jms.JMSMessages;

import javax.jms.JMSException;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.XATopicSession;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class CMTTopicSession extends FilterSession implements TopicSession
{
	/**
	 * The transaction last enlisted in, or null. Only ApplicationServerTransaction instances are
	 * recorded, so with any other Transaction type the comparison in intercept fails again and
	 * enlistment repeats on every call.
	 */
	private ApplicationServerTransaction currentTransaction;

	private XATopicSession session;

	public CMTTopicSession(XATopicSession s)
	{
		super(s);
		session = s;
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException
	{
		// Every subscriber factory method, durable or not, wraps the plain session's subscriber in
		// CMTTopicSubscriber together with this session.
		return new CMTTopicSubscriber(this, session.getTopicSession().createDurableSubscriber(topic, name));
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector, boolean noLocal) throws JMSException
	{
		return new CMTTopicSubscriber(this, session.getTopicSession().createDurableSubscriber(topic, name, messageSelector, noLocal));
	}

	public TopicSubscriber createSubscriber(Topic topic) throws JMSException
	{
		return new CMTTopicSubscriber(this, session.getTopicSession().createSubscriber(topic));
	}

	public TopicSubscriber createSubscriber(Topic topic, String messageSelector, boolean noLocal) throws JMSException
	{
		return new CMTTopicSubscriber(this, session.getTopicSession().createSubscriber(topic, messageSelector, noLocal));
	}

	public TopicPublisher createPublisher(Topic topic) throws JMSException
	{
		// The publisher receives this session so that each publish can call intercept first.
		return new CMTTopicPublisher(this, session.getTopicSession().createPublisher(topic));
	}

	public TemporaryTopic createTemporaryTopic() throws JMSException
	{
		return session.getTopicSession().createTemporaryTopic();
	}

	public Topic createTopic(String topicName) throws JMSException
	{
		return session.getTopicSession().createTopic(topicName);
	}

	public void intercept() throws JMSException
	{
		Transaction tx = null;
		try
		{
			// A SystemException from the lookup is swallowed, leaving tx null, which is handled
			// exactly like having no transaction.
			tx = ApplicationServer.getInstance().getTransactionManager().getTransaction();
		}
		catch (SystemException se1)
		{
		}

		// Compared by reference; currentTransaction records the last enlisted transaction, so each
		// transaction enlists once.
		if (tx != currentTransaction)
		{
			// Clearing on null means a later transaction is enlisted even if it is the same object
			// as before. Example: publish twice in T, and only the first call enlists and records
			// T; a call with no transaction then resets the record to null.
			if (tx == null)
				currentTransaction = null;
			else
				try
				{
					JMSMessages.infoDirectEnlistment();
					tx.enlistResource(session.getXAResource());
					// The record is updated only after enlistResource returns. If it throws, the
					// old value stays and the next call tries again.
					if (tx instanceof ApplicationServerTransaction)
						currentTransaction = (ApplicationServerTransaction) tx;
				}
				catch (RollbackException re)
				{
					// Only the message text of the transaction exception is carried into the
					// JMSException.
					throw new JMSException("Transaction was rolled back while adding XAResource: " + re.getMessage());
				}
				catch (SystemException se)
				{
					throw new JMSException("System error while adding XAResource: " + se.getMessage());
				}
		}
	}

	public void unsubscribe(String name) throws JMSException
	{
		// Goes straight to the plain session with no enlistment, so removing a durable
		// subscription is not made part of any transaction here.
		session.getTopicSession().unsubscribe(name);
	}
}
