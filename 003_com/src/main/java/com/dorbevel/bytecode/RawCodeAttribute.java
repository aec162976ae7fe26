/*
 * Keeps a method's Code attribute in the shape it was read, so its limits, bytecode and nested
 * attributes can be inspected or changed. It then writes the attribute back, taking the length
 * from what was actually written.
 */
package com.dorbevel.bytecode;

import java.io.DataInputStream;
import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * A method's Code attribute as read: limits, the bytecode, the exception table (raw) and the
 * nested attributes.
 */
public class RawCodeAttribute implements Attribute
{
  private static final ByteString NAME = new ByteString("Code");

  public int maxStack;
  public int maxLocals;
  public ByteString code;
  public byte[] exceptionTable;
  public Attribute[] attributes;

  /**
   * Reads the fields in the attribute's own order, starting right after its name and length; level
   * is passed through to the reading of the nested attributes.
   */
  RawCodeAttribute(ClassSerialization type, DataInputStream in, int level) throws IOException
  {
    maxStack = in.readUnsignedShort();
    maxLocals = in.readUnsignedShort();
    byte[] b = new byte[in.readInt()];
    in.readFully(b);
    code = new ByteString(b);
    // Each exception table entry is four two-byte values, so each counted entry takes eight bytes;
    // 2 entries read 16 bytes.
    exceptionTable = new byte[in.readUnsignedShort() * 8];
    in.readFully(exceptionTable);
    attributes = type.readAttributes(in, level);
  }

  public ByteString getName()
  {
    return NAME;
  }

  public ByteString getCode()
  {
    return code;
  }

  public void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException
  {
    out.writeShort(type.getPoolIndex(NAME));
    // The nested attributes have no known size in advance, so a zero length is written here and
    // patched once everything is out.
    int lengthAt = out.getPosition();
    out.writeInt(0);
    out.writeShort(maxStack);
    out.writeShort(maxLocals);
    out.writeInt(code.length);
    out.write(code.data, code.offset, code.length);
    out.writeShort(exceptionTable.length / 8);
    out.write(exceptionTable);
    ClassData.writeAttributes(type, out, attributes, attributes == null ? 0 : attributes.length, false);
    // Subtracting four leaves the length field itself out of the count.
    out.setInt(lengthAt, out.getPosition() - lengthAt - 4);
  }
}
