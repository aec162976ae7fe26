/*
 * Holds a method's line number table as parallel arrays of start offsets and lines, parsed from
 * the attribute's raw bytes. It answers which source line an offset falls under and writes the
 * table back.
 */
package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * The table from bytecode offsets to source lines.
 */
public class LineNumberTableAttribute implements Attribute
{
  private static final ByteString NAME = new ByteString("LineNumberTable");

  private final int[] startPcs;
  private final int[] lines;

  LineNumberTableAttribute(byte[] content)
  {
    // Content starts with a big-endian two-byte entry count, then four bytes per entry: two for
    // the start offset and two for the line.
    int count = ((content[0] & 0xff) << 8) | (content[1] & 0xff);
    startPcs = new int[count];
    lines = new int[count];
    for (int i = 0, p = 2; i < count; i++, p += 4)
    {
      startPcs[i] = ((content[p] & 0xff) << 8) | (content[p + 1] & 0xff);
      lines[i] = ((content[p + 2] & 0xff) << 8) | (content[p + 3] & 0xff);
    }
  }

  public ByteString getName()
  {
    return NAME;
  }

  /** The source line of the instruction at pc (of the nearest entry at or before it), or -1. */
  public int getLineNumber(int pc)
  {
    // Entries may come in any order, so every one is scanned for the largest start offset not
    // above pc. With (0,10), (5,12) and (9,15), pc 7 gives 12, and a pc below every start leaves
    // -1.
    int best = -1, bestPc = -1;
    for (int i = 0; i < startPcs.length; i++)
      if (startPcs[i] <= pc && startPcs[i] > bestPc)
      {
        bestPc = startPcs[i];
        best = lines[i];
      }
    return best;
  }

  public void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException
  {
    out.writeShort(type.getPoolIndex(NAME));
    // The length is the two-byte count plus four bytes per entry.
    out.writeInt(2 + 4 * startPcs.length);
    out.writeShort(startPcs.length);
    for (int i = 0; i < startPcs.length; i++)
    {
      out.writeShort(startPcs[i]);
      out.writeShort(lines[i]);
    }
  }
}
