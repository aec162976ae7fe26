/*
 * Base for a JMS protocol connection that wraps the raw streams in data streams and keeps two name
 * tables, queue names and selector strings. The position of a name in its list is the numeric ID
 * sent on the wire. Looking up an unknown name appends it and sends a register command to the
 * peer, so both tables grow in the same order.
 */
package com.dorbevel.server.multicastjms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class JMSConnection implements JMSCommands
{
  public static final short MAJOR_VERSION = 1;
  public static final short MINOR_VERSION = 1;
  
  public static final int JMS_PROTOCOL_IDENTIFIER = 163;
  
  protected InputStream in;
  protected DataInputStream dataIn;
  protected OutputStream  out;
  protected DataOutputStream dataOut;
  
  protected boolean alive = true;

  protected List queueNames = new ArrayList();
  protected List selectors = new ArrayList();
  
  public JMSConnection(InputStream in, OutputStream out) throws IOException
  {
    this.in = in;
    this.out = out;

    dataIn = new DataInputStream(in);
    dataOut = new DataOutputStream(out);
  }

  public int getQueueID(String name) throws IOException
  {
    // The output lock makes the append and the register message one step, so concurrent callers
    // cannot send names in a different order from the IDs they get; the third new name gets ID 2
    // and goes out as command 24 followed by its UTF text.
    synchronized(out)
    {
      int index = queueNames.indexOf(name);
      if (index < 0)
      {
        index = queueNames.size();
        queueNames.add(name);
        out.write(JMS_REGISTER_QUEUENAME);
        dataOut.writeUTF(name);
      }
      return index;
    }
  }
  
  public int getSelectorID(String name) throws IOException
  {
    synchronized(out)
    {
      int index = selectors.indexOf(name);
      if (index < 0)
      {
        index = selectors.size();
        selectors.add(name);
        out.write(JMS_REGISTER_SELECTORNAME);
        dataOut.writeUTF(name);      
      }
      return index;
    }
  }
}
