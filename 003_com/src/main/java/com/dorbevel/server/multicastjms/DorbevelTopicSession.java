/*
 * Topic session that creates publishers and subscribers and routes messages between them and the
 * connection. An outgoing message gets its topic as destination and goes straight to
 * connection.send. In a transacted session it is instead collected until commit sends the batch in
 * order or rollback discards it. Incoming messages arrive through addMessage, which gives each to
 * every subscriber whose topic equals the message's topic or is a slash-separated prefix of it.
 * recover re-delivers unacknowledged messages by the same path, flagged as redelivered.
 */
package com.dorbevel.server.multicastjms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class DorbevelTopicSession
  extends DorbevelSession
  implements TopicSession
{
  protected DorbevelTopicConnection connection;

  /**
   * Subscribers are appended when created and never removed here; close closes them all.
   */
  protected List subscribers = new ArrayList ();
  protected List temporaryTopics = new ArrayList ();
  protected boolean closed;

  public synchronized void rollback ()
    throws JMSException
  {
    // Pending transacted messages are discarded without being sent.
    if (transactionMessages != null)
      transactionMessages.clear ();
  }

  public void run ()
  {
  }

  public synchronized void commit ()
    throws JMSException
  {
    if (transactionMessages != null)
    {
      try
      {
        // The list is cleared even when a send fails partway, so a failed commit cannot be retried
        // with the same messages.
        publish (transactionMessages);
      }
      finally
      {
        transactionMessages.clear ();
      }
    }
  }

  protected void publish (List messages)
    throws JMSException
  {
    for (int i = 0; i<messages.size (); i++)
    {
      DorbevelMessage message = (DorbevelMessage) messages.get (i);
      try
      {
        // publish(Topic, ...) sets each queued message's destination, so the cast to Topic holds
        // for messages queued there. A lost connection surfaces as JMSException.
        connection.send (((Topic) message.getJMSDestination ()).getTopicName (),
                         message);
      }
      catch (IOException e)
      {
        throw new JMSException ("Disconnected");
      }
    }
  }

  synchronized void removeTemporaryTopic (DorbevelTemporaryTopic topic)
  {
    this.temporaryTopics.remove (topic);
  }

  public DorbevelTopicSession (DorbevelTopicConnection connection, boolean transacted, int acknowledgeMode)
  {
    super (transacted, acknowledgeMode);
    this.connection = connection;
  }

  public TopicSubscriber createSubscriber (Topic topic, String selector, boolean noLocal)
    throws InvalidDestinationException, InvalidSelectorException, JMSException
  {
    try
    {
      // A topic that is not a DorbevelTopic fails the cast and becomes
      // InvalidDestinationException.
      DorbevelTopicSubscriber subscriber = new DorbevelTopicSubscriber (this, (DorbevelTopic) topic, selector, noLocal);
      subscribers.add (subscriber);
      return subscriber;
    }
    catch (ClassCastException e)
    {
      throw new InvalidDestinationException ("Invalid topic");
    }
  }

  synchronized void addMessage (String topicName, DorbevelMessage message)
  {
    for (int i = 0; i < subscribers.size (); i++)
    {
      DorbevelTopicSubscriber subscriber = (DorbevelTopicSubscriber) subscribers.get (i);
      // Example: a subscriber to "a/b" receives "a/b" and "a/b/c" but not "a/bc", because the
      // character after the prefix must be '/'.
      String subscriberName = subscriber.topic.name;
      // A subscriber receives messages for its own topic and for sub-topics below it ("name/...")
      if (topicName.startsWith (subscriberName)
          && (subscriberName.length () == topicName.length () || topicName.charAt (subscriberName.length ()) == '/' ))
      {
        // A destination is set only on a message that has none. An exact match uses the
        // subscriber's own topic object, and a sub-topic gets a new topic whose name is also its
        // location. The first matching subscriber sets it, so later subscribers see that same
        // destination.
        if (message.getJMSDestination () == null)
        {
          if (topicName.equals (subscriber.topic.name))
            message.setJMSDestination (subscriber.topic);
          else
            message.setJMSDestination (new DorbevelTopic (topicName, topicName));
        }
        subscriber.addMessage (message);
      }
    }
  }

  public TopicSubscriber createDurableSubscriber (Topic topic, String name)
    throws InvalidDestinationException, JMSException
  {
    try
    {
      // The durable subscription name is not used; this builds the same subscriber as
      // createSubscriber(topic).
      DorbevelTopicSubscriber subscriber = new DorbevelTopicSubscriber (this, (DorbevelTopic) topic);
      subscribers.add (subscriber);
      return subscriber;
    }
    catch (ClassCastException e)
    {
      throw new InvalidDestinationException ("Invalid topic");
    }
  }

  public TopicSubscriber createDurableSubscriber (Topic topic, String name, String selector, boolean noLocal)
    throws InvalidDestinationException, InvalidSelectorException, JMSException
  {
    try
    {
      DorbevelTopicSubscriber subscriber = new DorbevelTopicSubscriber (this, (DorbevelTopic) topic, selector, noLocal);
      subscribers.add (subscriber);
      return subscriber;
    }
    catch (ClassCastException e)
    {
      throw new InvalidDestinationException ("Invalid topic");
    }
  }

  public TopicPublisher createPublisher (Topic topic)
    throws InvalidDestinationException
  {
    try
    {
      return new DorbevelTopicPublisher (this, (DorbevelTopic) topic);
    }
    catch (ClassCastException e)
    {
      throw new InvalidDestinationException ("Invalid topic");
    }
  }

  public void unsubscribe (String name)
  {
  }

  public Topic createTopic (String name)
  {
    // The new topic has no location.
    return new DorbevelTopic (name, null);
  }

  public TemporaryTopic createTemporaryTopic ()
  {
    // Kept in the list so DorbevelTemporaryTopic.delete can remove it from this session.
    DorbevelTemporaryTopic topic = new DorbevelTemporaryTopic (this);
    temporaryTopics.add (topic);
    return topic;
  }

  public TopicSubscriber createSubscriber (Topic topic)
    throws InvalidDestinationException, JMSException
  {
    try
    {
      DorbevelTopicSubscriber subscriber = new DorbevelTopicSubscriber (this, (DorbevelTopic) topic);
      subscribers.add (subscriber);
      return subscriber;
    }
    catch (ClassCastException e)
    {
      throw new InvalidDestinationException ("Invalid topic");
    }
  }

  void publish (Topic topic, DorbevelMessage message)
    throws JMSException
  {
    // The destination is set before queuing, so commit can read each message's topic back from it.
    message.setJMSDestination (topic);
    if (getTransacted ())
      transactionMessages.add (message);
    else
    {
      try
      {
        connection.send (topic.getTopicName (), message);
      }
      catch (IOException e)
      {
        throw new JMSException ("Disconnected");
      }
    }
  }

  public synchronized void close ()
    throws JMSException
  {
    // A repeated close returns at once, so subscribers are closed only once.
    if (closed)
      return;

    closed = true;
    super.close ();
    for (int i = 0; i<subscribers.size (); i++)
    {
      DorbevelTopicSubscriber subscriber = (DorbevelTopicSubscriber) subscribers.get (i);
      subscriber.close ();
    }
  }

  public boolean isClosed ()
  {
    return closed;
  }

  public void registerTopicInterest (String topicName)
    throws JMSException
  {
    connection.registerTopicInterest (topicName);
  }

  public void addTransactionMessage (DorbevelMessage message)
  {
    // This bypasses publish, so the message's destination must already be a Topic for commit to
    // send it.
    transactionMessages.add (message);
  }

  public void recover ()
    throws JMSException
  {
    // A non-null transaction list marks the session as transacted, and recover is refused there.
    if (transactionMessages != null)
      throw new javax.jms.IllegalStateException ("Illlegal to call recover() for sessions in transacted mode");
    synchronized (this)
    {
      // Unacknowledged messages are marked redelivered and handed again to this session's
      // subscribers of their original topics.
      int count = unacknowledgedMessagesCount;
      // The pending messages are copied out and the count reset before re-delivery starts, so the
      // loop works on a fixed snapshot.
      DorbevelMessage[] messages = new DorbevelMessage[count];
      for (int i = 0; i < count; i++)
        messages[i] = unacknowledgedMessages[i];
      unacknowledgedMessagesCount = 0;
      for (int i = 0; i < count; i++)
      {
        messages[i].setJMSRedelivered (true);
        // Re-delivery goes through addMessage with each message's original topic name, so only
        // this session's matching subscribers see it again.
        addMessage (((Topic) messages[i].destination).getTopicName (), messages[i]);
      }
    }
  }
}
