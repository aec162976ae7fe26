/*
 * Declares a single callback that takes a JMS message and returns a boolean.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Message;

/**
 * See DorbevelQueue.
 *
 */
public interface MessageFilter
{
  public boolean process( Message m );  
}
