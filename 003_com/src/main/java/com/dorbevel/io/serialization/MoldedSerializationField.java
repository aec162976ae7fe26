/*
 * Reads and writes one field of an object by reflection, with the stream method chosen once from
 * the field's declared type. The constructor caches a one-letter code from getType and opens the
 * field to reflection; write and read then switch on that code, so primitives use the typed stream
 * methods and everything else goes through writeObject and readObject. No tag marks which field a
 * value belongs to, so read must be called for the fields in the same order as write was.
 */
package com.dorbevel.io.serialization;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * One serialized field of a class: primitives are written as they are, object fields through the
 * stream's writeObject.
 */
public class MoldedSerializationField
{
  private final MoldedSerializer serializer;
  private final Field field;
  /**
   * Fixed at construction from the declared type, so write and read always pick matching stream
   * methods for this field.
   */
  private final byte type;

  public MoldedSerializationField(MoldedSerializer serializer, Field field)
  {
    this.serializer = serializer;
    this.field = field;
    this.type = getType(field.getType());
    // Lets private and protected fields be read and set; without it the get and set calls below
    // would throw IllegalAccessException.
    field.setAccessible(true);
  }

  public MoldedSerializer getSerializer()
  {
    return serializer;
  }

  /** The type code of a class: Z B C S I J F D for primitives, L for any object type. */
  public static byte getType(Class type)
  {
    if (type == boolean.class) return 'Z';
    if (type == byte.class) return 'B';
    if (type == char.class) return 'C';
    if (type == short.class) return 'S';
    if (type == int.class) return 'I';
    if (type == long.class) return 'J';
    if (type == float.class) return 'F';
    if (type == double.class) return 'D';
    // Arrays, boxed types such as Integer and every other reference type fall here.
    return 'L';
  }

  public void write(MoldedObjectOutputStream out, Object object) throws IOException
  {
    try
    {
      switch (type)
      {
        case 'Z': out.writeBoolean(field.getBoolean(object)); break;
        case 'B': out.writeByte(field.getByte(object)); break;
        case 'C': out.writeChar(field.getChar(object)); break;
        case 'S': out.writeShort(field.getShort(object)); break;
        case 'I': out.writeInt(field.getInt(object)); break;
        case 'J': out.writeLong(field.getLong(object)); break;
        case 'F': out.writeFloat(field.getFloat(object)); break;
        case 'D': out.writeDouble(field.getDouble(object)); break;
        default: out.writeObject(field.get(object));
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IOException("Cannot read field " + field + ": " + e.getMessage());
    }
  }

  public void read(MoldedObjectInputStream in, Object object) throws IOException, ClassNotFoundException
  {
    try
    {
      switch (type)
      {
        case 'Z': field.setBoolean(object, in.readBoolean()); break;
        case 'B': field.setByte(object, in.readByte()); break;
        case 'C': field.setChar(object, in.readChar()); break;
        case 'S': field.setShort(object, in.readShort()); break;
        case 'I': field.setInt(object, in.readInt()); break;
        case 'J': field.setLong(object, in.readLong()); break;
        case 'F': field.setFloat(object, in.readFloat()); break;
        case 'D': field.setDouble(object, in.readDouble()); break;
        // The object read is stored as it is; a value the field's type can't hold makes Field.set
        // throw IllegalArgumentException, which is not caught here.
        default: field.set(object, in.readObject());
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IOException("Cannot set field " + field + ": " + e.getMessage());
    }
  }
}
