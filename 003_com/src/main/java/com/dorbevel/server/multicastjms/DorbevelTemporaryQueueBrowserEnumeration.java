/*
 * Enumerates a list of messages, yielding only those the selector accepts, or all of them when it
 * is null; index holds the next match, or -1 once none remain.
 */
package com.dorbevel.server.multicastjms;

import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

public class DorbevelTemporaryQueueBrowserEnumeration implements Enumeration
{
  private List messages;
  private MessageSelector selector;
  private int index;

  public DorbevelTemporaryQueueBrowserEnumeration(List messages, MessageSelector selector)
  {
    super();
    this.messages = messages;
    this.selector = selector;
    // Finds the first match so hasMoreElements is correct before any nextElement call.
    this.findNextIndex ();
  }

  public boolean hasMoreElements()
  {
    return index != -1;
  }

  protected void findNextIndex ()
  {
    // Scans forward from index and stops on the first match; reaching the end sets -1. With only
    // message 2 of 0..3 matching, construction sets 2 and one nextElement leaves -1.
    while (index < messages.size ())
    {
      if (selector == null || selector.isSelected ((DorbevelMessage) messages.get (index)))
        return;
      index++;
    }
    index = -1;
  }

  public Object nextElement()
  {
    if (index == -1)
      throw new NoSuchElementException ();
    DorbevelMessage message = (DorbevelMessage) messages.get (index);
    // Steps past the returned message before searching again.
    index++;
    findNextIndex ();
    return message;
  }
}
