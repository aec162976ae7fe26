package com.dorbevel.io.serialization;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * A stream that writes objects through the serializers of its context instead of Java
 * serialization: each object is a tag (N null, T string, A array, O object), its class name and
 * the state its serializer writes.
 */
public class MoldedObjectOutputStream extends DataOutputStream implements ObjectOutput
{
  private final MoldedSerializationContext context;

  public MoldedObjectOutputStream(OutputStream out, MoldedSerializationContext context)
  {
    super(out);
    this.context = context;
  }

  public void writeObject(Object object) throws IOException
  {
    if (object == null)
    {
      write('N');
      return;
    }
    if (object instanceof String)
    {
      write('T');
      // writeUTF fails on strings over 65535 encoded bytes.
      writeUTF((String) object);
      return;
    }
    Class type = object.getClass();
    try
    {
      if (type.isArray())
      {
        write('A');
        // Arrays record their component type name; the reader rebuilds the array class from it.
        writeUTF(type.getComponentType().getName());
      }
      else
      {
        write('O');
        writeUTF(type.getName());
      }
      context.getSerializer(type).write(this, object);
    }
    catch (ClassNotFoundException e)
    {
      // ObjectOutput.writeObject may throw only IOException, so a missing class is rethrown as
      // one.
      throw new IOException("No serializer for " + type.getName() + ": " + e.getMessage());
    }
  }
}
