package com.dorbevel.bytecode;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A string constant; index is the pool slot of its UTF8 text.
 */
public class StringPoolEntry extends PoolEntry
{
  public int index;

  public StringPoolEntry(int index)
  {
    super(STRING);
    // index must name a UTF8 entry; Verifier checks this.
    this.index = index;
  }

  public void write(DataOutput out) throws IOException
  {
    // Writes 3 bytes: the tag, then the u2 index.
    out.writeByte(tag);
    out.writeShort(index);
  }

  public boolean equals(Object o) { return o instanceof StringPoolEntry && ((StringPoolEntry) o).index == index; }
  /**
   * Mixing in STRING keeps the hash apart from other kinds that hash on a bare index.
   */
  public int hashCode() { return STRING * 31 + index; }
  public String toString() { return "String #" + index; }
}
