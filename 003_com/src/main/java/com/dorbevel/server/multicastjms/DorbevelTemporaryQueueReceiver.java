/*
 * Receives messages from a temporary queue, filtered by an optional selector, and passes each
 * received message to a registered listener before returning it to the caller. Every receive
 * variant leaves the waiting and filtering to the queue itself, and this receiver only adds the
 * listener call. Anything the listener throws is printed and swallowed, so the caller still gets
 * the message.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

public class DorbevelTemporaryQueueReceiver
  extends DorbevelMessageConsumer
  implements QueueReceiver
{
  protected MessageSelector selector;
  protected DorbevelTemporaryQueue queue;

  public DorbevelTemporaryQueueReceiver (DorbevelTemporaryQueue queue,
                                         MessageSelector selector)
  {
    // The superclass gets the selector's condition, or null when no selector was given.
    super (selector == null ? null : selector.getCondition ());
    this.selector = selector;
    this.queue = queue;
  }

  public Message receive ()
    throws JMSException
  {
    DorbevelMessage message = queue.receive (selector);
    if (messageListener != null)
    {
      try
      {
        messageListener.onMessage (message);
      } catch (Throwable t)
      {
        t.printStackTrace ();
      }
    }

    return message;
  }

  public Message receive (long timeout)
    throws JMSException
  {
    DorbevelMessage message = queue.receive (selector, timeout);
    // A timed receive can return null when nothing arrived, so the listener is called only for a
    // real message.
    if (message != null && messageListener != null)
    {
      try
      {
        messageListener.onMessage (message);
      } catch (Throwable t)
      {
        t.printStackTrace ();
      }
    }

    return message;
  }

  public Message receiveNoWait ()
    throws JMSException
  {
    // receiveNoWait follows the same null rule, returning at once with whatever the queue has for
    // this selector.
    DorbevelMessage message = queue.receiveNoWait (selector);
    if (message != null && messageListener != null)
    {
      try
      {
        messageListener.onMessage (message);
      } catch (Throwable t)
      {
        t.printStackTrace ();
      }
    }

    return message;
  }

  public Queue getQueue ()
  {
    return queue;
  }
}
