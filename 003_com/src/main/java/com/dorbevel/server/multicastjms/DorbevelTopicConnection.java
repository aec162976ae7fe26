/*
 * Base for topic connections that keeps the sessions it creates and fans incoming messages out to
 * them, while subclasses supply the transport through send, distribute and registerTopicInterest.
 * createTopicSession adds each new session to the list. notifySessions hands a message to every
 * session, but only while the connection is started. close shuts every session first, then the
 * base connection, then calls stop.
 */
package com.dorbevel.server.multicastjms;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

public abstract class DorbevelTopicConnection
  extends DorbevelConnection
  implements TopicConnection,
             JMSCommands,
             Runnable
{
  protected InetAddress address;
  protected int port;

  /**
   * Holds every session made by createTopicSession; nothing here removes a session, even once it
   * is closed.
   */
  protected List sessions = new ArrayList ();
  protected boolean alive = false;
  protected String disconnectedMessage;

  protected DorbevelTopicConnection (InetAddress address, int port)
  throws IOException
  {
    this.address = address;
    this.port = port;
  }

  public synchronized void close ()
    throws JMSException
  {
    for (int i = 0; i < sessions.size (); i++)
    {
      DorbevelTopicSession session = (DorbevelTopicSession) sessions.get (i);
      // Closing a session also closes each of its subscribers.
      session.close ();
    }
    super.close ();

    stop ();
  }

  protected void notifySessions (String topicName, DorbevelMessage message)
  {
    // A message that arrives while the connection is stopped is dropped here, not queued.
    if (!started)
      return;

    for (int i = 0; i < sessions.size (); i++)
    {
      DorbevelTopicSession session = (DorbevelTopicSession) sessions.get (i);
      // Each session matches the topic name against its own subscribers.
      session.addMessage (topicName, message);
    }
  }

  public synchronized TopicSession createTopicSession (boolean transacted, int acknowledgeMode)
  throws JMSException
  {
    DorbevelTopicSession session = new DorbevelTopicSession (this, transacted, acknowledgeMode);
    sessions.add (session);
    return session;
  }

  public ConnectionConsumer createConnectionConsumer (Topic topic, String messageSelector, ServerSessionPool sessionPool, int maxMessages)
  {
    return new DorbevelTopicConnectionConsumer (this, topic, messageSelector, sessionPool, maxMessages);
  }

  public ConnectionConsumer createDurableConnectionConsumer (Topic topic, String subscriptionName, String messageSelector, ServerSessionPool sessionPool, int maxMessages)
  {
    // The subscription name is not passed on, so this builds the same consumer as
    // createConnectionConsumer.
    return new DorbevelTopicConnectionConsumer (this, topic, messageSelector, sessionPool, maxMessages);
  }

  protected abstract void send (String topicName, DorbevelMessage message)
  throws IOException, JMSException;

  protected abstract void distribute (String topicName, DorbevelMessage message)
  throws IOException, JMSException;

  protected abstract void registerTopicInterest (String topicName)
  throws JMSException;
}
