/*
 * Holds a session, queue and optional selector. When asked for an enumeration, it hands itself to
 * the session's connection, which requires the connection to be started.
 */
package com.dorbevel.server.multicastjms;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

public class DorbevelQueueBrowser
  implements QueueBrowser
{
  protected DorbevelQueueSession session;
  protected Queue queue;
  protected MessageSelector selector;

  public DorbevelQueueBrowser(DorbevelQueueSession session, DorbevelQueue queue, MessageSelector selector)
  {
    this.session = session;
    this.queue = queue;
    this.selector = selector;
  }

  public String getMessageSelector()
  {
    return selector == null ? null : selector.getCondition();
  }

  public Enumeration getEnumeration() throws JMSException {
    if (session == null) {
      throw new JMSException("Browser has been closed");
    }
    if (!session.connection.isStarted())
      throw new JMSException("QueueConnection not started");
    return session.connection.getQueueBrowserEnumeration(this);
  }

  public void close()
  {
    // Clearing the session makes any later getEnumeration call throw.
    session = null;
  }

  public Queue getQueue() {
    return queue;
  }
}
