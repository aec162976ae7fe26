/*
 * Holds the selector, server session pool and message limit given at construction; only the pool
 * can be read back, through getServerSessionPool().
 */
package com.dorbevel.server.multicastjms;

import javax.jms.ConnectionConsumer;
import javax.jms.ServerSessionPool;

public class DorbevelConnectionConsumer implements ConnectionConsumer {

  protected ServerSessionPool pool;
  protected String selector;
  protected int maxMessages;
  
  public DorbevelConnectionConsumer(String messageSelector, ServerSessionPool sessionPool, int maxMessages) {
    this.selector = messageSelector;
    this.pool = sessionPool;
    this.maxMessages = maxMessages;
  }
  
  public void close() {
    
  }
  
  public ServerSessionPool getServerSessionPool() {
    return this.pool;
  }

}
