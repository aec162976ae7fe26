/*
 * Publishes messages to a topic through its session. Every overload ends in the five-argument form
 * and fills in the producer's stored delivery mode, priority and time to live. That form hands the
 * message to the session, which sends it at once or holds it until commit.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

public class DorbevelTopicPublisher
  extends DorbevelMessageProducer
  implements TopicPublisher
{
  protected DorbevelTopicSession session;
  protected DorbevelTopic topic;

  public DorbevelTopicPublisher (DorbevelTopicSession session, DorbevelTopic topic)
  {
    this.session = session;
    this.topic = topic;
  }

  public Topic getTopic ()
  {
    return topic;
  }

  public void publish (Message message)
    throws MessageFormatException, JMSException
  {
    publish (topic, message, deliveryMode, priority, timeToLive);
  }

  public void publish (Topic topic, Message message)
    throws MessageFormatException, JMSException
  {
    // The topic argument replaces the publisher's own topic for this message only.
    publish (topic, message, deliveryMode, priority, timeToLive);
  }

  public void publish (Message message, int deliveryMode, int priority, long timeToLive)
    throws MessageFormatException, JMSException
  {
    publish (topic, message, deliveryMode, priority, timeToLive);
  }

  public void publish (Topic topic, Message message, int deliveryMode, int priority, long timeToLive)
    throws MessageFormatException, JMSException
  {
    try
    {
      // Delivery mode, priority and time to live are not passed on to the session. A Message that
      // is not a DorbevelMessage fails the cast and is reported as MessageFormatException.
      session.publish (topic, (DorbevelMessage) message);
    }
    catch (ClassCastException e)
    {
      throw new MessageFormatException ("Illegal message");
    }
  }
}
