/*
 * Holds a consumer's selector text, fixed at construction, and a settable message listener; close
 * does nothing.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.MessageListener;

public class DorbevelMessageConsumer
{
  protected String selectorString;
  protected MessageListener messageListener;

  public DorbevelMessageConsumer (String selector)
  {
    // A null selector is stored and later returned as is.
    selectorString = selector;
  }

  public void close ()
  {
  }

  public String getMessageSelector ()
  {
    return selectorString;
  }

  public MessageListener getMessageListener ()
  {
    return messageListener;
  }

  public void setMessageListener (MessageListener listener)
  {
    messageListener = listener;
  }
}
