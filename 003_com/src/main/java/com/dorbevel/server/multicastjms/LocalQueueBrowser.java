/*
 * Browses a queue held in the same process: the enumeration comes straight from the server queue,
 * filtered by the optional selector.
 */
package com.dorbevel.server.multicastjms;

import java.util.Enumeration;

import javax.jms.Queue;
import javax.jms.QueueBrowser;

public class LocalQueueBrowser implements QueueBrowser
{
  private Queue queue;
  private MessageSelector selector;
  private ServerQueue serverQueue;
  
  public LocalQueueBrowser( Queue queue, MessageSelector selector, ServerQueue serverQueue )
  {
    this.queue = queue;
    this.selector = selector;
    this.serverQueue = serverQueue;
  }
  
  public String getMessageSelector() 
  {
    // Returns null when the browser was made without a selector.
    return selector == null ? null : selector.getCondition();
  }

  /**
   * Holds no resources of its own, so closing does nothing.
   */
  public void close()
  {
  }

  public Enumeration getEnumeration() 
  {
    return serverQueue.getEnumeration( selector );
  }

  public Queue getQueue() 
  {
    return queue;
  }
}
