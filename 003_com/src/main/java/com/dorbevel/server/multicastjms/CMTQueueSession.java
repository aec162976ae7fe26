/*
 * Wraps an XA queue session so that the receivers and senders it creates call back into intercept
 * before each send or receive. intercept asks the server's transaction manager for the current
 * transaction and enlists this session's XA resource in it only when it differs from the one last
 * recorded. Browsers, temporary queues and queue lookups come from the plain queue session with no
 * enlistment. currentTransaction is the only state shared across those calls.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.jms.JMSMessages;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TemporaryQueue;
import javax.jms.XAQueueSession;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class CMTQueueSession extends FilterSession implements QueueSession
{
	/**
	 * The transaction last enlisted in, or null. Only ApplicationServerTransaction instances are
	 * recorded, so with any other Transaction type the comparison in intercept fails again and
	 * enlistment repeats on every call.
	 */
	private ApplicationServerTransaction currentTransaction;

	private XAQueueSession session;

	public CMTQueueSession( XAQueueSession s )
	{
		super( s );
		session = s;
	}

	public QueueReceiver createReceiver( Queue queue ) throws JMSException
	{
		return new CMTQueueReceiver( this, session.getQueueSession()
				.createReceiver( queue ) );
	}

	public QueueReceiver createReceiver( Queue queue, String messageSelector )
			throws JMSException
	{
		return new CMTQueueReceiver( this, session.getQueueSession()
				.createReceiver( queue, messageSelector ) );
	}

	public QueueSender createSender( Queue queue ) throws JMSException
	{
		// Only createSender checks for a null queue; the receiver and browser methods pass null to
		// the underlying session.
		if (queue == null)
			throw new NullPointerException("queue was null");
		return new CMTQueueSender( this, session.getQueueSession()
				.createSender( queue ) );
	}

	public QueueBrowser createBrowser( Queue queue ) throws JMSException
	{
		return session.getQueueSession().createBrowser( queue );
	}

	public QueueBrowser createBrowser( Queue queue, String messageSelector )
			throws JMSException
	{
		return session.getQueueSession().createBrowser( queue, messageSelector );
	}

	public TemporaryQueue createTemporaryQueue() throws JMSException
	{
		return session.getQueueSession().createTemporaryQueue();
	}

	public Queue createQueue( String queueName ) throws JMSException
	{
		return session.getQueueSession().createQueue( queueName );
	}

	public void intercept() throws JMSException
	{
		Transaction tx = null;
		try
		{
			// A SystemException from the lookup is swallowed, leaving tx null, which is then
			// handled exactly like having no transaction.
			tx = ApplicationServer.getInstance().getTransactionManager()
					.getTransaction();
		}
		catch ( SystemException se1 )
		{
		}

		// Compared by reference; currentTransaction records the last enlisted transaction, so each
		// transaction enlists once.
		if ( tx != currentTransaction )
		{
			// Clearing on null means a later transaction is enlisted even if it happens to be the
			// same object as before. Example: send twice in T, and only the first call enlists and
			// records T; then a call with no transaction resets the record to null.
			if ( tx == null )
				currentTransaction = null;
			else
				try
				{
					JMSMessages.infoDirectEnlistment();
					tx.enlistResource( session.getXAResource() );
					// The record is updated only after enlistResource returns. If it throws, the
					// old value stays and the next call tries again.
					if ( tx instanceof ApplicationServerTransaction )
						currentTransaction = (ApplicationServerTransaction) tx;
				}
				catch ( RollbackException re )
				{
					// Only the message text of the transaction exception is carried into the
					// JMSException.
					throw new JMSException( "Transaction was rolled back while adding XAResource: "
							+ re.getMessage() );
				}
				catch ( SystemException se )
				{
					throw new JMSException( "System error while adding XAResource: "
							+ se.getMessage() );
				}
		}
	}
}
