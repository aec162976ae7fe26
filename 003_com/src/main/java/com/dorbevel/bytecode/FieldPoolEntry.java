/*
 * A constant pool entry that refers to a member through two pool slots, its class entry and its
 * name-and-type entry. The protected constructor lets method and interface method entries reuse
 * the same layout under their own tags.
 */
package com.dorbevel.bytecode;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A reference to a field: the pool slots of its class and of its name and type.
 */
public class FieldPoolEntry extends PoolEntry
{
  public int classDataIndex;
  public int nameAndTypeIndex;

  public FieldPoolEntry(int classDataIndex, int nameAndTypeIndex)
  {
    this(FIELD, classDataIndex, nameAndTypeIndex);
  }

  protected FieldPoolEntry(int tag, int classDataIndex, int nameAndTypeIndex)
  {
    super(tag);
    this.classDataIndex = classDataIndex;
    this.nameAndTypeIndex = nameAndTypeIndex;
  }

  public void write(DataOutput out) throws IOException
  {
    out.writeByte(tag);
    out.writeShort(classDataIndex);
    out.writeShort(nameAndTypeIndex);
  }

  public boolean equals(Object o)
  {
    // Comparing runtime classes rather than tags keeps field, method and interface method entries
    // with the same slots apart, since each subclass passes its own tag.
    return o != null && o.getClass() == getClass() && ((FieldPoolEntry) o).classDataIndex == classDataIndex
      && ((FieldPoolEntry) o).nameAndTypeIndex == nameAndTypeIndex;
  }

  /**
   * Tag, class slot and name-and-type slot all feed the hash; tag 9 with slots 3 and 5 gives 279 +
   * 196611 + 5 = 196895.
   */
  public int hashCode() { return tag * 31 + classDataIndex * 65537 + nameAndTypeIndex; }
  public String toString() { return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + " #" + classDataIndex + ".#" + nameAndTypeIndex; }
}
