/*
 * Reads a molded stream one tagged value at a time. Nulls and strings are read from the tag
 * directly; arrays and other objects have their class loaded through the shared context, and that
 * class's serializer reads their state from this same stream.
 */
package com.dorbevel.io.serialization;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

/**
 * Reads what a MoldedObjectOutputStream wrote.
 */
public class MoldedObjectInputStream extends DataInputStream implements ObjectInput
{
  private final MoldedSerializationContext context;

  /** The object whose state is being read (set before its fields are read). */
  public Object currentlyReading;

  public MoldedObjectInputStream(InputStream in, MoldedSerializationContext context)
  {
    super(in);
    this.context = context;
  }

  /**
   * Class loading cannot resolve primitive names such as "int", so array component names are first
   * matched here.
   */
  private static Class primitive(String name)
  {
    Class[] all = { boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class };
    for (int i = 0; i < all.length; i++)
      if (all[i].getName().equals(name)) return all[i];
    return null;
  }

  public Object readObject() throws IOException, ClassNotFoundException
  {
    // read() gives -1 at end of stream, which falls to the default case and throws.
    int tag = read();
    switch (tag)
    {
      case 'N': return null;
      case 'T': return readUTF();
      case 'A':
      {
        String name = readUTF();
        Class component = primitive(name);
        if (component == null) component = context.loadClass(name);
        // Serializers are keyed by array class, so a zero-length array turns the component into
        // that class; for example, "int" becomes int[].class.
        return context.getSerializer(java.lang.reflect.Array.newInstance(component, 0).getClass()).read(this);
      }
      case 'O': return context.getSerializer(context.loadClass(readUTF())).read(this);
      default: throw new IOException("Corrupt molded stream, tag " + tag);
    }
  }
}
