/*
 * Holds an object message body either as a live Serializable object or as its serialized bytes,
 * and converts between the two only when needed. write serializes the object only if no bytes are
 * cached, then writes a length-prefixed byte block after the base message fields. read fills only
 * the bytes and leaves the object null until getObject deserializes it with the thread's context
 * class loader. After a read, write or clone the body is read-only until clearBody resets it.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.util.JMSProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.ObjectMessage;

public class DorbevelObjectMessage
  extends DorbevelMessage
  implements ObjectMessage
{
  Serializable object;
  byte[] data;
  /**
   * Set by read, write and clone; while true, setObject refuses to change the body.
   */
  boolean readMode;

  public DorbevelObjectMessage()
  {
  }

  public DorbevelObjectMessage(Serializable object)
  {
    this.object = object;
  }

  public void setObject(Serializable object) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException("In read mode");

    this.object = object;
    // Dropping the cached bytes makes the next write serialize the new object.
    data = null;
  }

  public int
  getTypeID() {
    return JMSCommands.JMS_OBJECTMESSAGE;
  }

  public void read(InputStream in, DataInputStream dataIn) throws IOException {
    super.read(in, dataIn);

    int length = dataIn.readInt();
    // The byte count is the int that write puts before the body.
    data = new byte[length];

    // readFully keeps reading until the whole array is filled, even if the stream returns the data
    // in short chunks.
    new DataInputStream(in).readFully(data);

    readMode = true;
  }

  public void write(OutputStream out, DataOutputStream dataOut) throws IOException
  {
    super.write(out, dataOut);

    // Reuses bytes from an earlier read, write or clone instead of serializing the object again.
    if (data == null)
    {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

      new ObjectOutputStream(byteOut).writeObject(object);

      data = byteOut.toByteArray();
    }

    dataOut.writeInt(data.length);

    // The length goes through dataOut and the bytes go to the raw stream, in the same order that
    // read expects them.
    out.write(data);

    readMode = true;
  }

  public Serializable getObject() throws MessageFormatException
  {
    // Deserializes only once and keeps the result in object, so later calls return the same
    // instance.
    if ((object == null) && (data != null))
    {
      try
      {
        object = (Serializable)new EJBInputStream(new ByteArrayInputStream(data), 
          Thread.currentThread().getContextClassLoader()).readObject();
      }
      catch (Exception e)
      {
        if (JMSProperties.getJMSDebug()) {
          System.err.println("Error deserializing:");
          e.printStackTrace();
        }
        throw new MessageFormatException(new StringBuffer().append("Unable to deserialize object: ").append(e).toString());
      }
    }

    return object;
  }

  public void clearBody()
  {
    readMode = false;
    object = null;
    data = null;
  }

  public DorbevelMessage cloneMessage()
  {
    return clone(new DorbevelObjectMessage());
  }

  public DorbevelObjectMessage clone(DorbevelObjectMessage other)
  {
    other.object = object;
    other.data = data;
    // The clone shares the same object and byte-array references and starts read-only.
    other.readMode = true;
    return (DorbevelObjectMessage)super.clone(other);
  }
}
