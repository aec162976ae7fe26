/*
 * Walks a server-side queue browse one burst of messages at a time. initialize reads the total
 * count and the first burst. nextElement maps its overall index into the current burst and asks
 * the connection for more messages once the index passes everything received so far. Only the
 * latest burst is held in memory, because each burst clears the list.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.util.JMSProperties;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import javax.jms.JMSException;

public class DorbevelQueueBrowserEnumeration
  implements Enumeration
{
  protected DorbevelQueueBrowser browser;
  protected int id;
  /**
   * Holds only the most recent burst.
   */
  protected List messages = new ArrayList();
  protected int messagesRetreived;
  /**
   * Total messages in the browse, as sent by the server; this bounds hasMoreElements.
   */
  protected int totalMessages;
  protected int index;
  protected int messageOffset;

  public DorbevelQueueBrowserEnumeration(DorbevelQueueBrowser browser, int id)
  {
    this.browser = browser;
    this.id = id;
  }

  protected void initialize(InputStream in, DataInputStream dataIn) throws IOException {
    totalMessages = dataIn.readInt();
    if (JMSProperties.getJMSDebug()) {
      System.out.println(new StringBuffer().append("Total messages for this enumeration: ").append(totalMessages).toString());
    }
    readMessageBurst(in, dataIn);
  }

  void readMessageBurst(InputStream in, DataInputStream dataIn) throws IOException {
    int amountToReceive = dataIn.readInt();

    if (JMSProperties.getJMSDebug()) {
      System.out.println(new StringBuffer().append("AmountToReceive: ").append(amountToReceive).toString());
    }
    messages.clear();
    for (int i = 0; i < amountToReceive; i++) {
      // Each message starts with a type byte read from the raw stream, which tells readMessage
      // which message class to build.
      messages.add(DorbevelMessage.readMessage(in.read(), in, dataIn));
    }
    messagesRetreived += amountToReceive;
  }

  public boolean hasMoreElements()
  {
    return index < totalMessages;
  }

  public Object nextElement()
  {
    if (JMSProperties.getJMSDebug()) {
      System.out.println(new StringBuffer().append("nextElement(), index: ").append(index).toString());
    }
    if (index >= totalMessages) {
      throw new NoSuchElementException();
    }
    if (index >= messagesRetreived) {
      getMoreMessages();
    }
    // The list index is the global index minus the messages received before this burst; for
    // example, with bursts of 10, global index 12 after two bursts maps to 12 - (20 - 10) = 2.
    DorbevelMessage message = (DorbevelMessage)messages.get(index++ - (messagesRetreived - messages.size()));
    // Messages that arrive without a destination get the browser's queue.
    if (message.getJMSDestination() == null)
      message.setJMSDestination(browser.getQueue());
    return message;
  }

  protected void getMoreMessages()
  {
    try
    {
      messageOffset += messagesRetreived;
      browser.session.connection.getQueueBrowserEnumerationMessages(this);
    } catch (JMSException e) {
      // Enumeration cannot throw checked exceptions, so the JMSException is rethrown unchecked
      // with its message.
      throw new IllegalStateException(e.getMessage());
    }
  }

  public int getID() {
    return id;
  }
}
