/*
 * Writes and reads arrays in a length-prefixed form, with the element encoding chosen by a
 * one-byte type code taken from the component class at construction. Writing puts an int count and
 * then the elements: object elements go through the stream's writeObject, numeric elements through
 * the matching fixed-width write, chars as modified UTF-8, bytes raw, and booleans packed eight
 * per byte. Reading takes the count back, rejects a negative value and builds a new array of the
 * same kind.
 */
package com.dorbevel.io.serialization;

import com.dorbevel.io.IOUtils;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Serializer for arrays of primitive and object types.
 */
public class ArrayMoldedSerializer extends MoldedSerializer {
  private MoldedSerializationContext context;

  private Class classType;

  /**
   * Type code obtained from classType by MoldedSerializationField.getType; it selects the element
   * encoding in both write and read, so both sides must derive the same code.
   */
  private byte type;

  public ArrayMoldedSerializer(MoldedSerializationContext context,
      Class classType) {
    this.context = context;
    this.classType = classType;
    this.type = MoldedSerializationField.getType(classType);
  }

  public void writeDefault(MoldedObjectOutputStream out, Object object)
      throws IOException {
    write(out, object);
  }

  public void write(MoldedObjectOutputStream out, Object object)
      throws IOException {
    // A null array is written as the single byte 'N', with no length after it.
    if (object == null)
      out.write('N');
    else {
      switch (type) {
      // Any code not matched by a case below is treated as an object array, with each element
      // passed to writeObject.
      default: {
        Object[] a = (Object[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeObject(a[i]);

        break;
      }

      case 'S': {
        short[] a = (short[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeShort(a[i]);

        break;
      }

      case 'I': {
        int[] a = (int[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeInt(a[i]);

        break;
      }

      case 'J': {
        long[] a = (long[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeLong(a[i]);

        break;
      }

      case 'F': {
        float[] a = (float[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeFloat(a[i]);

        break;
      }

      case 'D': {
        double[] a = (double[]) object;
        out.writeInt(a.length);

        for (int i = 0; i < a.length; i++)
          out.writeDouble(a[i]);

        break;
      }

      case 'C': {
        char[] a = (char[]) object;
        out.writeInt(a.length);
        // The length written here is the char count, not the encoded byte count, and read loops
        // once per char on that basis.
        IOUtils.writeUTFBody(out, a);
        break;
      }

      case 'B': {
        byte[] a = (byte[]) object;
        out.writeInt(a.length);
        out.write(a);
        break;
      }

      case 'Z': {
        boolean[] a = (boolean[]) object;
        out.writeInt(a.length);

        // eight flags are packed into each byte, lowest bit first
        int qualifier = 1;
        int value = 0;

        for (int i = 0; i < a.length; i++) {
          if (a[i])
            value |= qualifier;

          // After each flag the mask moves up one bit, so flag i of a group lands in bit i mod 8.
          qualifier <<= 1;

          // The last partial byte is flushed as soon as the final flag is added. For example, 10
          // flags give two bytes, the second holding flags 8 and 9 in its two low bits. A
          // zero-length array writes nothing after the count.
          if (i + 1 == a.length) {
            out.write(value);
            break;
          } else if (((i + 1) & 7) == 0) {
            out.write(value);
            value = 0;
            qualifier = 1;
          }
        }
      }
        break;
      }
    }

  }

  public Object read(MoldedObjectInputStream in) throws IOException,
      ClassNotFoundException {
    int length = in.readInt();

    // A negative count is rejected before anything is allocated.
    if (length < 0)
      throw new IOException("Invalid array length: " + length);

    switch (type) {
    case 'L': {
      // classType is used as the component type, so the new array keeps that runtime element
      // class.
      Object[] r = (Object[]) Array.newInstance(classType, length);

      for (int i = 0; i < r.length; i++)
        r[i] = in.readObject();

      return r;
    }

    case 'S': {
      short[] r = new short[length];

      for (int i = 0; i < length; i++)
        r[i] = in.readShort();

      return r;
    }

    case 'I': {
      int[] r = new int[length];

      for (int i = 0; i < length; i++)
        r[i] = in.readInt();

      return r;
    }

    case 'J': {
      long[] r = new long[length];

      for (int i = 0; i < length; i++)
        r[i] = in.readLong();

      return r;
    }

    case 'F': {
      float[] r = new float[length];

      for (int i = 0; i < length; i++)
        r[i] = in.readFloat();

      return r;
    }

    case 'D': {
      double[] r = new double[length];

      for (int i = 0; i < length; i++)
        r[i] = in.readDouble();

      return r;
    }

    case 'C': {
      char[] r = new char[length];

      // the modified UTF-8 of IOUtils.writeUTFBody: one, two or three bytes a char
      for (int i = 0; i < length; i++) {
        int c = in.readUnsignedByte();

        // A lead byte of 0xE0 or more starts a three-byte form, and one of 0xC0 or more starts a
        // two-byte form; any lower byte is the char itself. For example, 0xC3 0xA9 gives (0x03 <<
        // 6) | 0x29 = 0xE9.
        if (c >= 0xE0)
          c = ((c & 0x0F) << 12) | ((in.readByte() & 0x3F) << 6) | (in.readByte() & 0x3F);
        else if (c >= 0xC0)
          c = ((c & 0x1F) << 6) | (in.readByte() & 0x3F);

        r[i] = (char) c;
      }

      return r;
    }

    case 'B': {
      byte[] r = new byte[length];
      in.readFully(r);
      return r;
    }

    case 'Z': {
      boolean r[] = new boolean[length];

      int pos = 1;
      int value = 0;

      for (int i = 0; i < length; i++) {
        // A fresh byte is read every eight flags and the mask is reset to the low bit, matching
        // the packing in write.
        if ((i & 7) == 0) {
          value = in.read();
          pos = 1;
        }

        if ((value & pos) != 0)
          r[i] = true;

        pos <<= 1;
      }

      return r;
    }

    default:
      // unsupported types are reported below
    }

    // Reached for any type code that no case above matches.
    throw new InternalError("Unsupported type: " + type);
  }

  /**
   * Does nothing, because read(in) already builds and fills the returned array.
   */
  public void read(MoldedObjectInputStream in, Object object)
      throws IOException, ClassNotFoundException {
    // Ignore, already done above.
  }

  public void readDefault(MoldedObjectInputStream in, Object object)
      throws IOException, ClassNotFoundException {
    read(in, object);
  }
}
