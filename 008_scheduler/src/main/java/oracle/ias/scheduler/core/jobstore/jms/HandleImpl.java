package oracle.ias.scheduler.core.jobstore.jms;

import java.util.HashMap;
import java.util.Iterator;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import oracle.ias.scheduler.core.jobstore.JobStoreHandle;

/**
 * Job store handle.
 * <p>
 * This class does not implement any concurrency at the JVM level.<br>
 * Transaction context is managed by the underlying JMS provider and its
 * connected resources (like JDBC connections).
 * 
 * @see oracle.ias.scheduler.core.jobstore.JobStoreHandle
 */
class HandleImpl implements JobStoreHandle {
	/**
	 * Underlying JMS connection.
	 */
	QueueConnection m_connection;
	
	/**
	 * Destination queue.
	 */
	Queue m_queue;

	/**
	 * Underlying JMS session object.
	 */
	QueueSession m_session;

	/**
	 * Cache of objects keyed by job identification string.
	 */
	HashMap m_cache;

	/**
	 * Tells whether or not the session is transacted, i.e. whether the
	 * changes are committed by the handle when it is closed.
	 */
	boolean m_transacted;

	/**
	 * Tells whether or not the store handle is opened.
	 */
	boolean m_open;

	/**
	 * Creates an instance of this class.
	 * 
	 * @param connection
	 *            underlying connection to the MOM.
	 * @param queue
	 *            destination queue.
	 * @param session
	 *            underlying session used to connect.
	 * @param transacted
	 *            <code>true</code> if the operations have to be committed by
	 *            the handle when it is closed, <code>false</code> otherwise.
	 */
	public HandleImpl(QueueConnection connection, Queue queue, QueueSession session,
			boolean transacted) {
		m_connection = connection;
		m_queue = queue;
		m_session = session;

		// in most use cases, we expect only one job to be in-flight.
		m_cache = new HashMap(1);
		m_transacted = transacted;
		m_open = true;
	}

	/**
	 * Closes a store handle.
	 * <p>
	 * This performs the following operations:
	 * <ul>
	 * <li>Flushes the internal cache
	 * <li>If transacted, commits the session
	 * <li>Closes the session
	 * <li>Closes the connection
	 * </ul>
	 * If the handle is flagged as closed, does nothing.
	 * 
	 * @exception JMSException
	 *                JMS provider error.
	 */
	public void close() throws JMSException {
		// The flag is cleared before any JMS call, so a failure in commit or close still leaves
		// the handle marked closed and a second close does nothing.
		if (m_open) {
			m_open = false;

			// The cache is dropped before commit; cached entries are never written back here.
			m_cache.clear();
			// When not transacted, nothing is committed here and the session's changes follow its
			// own acknowledgement mode.
			try {
				if (m_transacted) {
					// Commit: finalizes the session's changes
					m_session.commit();
				}
			} finally {
				// The session is closed before its connection because the session belongs to it; if
				// commit throws, the session and the connection are still closed by this method.
				m_session.close();
				m_connection.close();
			}
		}
	}

	/**
	 * Tells whether or not a store handle is open.
	 * 
	 * @return <code>true</code> if the handle is open, <code>false</code> otherwise.
	 */
	public boolean isOpen() {
		return m_open;
	}

	/**
	 * Returns the session.
	 * 
	 * @return the session.
	 */
	public QueueSession getSession() {
		return m_session;
	}

	/**
	 * Returns an iterator on active cache entries.
	 * 
	 * @return an iterator on cache entries.
	 */
	public Iterator getCache() {
		// The iterator reads the live map; putCache or removeCache during iteration can make it
		// fail.
		return m_cache.values().iterator();
	}

	/**
	 * Gets an active cache entry.
	 * 
	 * @param ident
	 *            job identification string.
	 * 
	 * @return the cached object, or <code>null</code> if not found.
	 */
	public Object getCache(String ident) {
		// Unlike the JDBC handle, a missing key returns null rather than throwing.
		return m_cache.get(ident);
	}

	/**
	 * Adds an entry in cache.
	 * 
	 * @param ident
	 *            cache key.
	 * @param obj
	 *            Object be stored.
	 */
	public void putCache(String ident, Object obj) {
		// An existing entry for the same identifier is replaced without warning.
		m_cache.put(ident, obj);
	}

	/**
	 * Removes a cache entry.
	 * 
	 * @param ident
	 *            cache key.
	 */
	public void removeCache(String ident) {
		m_cache.remove(ident);
	}

	/**
	 * Creates a sender. Method <code>createSender</code> creates a sender on a
	 * JMS session.
	 * 
	 * @return the sender instance.
	 * 
	 * @exception JMSException
	 *                JMS exception.
	 */
	public QueueSender createSender() throws JMSException {
		// Every sender, receiver and browser is bound to the handle's single queue and is closed
		// with the session.
		return m_session.createSender(m_queue);
	}

	/**
	 * Creates a receiver. Method <code>createReceiver</code> creates a receiver
	 * on a JMS session.
	 * 
	 * @param expr
	 *            message selector.
	 * 
	 * @return the receiver instance
	 * 
	 * @exception JMSException
	 *                JMS exception.
	 */
	public QueueReceiver createReceiver(String expr) throws JMSException {
		// A null or empty selector receives every message on the queue, as defined by JMS.
		return m_session.createReceiver(m_queue, expr);
	}

	/**
	 * Creates a browser. Method <code>createBrowser</code> creates a browser
	 * on a JMS session.
	 * 
	 * @param expr
	 *            message selector.
	 * 
	 * @return the browser instance.
	 * 
	 * @exception JMSException
	 *                JMS exception.
	 */
	public QueueBrowser createBrowser(String expr) throws JMSException {
		return m_session.createBrowser(m_queue, expr);
	}

	/**
	 * Creates a object message. Method <code>createObjectMessage</code>
	 * creates an object message in the JMS session.
	 * 
	 * @return the object message instance.
	 * 
	 * @exception JMSException
	 *                JMS exception.
	 */
	public ObjectMessage createObjectMessage() throws JMSException {
		return m_session.createObjectMessage();
	}

	/**
	 * Creates a text message. Method <code>createTextMessage</code> creates a
	 * text message in the JMS session.
	 * 
	 * @return the text message instance.
	 * 
	 * @exception JMSException
	 *                JMS exception.
	 */
	public TextMessage createTextMessage() throws JMSException {
		return m_session.createTextMessage();
	}
}
