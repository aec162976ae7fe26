package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * Writes bytecode instructions, keeping track of the stack depth and local slots they need.
 */
public class CodeOutputStream extends InteractiveByteArrayOutputStream
{
  public static final ByteString INIT = new ByteString("<init>");

  private final ClassSerialization type;
  private int stack;
  private int maxStack;
  private int maxLocals;

  public CodeOutputStream(ClassSerialization type)
  {
    this.type = type;
  }

  /**
   * A negative n pops. maxStack keeps the deepest point reached, never the current depth.
   */
  private void push(int n)
  {
    stack += n;
    if (stack > maxStack) maxStack = stack;
  }

  public int getMaxStack() { return maxStack; }
  public int getMaxLocals() { return maxLocals; }

  /** aload of a local slot. */
  public void writeLoadObject(int slot) throws IOException
  {
    // Slots 0 to 3 have the one-byte forms aload_0 to aload_3 (0x2a to 0x2d). Other slots use
    // aload with a one-byte index.
    if (slot <= 3) write(0x2a + slot);
    else
    {
      write(0x19);
      write(slot);
    }
    // Using slot n means the frame needs at least n + 1 locals.
    maxLocals = Math.max(maxLocals, slot + 1);
    push(1);
  }

  /** invokespecial of className.name with the descriptor, taking argumentSlots argument slots plus the target. */
  public void writeInvokeSpecialMethod(ByteString className, ByteString name, ByteString descriptor, int argumentSlots)
    throws IOException
  {
    write(0xb7);
    writeShort(type.getMethodPoolIndex(className, name, descriptor));
    // Pops the arguments and the target. For "(I)V" with argumentSlots 1 that is 2 slots.
    push(-(argumentSlots + 1));
    // A void result pushes nothing, a long or double pushes two slots, anything else one.
    if (!descriptor.toString().endsWith(")V")) push(descriptor.toString().endsWith(")J") || descriptor.toString().endsWith(")D") ? 2 : 1);
  }

  /** return (void). */
  public void writeReturn() throws IOException
  {
    // Leaves the tracked stack depth unchanged.
    write(0xb1);
  }
}
