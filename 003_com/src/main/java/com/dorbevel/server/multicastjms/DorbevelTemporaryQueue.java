/*
 * Keeps a temporary queue's messages in an in-memory list: send appends and wakes waiting
 * receivers, and each receive variant removes and returns the first message the selector accepts,
 * or any message when it is null. The list also serves as the monitor, so sends, receives and the
 * browser's copy through getMessages all use the same object. Blocking receive waits for a send,
 * the timed form waits until its deadline, and receiveNoWait scans once.
 */
package com.dorbevel.server.multicastjms;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.TemporaryQueue;

public class DorbevelTemporaryQueue extends TemporaryDestination
    implements TemporaryQueue
{
  protected DorbevelQueueSession session;
  protected List messages = new ArrayList ();

  /**
   * Static counter across all instances; each constructor takes the current value as its id and
   * then increments it.
   */
  protected static int currentID;

  public DorbevelTemporaryQueue (DorbevelQueueSession session)
  {
    super (session.connection.clientID, currentID++);
    this.session = session;
  }

  List getMessages ()
  {
    return messages;
  }

  public String getQueueName ()
  {
    // The name joins client id, session id and queue id in hex with colons: 255, 2 and 10 give
    // "ff:2:a".
    return Long.toHexString (session.connection.clientID) + ':' +
           Integer.toString (session.id, 16) + ':' + Integer.toString (id, 16);
  }

  public void delete ()
  {}

  void send (DorbevelMessage genericMessage, int deliveryMode, int priority,
             long timeToLive)
      throws MessageFormatException
  {
    try
    {
      DorbevelMessage message = genericMessage;
      synchronized (messages)
      {
        messages.add (message);
        // notifyAll wakes every blocked receiver; each rescans under the lock, so only one removes
        // a given message.
        messages.notifyAll ();
      }
    }
    catch (ClassCastException e)
    {
      throw new MessageFormatException ("Invalid message");
    }
  }

  DorbevelMessage receive (MessageSelector selector)
      throws JMSException
  {
    synchronized (messages)
    {
      // i is reset after a wait, so every queued message is tested again, including any that
      // shifted to a lower index.
      for (int i = 0; true;)
      {
        for (i = 0; i < messages.size();)
        {
          DorbevelMessage message = (DorbevelMessage) messages.get (i);
          if (selector == null || selector.isSelected (message))
          {
            messages.remove (i);
            return message;
          }
          i++;
        }
        try
        {
          // wait releases the lock so send can add and notify.
          messages.wait ();
        }
        catch (InterruptedException e)
        {
          throw new JMSException ("Interrupted");
        }
      }
    }
  }

  DorbevelMessage receiveNoWait (MessageSelector selector)
  {
    synchronized (messages)
    {
      // One pass under the lock; null when nothing matches.
      for (int i = 0; i < messages.size(); i++)
      {
        DorbevelMessage message = (DorbevelMessage) messages.get (i);
        if (selector == null || selector.isSelected (message))
        {
          messages.remove (i);
          return message;
        }
      }
    }
    return null;
  }

  DorbevelMessage receive (MessageSelector selector, long timeout)
      throws JMSException
  {
    // A timeout of 0 waits with no limit, as in receive(selector).
    if (timeout == 0)
      return receive (selector);
    // The relative timeout becomes an absolute deadline, so time spent in earlier waits counts
    // against it.
    timeout += System.currentTimeMillis();
    synchronized (messages)
    {
      for (int i = 0; true;)
      {
        for (i = 0; i < messages.size();)
        {
          DorbevelMessage message = (DorbevelMessage) messages.get (i);
          if (selector == null || selector.isSelected (message))
          {
            messages.remove (i);
            return message;
          }
          i++;
        }
        try
        {
          long timeLeft = timeout - System.currentTimeMillis();
          // Waits only while time remains; wait(0) would block with no limit and a negative value
          // would throw IllegalArgumentException.
          if (timeLeft > 0)
            messages.wait (timeLeft);
        }
        catch (InterruptedException e)
        {
          throw new JMSException ("Interrupted");
        }
        // Returns null once the deadline passes with no matching message; a negative timeout
        // returns after one scan.
        if (System.currentTimeMillis() >= timeout)
          return null;
      }
    }
  }
}
