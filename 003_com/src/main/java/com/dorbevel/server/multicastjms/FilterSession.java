/*
 * Wraps a provider's Session and passes message creation, commit, rollback, recover, the message
 * listener, close and run straight to it. The methods that take or build a destination, create a
 * producer, consumer, browser, durable subscriber or temporary destination, or unsubscribe throw a
 * JMSException instead, and so does getAcknowledgeMode. The public constructor takes the session
 * to wrap, and subclasses reach it through the protected field and can override the throwing
 * methods.
 */
package com.dorbevel.server.multicastjms;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * This class provides a wrapper for old providers, that don't support JMS 1.1
 *
 */

public class FilterSession implements Session
{
  /**
   * Session that receives every forwarded call; it is set only in the constructor.
   */
  protected Session session;

  public ObjectMessage createObjectMessage() throws JMSException
  {
    return session.createObjectMessage();
  }

  /**
   * The serializable object is handed on as it is, so any check on it, including on null, is left
   * to the wrapped session.
   */
  public ObjectMessage createObjectMessage(Serializable object) throws JMSException
  {
    return session.createObjectMessage(object);
  }

  public void close() throws JMSException
  {
    session.close();
  }

  public FilterSession(Session session)
  {
    this.session = session;
  }

  public void recover() throws JMSException
  {
    session.recover();
  }

  public MapMessage createMapMessage() throws JMSException
  {
    return session.createMapMessage();
  }

  public void rollback() throws JMSException
  {
    session.rollback();
  }

  public Message createMessage() throws JMSException
  {
    return session.createMessage();
  }

  public StreamMessage createStreamMessage() throws JMSException
  {
    return session.createStreamMessage();
  }

  public boolean getTransacted() throws JMSException
  {
    return session.getTransacted();
  }

  public MessageListener getMessageListener() throws JMSException
  {
    return session.getMessageListener();
  }

  public void setMessageListener(MessageListener listener) throws JMSException
  {
    session.setMessageListener(listener);
  }

  public BytesMessage createBytesMessage() throws JMSException
  {
    return session.createBytesMessage();
  }

  public TextMessage createTextMessage() throws JMSException
  {
    return session.createTextMessage();
  }

  public TextMessage createTextMessage(String text) throws JMSException
  {
    return session.createTextMessage(text);
  }

  /**
   * Commit, rollback and recover all go to the wrapped session, so their meaning depends on
   * whether getTransacted reports that session as transacted.
   */
  public void commit() throws JMSException
  {
    session.commit();
  }

  /**
   * Session.run declares no checked exception, so this forwards without the JMSException clause
   * that the other forwarded methods carry.
   */
  public void run()
  {
    session.run();
  }

  /**
   * Treated like the unsupported factories: it throws rather than asking the wrapped session, so
   * the acknowledgement mode cannot be learned through this wrapper.
   */
  public int getAcknowledgeMode() throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  /**
   * From here to the end, each method throws the same JMSException before it reads its arguments,
   * so a null or invalid destination, name or selector never produces a different error.
   */
  public MessageProducer createProducer(Destination d) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public MessageConsumer createConsumer(Destination d) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public MessageConsumer createConsumer(Destination d, String selector)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public MessageConsumer createConsumer(Destination d, String selector, 
					boolean nolocal)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }
    
  public Queue createQueue(String name) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public Topic createTopic(String name) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public TopicSubscriber createDurableSubscriber(Topic t, 
						 String name)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public TopicSubscriber createDurableSubscriber(Topic t, 
						 String name, String selector,
						 boolean nolocal)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public QueueBrowser createBrowser(Queue q) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public QueueBrowser createBrowser(Queue q, String selector)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public TemporaryTopic createTemporaryTopic() throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public void unsubscribe(String name) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }
}
