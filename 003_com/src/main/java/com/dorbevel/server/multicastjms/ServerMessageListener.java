/*
 * Represents one consumer waiting on a server queue. With a handler, handleMessage forwards the
 * message under the listener's id and acknowledge mode. Without one, it stores the message in
 * response and wakes a thread waiting on this object. A null message is what the notifier passes
 * when endTime has expired.
 */
package com.dorbevel.server.multicastjms;

public class ServerMessageListener
{
  public int id;
  public JMSRequestHandler handler;
  public MessageSelector selector;
  public long timeout;
  public long endTime;
  public DorbevelMessage response;
  public byte acknowledgeMode;

  public ServerMessageListener(MessageSelector selector,byte acknowledgeMode)
  {
    this.selector=selector;
    this.acknowledgeMode=acknowledgeMode;
  }

  public ServerMessageListener(JMSRequestHandler handler,int id,MessageSelector selector,long timeout,byte acknowledgeMode)
  {
    this.id=id;
    this.handler=handler;
    this.selector=selector;
    this.timeout=timeout;
    this.acknowledgeMode=acknowledgeMode;
  }

  public void handleMessage(DorbevelMessage message)
  {
    if(handler!=null)
    {
      handler.dispatchMessage(id,message,acknowledgeMode);
    }
    else
    {
      response=message;
      synchronized(this)
      {
        this.notify();
      }
    }
  }
}
