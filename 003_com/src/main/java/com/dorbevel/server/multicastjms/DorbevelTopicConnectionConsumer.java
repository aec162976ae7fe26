/*
 * Connection consumer for a topic that keeps the connection and topic and passes the selector,
 * session pool and message limit to its superclass; close does nothing.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.ServerSessionPool;
import javax.jms.Topic;

public class DorbevelTopicConnectionConsumer
  extends DorbevelConnectionConsumer
{
  private DorbevelTopicConnection connection;
  private Topic topic;

  public DorbevelTopicConnectionConsumer (DorbevelTopicConnection connection, Topic topic, String messageSelector, ServerSessionPool sessionPool, int maxMessages)
  {
    super (messageSelector, sessionPool, maxMessages);
    this.connection = connection;
    this.topic = topic;
  }

  public void close () {}

  public ServerSessionPool getServerSessionPool ()
  {
    return pool;
  }
}
