/*
 * Receives from one queue through its session, with three timeouts: 0 for a blocking wait, a
 * caller-given wait, and -1 for no wait. Each message that comes back gets the queue as its
 * destination if it has none. If a listener is set, it is called on the same thread before the
 * message is returned, and any error it throws is printed and ignored.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

public class DorbevelQueueReceiver extends DorbevelMessageConsumer
  implements QueueReceiver
{
  protected DorbevelQueueSession session;
  protected DorbevelQueue queue;

  public DorbevelQueueReceiver(DorbevelQueueSession session, DorbevelQueue queue, String selector)
  {
    super(selector);
    this.session = session;
    this.queue = queue;
  }

  public Queue getQueue() {
    return queue;
  }

  public Message receive()
    throws JMSException
  {
    // A timeout of 0 is passed to the session as a wait with no time limit.
    DorbevelMessage message = session.receive(queue.getQueueName(), selectorString, 0L);

    if (message.getJMSDestination() == null) {
      message.setJMSDestination(queue);
    }
    if (this.messageListener != null) {
      try {
        this.messageListener.onMessage(message);
      }
      catch (Throwable t) {
        // An error in the listener does not stop the message from being returned to the caller.
        t.printStackTrace();
      }
    }
    return message;
  }

  public Message receive(long timeout)
    throws JMSException
  {
    DorbevelMessage message = session.receive(queue.getQueueName(), selectorString, timeout);
    // With a timeout, the session may return null; in that case neither the destination nor the
    // listener is touched.
    if (message != null) {
      if (message.getJMSDestination() == null) {
        message.setJMSDestination(queue);
      }
      if (this.messageListener != null) {
        try {
          this.messageListener.onMessage(message);
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
    return message;
  }

  public Message receiveNoWait()
    throws JMSException
  {
    // -1 tells the session not to wait, so null means no message is available right now.
    DorbevelMessage message = session.receive(queue.getQueueName(), selectorString, -1L);
    if (message != null) {
      if (message.getJMSDestination() == null) {
        message.setJMSDestination(queue);
      }
      if (this.messageListener != null) {
        try {
          this.messageListener.onMessage(message);
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
    return message;
  }
}
