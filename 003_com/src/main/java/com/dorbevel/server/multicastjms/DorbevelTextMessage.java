/*
 * JMS text message whose body is a single string, stored after the common message fields. A
 * readMode flag blocks setText once the message has been read from or written to a stream, or
 * cloned. clearBody resets the flag so the body can be set again.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.io.IOUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;
import javax.jms.TextMessage;

public class DorbevelTextMessage
  extends DorbevelMessage
  implements TextMessage
{
  private String value;
  /**
   * False while the body may still be set; read, write and clone set it to true.
   */
  private boolean readMode;

  public DorbevelTextMessage ()
  {
  }

  public DorbevelTextMessage (String text)
  {
    this.value = text;
  }

  public int getTypeID ()
  {
    return JMSCommands.JMS_TEXTMESSAGE;
  }

  public void read (InputStream in, DataInputStream dataIn)
    throws IOException
  {
    super.read (in, dataIn);
    // The body string follows the common header fields in the stream, so read and write must keep
    // this order.
    value = IOUtils.readLongUTF (in, true);
    readMode = true;
  }

  public void write (OutputStream out, DataOutputStream dataOut)
    throws IOException
  {
    super.write (out, dataOut);
    IOUtils.writeLongUTF (out, value, true);
    // After it is written out, the message stays read-only until clearBody is called.
    readMode = true;
  }

  public void clearBody ()
  {
    value = null;
    readMode = false;
  }

  public void setText (String value) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");
    this.value = value;
  }

  public String getText () throws MessageNotReadableException
  {
    return value;
  }

  public DorbevelMessage cloneMessage ()
  {
    return clone (new DorbevelTextMessage ());
  }

  public DorbevelTextMessage clone (DorbevelTextMessage other)
  {
    other.value = value;
    // The copy shares the text and starts read-only, as a received message would.
    other.readMode = true;
    return (DorbevelTextMessage) super.clone (other);
  }

}
