/*
 * Serves a queue browse from the server side. On construction it takes the queue's message list
 * and removes the messages the selector rejects; it then sends the total and the messages in
 * bursts of up to ten. writeInitialResponse must be called first, followed by writeMessageBurst
 * until isDone is true, with index tracking how far the list has been sent.
 */
package com.dorbevel.server.multicastjms;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class QueueBrowserEnumerationServerStub
{
  protected MessageSelector selector;
  protected List messages;
  protected int index;

  public QueueBrowserEnumerationServerStub(ServerQueue queue,MessageSelector selector)
  {
    messages=queue.getMessages();
    this.selector=selector;
    sortOutUnselectedMessages();
  }

  protected void sortOutUnselectedMessages()
  {
    if(this.selector==null)
    {
      return;
    }

    Iterator iterator=messages.iterator();

    while(iterator.hasNext())
    {
      DorbevelMessage message=(DorbevelMessage)iterator.next();
      if(!this.selector.isSelected(message))
      {
        iterator.remove();
      }
    }
  }

  public void writeInitialResponse(OutputStream out,DataOutputStream dataOut) throws IOException
  {
    dataOut.writeInt(messages.size());
    writeMessageBurst(out,dataOut);
  }

  /**
   * Writes the next burst of at most 10 messages, preceded by the number of messages in the burst.
   */
  public void writeMessageBurst(OutputStream out, DataOutputStream dataOut) throws IOException
  {
    int amountToWrite = 10;

    // With 23 messages the bursts are 10, 10 and 3, and a call after that writes a count of 0.
    if (index + 10 > messages.size())
      amountToWrite = messages.size() - index;

    dataOut.writeInt(amountToWrite);

    for(int i=0;i<amountToWrite;i++)
    {
      DorbevelMessage message=(DorbevelMessage)messages.get(index++);
      out.write(message.getTypeID());
      message.write(out,dataOut);
    }
  }

  public boolean isDone()
  {
    return (index == messages.size());
  }
}
