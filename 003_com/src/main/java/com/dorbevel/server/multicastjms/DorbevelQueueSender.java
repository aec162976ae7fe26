/*
 * Sends messages to a queue; every overload ends in the five-argument send. That method accepts
 * only DorbevelMessage objects, stamps an id from the connection's static counter and a current
 * timestamp unless these are turned off, and sends to temporary queues directly. For other queues
 * it turns a relative expiration into an absolute one, requires a started connection and passes
 * the message to the session. The no-option overloads use this class's priority field and the base
 * class's delivery mode and time to live.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.Queue;
import javax.jms.QueueSender;

public class DorbevelQueueSender extends DorbevelMessageProducer
  implements QueueSender
{
  protected DorbevelQueueSession session;
  protected Queue queue;
  protected boolean disableMessageID;
  protected boolean disableMessageTimestamp;
  protected int priority;

  public DorbevelQueueSender(DorbevelQueueSession session, DorbevelQueue queue)
  {
    this.session = session;
    this.queue = queue;
  }

  public Queue getQueue()
  {
    return queue;
  }

  public void send(Message message) throws InvalidDestinationException, MessageFormatException, JMSException {
    send(queue, message);
  }

  public void send(Queue queue, Message message) throws InvalidDestinationException, MessageFormatException, JMSException
  {
    send(queue, message, deliveryMode, priority, timeToLive);
  }

  public void send(Message message, int deliveryMode, int priority, long timeToLive) throws InvalidDestinationException, MessageFormatException, JMSException
  {
    send(queue, message, deliveryMode, priority, timeToLive);
  }

  public void send(Queue queue, Message genericMessage, int deliveryMode, int priority, long timeToLive) throws InvalidDestinationException, MessageFormatException, JMSException
  {
    DorbevelMessage message;
    try
    {
      // Any other Message implementation is rejected as a format error.
      message = (DorbevelMessage)genericMessage;
    } catch (ClassCastException e) {
      throw new MessageFormatException("Invalid message");
    }

    if (!disableMessageID) {
      // Post-increments the counter shared by all connections, so the ids are unique only within
      // this JVM.
      message.id = (DorbevelQueueConnection.currentMessageID++);
    }

    if (!disableMessageTimestamp) {
      message.timestamp = System.currentTimeMillis();
    }

    if ((queue instanceof DorbevelTemporaryQueue))
    {
      ((DorbevelTemporaryQueue)queue).send(message, deliveryMode, priority, timeToLive);
      // Temporary queues return here, before the expiration conversion and the started check.
      return;
    }

    if (message.getJMSExpiration() != 0L)
    {
      // The expiration is treated as relative to the timestamp; for example, timestamp 1000 and
      // expiration 500 give an absolute expiration of 1500.
      message.setJMSExpiration(message.timestamp + message.getJMSExpiration());
    }

    // The check comes after stamping, so the message already has its new id, timestamp and
    // expiration if this throws.
    if (!session.connection.isStarted()) {
      throw new JMSException("QueueConnection not started");
    }
    session.send(queue, message);
  }
}
