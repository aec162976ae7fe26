/*
 * Builds a method's Code attribute by having a subclass emit instructions into a fresh
 * CodeOutputStream. It then writes that bytecode with the stack and local limits the stream
 * tracked, an empty exception table and no nested attributes.
 */
package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * A Code attribute whose instructions a subclass writes; the limits come from what it wrote.
 */
public abstract class CodeAttribute implements Attribute
{
  private static final ByteString NAME = new ByteString("Code");

  protected abstract void writeCode(CodeOutputStream out) throws IOException;

  public ByteString getName()
  {
    return NAME;
  }

  public void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException
  {
    CodeOutputStream code = new CodeOutputStream(type);
    writeCode(code);
    byte[] bytes = code.toByteArray();
    out.writeShort(type.getPoolIndex(NAME));
    // The length counts everything after it: 2 max stack, 2 max locals, 4 code length, the code, 2
    // exception count and 2 attribute count, so 12 plus the code; 20 code bytes give 32.
    out.writeInt(12 + bytes.length);
    out.writeShort(code.getMaxStack());
    out.writeShort(code.getMaxLocals());
    out.writeInt(bytes.length);
    out.write(bytes);
    out.writeShort(0);
    out.writeShort(0);
  }
}
