/*
 * Browses a temporary queue without removing messages: getEnumeration copies the queue's current
 * list and hands the copy with the selector to an enumeration, so later sends and receives don't
 * change what it yields.
 */
package com.dorbevel.server.multicastjms;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.jms.Queue;
import javax.jms.QueueBrowser;

public class DorbevelTemporaryQueueBrowser implements QueueBrowser
{
  private DorbevelTemporaryQueue queue;
  private MessageSelector selector;

  public DorbevelTemporaryQueueBrowser(DorbevelTemporaryQueue queue, MessageSelector selector)
  {
    super();
    this.queue = queue;
    this.selector = selector;
  }

  public String getMessageSelector()
  {
    // Null when no selector was given.
    return selector == null ? null : selector.getCondition();
  }

  public Queue getQueue()
  {
    return queue;
  }

  // No resources to close
  public void close()
  {

  }

  public Enumeration getEnumeration()
  {
    return new DorbevelTemporaryQueueBrowserEnumeration (new ArrayList (queue.getMessages()), selector);
  }
}
