/*
 * A pool entry pairing a member's name slot with its descriptor slot, written as the tag followed
 * by both two-byte indices.
 */
package com.dorbevel.bytecode;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A member name with its descriptor, both as UTF8 pool slots.
 */
public class NameAndTypePoolEntry extends PoolEntry
{
  public int nameIndex;
  public int typeIndex;

  public NameAndTypePoolEntry(int nameIndex, int typeIndex)
  {
    super(NAME_AND_TYPE);
    this.nameIndex = nameIndex;
    this.typeIndex = typeIndex;
  }

  public void write(DataOutput out) throws IOException
  {
    out.writeByte(tag);
    out.writeShort(nameIndex);
    out.writeShort(typeIndex);
  }

  public boolean equals(Object o)
  {
    // Equality looks only at the two slots, since this constructor always sets the same tag.
    return o instanceof NameAndTypePoolEntry && ((NameAndTypePoolEntry) o).nameIndex == nameIndex
      && ((NameAndTypePoolEntry) o).typeIndex == typeIndex;
  }

  /**
   * Name slot 4 and type slot 6 hash to 4 * 65537 + 6 = 262154.
   */
  public int hashCode() { return nameIndex * 65537 + typeIndex; }
  public String toString() { return "NameAndType #" + nameIndex + ":#" + typeIndex; }
}
